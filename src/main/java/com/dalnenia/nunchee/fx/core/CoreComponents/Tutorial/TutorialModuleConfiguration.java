/*
 * Holds a tutorial's settings: the page list, a background color, and the text, colors, position
 * and text style of the finish button. Jackson fills it from JSON, skipping unknown keys. It then
 * travels between fragments as a Parcelable in argument and saved-state bundles, written and read
 * in one fixed field order.
 */
package com.dalnenia.nunchee.fx.core.CoreComponents.Tutorial;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dalnenia.nunchee.fx.core.CoreComponents.Tutorial.Model.TutorialPagesModel;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.NuncheeHexColor;

import java.util.HashMap;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TutorialModuleConfiguration implements Parcelable {

    /**
     * The fields are package-private, so Jackson finds each property through its public getter and
     * setter rather than the field itself.
     */
    String type;
    NuncheeHexColor backgroundColor;
    TutorialPagesModel[] pages;
    /**
     * Raw map for the finish button title; it is parcelled with writeSerializable, so its keys and
     * values must be serializable.
     */
    HashMap finishButtonTitle;
    String finishButtonBackgroundColor;
    String finishButtonTextColor;
    /**
     * TutorialPageFragment matches this against top, middle or bottom, ignoring case.
     */
    String finishButtonPosition;
    String finishButtonTextStyle;


    public TutorialModuleConfiguration(
            NuncheeHexColor backgroundColor,
            TutorialPagesModel[] pages,
            HashMap finishButtonTitle,
            String finishButtonBackgroundColor,
            String finishButtonTextColor,
            String finishButtonPosition,
            String finishButtonTextStyle,
            String type) {

        this.pages = pages;
        this.finishButtonTitle = finishButtonTitle;
        this.finishButtonBackgroundColor = finishButtonBackgroundColor;
        this.finishButtonTextColor = finishButtonTextColor;
        this.finishButtonPosition = finishButtonPosition;
        this.finishButtonTextStyle = finishButtonTextStyle;
        this.type = type;
        this.backgroundColor = backgroundColor;

    }

    /**
     * Jackson needs this no-argument constructor to create the object before filling its
     * properties through the setters.
     */
    public TutorialModuleConfiguration() {

    }

    public TutorialPagesModel[] getPages() {
        return pages;
    }

    public void setPages(TutorialPagesModel[] pages) {
        this.pages = pages;
    }

    public HashMap getFinishButtonTitle() {
        return finishButtonTitle;
    }

    public void setFinishButtonTitle(HashMap finishButtonTitle) {
        this.finishButtonTitle = finishButtonTitle;
    }

    public String getFinishButtonBackgroundColor() {
        return finishButtonBackgroundColor;
    }

    public void setFinishButtonBackgroundColor(String finishButtonBackgroundColor) {
        this.finishButtonBackgroundColor = finishButtonBackgroundColor;
    }

    public String getFinishButtonTextColor() {
        return finishButtonTextColor;
    }

    public void setFinishButtonTextColor(String finishButtonTextColor) {
        this.finishButtonTextColor = finishButtonTextColor;
    }

    public String getFinishButtonPosition() {
        return finishButtonPosition;
    }

    public void setFinishButtonPosition(String finishButtonPosition) {
        this.finishButtonPosition = finishButtonPosition;
    }

    public String getFinishButtonTextStyle() {
        return finishButtonTextStyle;
    }

    public void setFinishButtonTextStyle(String finishButtonTextStyle) {
        this.finishButtonTextStyle = finishButtonTextStyle;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public NuncheeHexColor getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(NuncheeHexColor backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    /**
     * Zero because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here (pages, title map, the four finish button strings, type, backgroundColor)
        // must match the Parcel constructor exactly, because a parcel is read back by position,
        // not by name.
        dest.writeTypedArray(this.pages, flags);
        dest.writeSerializable(this.finishButtonTitle);
        dest.writeString(this.finishButtonBackgroundColor);
        dest.writeString(this.finishButtonTextColor);
        dest.writeString(this.finishButtonPosition);
        dest.writeString(this.finishButtonTextStyle);
        dest.writeString(this.type);
        dest.writeParcelable(this.backgroundColor, flags);
    }

    protected TutorialModuleConfiguration(Parcel in) {
        // createTypedArray rebuilds the pages with TutorialPagesModel.CREATOR; a null array
        // written by writeTypedArray comes back as null.
        this.pages = in.createTypedArray(TutorialPagesModel.CREATOR);
        this.finishButtonTitle = (HashMap) in.readSerializable();
        this.finishButtonBackgroundColor = in.readString();
        this.finishButtonTextColor = in.readString();
        this.finishButtonPosition = in.readString();
        this.finishButtonTextStyle = in.readString();
        this.type = in.readString();
        // The NuncheeHexColor class loader lets the nested parcelable's class be found while
        // unparcelling.
        this.backgroundColor = in.readParcelable(NuncheeHexColor.class.getClassLoader());
    }

    /**
     * Bundles use this creator to rebuild the object, for example when getParcelable reads the
     * saved configuration.
     */
    public static final Parcelable.Creator<TutorialModuleConfiguration> CREATOR = new Parcelable.Creator<TutorialModuleConfiguration>() {
        @Override
        public TutorialModuleConfiguration createFromParcel(Parcel source) {
            return new TutorialModuleConfiguration(source);
        }

        @Override
        public TutorialModuleConfiguration[] newArray(int size) {
            return new TutorialModuleConfiguration[size];
        }
    };
}
