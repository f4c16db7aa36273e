/*
 * Holds the display and behaviour settings of a team-selection screen, filled either by Jackson
 * from JSON or by Android's Parcel mechanism. Jackson builds it through the no-argument
 * constructor and the setters. writeToParcel and the Parcel constructor copy every field,
 * including the nested image, list and button settings, so the object can be passed between
 * Android components. The Parcel write and read sequences must list the fields in the same order;
 * the all-argument constructor uses a different order, which has no effect on parcelling. Getters
 * return the stored references directly, so callers share the maps and arrays rather than getting
 * copies.
 */
package com.dalnenia.nunchee.fx.core.CoreComponents.SelectTeam.Module;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.FXImageModel;

import java.util.HashMap;

/**
 * Unknown JSON keys are skipped instead of failing deserialization, so the payload may carry more
 * settings than this class declares.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SelectTeamConfiguration implements Parcelable {

    /**
     * Boxed so that an absent value stays null. The getter reports null as false, and the Parcel
     * code writes the field with writeValue so that null survives a round trip.
     */
    Boolean autoCloseOnCutMode;
    boolean multipleSelection;
    /**
     * Raw map that is passed to the Parcel as a Serializable; titleText and emptyText are handled
     * the same way.
     */
    HashMap okButtonText;
    String preferenceKey;
    String refreshIntentName;
    HashMap titleText;
    FXImageModel checkIcon;
    String textColor;
    String checkTintColor;
    boolean useBackgroundImage;
    FXImageModel backgroundImage;
    boolean allowEmptySelection;
    String type;
    String excludeKey;
    String highlightKey;
    String[] excludeTeams;
    String[] excludeTournaments;
    HashMap emptyText;
    FXImageModel emptyIcon;
    FXImageModel itemSelectedIcon;

    public FXImageModel getItemSelectedIcon() {
        return itemSelectedIcon;
    }

    public void setItemSelectedIcon(FXImageModel itemSelectedIcon) {
        this.itemSelectedIcon = itemSelectedIcon;
    }

    boolean canSelectTournaments;
    String tournamentTextColor;
    String tournamentHeaderColor;
    String tournamentItemColor;
    String backgroundColor;

    /**
     * Private field bound to the JSON key "tournamentList" by the annotation, and nested into the
     * Parcel as its own Parcelable.
     */
    @JsonProperty("tournamentList")
    private SelectTeamListConfiguration tournamentList;

    @JsonProperty("button")
    private SelectTeamButtonConfiguration button;
    String preferredCardViewColor;

    /**
     * Sets every field except autoCloseOnCutMode, which stays null and therefore reads as false
     * through getAutoCloseOnCutMode. The parameter order differs from the Parcel order: for
     * example, refreshIntentName is the 26th argument but the fourth value written to the Parcel.
     */
    public SelectTeamConfiguration(boolean multipleSelection, HashMap okButtonText, String preferenceKey, HashMap titleText, FXImageModel checkIcon, String textColor, String checkTintColor, boolean useBackgroundImage, FXImageModel backgroundImage, boolean allowEmptySelection, String type, String excludeKey, String highlightKey, String[] excludeTeams, String[] excludeTournaments, HashMap emptyText, FXImageModel emptyIcon, FXImageModel itemSelectedIcon, boolean canSelectTournaments, String tournamentTextColor, String tournamentHeaderColor, String tournamentItemColor, String backgroundColor, SelectTeamListConfiguration tournamentList, SelectTeamButtonConfiguration button, String refreshIntentName, String preferredCardViewColor) {
        this.multipleSelection = multipleSelection;
        this.okButtonText = okButtonText;
        this.preferenceKey = preferenceKey;
        this.titleText = titleText;
        this.checkIcon = checkIcon;
        this.textColor = textColor;
        this.checkTintColor = checkTintColor;
        this.useBackgroundImage = useBackgroundImage;
        this.backgroundImage = backgroundImage;
        this.allowEmptySelection = allowEmptySelection;
        this.type = type;
        this.excludeKey = excludeKey;
        this.highlightKey = highlightKey;
        this.excludeTeams = excludeTeams;
        this.excludeTournaments = excludeTournaments;
        this.emptyText = emptyText;
        this.emptyIcon = emptyIcon;
        this.itemSelectedIcon = itemSelectedIcon;
        this.canSelectTournaments = canSelectTournaments;
        this.tournamentTextColor = tournamentTextColor;
        this.tournamentHeaderColor = tournamentHeaderColor;
        this.tournamentItemColor = tournamentItemColor;
        this.backgroundColor = backgroundColor;
        this.tournamentList = tournamentList;
        this.button = button;
        this.refreshIntentName = refreshIntentName;
        this.preferredCardViewColor = preferredCardViewColor;
    }

    /**
     * Used when Jackson creates the object before calling the setters; all fields start as null or
     * false.
     */
    public SelectTeamConfiguration() {
    }

    /**
     * Maps a missing value to false, so callers never receive null; for example, JSON without this
     * key leaves the field null and this method returns false.
     */
    public Boolean getAutoCloseOnCutMode() {
        return autoCloseOnCutMode != null ? autoCloseOnCutMode : false;
    }

    public void setAutoCloseOnCutMode(Boolean autoCloseOnCutMode) {
        this.autoCloseOnCutMode = autoCloseOnCutMode;
    }

    public String getPreferredCardViewColor() {
        return preferredCardViewColor;
    }

    public boolean isMultipleSelection() {
        return multipleSelection;
    }

    public void setMultipleSelection(boolean multipleSelection) {
        this.multipleSelection = multipleSelection;
    }

    public String[] getExcludeTournaments() {
        return excludeTournaments;
    }

    public void setExcludeTournaments(String[] excludeTournaments) {
        this.excludeTournaments = excludeTournaments;
    }

    public HashMap getOkButtonText() {
        return okButtonText;
    }

    public void setOkButtonText(HashMap okButtonText) {
        this.okButtonText = okButtonText;
    }

    public String getPreferenceKey() {
        return preferenceKey;
    }

    public void setPreferenceKey(String preferenceKey) {
        this.preferenceKey = preferenceKey;
    }

    public HashMap getTitleText() {
        return titleText;
    }

    public void setTitleText(HashMap titleText) {
        this.titleText = titleText;
    }

    public FXImageModel getCheckIcon() {
        return checkIcon;
    }

    public void setCheckIcon(FXImageModel checkIcon) {
        this.checkIcon = checkIcon;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public String getCheckTintColor() {
        return checkTintColor;
    }

    public void setCheckTintColor(String checkTintColor) {
        this.checkTintColor = checkTintColor;
    }

    public boolean isUseBackgroundImage() {
        return useBackgroundImage;
    }

    public void setUseBackgroundImage(boolean useBackgroundImage) {
        this.useBackgroundImage = useBackgroundImage;
    }

    public FXImageModel getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(FXImageModel backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public boolean isAllowEmptySelection() {
        return allowEmptySelection;
    }

    public void setAllowEmptySelection(boolean allowEmptySelection) {
        this.allowEmptySelection = allowEmptySelection;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getExcludeKey() {
        return excludeKey;
    }

    public void setExcludeKey(String excludeKey) {
        this.excludeKey = excludeKey;
    }

    public String getHighlightKey() {
        return highlightKey;
    }

    public void setHighlightKey(String highlightKey) {
        this.highlightKey = highlightKey;
    }

    public HashMap getEmptyText() {
        return emptyText;
    }

    public void setEmptyText(HashMap emptyText) {
        this.emptyText = emptyText;
    }

    public FXImageModel getEmptyIcon() {
        return emptyIcon;
    }

    public void setEmptyIcon(FXImageModel emptyIcon) {
        this.emptyIcon = emptyIcon;
    }

    public boolean getCanSelectTournaments() {
        return canSelectTournaments;
    }

    public void setCanSelectTournaments(boolean canSelectTournaments) {
        this.canSelectTournaments = canSelectTournaments;
    }

    public String[] getExcludeTeams() {
        return excludeTeams;
    }

    public void setExcludeTeams(String[] excludeTeams) {
        this.excludeTeams = excludeTeams;
    }

    /**
     * Reads the same field as getCanSelectTournaments; both accessor names are available.
     */
    public boolean isCanSelectTournaments() {
        return canSelectTournaments;
    }

    public String getTournamentTextColor() {
        return tournamentTextColor;
    }

    public void setTournamentTextColor(String tournamentTextColor) {
        this.tournamentTextColor = tournamentTextColor;
    }

    public String getTournamentHeaderColor() {
        return tournamentHeaderColor;
    }

    public void setTournamentHeaderColor(String tournamentHeaderColor) {
        this.tournamentHeaderColor = tournamentHeaderColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getTournamentItemColor() {
        return tournamentItemColor;
    }

    public void setTournamentItemColor(String tournamentItemColor) {
        this.tournamentItemColor = tournamentItemColor;
    }

    public SelectTeamListConfiguration getTournamentList() {
        return tournamentList;
    }

    public void setTournamentList(SelectTeamListConfiguration tournamentList) {
        this.tournamentList = tournamentList;
    }


    public SelectTeamButtonConfiguration getButton() {
        return button;
    }

    public void setButton(SelectTeamButtonConfiguration button) {
        this.button = button;
    }

    public String getRefreshIntentName() {
        return refreshIntentName;
    }

    public void setRefreshIntentName(String refreshIntentName) {
        this.refreshIntentName = refreshIntentName;
    }

    /**
     * Zero declares that the Parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is a contract with the Parcel constructor below, which must read each value
     * back in exactly this sequence; otherwise every later field picks up the wrong data. A new
     * field has to be added at the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans are stored as one byte, 1 for true and 0 for false, and the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.multipleSelection ? (byte) 1 : (byte) 0);
        // Written as a Serializable, so every key and value in the map must itself be serializable
        // or the write fails.
        dest.writeSerializable(this.okButtonText);
        dest.writeString(this.preferenceKey);
        dest.writeString(this.refreshIntentName);
        dest.writeSerializable(this.titleText);
        // Nested models are written together with their class name, so a null reference is allowed
        // and reads back as null.
        dest.writeParcelable(this.checkIcon, flags);
        dest.writeString(this.textColor);
        dest.writeString(this.checkTintColor);
        dest.writeByte(this.useBackgroundImage ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.backgroundImage, flags);
        dest.writeByte(this.allowEmptySelection ? (byte) 1 : (byte) 0);
        dest.writeString(this.type);
        dest.writeString(this.excludeKey);
        dest.writeString(this.highlightKey);
        // writeStringArray and createStringArray carry a null array through as null and keep an
        // empty array empty.
        dest.writeStringArray(this.excludeTeams);
        dest.writeStringArray(this.excludeTournaments);
        dest.writeSerializable(this.emptyText);
        dest.writeParcelable(this.emptyIcon, flags);
        dest.writeParcelable(this.itemSelectedIcon, flags);
        dest.writeByte(this.canSelectTournaments ? (byte) 1 : (byte) 0);
        dest.writeString(this.tournamentTextColor);
        dest.writeString(this.tournamentHeaderColor);
        dest.writeString(this.tournamentItemColor);
        dest.writeString(this.backgroundColor);
        dest.writeParcelable(this.tournamentList, flags);
        dest.writeParcelable(this.button, flags);
        dest.writeString(this.preferredCardViewColor);
        // writeValue records the value's type, which keeps a null Boolean distinct from false
        // after unparcelling.
        dest.writeValue(this.autoCloseOnCutMode);
    }

    /**
     * Mirrors writeToParcel step by step; CREATOR uses this constructor to rebuild instances.
     */
    protected SelectTeamConfiguration(Parcel in) {
        this.multipleSelection = in.readByte() != 0;
        // readSerializable returns an Object, so the result is cast back to the raw HashMap.
        this.okButtonText = (HashMap) in.readSerializable();
        this.preferenceKey = in.readString();
        this.refreshIntentName = in.readString();
        this.titleText = (HashMap) in.readSerializable();
        // The class loader of the nested type is passed so the Parcel can find that type's CREATOR
        // while rebuilding it.
        this.checkIcon = in.readParcelable(FXImageModel.class.getClassLoader());
        this.textColor = in.readString();
        this.checkTintColor = in.readString();
        this.useBackgroundImage = in.readByte() != 0;
        this.backgroundImage = in.readParcelable(FXImageModel.class.getClassLoader());
        this.allowEmptySelection = in.readByte() != 0;
        this.type = in.readString();
        this.excludeKey = in.readString();
        this.highlightKey = in.readString();
        this.excludeTeams = in.createStringArray();
        this.excludeTournaments = in.createStringArray();
        this.emptyText = (HashMap) in.readSerializable();
        this.emptyIcon = in.readParcelable(FXImageModel.class.getClassLoader());
        this.itemSelectedIcon = in.readParcelable(FXImageModel.class.getClassLoader());
        this.canSelectTournaments = in.readByte() != 0;
        this.tournamentTextColor = in.readString();
        this.tournamentHeaderColor = in.readString();
        this.tournamentItemColor = in.readString();
        this.backgroundColor = in.readString();
        this.tournamentList = in.readParcelable(SelectTeamListConfiguration.class.getClassLoader());
        this.button = in.readParcelable(SelectTeamButtonConfiguration.class.getClassLoader());
        this.preferredCardViewColor = in.readString();
        // Restores null, true or false exactly as written; the cast matches the Boolean that
        // writeValue stored.
        this.autoCloseOnCutMode = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    /**
     * Android looks up this public static field to recreate instances from a Parcel; newArray
     * returns an array whose slots are all null.
     */
    public static final Creator<SelectTeamConfiguration> CREATOR = new Creator<SelectTeamConfiguration>() {
        @Override
        public SelectTeamConfiguration createFromParcel(Parcel source) {
            return new SelectTeamConfiguration(source);
        }

        @Override
        public SelectTeamConfiguration[] newArray(int size) {
            return new SelectTeamConfiguration[size];
        }
    };
}
