package com.dalnenia.nunchee.fx.core.datamodels.FXCarrierBillings.FXCodeConfirmation;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of GET auth/users/tcb/pin/ (the SMS with the confirmation code was requested).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FXSMSCodeConfirmation {

    /**
     * This stays null when the answer has no "info" field.
     */
    @Expose
    @SerializedName("info")
    private Info info;

    public Info getInfo() {
        return info;
    }
}
