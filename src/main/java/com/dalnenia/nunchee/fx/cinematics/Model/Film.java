/*
 * Top-level film model read from JSON by Jackson, with unknown keys ignored: a title, the ids of
 * the first and home scenes, scenes in a string-keyed map, film-wide transitions, an ambiance and
 * an untyped navigation map. Unlike Scene and its parts, it is not Parcelable, so it cannot be put
 * in a Bundle as a whole. Getters return the stored objects themselves, so changing a returned map
 * or array changes the film.
 */
package com.dalnenia.nunchee.fx.cinematics.Model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dalnenia.nunchee.fx.core.database.Models.Ambiance.Ambiance;

import java.util.HashMap;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Film {
    String title;
    String firstSceneId;
    /**
     * Keys are strings looked up by scene id fields such as firstSceneId and homeSceneId.
     */
    HashMap<String,Scene> scenes;
    Transition[] globalTransitions;
    Ambiance ambiance;
    String homeSceneId;
    /**
     * Raw HashMap, so its values are whatever the deserializer builds and callers must cast them.
     */
    HashMap globalNavigation;


    /**
     * Stores every argument by reference without copying or checking it.
     */
    public Film(String title, String firstSceneId, HashMap<String, Scene> scenes, Transition[] globalTransitions, Ambiance ambiance, String homeSceneId, HashMap globalNavigation) {
        this.title = title;
        this.firstSceneId = firstSceneId;
        this.scenes = scenes;
        this.globalTransitions = globalTransitions;
        this.ambiance = ambiance;
        this.homeSceneId = homeSceneId;
        this.globalNavigation = globalNavigation;
    }

    public Film() {

    }

    public String getHomeSceneId() {
        return homeSceneId;
    }

    public void setHomeSceneId(String homeSceneId) {
        this.homeSceneId = homeSceneId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFirstSceneId() {
        return firstSceneId;
    }

    public void setFirstSceneId(String firstSceneId) {
        this.firstSceneId = firstSceneId;
    }

    public HashMap<String, Scene> getScenes() {
        return scenes;
    }

    public void setScenes(HashMap<String, Scene> scenes) {
        this.scenes = scenes;
    }

    public Transition[] getGlobalTransitions() {
        return globalTransitions;
    }

    public void setGlobalTransitions(Transition[] globalTransitions) {
        this.globalTransitions = globalTransitions;
    }

    public Ambiance getAmbiance() {
        return ambiance;
    }

    public void setAmbiance(Ambiance ambiance) {
        this.ambiance = ambiance;
    }

    public HashMap getGlobalNavigation() {
        return globalNavigation;
    }

    public void setGlobalNavigation(HashMap globalNavigation) {
        this.globalNavigation = globalNavigation;
    }
}
