/*
 * One line of a scene's script, linking an actor id to a Cue and an untyped map of indications. It
 * is readable by Jackson, with unknown keys ignored, and is Parcelable so Scene can write arrays
 * of it with writeTypedArray. The Cue nests as a Parcelable, and the indications map goes through
 * Java serialization.
 */
package com.dalnenia.nunchee.fx.cinematics.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.HashMap;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ScriptLine implements Parcelable {
    String actorId;
    Cue cue;
    /**
     * Raw HashMap: the setter takes HashMap<String, Object>, but the field and getter carry no
     * type parameters.
     */
    HashMap indications;

    public ScriptLine(String actorId, Cue cue, HashMap indications) {
        this.actorId = actorId;
        this.cue = cue;
        this.indications = indications;
    }

    public ScriptLine() {

    }

    public String getActorId() {
        return actorId;
    }

    public void setActorId(String actorId) {
        this.actorId = actorId;
    }

    public Cue getCue() {
        return cue;
    }

    public void setCue(Cue cue) {
        this.cue = cue;
    }

    public HashMap getIndications() {
        return indications;
    }

    public void setIndications(HashMap<String, Object> indications) {
        this.indications = indications;
    }


    //region Parcelable
    public int describeContents() {
        return 0;
    }

    /**
     * The order of actor id, cue, then indications must match ScriptLine(Parcel).
     */
    public void writeToParcel(Parcel dest, int flags) {
        //ScriptLine Content
        dest.writeString(this.actorId);
        // The Cue is written with its class name and read back with Cue's class loader; a null cue
        // round-trips as null.
        dest.writeParcelable(this.cue, flags);
        // Serialization succeeds only if every value in indications is Serializable.
        dest.writeSerializable(this.indications);
    }

    public static final Creator<ScriptLine> CREATOR = new Creator<ScriptLine>() {
        @Override
        public ScriptLine createFromParcel(Parcel in) {
            return new ScriptLine(in);
        }

        @Override
        public ScriptLine[] newArray(int size) {
            return new ScriptLine[size];
        }
    };

    protected ScriptLine(Parcel in) {
        //ScriptLine Content
        this.actorId = in.readString();
        this.cue = in.readParcelable(Cue.class.getClassLoader());
        // The unchecked cast relies on the matching slot in writeToParcel holding a HashMap or
        // null.
        this.indications = (HashMap) in.readSerializable();
    }
    //endregion
}
