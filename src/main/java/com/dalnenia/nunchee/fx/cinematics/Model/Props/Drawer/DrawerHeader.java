/*
 * Holds header data read from JSON: a raw map for the main image, title and subtitle filters, a
 * background image and a background color string. Unknown keys are ignored. The package-private
 * fields are reached through the public getters and setters, and the no-arg constructor gives
 * Jackson an empty instance to fill.
 */
package com.dalnenia.nunchee.fx.cinematics.Model.Props.Drawer;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.FXImageModel;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.NuncheeFilter;

import java.util.HashMap;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DrawerHeader {

    /**
     * Raw map with no key or value types, so readers must cast what they take out of it.
     */
    HashMap mainImage;
    NuncheeFilter subtitle;
    NuncheeFilter title;
    FXImageModel backgroundImage;
    String backgroundColor;


    /**
     * Leaves backgroundColor null; set it afterward with setBackgroundColor if it is needed.
     */
    public DrawerHeader(HashMap mainImage, NuncheeFilter subtitle, NuncheeFilter title, FXImageModel backgroundImage) {
        this.mainImage = mainImage;
        this.subtitle = subtitle;
        this.title = title;
        this.backgroundImage = backgroundImage;
    }

    public DrawerHeader() {};


    public HashMap getMainImage() {
        return mainImage;
    }

    public void setMainImage(HashMap mainImage) {
        this.mainImage = mainImage;
    }

    public NuncheeFilter getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(NuncheeFilter subtitle) {
        this.subtitle = subtitle;
    }

    public NuncheeFilter getTitle() {
        return title;
    }

    public void setTitle(NuncheeFilter title) {
        this.title = title;
    }

    public FXImageModel getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(FXImageModel backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }
}
