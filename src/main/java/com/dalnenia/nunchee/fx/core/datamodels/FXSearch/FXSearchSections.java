/*
 * Describes one section of the search response: a title map, a shadow flag, a right-button map and
 * an optional index. Jackson reads it from JSON and ignores unknown keys, and it goes through a
 * Parcel in a fixed order that the Parcel constructor reads back.
 */
package com.dalnenia.nunchee.fx.core.datamodels.FXSearch;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.HashMap;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FXSearchSections implements Parcelable {
    HashMap title;
    /**
     * This is a primitive, so a missing JSON key leaves it false.
     */
    boolean shadow;
    HashMap rightButton;
    /**
     * It is boxed so that an absent index stays null instead of becoming 0.
     */
    Integer index;

    public FXSearchSections (){}

    public FXSearchSections(
            HashMap title,
            boolean shadow,
            HashMap rightButton,
            Integer index){
        this.title = title;
        this.shadow = shadow;
        this.rightButton = rightButton;
        this.index = index;
    }

    public HashMap getTitle() {
        return title;
    }

    public void setTitle(HashMap title) {
        this.title = title;
    }

    public boolean isShadow() {
        return shadow;
    }

    public void setShadow(boolean shadow) {
        this.shadow = shadow;
    }

    public HashMap getRightButton() {
        return rightButton;
    }

    public void setRightButton(HashMap rightButton) {
        this.rightButton = rightButton;
    }

    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this.title);
        // The flag is stored as a single byte, 1 for true and 0 for false, and reading treats any
        // non-zero byte as true.
        dest.writeByte(this.shadow ? (byte) 1 : (byte) 0);
        dest.writeSerializable(this.rightButton);
        // writeValue tags the value with its type, so a null index is written as a null marker and
        // readValue returns null, which a plain writeInt could not do.
        dest.writeValue(this.index);
    }

    protected FXSearchSections(Parcel in) {
        this.title = (HashMap) in.readSerializable();
        this.shadow = in.readByte() != 0;
        this.rightButton = (HashMap) in.readSerializable();
        this.index = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Creator<FXSearchSections> CREATOR = new Creator<FXSearchSections>() {
        @Override
        public FXSearchSections createFromParcel(Parcel source) {
            return new FXSearchSections(source);
        }

        @Override
        public FXSearchSections[] newArray(int size) {
            return new FXSearchSections[size];
        }
    };
}
