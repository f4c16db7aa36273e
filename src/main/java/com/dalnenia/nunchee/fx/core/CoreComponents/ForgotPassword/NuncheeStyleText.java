/*
 * Holds the settings for one styled text element: its text, placeholder, text color, background
 * color, text style, corner rounding and a stroke-only flag. Jackson can build it from JSON, and
 * Android can pass it between components through a Parcel. The protected Parcel constructor must
 * read the fields in exactly the order writeToParcel writes them.
 */
package com.dalnenia.nunchee.fx.core.CoreComponents.ForgotPassword;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.NuncheeHexColor;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.NuncheeText;
import com.dalnenia.nunchee.fx.core.themes.NuncheeStyle;

/**
 * With ignoreUnknown, JSON carrying keys this class has no field for still maps onto it instead of
 * failing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NuncheeStyleText implements Parcelable {

    /**
     * Field initializers give the defaults: stroke-only off and rounded corners on, kept whenever
     * the no-arg constructor is used and no setter changes them.
     */
    boolean showStrokeOnly = false;
    NuncheeText text;
    NuncheeHexColor textColor;
    NuncheeStyle textStyle;
    boolean roundCorners = true;
    NuncheeHexColor color;
    NuncheeText placeholder;

    public NuncheeStyleText() {
    }

    public NuncheeStyleText(NuncheeText text, NuncheeHexColor textColor, NuncheeStyle textStyle, boolean roundCorners, NuncheeHexColor color, NuncheeText placeholder, boolean showStrokeOnly) {
        this.text = text;
        this.textColor = textColor;
        this.textStyle = textStyle;
        this.roundCorners = roundCorners;
        this.color = color;
        this.placeholder = placeholder;
        this.showStrokeOnly = showStrokeOnly;
    }

    public boolean isShowStrokeOnly() {

        return showStrokeOnly;
    }

    public void setShowStrokeOnly(boolean showStrokeOnly) {
        this.showStrokeOnly = showStrokeOnly;
    }

    public NuncheeText getText() {
        return text;
    }

    public void setText(NuncheeText text) {
        this.text = text;
    }

    public NuncheeHexColor getTextColor() {
        return textColor;
    }

    public void setTextColor(NuncheeHexColor textColor) {
        this.textColor = textColor;
    }

    public NuncheeStyle getTextStyle() {
        return textStyle;
    }

    public void setTextStyle(NuncheeStyle textStyle) {
        this.textStyle = textStyle;
    }

    public boolean isRoundCorners() {
        return roundCorners;
    }

    public void setRoundCorners(boolean roundCorners) {
        this.roundCorners = roundCorners;
    }

    public NuncheeHexColor getColor() {
        return color;
    }

    public void setColor(NuncheeHexColor color) {
        this.color = color;
    }

    public NuncheeText getPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(NuncheeText placeholder) {
        this.placeholder = placeholder;
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel.
     * createFromParcel delegates to the protected Parcel constructor, and newArray only allocates
     * an empty typed array.
     */
    public static final Parcelable.Creator<NuncheeStyleText> CREATOR = new Parcelable.Creator<NuncheeStyleText>() {
        @Override
        public NuncheeStyleText createFromParcel(Parcel in) {
            return new NuncheeStyleText(in);
        }

        @Override
        public NuncheeStyleText[] newArray(int size) {
            return new NuncheeStyleText[size];
        }
    };

    /**
     * Reads text, textColor, textStyle, roundCorners, color, placeholder and showStrokeOnly in
     * that order, matching writeToParcel. Reordering or adding a field on only one side shifts
     * every later read onto the wrong data. The texts and style travel as Serializable, and the
     * two colors as Parcelable using their own class loader.
     */
    protected NuncheeStyleText(Parcel in) {
        text = (NuncheeText) in.readSerializable();
        textColor = (NuncheeHexColor) in.readParcelable(NuncheeHexColor.class.getClassLoader());
        textStyle = (NuncheeStyle) in.readSerializable();
        // Booleans are stored as one byte, so any nonzero byte reads back as true.
        roundCorners = in.readByte() != 0;
        color = (NuncheeHexColor) in.readParcelable(NuncheeHexColor.class.getClassLoader());
        placeholder = (NuncheeText) in.readSerializable();
        showStrokeOnly = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        // Returning 0 reports that the contents hold no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(text);
        dest.writeParcelable(textColor, 0);
        dest.writeSerializable(textStyle);
        // Writes true as 1 and false as 0, which the != 0 check on read turns back into the same
        // boolean.
        dest.writeByte((byte) (roundCorners ? 1 : 0));
        dest.writeParcelable(color, 0);
        dest.writeSerializable(placeholder);
        dest.writeByte((byte) (showStrokeOnly ? 1 : 0));
    }
}
