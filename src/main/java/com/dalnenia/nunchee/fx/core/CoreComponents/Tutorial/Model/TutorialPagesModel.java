package com.dalnenia.nunchee.fx.core.CoreComponents.Tutorial.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.FXImageModel;

import java.util.HashMap;

/**
 * Jackson skips unknown JSON properties when filling this model. Parcelable lets a page travel in
 * a Bundle or Intent.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TutorialPagesModel implements Parcelable {

    /**
     * Attribute that contains the top text screen information
     */
    HashMap topText;

    /**
     * Attribute that contains the middle text information
     */
    HashMap middleText;

    /**
     * Attribute that contains the bottom text information
     */
    HashMap bottomText;

    /**
     * Attribute that contains the image information
     */
    FXImageModel image;

    /**
     * Attribute that contains the text style information
     */
    Integer textStyle;

    /**
     * Attribute that contains the text color information
     */
    String textColor;

    /**
     * Attribute that contains the string value for the text style information
     */
    String stringForTextStyle;

    /**
     * Constructor of the model
     *
     * @param topText            top text of the screen
     * @param middleText         middle text of the screen
     * @param bottomText         bottom text of the screen
     * @param image              image of the screen
     * @param textStyle          text style for integer
     * @param textColor          text color
     * @param stringForTextStyle text style for string
     */
    public TutorialPagesModel(HashMap topText, HashMap middleText, HashMap bottomText, FXImageModel image, Integer textStyle, String textColor, String stringForTextStyle) {
        this.topText = topText;
        this.middleText = middleText;
        this.bottomText = bottomText;
        this.image = image;
        this.textStyle = textStyle;
        this.textColor = textColor;
        this.stringForTextStyle = stringForTextStyle;
    }

    /**
     * Constructor of the model
     */
    public TutorialPagesModel() {

    }

    /**
     * Method to return the Top Text of the screen
     *
     * @return the top text
     */
    public HashMap getTopText() {
        return topText;
    }

    /**
     * Method to set the top text of the Screen
     *
     * @param topText top text of the screen
     */
    public void setTopText(HashMap topText) {
        this.topText = topText;
    }

    /**
     * Method to return the Middle Text of the screen
     *
     * @return the middle text
     */
    public HashMap getMiddleText() {
        return middleText;
    }

    /**
     * Method to set the Middle Text of the Screen
     *
     * @param middleText middle text of the screen
     */
    public void setMiddleText(HashMap middleText) {
        this.middleText = middleText;
    }

    /**
     * Method to return the Bottom Text of the screen
     *
     * @return the bottom text
     */
    public HashMap getBottomText() {
        return bottomText;
    }

    /**
     * Method to set the Bottom Text of the screen
     *
     * @param bottomText bottom text value
     */
    public void setBottomText(HashMap bottomText) {
        this.bottomText = bottomText;
    }

    /**
     * Method to return the Image of the screen
     *
     * @return the fximagemodel for the image of the screen
     */
    public FXImageModel getImage() {
        return image;
    }

    /**
     * Method to set the Image of the screen
     *
     * @param image fximagemodel of the screen
     */
    public void setImage(FXImageModel image) {
        this.image = image;
    }

    /**
     * Method to return the Text Style of the screen
     *
     * @return the textstyle of the screen
     */
    public Integer getTextStyle() {
        return textStyle;
    }

    /**
     * Method to set the Text Style of the screen
     *
     * @param textStyle text style of the screen
     */
    public void setTextStyle(Integer textStyle) {
        this.textStyle = textStyle;
    }

    /**
     * Method to return the Text Color of the screen
     *
     * @return the text color of the texts
     */
    public String getTextColor() {
        return textColor;
    }

    /**
     * Method to set the Text Color of the screen
     *
     * @param textColor the text color of the texts
     */
    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    /**
     * Method to return the String Text Style of the screen
     *
     * @return the string text style
     */
    public String getStringForTextStyle() {
        return stringForTextStyle;
    }

    /**
     * Method to set the String Text Style of the screen
     *
     * @param stringForTextStyle the text style
     */
    public void setStringForTextStyle(String stringForTextStyle) {
        this.stringForTextStyle = stringForTextStyle;
    }

    /**
     * Returns 0, declaring no special contents such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields are written in a fixed order that the Parcel constructor must read back in the same
     * order. Reordering or adding a field on only one side shifts every later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The maps go through Java serialization, so every key and value in them must be
        // Serializable or writing fails.
        dest.writeSerializable(this.topText);
        dest.writeSerializable(this.middleText);
        dest.writeSerializable(this.bottomText);
        dest.writeParcelable(this.image, flags);
        // writeValue records a null Integer as null, so an unset text style reads back as null
        // rather than 0.
        dest.writeValue(this.textStyle);
        dest.writeString(this.textColor);
        dest.writeString(this.stringForTextStyle);
    }

    /**
     * Mirrors writeToParcel step for step. readString returns null for a null written by
     * writeString.
     */
    protected TutorialPagesModel(Parcel in) {
        this.topText = (HashMap) in.readSerializable();
        this.middleText = (HashMap) in.readSerializable();
        this.bottomText = (HashMap) in.readSerializable();
        // The FXImageModel class loader is passed so the nested parcelable can be resolved when it
        // is unpacked.
        this.image = (FXImageModel) in.readParcelable(FXImageModel.class.getClassLoader());
        this.textStyle = (Integer) in.readValue(Integer.class.getClassLoader());
        this.textColor = in.readString();
        this.stringForTextStyle = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<TutorialPagesModel> CREATOR = new Parcelable.Creator<TutorialPagesModel>() {
        @Override
        public TutorialPagesModel createFromParcel(Parcel source) {
            return new TutorialPagesModel(source);
        }

        @Override
        public TutorialPagesModel[] newArray(int size) {
            return new TutorialPagesModel[size];
        }
    };
}
