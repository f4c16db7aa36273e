package com.dalnenia.nunchee.fx.core.datamodels.FXCarrierBillings.FXCodeConfirmation;

import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.NuncheeText;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Result of the SMS code request: a code ("OK" when the SMS was sent) and a localized message.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Info {

    @Expose
    @SerializedName("code")
    private String code;

    @Expose
    @SerializedName("message")
    private NuncheeText message;

    public String getCode() {
        return code;
    }

    public NuncheeText getMessage() {
        return message;
    }
}
