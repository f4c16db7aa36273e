/*
 * Describes one scene transition: the scene it leaves, the scene it goes to, the list of sender
 * ids and the receiver tied to it. Jackson reads the id fields from JSON and ignores unknown keys.
 */
package com.dalnenia.nunchee.fx.cinematics.SceneTransitions;

import android.content.BroadcastReceiver;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TransitionModel {

    /**
     * The receiver is left out of JSON in both directions, so only the constructor or setBroadcast
     * can set it.
     */
    @JsonIgnore
    BroadcastReceiver broadcast;
    String toSceneId;
    String[] senders;
    String fromSceneID;

    public TransitionModel(BroadcastReceiver broadcast, String toSceneId, String[] senders, String fromSceneID) {
        this.broadcast = broadcast;
        this.toSceneId = toSceneId;
        this.senders = senders;
        this.fromSceneID = fromSceneID;
    }

    public TransitionModel(){

    }

    public BroadcastReceiver getBroadcast() {
        return broadcast;
    }

    public void setBroadcast(BroadcastReceiver broadcast) {
        this.broadcast = broadcast;
    }

    public String getToSceneId() {
        return toSceneId;
    }

    public void setToSceneId(String toSceneId) {
        this.toSceneId = toSceneId;
    }

    public String[] getSenders() {
        return senders;
    }

    public void setSenders(String[] senders) {
        this.senders = senders;
    }

    public String getFromSceneID() {
        return fromSceneID;
    }

    public void setFromSceneID(String fromSceneID) {
        this.fromSceneID = fromSceneID;
    }
}
