/*
 * Carries the five NuncheeText values of the policy acceptance dialog: title, description, link,
 * link text and button. Jackson builds the object through the no-argument constructor and the
 * setters, ignoring unknown properties. Any field missing from the JSON stays null, so every
 * getter can return null and callers must handle it. The class holds no logic of its own; each
 * value is stored and returned exactly as given.
 */
package com.dalnenia.nunchee.fx.core.datamodels.genericmodels;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Texts of the dialog that asks the user to accept the terms and privacy policy.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PolicyDialogModel {
    private NuncheeText policyTitle;
    private NuncheeText policyDescription;
    private NuncheeText policyLink;
    private NuncheeText policyLinkText;
    private NuncheeText policyButton;

    public PolicyDialogModel() {
    }

    public NuncheeText getPolicyTitle() {
        return policyTitle;
    }

    public void setPolicyTitle(NuncheeText policyTitle) {
        this.policyTitle = policyTitle;
    }

    public NuncheeText getPolicyDescription() {
        return policyDescription;
    }

    public void setPolicyDescription(NuncheeText policyDescription) {
        this.policyDescription = policyDescription;
    }

    public NuncheeText getPolicyLink() {
        return policyLink;
    }

    public void setPolicyLink(NuncheeText policyLink) {
        this.policyLink = policyLink;
    }

    public NuncheeText getPolicyLinkText() {
        return policyLinkText;
    }

    public void setPolicyLinkText(NuncheeText policyLinkText) {
        this.policyLinkText = policyLinkText;
    }

    public NuncheeText getPolicyButton() {
        return policyButton;
    }

    public void setPolicyButton(NuncheeText policyButton) {
        this.policyButton = policyButton;
    }
}
