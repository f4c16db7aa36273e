/*
 * Holds four strings, one per font weight: light, regular, semibold and bold. It is a plain bean
 * that Jackson fills through the no-arg constructor and setters, ignoring unknown keys. It is not
 * Parcelable.
 */
package com.dalnenia.nunchee.fx.core.datamodels.genericmodels;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FontModel {
    String LIGHT;
    String REGULAR;
    String SEMIBOLD;
    String BOLD;

    /**
     * The arguments go in weight order, lightest first.
     */
    public FontModel(String LIGHT, String REGULAR, String SEMIBOLD, String BOLD) {
        this.LIGHT = LIGHT;
        this.REGULAR = REGULAR;
        this.SEMIBOLD = SEMIBOLD;
        this.BOLD = BOLD;
    }

    public FontModel() {

    }

    public String getLIGHT() {
        return LIGHT;
    }

    public void setLIGHT(String LIGHT) {
        this.LIGHT = LIGHT;
    }

    public String getREGULAR() {
        return REGULAR;
    }

    public void setREGULAR(String REGULAR) {
        this.REGULAR = REGULAR;
    }

    public String getSEMIBOLD() {
        return SEMIBOLD;
    }

    public void setSEMIBOLD(String SEMIBOLD) {
        this.SEMIBOLD = SEMIBOLD;
    }

    public String getBOLD() {
        return BOLD;
    }

    public void setBOLD(String BOLD) {
        this.BOLD = BOLD;
    }
}
