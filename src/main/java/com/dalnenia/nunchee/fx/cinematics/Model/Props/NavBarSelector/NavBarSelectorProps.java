/*
 * Holds the full setup of a navigation bar selector: titles, icon, selection rules, the preference
 * key, the action string, the type and an array of NavBarSelectorOptions. Jackson fills it from
 * JSON and skips unknown keys. Android carries it across components as a Parcelable. writeToParcel
 * and the Parcel constructor must walk the nine fields in the same order, and the options array
 * travels inside that stream through NavBarSelectorOptions.CREATOR.
 */
package com.dalnenia.nunchee.fx.cinematics.Model.Props.NavBarSelector;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.GenericImage;

import java.util.HashMap;

@JsonIgnoreProperties(ignoreUnknown = true)
public class NavBarSelectorProps implements Parcelable {

    /**
     * Both title maps are raw HashMaps, so their key and value types are not checked. They cross
     * the Parcel by Java serialization, which needs every key and value to be serializable.
     */
    HashMap actionButtonTitle;
    GenericImage icon;
    boolean multipleSelection;
    /**
     * Parceling keeps the order of this array. The no-argument constructor leaves it null.
     */
    NavBarSelectorOptions[] options;
    String preferenceKey;
    boolean selectionRequired;
    HashMap title;
    String triggeredAction;
    String type;

    public NavBarSelectorProps(HashMap actionButtonTitle, GenericImage icon, boolean multipleSelection, NavBarSelectorOptions[] options, String preferenceKey, boolean selectionRequired, HashMap title, String triggeredAction, String type) {
        this.actionButtonTitle = actionButtonTitle;
        this.icon = icon;
        this.multipleSelection = multipleSelection;
        this.options = options;
        this.preferenceKey = preferenceKey;
        this.selectionRequired = selectionRequired;
        this.title = title;
        this.triggeredAction = triggeredAction;
        this.type = type;
    }

    public NavBarSelectorProps() {
    }

    public HashMap getActionButtonTitle() {
        return actionButtonTitle;
    }

    public void setActionButtonTitle(HashMap actionButtonTitle) {
        this.actionButtonTitle = actionButtonTitle;
    }

    public GenericImage getIcon() {
        return icon;
    }

    public void setIcon(GenericImage icon) {
        this.icon = icon;
    }

    public boolean isMultipleSelection() {
        return multipleSelection;
    }

    public void setMultipleSelection(boolean multipleSelection) {
        this.multipleSelection = multipleSelection;
    }

    public NavBarSelectorOptions[] getOptions() {
        return options;
    }

    public void setOptions(NavBarSelectorOptions[] options) {
        this.options = options;
    }

    public String getPreferenceKey() {
        return preferenceKey;
    }

    public void setPreferenceKey(String preferenceKey) {
        this.preferenceKey = preferenceKey;
    }

    public boolean isSelectionRequired() {
        return selectionRequired;
    }

    public void setSelectionRequired(boolean selectionRequired) {
        this.selectionRequired = selectionRequired;
    }

    public HashMap getTitle() {
        return title;
    }

    public void setTitle(HashMap title) {
        this.title = title;
    }

    public String getTriggeredAction() {
        return triggeredAction;
    }

    public void setTriggeredAction(String triggeredAction) {
        this.triggeredAction = triggeredAction;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this.actionButtonTitle);
        dest.writeParcelable(this.icon, flags);
        dest.writeByte(this.multipleSelection ? (byte) 1 : (byte) 0);
        // writeTypedArray writes the length and then each option through its own writeToParcel. A
        // null array is written as length -1, and createTypedArray then gives back null rather
        // than an empty array.
        dest.writeTypedArray(this.options, flags);
        dest.writeString(this.preferenceKey);
        dest.writeByte(this.selectionRequired ? (byte) 1 : (byte) 0);
        dest.writeSerializable(this.title);
        dest.writeString(this.triggeredAction);
        dest.writeString(this.type);
    }

    /**
     * Reads in exactly the order writeToParcel wrote: actionButtonTitle, icon, multipleSelection,
     * options, preferenceKey, selectionRequired, title, triggeredAction, type. Reordering either
     * side shifts every later field.
     */
    protected NavBarSelectorProps(Parcel in) {
        this.actionButtonTitle = (HashMap) in.readSerializable();
        this.icon = in.readParcelable(GenericImage.class.getClassLoader());
        // Each flag was written as a single byte, so any nonzero byte reads as true.
        this.multipleSelection = in.readByte() != 0;
        this.options = in.createTypedArray(NavBarSelectorOptions.CREATOR);
        this.preferenceKey = in.readString();
        this.selectionRequired = in.readByte() != 0;
        this.title = (HashMap) in.readSerializable();
        this.triggeredAction = in.readString();
        this.type = in.readString();
    }

    public static final Creator<NavBarSelectorProps> CREATOR = new Creator<NavBarSelectorProps>() {
        @Override
        public NavBarSelectorProps createFromParcel(Parcel source) {
            return new NavBarSelectorProps(source);
        }

        @Override
        public NavBarSelectorProps[] newArray(int size) {
            return new NavBarSelectorProps[size];
        }
    };
}
