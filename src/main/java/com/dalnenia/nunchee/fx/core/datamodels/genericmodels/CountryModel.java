package com.dalnenia.nunchee.fx.core.datamodels.genericmodels;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A country as the backend gives it: an object {@code {"code", "name"}}, or just its code.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CountryModel {
    private String code;
    private NuncheeText name;

    public CountryModel(String code, NuncheeText name) {
        this.code = code;
        this.name = name;
    }
}
