package com.dalnenia.nunchee.fx.core.datamodels.FXTableModels;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.HashMap;

/**
 * A cell of a table row.
 * type: "text" (value is a localized map or a String), "number" (value is a number shown with
 * the localized format), "image" (value is an image id) or "bool".
 * width: in characters, -1 = takes the remaining space; weight: the lower, the sooner the
 * column is dropped when the row does not fit the screen.
 * textAlignment: 0 left, 1 centre, 2 right.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TableColumn {

    private String type;
    private Object value;
    private HashMap format;
    private int width = -1;
    private int weight;
    private String backgroundColor;
    private String textColor;
    private Integer textStyle;
    private Integer textAlignment;
    private Object subValue;
    private HashMap subValueFormat;
    private Integer subValueTextStyle;
    private String subValueTextColor;

    public TableColumn() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public HashMap getFormat() {
        return format;
    }

    public void setFormat(HashMap format) {
        this.format = format;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getWeight() {
        return weight;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getTextColor() {
        return textColor;
    }

    public Integer getTextStyle() {
        return textStyle;
    }

    public void setTextStyle(Integer textStyle) {
        this.textStyle = textStyle;
    }

    public Integer getTextAlignment() {
        return textAlignment;
    }

    public Object getSubValue() {
        return subValue;
    }

    public void setSubValue(Object subValue) {
        this.subValue = subValue;
    }

    public HashMap getSubValueFormat() {
        return subValueFormat;
    }

    public Integer getSubValueTextStyle() {
        return subValueTextStyle;
    }

    public void setSubValueTextStyle(Integer subValueTextStyle) {
        this.subValueTextStyle = subValueTextStyle;
    }

    public String getSubValueTextColor() {
        return subValueTextColor;
    }
}
