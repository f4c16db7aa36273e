/*
 * Category entry read by Jackson: an id and a raw HashMap name with no type parameters. The key
 * and value types therefore come from whatever the JSON holds.
 */
package com.dalnenia.nunchee.fx.core.datamodels.FXOTTModels;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.HashMap;

/**
 * A category a content belongs to.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OTTContentDetailBelongCategoryModel {
    private String _id;
    private HashMap name;

    public OTTContentDetailBelongCategoryModel() {
    }

    public HashMap getName() {
        return name;
    }

    public void setName(HashMap name) {
        this.name = name;
    }
}
