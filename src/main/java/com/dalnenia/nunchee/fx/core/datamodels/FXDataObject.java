/*
 * Holds a response's items and sections as arrays and offers fresh list copies of them.
 */
package com.dalnenia.nunchee.fx.core.datamodels;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Data block of a list response: {@code {"items": [...], "sections": [...]}}.
 *
 * @param <T> type of the items
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FXDataObject<T> {
    private T[] items;
    private SectionModel[] sections;

    public FXDataObject() {
    }

    public T[] getItems() {
        return items;
    }

    public void setItems(T[] items) {
        this.items = items;
    }

    public SectionModel[] getSections() {
        return sections;
    }

    public void setSections(SectionModel[] sections) {
        this.sections = sections;
    }

    /**
     * Returns a new ArrayList on each call, empty when items is null, so callers may change the
     * list without touching the array. The elements themselves are shared, not copied.
     */
    public ArrayList<T> getItemsList() {
        return items != null ? new ArrayList<>(Arrays.asList(items)) : new ArrayList<T>();
    }

    /**
     * Same rule for sections: a new list each time, empty when the array is null.
     */
    public ArrayList<SectionModel> getSectionsList() {
        return sections != null ? new ArrayList<>(Arrays.asList(sections)) : new ArrayList<SectionModel>();
    }
}
