/*
 * The scenery settings of a scene: a layout name, phone and tablet orientation strings, flags for
 * a transparent navigation bar and for ignoring orientation changes, an array of untyped prop
 * maps, and a complement colour. Jackson builds it from JSON, ignoring unknown keys, and Scene
 * carries it through a Parcel with writeParcelable. Parcelling writes the fields in one order that
 * the Parcel constructor must read back in the same order: strings directly, booleans as single
 * bytes, the prop array through Java serialization and the colour as a nested Parcelable. Getters
 * return stored references, so changing a returned prop array changes this Set.
 */
package com.dalnenia.nunchee.fx.cinematics.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.NuncheeHexColor;

import java.util.HashMap;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Set implements Parcelable {
    String sceneryLayout;
    boolean sceneryTransparentNavBar;
    String mode;
    String sceneryOrientation;
    String sceneryTabletOrientation;
    /**
     * Each element is an untyped map whose values callers must cast; elements can be read by
     * BaseProps' "type" key.
     */
    HashMap[] props;
    boolean ignoreOrientationChanges;
    NuncheeHexColor sceneryComplementColor;

    public Set(String sceneryLayout, boolean sceneryTransparentNavBar, String mode, String sceneryOrientation, String sceneryTabletOrientation, HashMap[] props, boolean ignoreOrientationChanges,NuncheeHexColor sceneryColor,NuncheeHexColor sceneryComplementColor) {
        this.sceneryLayout = sceneryLayout;
        this.sceneryTransparentNavBar = sceneryTransparentNavBar;
        this.mode = mode;
        this.sceneryOrientation = sceneryOrientation;
        this.sceneryTabletOrientation = sceneryTabletOrientation;
        this.props = props;
        this.ignoreOrientationChanges = ignoreOrientationChanges;
        this.sceneryComplementColor = sceneryComplementColor;
    }

    public Set() {

    }

    public String getSceneryLayout() {
        return sceneryLayout;
    }

    public void setSceneryLayout(String sceneryLayout) {
        this.sceneryLayout = sceneryLayout;
    }

    public boolean isSceneryTransparentNavBar() {
        return sceneryTransparentNavBar;
    }

    public void setSceneryTransparentNavBar(boolean sceneryTransparentNavBar) {
        this.sceneryTransparentNavBar = sceneryTransparentNavBar;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getSceneryOrientation() {
        return sceneryOrientation;
    }

    public void setSceneryOrientation(String sceneryOrientation) {
        this.sceneryOrientation = sceneryOrientation;
    }

    public String getSceneryTabletOrientation() {
        return sceneryTabletOrientation;
    }

    public void setSceneryTabletOrientation(String sceneryTabletOrientation) {
        this.sceneryTabletOrientation = sceneryTabletOrientation;
    }

    public HashMap[] getProps() {
        return props;
    }

    public void setProps(HashMap[] props) {
        this.props = props;
    }

    public boolean isIgnoreOrientationChanges() {
        return ignoreOrientationChanges;
    }

    public void setIgnoreOrientationChanges(boolean ignoreOrientationChanges) {
        this.ignoreOrientationChanges = ignoreOrientationChanges;
    }

    public NuncheeHexColor getSceneryComplementColor() {
        return sceneryComplementColor;
    }

    public void setSceneryComplementColor(NuncheeHexColor sceneryComplementColor) {
        this.sceneryComplementColor = sceneryComplementColor;
    }

    //region Parcelable
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        //Set Content
        dest.writeString(this.sceneryLayout);
        // Stored as one byte, 1 for true and 0 for false, and read back as "not zero".
        dest.writeByte(this.sceneryTransparentNavBar ? (byte) 1 : (byte) 0);
        dest.writeString(this.mode);
        dest.writeString(this.sceneryOrientation);
        dest.writeString(this.sceneryTabletOrientation);
        // The whole array is serialized as one object, which succeeds only if every map value is
        // Serializable; it is read back with a cast to HashMap[].
        dest.writeSerializable(this.props);
        dest.writeByte(this.ignoreOrientationChanges ? (byte) 1 : (byte) 0);
        // The colour is written with its class name so readParcelable can rebuild it through
        // NuncheeHexColor's class loader; null is stored as null.
        dest.writeParcelable(this.sceneryComplementColor,0);
    }

    public static final Creator<Set> CREATOR = new Creator<Set>() {
        @Override
        public Set createFromParcel(Parcel in) {
            return new Set(in);
        }

        @Override
        public Set[] newArray(int size) {
            return new Set[size];
        }
    };

    /**
     * Reads the fields in the same order writeToParcel writes them; reordering either side shifts
     * every later field.
     */
    protected Set(Parcel in) {
        //Set Content
        this.sceneryLayout = in.readString();
        this.sceneryTransparentNavBar = in.readByte() != 0;
        this.mode = in.readString();
        this.sceneryOrientation = in.readString();
        this.sceneryTabletOrientation = in.readString();
        // readSerializable returns Object, so this cast depends on the matching write being a
        // HashMap array or null.
        this.props = (HashMap[]) in.readSerializable();
        this.ignoreOrientationChanges = in.readByte() != 0;
        this.sceneryComplementColor = in.readParcelable(NuncheeHexColor.class.getClassLoader());
    }
    //endregion
}
