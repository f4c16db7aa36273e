/*
 * Groups the category and provider arrays of a content's belonging block. Either array stays null
 * when the JSON omits it.
 */
package com.dalnenia.nunchee.fx.core.datamodels.FXOTTModels;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * What a content belongs to: its categories and providers.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OTTContentDetailBelongModel {
    private OTTContentDetailBelongCategoryModel[] category;
    private OTTContentDetailBelongProviderModel[] provider;

    public OTTContentDetailBelongModel() {
    }

    public OTTContentDetailBelongCategoryModel[] getCategory() {
        return category;
    }

    public void setCategory(OTTContentDetailBelongCategoryModel[] category) {
        this.category = category;
    }

    public OTTContentDetailBelongProviderModel[] getProvider() {
        return provider;
    }

    public void setProvider(OTTContentDetailBelongProviderModel[] provider) {
        this.provider = provider;
    }
}
