/*
 * Carries a LinkedHashMap from String keys to lists of SelectNotificationsBaseSettings across a
 * Parcel by Java serialization. writeToParcel writes the whole map with writeSerializable, the
 * protected Parcel constructor reads it back, and CREATOR connects that constructor to the
 * Parcelable machinery. A caller may instead build an empty wrapper and fill it with
 * setSelectedNotifications.
 */
package com.dalnenia.nunchee.fx.core.utils;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalnenia.nunchee.fx.core.CoreComponents.SelectNotifications.Module.SelectNotificationsBaseSettings;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class ParcelableSelectNotifications implements Parcelable {

    /**
     * Package-private; entry order is kept because it is a LinkedHashMap. Null until set when the
     * no-argument constructor is used.
     */
    LinkedHashMap<String, ArrayList<SelectNotificationsBaseSettings>> selectedNotifications;

    public ParcelableSelectNotifications(LinkedHashMap<String, ArrayList<SelectNotificationsBaseSettings>> selectedNotifications) {
        this.selectedNotifications = selectedNotifications;
    }

    public ParcelableSelectNotifications() {

    }

    public LinkedHashMap<String, ArrayList<SelectNotificationsBaseSettings>> getSelectedNotifications() {
        return selectedNotifications;
    }

    public void setSelectedNotifications(LinkedHashMap<String, ArrayList<SelectNotificationsBaseSettings>> selectedNotifications) {
        this.selectedNotifications = selectedNotifications;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every String key, list and SelectNotificationsBaseSettings element must be Serializable
        // for this write to succeed. A null map round-trips as null.
        dest.writeSerializable(this.selectedNotifications);
    }

    protected ParcelableSelectNotifications(Parcel in) {
        // Unchecked cast from Serializable. It must match the field's generic type and mirror the
        // single write in writeToParcel.
        this.selectedNotifications = (LinkedHashMap<String, ArrayList<SelectNotificationsBaseSettings>>) in.readSerializable();
    }

    public static final Creator<ParcelableSelectNotifications> CREATOR = new Creator<ParcelableSelectNotifications>() {
        @Override
        public ParcelableSelectNotifications createFromParcel(Parcel source) {
            return new ParcelableSelectNotifications(source);
        }

        @Override
        public ParcelableSelectNotifications[] newArray(int size) {
            return new ParcelableSelectNotifications[size];
        }
    };
}
