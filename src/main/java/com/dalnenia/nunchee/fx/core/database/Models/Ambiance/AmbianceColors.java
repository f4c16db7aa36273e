/*
 * A plain Jackson bean of eight NuncheeHexColor slots (primary, accent, highlight, text,
 * background and three warning colours), each with a getter and setter and nothing computed. It is
 * carried inside an Ambiance's JSON, and unknown properties in that JSON are skipped.
 */
package com.dalnenia.nunchee.fx.core.database.Models.Ambiance;

import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.NuncheeHexColor;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Colour set of an {@link Ambiance}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AmbianceColors {
    private NuncheeHexColor primary;
    private NuncheeHexColor accent;
    private NuncheeHexColor highlight;
    private NuncheeHexColor text;
    private NuncheeHexColor background;
    private NuncheeHexColor warningAlert;
    /**
     * Jackson derives the JSON property name from the getter, so the key is spelled
     * warningHightlight exactly. If the accessors are renamed, stored JSON under this key would be
     * silently skipped as unknown and the field left null.
     */
    private NuncheeHexColor warningHightlight;
    private NuncheeHexColor warningSecondary;

    /**
     * Jackson needs this constructor to create the object before calling the setters.
     */
    public AmbianceColors() {
    }

    public NuncheeHexColor getPrimary() {
        return primary;
    }

    public void setPrimary(NuncheeHexColor primary) {
        this.primary = primary;
    }

    public NuncheeHexColor getAccent() {
        return accent;
    }

    public void setAccent(NuncheeHexColor accent) {
        this.accent = accent;
    }

    public NuncheeHexColor getHighlight() {
        return highlight;
    }

    public void setHighlight(NuncheeHexColor highlight) {
        this.highlight = highlight;
    }

    public NuncheeHexColor getText() {
        return text;
    }

    public void setText(NuncheeHexColor text) {
        this.text = text;
    }

    public NuncheeHexColor getBackground() {
        return background;
    }

    public void setBackground(NuncheeHexColor background) {
        this.background = background;
    }

    public NuncheeHexColor getWarningAlert() {
        return warningAlert;
    }

    public void setWarningAlert(NuncheeHexColor warningAlert) {
        this.warningAlert = warningAlert;
    }

    public NuncheeHexColor getWarningHightlight() {
        return warningHightlight;
    }

    public void setWarningHightlight(NuncheeHexColor warningHightlight) {
        this.warningHightlight = warningHightlight;
    }

    public NuncheeHexColor getWarningSecondary() {
        return warningSecondary;
    }

    public void setWarningSecondary(NuncheeHexColor warningSecondary) {
        this.warningSecondary = warningSecondary;
    }
}
