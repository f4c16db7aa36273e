/*
 * Models one section: a display title, UI colours and icon, plus an id, names and an element
 * count. Jackson builds it while ignoring unknown JSON properties, and it is passed between
 * components as a Parcelable. It also implements StickyHeader. Equality is widened so that a
 * section matches a String equal to its id. Map-valued fields are stored raw and parceled by Java
 * serialization, and only the title has a helper that reduces its map to a string.
 */
package com.dalnenia.nunchee.fx.core.datamodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dalnenia.nunchee.fx.core.adapters.NewStickyAdapter.exposed.StickyHeader;
import com.dalnenia.nunchee.fx.core.utils.Utilities;

import java.util.HashMap;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SectionModel implements Parcelable, StickyHeader {

    /**
     * A primitive int, so it defaults to 0 when absent and is parceled with writeInt, unlike the
     * boxed numberOfElements.
     */
    int index;
    HashMap title;

    /*
     UI values
      */
    String textColor;
    String backgroundColor;
    String icon;
    String check;

    private String _id;
    private HashMap name;
    private HashMap shortName;
    /**
     * Boxed so a null survives parceling through writeValue.
     */
    Integer numberOfElements;

    public SectionModel(int index, HashMap title, String textColor, String backgroundColor, String icon, String check, String _id, HashMap name, HashMap shortName, Integer numberOfElements) {
        this.index = index;
        this.title = title;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
        this.icon = icon;
        this.check = check;
        this._id = _id;
        this.name = name;
        this.shortName = shortName;
        this.numberOfElements = numberOfElements;
    }

    /**
     * Short form that sets only the display fields; _id, check, name, shortName and
     * numberOfElements stay null.
     */
    public SectionModel(int index, HashMap title, String textColor, String backgroundColor, String icon) {
        this.index = index;
        this.title = title;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
        this.icon = icon;
    }

    /**
     * Returns true when o is a String equal to this section's id; for any other argument it falls
     * back to Object identity. For example, with _id "a1", equals("a1") is true, equals("b2") is
     * false, and another SectionModel with _id "a1" matches only if it is the same object. With a
     * null _id only identity matches, since String.equals(null) is false.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof String && ((String) o).equals(this.get_id()))
            return true;
        else
            return super.equals(o);
    }

    public SectionModel() {

    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public HashMap getTitle() {
        return title;
    }

    /**
     * Reduces the title map to one string through Utilities.getStringFromHash, while getTitle
     * returns the map itself.
     */
    public String getTitleString() {
        return Utilities.getStringFromHash(this.title);
    }

    public void setTitle(HashMap title) {
        this.title = title;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getCheck() {
        return check;
    }

    public void setCheck(String check) {
        this.check = check;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public HashMap getName() {
        return name;
    }

    public void setName(HashMap name) {
        this.name = name;
    }

    public HashMap getShortName() {
        return shortName;
    }

    public void setShortName(HashMap shortName) {
        this.shortName = shortName;
    }

    public Integer getNumberOfElements() {
        return numberOfElements;
    }

    public void setNumberOfElements(Integer numberOfElements) {
        this.numberOfElements = numberOfElements;
    }

    /**
     * Exposes the same CREATOR field through a static getter.
     */
    public static Creator<SectionModel> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.index);
        // The HashMap goes through Java serialization, so its contents must be Serializable.
        dest.writeSerializable(this.title);
        dest.writeString(this.textColor);
        dest.writeString(this.backgroundColor);
        dest.writeString(this.icon);
        dest.writeString(this.check);
        dest.writeString(this._id);
        dest.writeSerializable(this.name);
        dest.writeSerializable(this.shortName);
        dest.writeValue(this.numberOfElements);
    }

    protected SectionModel(Parcel in) {
        this.index = in.readInt();
        this.title = (HashMap) in.readSerializable();
        this.textColor = in.readString();
        this.backgroundColor = in.readString();
        this.icon = in.readString();
        this.check = in.readString();
        this._id = in.readString();
        this.name = (HashMap) in.readSerializable();
        this.shortName = (HashMap) in.readSerializable();
        // readValue returns Object, so the cast is needed; a null written by writeValue reads back
        // as null.
        this.numberOfElements = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Creator<SectionModel> CREATOR = new Creator<SectionModel>() {
        @Override
        public SectionModel createFromParcel(Parcel source) {
            return new SectionModel(source);
        }

        @Override
        public SectionModel[] newArray(int size) {
            return new SectionModel[size];
        }
    };
}
