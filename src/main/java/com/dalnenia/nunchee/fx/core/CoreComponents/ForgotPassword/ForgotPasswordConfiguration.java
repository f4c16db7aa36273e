/*
 * Holds the typed settings of the forgot-password screen: messages, styled texts for the title,
 * email and password fields and buttons, background color and image, and an overlay flag.
 * ForgotPasswordFragment.newInstance fills it by writing the raw configuration map to JSON and
 * reading that JSON back into this class. Jackson creates the object with the no-argument
 * constructor and binds each JSON key to the setter of the same property name. The fragment then
 * reads the values through the getters, checking for null before most uses.
 */
package com.dalnenia.nunchee.fx.core.CoreComponents.ForgotPassword;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.FXImageModel;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.NuncheeText;
import com.dalnenia.nunchee.fx.core.themes.NuncheeStyle;

/**
 * Keys in the configuration map that match no property here are skipped rather than making the
 * JSON conversion throw, so the same map can carry extra settings.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ForgotPasswordConfiguration {

    String type;
    NuncheeStyle textFieldsFontStyle;
    NuncheeText errorMessage;
    NuncheeText successMessage;
    /**
     * For these styled texts the fragment reads getText().getText(language) for labels, and
     * getPlaceholder() and getTextColor() for the email input.
     */
    NuncheeStyleText title;
    NuncheeStyleText email;
    NuncheeStyleText okButton;
    String backgroundColor;
    FXImageModel backgroundImage;
    NuncheeText successChangeMessage;
    NuncheeStyleText password;
    NuncheeStyleText recoverPassword;
    NuncheeStyleText changeButton;
    NuncheeStyleText recoverButton;
    /**
     * The long constructor does not take this flag, so it stays false unless a setter or the JSON
     * key useOverlay sets it.
     */
    boolean useOverlay;


    /**
     * Argument order differs from the field order: successChangeMessage comes fifth, before title,
     * and password and recoverPassword come before okButton, so positional callers must follow
     * this signature rather than the field list.
     */
    public ForgotPasswordConfiguration(String type, NuncheeStyle textFieldsFontStyle, NuncheeText errorMessage, NuncheeText successMessage, NuncheeText successChangeMessage, NuncheeStyleText title, NuncheeStyleText email, NuncheeStyleText password, NuncheeStyleText recoverPassword, NuncheeStyleText okButton, NuncheeStyleText changeButton, NuncheeStyleText recoverButton, String backgroundColor, FXImageModel backgroundImage) {
        this.type = type;
        this.textFieldsFontStyle = textFieldsFontStyle;
        this.errorMessage = errorMessage;
        this.successMessage = successMessage;
        this.successChangeMessage = successChangeMessage;
        this.title = title;
        this.email = email;
        this.password = password;
        this.recoverPassword = recoverPassword;
        this.okButton = okButton;
        this.changeButton = changeButton;
        this.recoverButton = recoverButton;
        this.backgroundColor = backgroundColor;
        this.backgroundImage = backgroundImage;

    }

    public NuncheeStyleText getPassword() {
        return password;
    }

    public void setPassword(NuncheeStyleText password) {
        this.password = password;
    }

    public NuncheeStyleText getRecoverPassword() {
        return recoverPassword;
    }

    public void setRecoverPassword(NuncheeStyleText recoverPassword) {
        this.recoverPassword = recoverPassword;
    }

    /**
     * Jackson needs this constructor to create the instance before calling the setters; without
     * it, reading the JSON in newInstance would fail and the fragment would get no configuration.
     */
    public ForgotPasswordConfiguration() {

    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public NuncheeStyle getTextFieldsFontStyle() {
        return textFieldsFontStyle;
    }

    public void setTextFieldsFontStyle(NuncheeStyle textFieldsFontStyle) {
        this.textFieldsFontStyle = textFieldsFontStyle;
    }

    public NuncheeText getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(NuncheeText errorMessage) {
        this.errorMessage = errorMessage;
    }

    public NuncheeText getSuccessMessage() {
        return successMessage;
    }

    public void setSuccessMessage(NuncheeText successMessage) {
        this.successMessage = successMessage;
    }

    public NuncheeStyleText getTitle() {
        return title;
    }

    public void setTitle(NuncheeStyleText title) {
        this.title = title;
    }

    public NuncheeStyleText getEmail() {
        return email;
    }

    public void setEmail(NuncheeStyleText email) {
        this.email = email;
    }

    public NuncheeStyleText getOkButton() {
        return okButton;
    }

    public void setOkButton(NuncheeStyleText okButton) {
        this.okButton = okButton;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public FXImageModel getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(FXImageModel backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public NuncheeText getSuccessChangeMessage() {
        return successChangeMessage;
    }

    public void setSuccessChangeMessage(NuncheeText successChangeMessage) {
        this.successChangeMessage = successChangeMessage;
    }

    public NuncheeStyleText getChangeButton() {
        return changeButton;
    }

    public void setChangeButton(NuncheeStyleText changeButton) {
        this.changeButton = changeButton;
    }

    public NuncheeStyleText getRecoverButton() {
        return recoverButton;
    }

    public void setRecoverButton(NuncheeStyleText recoverButton) {
        this.recoverButton = recoverButton;
    }

    /**
     * The is-prefixed getter and setUseOverlay together map the JSON key useOverlay to this
     * boolean.
     */
    public boolean isUseOverlay() {
        return useOverlay;
    }

    public void setUseOverlay(boolean useOverlay) {
        this.useOverlay = useOverlay;
    }
}
