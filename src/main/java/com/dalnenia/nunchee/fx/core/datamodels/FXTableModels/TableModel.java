/*
 * Holds a table parsed from JSON: an id, a title map, two separate arrays of TableRow called
 * sections and rows, and some record fields. Unlike the team model it is not Parcelable, so it is
 * passed around only as a plain object. Each array has a list getter that returns a separate,
 * mutable copy.
 */
package com.dalnenia.nunchee.fx.core.datamodels.FXTableModels;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Jackson skips JSON keys that have no matching property.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TableModel {

    /**
     * Both Jackson and Gson read the id from the JSON key "_id".
     */
    @JsonProperty("_id")
    @SerializedName("_id")
    String id;
    HashMap title;
    /**
     * Sections and rows both use the TableRow type, so rows and sections follow the same equality
     * rule, matching on index.
     */
    TableRow[] sections;
    TableRow[] rows;
    HashMap __belong;
    int status;
    String createDate;
    String __model;


    public TableModel() {
    }

    /**
     * Stores each array and map by reference, with no copying.
     */
    public TableModel(String id, HashMap title, TableRow[] sections, TableRow[] rows, HashMap __belong, int status, String createDate, String __model) {
        this.id = id;
        this.title = title;
        this.sections = sections;
        this.rows = rows;
        this.__belong = __belong;
        this.status = status;
        this.createDate = createDate;
        this.__model = __model;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public HashMap getTitle() {
        return title;
    }

    public void setTitle(HashMap title) {
        this.title = title;
    }

    public TableRow[] getSections() {
        return sections;
    }

    /**
     * Gives a new list, so changing it leaves sections untouched. A null array and an empty array
     * both give an empty list.
     */
    public ArrayList<TableRow> getSectionsList() {
        if (sections != null && sections.length > 0) {
            return new ArrayList<>(Arrays.asList(sections));
        } else {
            return new ArrayList<>();
        }
    }

    public void setSections(TableRow[] sections) {
        this.sections = sections;
    }


    public TableRow[] getRows() {
        return rows;
    }

    /**
     * Follows the same rule as getSectionsList: a copy of rows, or an empty list when rows is null
     * or empty.
     */
    public ArrayList<TableRow> getRowsList() {
        if (rows != null && rows.length > 0) {
            return new ArrayList<>(Arrays.asList(rows));
        } else {
            return new ArrayList<>();
        }
    }

    public void setRows(TableRow[] rows) {
        this.rows = rows;
    }

    public HashMap get__belong() {
        return __belong;
    }

    public void set__belong(HashMap __belong) {
        this.__belong = __belong;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String get__model() {
        return __model;
    }

    public void set__model(String __model) {
        this.__model = __model;
    }
}
