/*
 * Request body with setters only and no getters, so values go in but are never read back here.
 * Each @SerializedName key names its field in the JSON, so renaming a key changes what the server
 * receives.
 */
package com.dalnenia.nunchee.fx.core.datamodels.FXCarrierBillings.FXOrderConfirmation;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gateway part of a carrier billing order: type, sku, the SMS pin and the device id.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Gateway {

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("sku")
    private String sku;

    @Expose
    @SerializedName("pin")
    private String pin;

    @Expose
    @SerializedName("currentDeviceId")
    private String currentDeviceId;

    public Gateway() {
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setCurrentDeviceId(String currentDeviceId) {
        this.currentDeviceId = currentDeviceId;
    }
}
