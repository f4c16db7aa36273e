package com.dalnenia.nunchee.fx.core.utils;

import java.util.HashMap;

/**
 * Query filters of a list request (key: the field to filter by, value: the value or comma separated values).
 */
public class FilterHashMap extends HashMap<String, String> {

    public FilterHashMap() {
        super();
    }
}
