/*
 * Holds one row of a table parsed from JSON: its position, styling strings, a reference to a
 * model, and an array of TableColumn cells. equals treats two rows as the same whenever their
 * index values match, so list lookups by row match on index alone. getColumnsList turns the
 * columns array into a list the caller can change.
 */
package com.dalnenia.nunchee.fx.core.datamodels.FXTableModels;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TableRow {

    /**
     * A primitive int that reads as 0 when the JSON leaves it out, so any rows missing an index
     * all compare equal to each other.
     */
    int index;
    /**
     * A boxed Integer, so a missing style stays null instead of becoming 0.
     */
    Integer textStyle;
    String textColor;
    String backgroundColor;
    String modelId;
    String modelType;
    /**
     * Turned into a list on demand by getColumnsList.
     */
    TableColumn[] columns;
    HashMap entities;
    String rowBackground;
    String altRowBackground;

    public TableRow() {

    }

    /**
     * Stores the columns array and the entities map by reference.
     */
    public TableRow(int index, Integer textStyle, String textColor, String backgroundColor, String modelId, String modelType, TableColumn[] columns, HashMap entities, String rowBackground, String altRowBackground) {
        this.index = index;
        this.textStyle = textStyle;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
        this.modelId = modelId;
        this.modelType = modelType;
        this.columns = columns;
        this.entities = entities;
        this.rowBackground = rowBackground;
        this.altRowBackground = altRowBackground;

    }

    public String getRowBackground() {
        return rowBackground;
    }

    public void setRowBackground(String rowBackground) {
        this.rowBackground = rowBackground;
    }

    public String getAltRowBackground() {
        return altRowBackground;
    }

    public void setAltRowBackground(String altRowBackground) {
        this.altRowBackground = altRowBackground;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public Integer getTextStyle() {
        return textStyle;
    }

    public void setTextStyle(Integer textStyle) {
        this.textStyle = textStyle;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getModelId() {
        return modelId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public String getModelType() {
        return modelType;
    }

    public void setModelType(String modelType) {
        this.modelType = modelType;
    }

    public TableColumn[] getColumns() {
        return columns;
    }

    /**
     * Checks only for null. An empty array is still copied and also gives an empty list, and the
     * result is a copy, so changing it leaves columns untouched.
     */
    public ArrayList<TableColumn> getColumnsList() {
        if (columns == null) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Arrays.asList(columns));
    }

    public HashMap getEntities() {
        return entities;
    }

    public void setEntities(HashMap entities) {
        this.entities = entities;
    }

    public void setColumns(TableColumn[] columns) {
        this.columns = columns;
    }


    //OVERRIDE EQUALS TO USE INDEX TO EVALUATE IF ROWS ARE EQUALS
    @Override
    public boolean equals(Object o) {

        // A null argument fails the instanceof check and falls through to false.
        if (o instanceof TableRow) {
            int index = ((TableRow) o).getIndex();

            // Only index is compared and every other field is ignored. For example, a row with
            // index 2 and no columns equals a row with index 2 and five columns, so List.contains,
            // indexOf and remove match on index.
            if (this.index == index) {
                return true;
            }
        }

        return false;

    }


}
