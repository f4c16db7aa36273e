/*
 * Mutable playlist detail, filled by Jackson or by its setters: a title map, a colour string, the
 * list of child kinds, one page of items and its pagination.
 */
package com.dalnenia.nunchee.fx.core.datamodels.FXOTTModels;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dalnenia.nunchee.fx.core.datamodels.FXPagination;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Details of an OTT playlist: its title and colour, the kinds of its children ("news" for a news
 * playlist), a page of its items and the pagination.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OTTPlaylistDetailModel {
    private String _id;
    private HashMap title;
    private String color;
    private ArrayList<String> childrens;
    /**
     * The items are untyped Object, so Jackson keeps each one as the generic structure the JSON
     * gives, such as a map for an object, until a caller converts it.
     */
    private Object[] items;
    private FXPagination pagination;

    public OTTPlaylistDetailModel() {
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public HashMap getTitle() {
        return title;
    }

    public void setTitle(HashMap title) {
        this.title = title;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public ArrayList<String> getChildrens() {
        return childrens;
    }

    public void setChildrens(ArrayList<String> childrens) {
        this.childrens = childrens;
    }

    public Object[] getItems() {
        return items;
    }

    public void setItems(Object[] items) {
        this.items = items;
    }

    public FXPagination getPagination() {
        return pagination;
    }

    public void setPagination(FXPagination pagination) {
        this.pagination = pagination;
    }
}
