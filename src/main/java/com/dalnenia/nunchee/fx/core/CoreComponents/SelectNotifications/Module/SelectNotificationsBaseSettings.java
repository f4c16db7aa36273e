package com.dalnenia.nunchee.fx.core.CoreComponents.SelectNotifications.Module;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.FXImageModel;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.GenericImage;

import java.util.HashMap;

/**
 * This class defines the generic base settings of a selection menu
 **/

@JsonIgnoreProperties(ignoreUnknown = true)
public class SelectNotificationsBaseSettings implements Parcelable {

    String _id;
    boolean defaultState;
    HashMap title;
    FXImageModel icon;
    String[] incidencetypes;
    boolean state;

    /**
     * Creates a new empty instance
     */
    public SelectNotificationsBaseSettings() {

    }

    /**
     * Creates a new selection menu base setting instance
     *
     * @param _id               the base settings identifier
     * @param defaultState      the default state for the selection menu row
     * @param state      the current state for the selection menu row
     * @param title             the displayable title for the entity, as a map
     * @param icon              the icon model for the entity
     * @param incidencetypes    the list of incidence ids against which the selection row cell will operate
     */
    public SelectNotificationsBaseSettings(String _id, boolean defaultState, boolean state, HashMap title, FXImageModel icon, String[] incidencetypes) {
        this._id = _id;
        this.defaultState = defaultState;
        this.title = title;
        this.icon = icon;
        this.incidencetypes = incidencetypes;
        this.state = state;
    }

    /**
     * Used to compare two SelectNotificationsBaseSettings objects by their identifier
     *
     * @param o the object to be compared with
     * @return true if the objects are equal, false otherwise
     */
    @Override
    public boolean equals(Object o) {
        // Only _id decides equality. Two settings with the same id are equal even when their
        // state, title or icon differ, and two null ids also count as equal.
        if (this == o) return true;
        if (o == null) return false;
        // Requires an exact class match, so a subclass instance never equals a base instance.
        if (getClass() != o.getClass()) return false;
        SelectNotificationsBaseSettings other = (SelectNotificationsBaseSettings) o;
        if (this._id == null) {
            if (other.get_id() != null)
                return false;
        } else if (!this._id.equals(other.get_id()))
            return false;
        return true;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public boolean isDefaultState() {
        return defaultState;
    }

    public void setDefaultState(boolean defaultState) {
        this.defaultState = defaultState;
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

    public String[] getIncidencetypes() {
        return incidencetypes;
    }

    public void setIncidencetypes(String[] incidencetypes) {
        this.incidencetypes = incidencetypes;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor: id, defaultState, state, title, icon, then
        // incidence types.
        dest.writeString(this._id);
        // Booleans travel as single bytes, 1 for true. Reading treats any nonzero byte as true.
        dest.writeByte(this.defaultState ? (byte) 1 : (byte) 0);
        dest.writeByte(this.state ? (byte) 1 : (byte) 0);
        // The title map is written with writeSerializable, so its keys and values must be
        // Serializable.
        dest.writeSerializable(this.title);
        dest.writeParcelable(this.icon, flags);
        // A null incidence type array round-trips as null.
        dest.writeStringArray(this.incidencetypes);
    }

    protected SelectNotificationsBaseSettings(Parcel in) {
        this._id = in.readString();
        this.defaultState = in.readByte() != 0;
        this.state = in.readByte() != 0;
        this.title = (HashMap) in.readSerializable();
        this.icon = in.readParcelable(GenericImage.class.getClassLoader());
        this.incidencetypes = in.createStringArray();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SelectNotificationsBaseSettings> CREATOR = new Creator<SelectNotificationsBaseSettings>() {
        @Override
        public SelectNotificationsBaseSettings createFromParcel(Parcel source) {
            return new SelectNotificationsBaseSettings(source);
        }

        @Override
        public SelectNotificationsBaseSettings[] newArray(int size) {
            return new SelectNotificationsBaseSettings[size];
        }
    };

}
