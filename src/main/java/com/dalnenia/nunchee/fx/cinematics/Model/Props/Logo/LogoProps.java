/*
 * Holds logo settings read from JSON: a type string, an aspect ratio, an image and a replaceTitle
 * flag. Unknown keys are ignored. Jackson creates it with the no-arg constructor and then fills
 * the fields through the setters.
 */
package com.dalnenia.nunchee.fx.cinematics.Model.Props.Logo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.GenericImage;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LogoProps {

    String type;
    /**
     * Primitive float, so a missing JSON value leaves 0 rather than null. Code that divides by it
     * must check for zero first.
     */
    float aspectRatio;
    GenericImage image;
    /**
     * Stays true when the no-arg constructor is used and the key is absent.
     */
    boolean replaceTitle = true;

    public LogoProps() {
    }

    public LogoProps(String type, float aspectRatio, GenericImage image, boolean replaceTitle) {
        this.type = type;
        this.aspectRatio = aspectRatio;
        this.image = image;
        this.replaceTitle = replaceTitle;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public GenericImage getImage() {
        return image;
    }

    public void setImage(GenericImage image) {
        this.image = image;
    }

    public boolean isReplaceTitle() {
        return replaceTitle;
    }

    public void setReplaceTitle(boolean replaceTitle) {
        this.replaceTitle = replaceTitle;
    }
}
