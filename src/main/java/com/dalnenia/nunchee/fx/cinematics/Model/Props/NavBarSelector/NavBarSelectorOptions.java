/*
 * Describes one option of a navigation bar selector: an id, a default flag, a title map and an
 * icon. Jackson reads it from JSON, and Android moves it between components as a Parcelable.
 * writeToParcel and the Parcel constructor share one field order.
 */
package com.dalnenia.nunchee.fx.cinematics.Model.Props.NavBarSelector;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.FXImageModel;

import java.util.HashMap;

/**
 * Lets Jackson skip JSON keys that have no matching field instead of failing the whole read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NavBarSelectorOptions implements Parcelable{

    String _id;
    boolean isDefault;
    HashMap title;
    FXImageModel icon;

    public NavBarSelectorOptions(String id, boolean isDefault, HashMap title, FXImageModel icon) {
        _id = id;
        this.isDefault = isDefault;
        this.title = title;
        this.icon = icon;
    }

    public NavBarSelectorOptions(){

    }

    /**
     * Two options are equal when their ids match ignoring case, so "AbC" equals "abc" even if
     * their default flag, title or icon differ. Any argument that is not a NavBarSelectorOptions
     * gives false.
     */
    @Override
    public boolean equals(Object sender) {
        if (sender == null){
            return false;
        }else {
            if (sender instanceof NavBarSelectorOptions){
                return ((NavBarSelectorOptions) sender).get_id().equalsIgnoreCase(get_id());
            }else {
                return  false;
            }
        }
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }


    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public HashMap getTitle() {
        return title;
    }

    public void setTitle(HashMap title) {
        this.title = title;
    }

    public FXImageModel getIcon() {
        return icon;
    }

    public void setIcon(FXImageModel icon) {
        this.icon = icon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this._id);
        // The flag goes out as one byte, 1 for true and 0 for false. It is read back as true for
        // any nonzero byte.
        dest.writeByte(this.isDefault ? (byte) 1 : (byte) 0);
        dest.writeSerializable(this.title);
        dest.writeParcelable(this.icon, flags);
    }

    /**
     * Reads in exactly the order writeToParcel wrote: _id, isDefault, title, icon. The HashMap
     * cast relies on the serialized title coming back as a HashMap.
     */
    protected NavBarSelectorOptions(Parcel in) {
        this._id = in.readString();
        this.isDefault = in.readByte() != 0;
        this.title = (HashMap) in.readSerializable();
        this.icon = in.readParcelable(FXImageModel.class.getClassLoader());
    }

    public static final Parcelable.Creator<NavBarSelectorOptions> CREATOR = new Parcelable.Creator<NavBarSelectorOptions>() {
        @Override
        public NavBarSelectorOptions createFromParcel(Parcel source) {
            return new NavBarSelectorOptions(source);
        }

        @Override
        public NavBarSelectorOptions[] newArray(int size) {
            return new NavBarSelectorOptions[size];
        }
    };
}
