/*
 * Holds footer settings made of a logo image and two nullable Boolean flags. Jackson builds it
 * from JSON and skips unknown keys, with the JSON key image feeding the logo field. As a
 * Parcelable it can pass between Android components. writeToParcel and the Parcel constructor must
 * handle the three fields in the same order: logo, removeTitle, showBuildVariant.
 */
package com.dalnenia.nunchee.fx.cinematics.Model.Props.Drawer;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.FXImageModel;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DrawerFooter  implements Parcelable {

    @JsonProperty("image")
    private FXImageModel logo;

    @JsonProperty("removeTitle")
    private Boolean removeTitle;

    /**
     * Starts true, so an instance from the no-arg constructor reads true unless JSON or a setter
     * changes it. The three-argument constructor can still set it to null.
     */
    private Boolean showBuildVariant = true;

    public DrawerFooter() {
    }

    public DrawerFooter(FXImageModel logo, Boolean removeTitle, Boolean showBuildVariant) {
        this.logo = logo;
        this.removeTitle = removeTitle;
        this.showBuildVariant = showBuildVariant;
    }

    public Boolean getShowBuildVariant() {
        return showBuildVariant;
    }

    public void setShowBuildVariant(Boolean showBuildVariant) {
        this.showBuildVariant = showBuildVariant;
    }

    public FXImageModel getLogo() {
        return logo;
    }

    public void setLogo(FXImageModel logo) {
        this.logo = logo;
    }

    public Boolean getRemoveTitle() {
        return removeTitle;
    }

    public void setRemoveTitle(Boolean removeTitle) {
        this.removeTitle = removeTitle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.logo, flags);
        // writeValue tags each value with its type, so a null Boolean survives the round trip and
        // readValue hands back null.
        dest.writeValue(this.removeTitle);
        dest.writeValue(this.showBuildVariant);
    }

    /**
     * Reads in exactly the order writeToParcel writes. Reordering either side shifts every later
     * field onto the wrong value.
     */
    protected DrawerFooter(Parcel in) {
        this.logo = in.readParcelable(FXImageModel.class.getClassLoader());
        this.removeTitle = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.showBuildVariant = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public static final Parcelable.Creator<DrawerFooter> CREATOR = new Parcelable.Creator<DrawerFooter>() {
        @Override
        public DrawerFooter createFromParcel(Parcel source) {
            return new DrawerFooter(source);
        }

        @Override
        public DrawerFooter[] newArray(int size) {
            return new DrawerFooter[size];
        }
    };
}
