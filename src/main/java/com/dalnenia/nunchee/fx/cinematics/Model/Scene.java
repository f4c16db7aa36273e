/*
 * One scene of a film, read from JSON by Jackson or Gson, whose annotations map keys such as
 * "_id", and passed between Android components as a Parcelable. It bundles an id, a title map,
 * script lines, a Set, a finish trigger, a mode, transitions and actors, plus three fields without
 * JSON annotations. Parcelling writes every field in one fixed order, and the Parcel constructor
 * reads them back in that same order. Nested arrays and the Set use their own CREATORs, while the
 * two maps travel through Java serialization.
 */
package com.dalnenia.nunchee.fx.cinematics.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Scene implements Parcelable {
    /**
     * The JSON key is "_id", while Java code reaches it through getId and setId.
     */
    @JsonProperty("_id")@SerializedName("_id")
    String _id;
    @JsonProperty("title")@SerializedName("title")
    HashMap<String, String> title;
    @JsonProperty("script")@SerializedName("script")
    ScriptLine[] script;
    @JsonProperty("set")@SerializedName("set")
    Set set;
    @JsonProperty("finishTrigger")@SerializedName("finishTrigger")
    String finishTrigger;
    @JsonProperty("mode")@SerializedName("mode")
    String mode;
    @JsonProperty("transitions")@SerializedName("transitions")
    Transition[] transitions;
    @JsonProperty("actors")@SerializedName("actors")
    HashMap<String,Actor> actors;

    boolean automaticallyCloses;
    String uniqueKey;
    /**
     * Starts false and is not a constructor argument, so only setCheckTransitionValidity or
     * unparcelling changes it.
     */
    boolean checkTransitionValidity = false;

    public Scene() {

    }

    public Scene(String id, HashMap<String, String> title, ScriptLine[] script, Set set, String finishTrigger, String mode, Transition[] transitions, HashMap<String, Actor> actors, boolean automaticallyCloses, String uniqueKey) {
        this._id = id;
        this.title = title;
        this.script = script;
        this.set = set;
        this.finishTrigger = finishTrigger;
        this.mode = mode;
        this.transitions = transitions;
        this.actors = actors;
        this.automaticallyCloses = automaticallyCloses;
        this.uniqueKey = uniqueKey;
    }

    public String getId() {
        return _id;
    }

    public void setId(String id) {
        this._id = id;
    }

    public HashMap<String, String> getTitle() {
        return title;
    }

    public void setTitle(HashMap<String, String> title) {
        this.title = title;
    }

    public ScriptLine[] getScript() {
        return script;
    }

    public void setScript(ScriptLine[] script) {
        this.script = script;
    }

    public Set getSet() {
        return set;
    }

    public void setSet(Set set) {
        this.set = set;
    }

    public String getFinishTrigger() {
        return finishTrigger;
    }

    public void setFinishTrigger(String finishTrigger) {
        this.finishTrigger = finishTrigger;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public Transition[] getTransitions() {
        return transitions;
    }

    public void setTransitions(Transition[] transitions) {
        this.transitions = transitions;
    }

    public HashMap<String, Actor> getActors() {
        return actors;
    }

    public void setActors(HashMap<String, Actor> actors) {
        this.actors = actors;
    }

    public boolean isAutomaticallyCloses() {
        return automaticallyCloses;
    }

    public void setAutomaticallyCloses(boolean automaticallyCloses) {
        this.automaticallyCloses = automaticallyCloses;
    }

    public String getUniqueKey() {
        return uniqueKey;
    }

    public void setUniqueKey(String uniqueKey) {
        this.uniqueKey = uniqueKey;
    }

    public boolean isCheckTransitionValidity() {
        return checkTransitionValidity;
    }

    public void setCheckTransitionValidity(boolean checkTransitionValidity) {
        this.checkTransitionValidity = checkTransitionValidity;
    }

    //region Parcelable
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the read order in Scene(Parcel); adding or moving a field means
     * changing both together.
     */
    public void writeToParcel(Parcel dest, int flags) {
        //Scene Content
        dest.writeString(this._id);
        // writeSerializable succeeds only if every value in the map is Serializable, which holds
        // for title's strings and is required of each Actor in actors.
        dest.writeSerializable(this.title);
        // writeTypedArray calls each element's writeToParcel and records a null array with a
        // marker, so createTypedArray gives null back.
        dest.writeTypedArray(this.script, flags);
        // writeParcelable records the Set's class name so readParcelable can locate its CREATOR;
        // null is stored as null.
        dest.writeParcelable(this.set, flags);
        dest.writeString(this.finishTrigger);
        dest.writeString(this.mode);
        dest.writeTypedArray(this.transitions, flags);
        dest.writeSerializable(this.actors);
        // Booleans take one byte each, 1 or 0, and are read back as "not zero".
        dest.writeByte(this.automaticallyCloses ? (byte) 1 : (byte) 0);
        dest.writeString(this.uniqueKey);
        dest.writeByte(this.checkTransitionValidity ? (byte) 1 : (byte) 0);
    }

    public static final Creator<Scene> CREATOR = new Creator<Scene>() {
        @Override
        public Scene createFromParcel(Parcel in) {
            return new Scene(in);
        }

        @Override
        public Scene[] newArray(int size) {
            return new Scene[size];
        }
    };

    protected Scene(Parcel in) {
        //Scene Content
        this._id = in.readString();
        // readSerializable returns Object, so this unchecked cast relies on writeToParcel having
        // written a HashMap in this slot.
        this.title = (HashMap<String,String>) in.readSerializable();
        this.script = in.createTypedArray(ScriptLine.CREATOR);
        // The class loader passed here is the one used to find the Set class named in the parcel.
        this.set = in.readParcelable(Set.class.getClassLoader());
        this.finishTrigger = in.readString();
        this.mode = in.readString();
        this.transitions = in.createTypedArray(Transition.CREATOR);
        this.actors = (HashMap<String,Actor>) in.readSerializable();
        this.automaticallyCloses = in.readByte() != 0;
        this.uniqueKey = in.readString();
        // The last read must match the last write; a byte left over or missing would shift nothing
        // here, but any earlier mismatch corrupts every later field.
        this.checkTransitionValidity = in.readByte() != 0;
    }
    //endregion
}
