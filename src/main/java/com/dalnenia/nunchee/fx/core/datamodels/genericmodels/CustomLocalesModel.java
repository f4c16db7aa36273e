/*
 * A map from string keys to integer values, with four HashMap constructors passed straight
 * through. Jackson can fill it as a plain map.
 */
package com.dalnenia.nunchee.fx.core.datamodels.genericmodels;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.HashMap;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CustomLocalesModel extends HashMap<String, Integer> {

    public CustomLocalesModel() {
        super();
    }

    /**
     * The parameter is a raw Map, so entries are not type-checked when they are copied.
     */
    public CustomLocalesModel(Map map) {
        super(map);
    }

    public CustomLocalesModel(int capacity, float loadFactor) {
        super(capacity, loadFactor);
    }

    public CustomLocalesModel(int capacity) {
        super(capacity);
    }
}
