/*
 * Links two scenes through a source scene id, a target scene id, a cue, a reversible flag, an
 * array of cut scenes and a flag for checking validity before launch. Jackson builds it from JSON
 * and ignores unknown keys. As a Parcelable it can move between Android components. writeToParcel
 * and the Parcel constructor must visit the six fields in the same order.
 */
package com.dalnenia.nunchee.fx.cinematics.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Transition implements Parcelable {
    String fromSceneId;
    Cue cue;
    boolean reversible;
    String toSceneId;
    Scene[] cut;
    /**
     * Has a getter but no setter. In this class only the six-argument constructor and the Parcel
     * constructor assign it.
     */
    boolean checkValidityBeforeLaunch;

    public Transition(String fromSceneId, Cue cue, boolean reversible, String toSceneId, Scene[] cut, boolean checkValidityBeforeLaunch) {
        this.fromSceneId = fromSceneId;
        this.cue = cue;
        this.reversible = reversible;
        this.toSceneId = toSceneId;
        this.cut = cut;
        this.checkValidityBeforeLaunch = checkValidityBeforeLaunch;
    }

    public Transition() {
    }

    public boolean isCheckValidityBeforeLaunch() {
        return checkValidityBeforeLaunch;
    }

    public String getFromSceneId() {
        return fromSceneId;
    }

    public void setFromSceneId(String fromSceneId) {
        this.fromSceneId = fromSceneId;
    }

    public Cue getCue() {
        return cue;
    }

    public void setCue(Cue cue) {
        this.cue = cue;
    }

    public boolean isReversible() {
        return reversible;
    }

    public void setReversible(boolean reversible) {
        this.reversible = reversible;
    }

    public String getToSceneId() {
        return toSceneId;
    }

    public void setToSceneId(String toSceneId) {
        this.toSceneId = toSceneId;
    }

    public Scene[] getCut() {
        return cut;
    }

    public void setCut(Scene[] cut) {
        this.cut = cut;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fromSceneId);
        dest.writeParcelable(this.cue, flags);
        // Each boolean travels as one byte, 1 for true and 0 for false. The reader treats any
        // nonzero byte as true.
        dest.writeByte(this.reversible ? (byte) 1 : (byte) 0);
        dest.writeString(this.toSceneId);
        // writeTypedArray records the length and writes each element through Scene's own
        // writeToParcel. A null array is written as a marker, so createTypedArray returns null
        // again.
        dest.writeTypedArray(this.cut, flags);
        dest.writeByte(this.checkValidityBeforeLaunch ? (byte) 1 : (byte) 0);
    }

    /**
     * Mirrors writeToParcel step for step. A new field must be added at the same position in both
     * methods, or every later read picks up the wrong bytes.
     */
    protected Transition(Parcel in) {
        this.fromSceneId = in.readString();
        this.cue = in.readParcelable(Cue.class.getClassLoader());
        this.reversible = in.readByte() != 0;
        this.toSceneId = in.readString();
        this.cut = in.createTypedArray(Scene.CREATOR);
        this.checkValidityBeforeLaunch = in.readByte() != 0;
    }

    public static final Parcelable.Creator<Transition> CREATOR = new Parcelable.Creator<Transition>() {
        @Override
        public Transition createFromParcel(Parcel source) {
            return new Transition(source);
        }

        @Override
        public Transition[] newArray(int size) {
            return new Transition[size];
        }
    };
}
