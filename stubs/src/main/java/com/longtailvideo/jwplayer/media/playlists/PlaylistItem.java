// Stand-in for the JW Player Android SDK 3.x (not served by any registry): one item of the player's playlist
// (media file, media id, captions tracks, ad schedule).
package com.longtailvideo.jwplayer.media.playlists;

import com.longtailvideo.jwplayer.media.ads.AdBreak;
import com.longtailvideo.jwplayer.media.captions.Caption;

import java.util.List;

public class PlaylistItem {
    private final String file;
    private final String mediaId;
    private final List<Caption> tracks;
    private List<AdBreak> adSchedule;

    private PlaylistItem(Builder builder) {
        this.file = builder.file;
        this.mediaId = builder.mediaId;
        this.tracks = builder.tracks;
    }

    public String getFile() {
        return file;
    }

    public String getMediaId() {
        return mediaId;
    }

    public List<Caption> getTracks() {
        return tracks;
    }

    public List<AdBreak> getAdSchedule() {
        return adSchedule;
    }

    public void setAdSchedule(List<AdBreak> adSchedule) {
        this.adSchedule = adSchedule;
    }

    public static class Builder {
        private String file;
        private String mediaId;
        private List<Caption> tracks;

        public Builder file(String file) {
            this.file = file;
            return this;
        }

        public Builder mediaId(String mediaId) {
            this.mediaId = mediaId;
            return this;
        }

        public Builder tracks(List<Caption> tracks) {
            this.tracks = tracks;
            return this;
        }

        public PlaylistItem build() {
            return new PlaylistItem(this);
        }
    }
}
