package com.dalnenia.nunchee.fx.cinematics.Model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;

/**
 * One performer of a scene: {@code viewId} names the module that builds its fragment, {@code place}
 * orders it inside the scenery (panes, tabs, bottom navigation items).
 * Serializable because {@link Scene} writes its actors map with {@code writeSerializable}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Actor implements Serializable {
    @JsonProperty("_id")@SerializedName("_id")
    String _id;
    @JsonProperty("viewId")@SerializedName("viewId")
    String viewId;
    @JsonProperty("place")@SerializedName("place")
    int place;
    @JsonProperty("name")@SerializedName("name")
    HashMap<String, String> name;
    @JsonProperty("icon")@SerializedName("icon")
    Icon icon;

    public Actor() {
    }

    public String getId() {
        return _id;
    }

    public void setId(String id) {
        this._id = id;
    }

    public String getViewId() {
        return viewId;
    }

    public int getPlace() {
        return place;
    }

    public HashMap<String, String> getName() {
        return name;
    }

    public Icon getIcon() {
        return icon;
    }

    /** Image reference of the actor (bottom navigation icon), by asset id or local drawable name. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Icon implements Serializable {
        String _id;
        String type;
        String mode;

        public String get_id() {
            return _id;
        }

        public String getType() {
            return type;
        }

        public String getMode() {
            return mode;
        }
    }
}
