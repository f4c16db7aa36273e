/*
 * Jackson-bound style and content of one login button: text, colours, stroke and rounded-corner
 * flags, and a url. Unknown JSON keys are ignored, and the fields are read only through getters.
 */
package com.dalnenia.nunchee.fx.core.CoreComponents.Login.Model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.NuncheeHexColor;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.NuncheeText;

/**
 * One login option button of the login screen (log in, anonymous, sign in, register, forgot password).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LoginOptionsTypeConfig {

    private NuncheeText text;
    /**
     * The background colour is a plain string, while the text colour is parsed into a
     * NuncheeHexColor.
     */
    private String color;
    private NuncheeHexColor textColor;
    /**
     * Both flags read false when the JSON omits them.
     */
    private boolean stroke;
    private boolean roundCorners;
    private String url;

    public NuncheeText getText() {
        return text;
    }

    public String getColor() {
        return color;
    }

    public NuncheeHexColor getTextColor() {
        return textColor;
    }

    public boolean isStroke() {
        return stroke;
    }

    public boolean isRoundCorners() {
        return roundCorners;
    }

    public String getUrl() {
        return url;
    }
}
