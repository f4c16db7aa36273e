/*
 * Holds a color as both an integer and a string, keeping the two in step in each constructor and
 * setter. It falls back to -1, hex "#FFFFFF", when Utilities cannot parse a string, and it travels
 * through a Parcel as the nullable Integer followed by the string.
 */
package com.dalnenia.nunchee.fx.core.datamodels.genericmodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dalnenia.nunchee.fx.core.utils.Utilities;

@JsonIgnoreProperties(ignoreUnknown = true)
public class NuncheeHexColor implements Parcelable {

    Integer colorInt;
    String colorString;

    public NuncheeHexColor(Integer colorInt){
        this.colorInt = colorInt;
        colorString = intColorToHexColor(this.colorInt);
    }

    public NuncheeHexColor(){
    }

    public NuncheeHexColor(String colorString){
        try {
            // The string is kept as given when parsing succeeds; only the fallback path rewrites
            // it as hex.
            this.colorString = colorString;
            colorInt = Utilities.getColor(colorString);
        } catch (Exception e){
            e.printStackTrace();
            colorInt = -1;
            this.colorString = intColorToHexColor(colorInt);
        }
    }

    /**
     * Masks to the low 24 bits and drops alpha, so 0xFF336699 gives "#336699" and -1 gives
     * "#FFFFFF".
     */
    public static String intColorToHexColor(int color) {
        try {
            return String.format("#%06X", (0xFFFFFF & color));
        } catch (Exception e1){
            e1.printStackTrace();
            return String.format("#%06X", (0xFFFFFF & -1));
        }
    }

        public Integer getColorInt() {
        return colorInt;
    }

    public void setColorInt(Integer colorInt) {
        this.colorInt = colorInt;
        colorString = intColorToHexColor(colorInt);
    }

    /**
     * Recomputed from colorInt, so it is always six-digit hex even when getColorString returns the
     * text as passed in.
     */
    public String getColorHex(){
        return intColorToHexColor(colorInt);
    }

    public String getColorString() {
        return colorString;
    }

    /**
     * Same parse-or-fallback rule as the String constructor, so the two fields stay consistent
     * after any set.
     */
    public void setColorString(String colorString) {
        try {
            this.colorString = colorString;
            colorInt = Utilities.getColor(colorString);
        } catch (Exception e){
            e.printStackTrace();
            colorInt = -1;
            this.colorString = intColorToHexColor(colorInt);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // writeValue lets a null colorInt survive the round trip; the reading constructor must
        // take the same order.
        dest.writeValue(this.colorInt);
        dest.writeString(this.colorString);
    }

    protected NuncheeHexColor(Parcel in) {

        this.colorInt = (Integer) in.readValue(Integer.class.getClassLoader());
        this.colorString = in.readString();
    }

    public static final Parcelable.Creator<NuncheeHexColor> CREATOR = new Parcelable.Creator<NuncheeHexColor>() {

        @Override
        public NuncheeHexColor createFromParcel(Parcel source) {
            return new NuncheeHexColor(source);
        }

        @Override
        public NuncheeHexColor[] newArray(int size) {
            return new NuncheeHexColor[size];
        }
    };
}
