package com.dalnenia.nunchee.fx.core.datamodels.FXCarrierBillings.FXOrderConfirmation;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of POST commerce/orders/ for a carrier billing plan: the product id and the gateway
 * with the SMS pin.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FXOrderConfirmation {

    @Expose
    @SerializedName("_id")
    private String id;

    @Expose
    @SerializedName("gateway")
    private Gateway gateway;

    public FXOrderConfirmation() {
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setGateway(Gateway gateway) {
        this.gateway = gateway;
    }
}
