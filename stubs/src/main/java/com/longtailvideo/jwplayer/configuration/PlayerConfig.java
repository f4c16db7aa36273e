// Stand-in for the JW Player Android SDK 3.x (not served by any registry): the setup of a JWPlayerView
// (playlist, autostart, mute).
package com.longtailvideo.jwplayer.configuration;

import com.longtailvideo.jwplayer.media.playlists.PlaylistItem;

import java.util.List;

public class PlayerConfig {
    private final List<PlaylistItem> playlist;
    private final boolean autostart;
    private final boolean mute;

    private PlayerConfig(Builder builder) {
        this.playlist = builder.playlist;
        this.autostart = builder.autostart;
        this.mute = builder.mute;
    }

    public List<PlaylistItem> getPlaylist() {
        return playlist;
    }

    public boolean getAutostart() {
        return autostart;
    }

    public boolean getMute() {
        return mute;
    }

    public static class Builder {
        private List<PlaylistItem> playlist;
        private boolean autostart;
        private boolean mute;

        public Builder playlist(List<PlaylistItem> playlist) {
            this.playlist = playlist;
            return this;
        }

        public Builder autostart(Boolean autostart) {
            this.autostart = autostart != null && autostart;
            return this;
        }

        public Builder mute(Boolean mute) {
            this.mute = mute != null && mute;
            return this;
        }

        public PlayerConfig build() {
            return new PlayerConfig(this);
        }
    }
}
