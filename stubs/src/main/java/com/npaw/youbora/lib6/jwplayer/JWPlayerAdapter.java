// Stand-in for the Youbora (NPAW) lib6 JW Player adapter (not served by any registry): watches a JWPlayerView
// and reports its errors to the plugin it is set on.
package com.npaw.youbora.lib6.jwplayer;

import com.longtailvideo.jwplayer.JWPlayerView;
import com.longtailvideo.jwplayer.events.ErrorEvent;
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents;
import com.npaw.youbora.lib6.adapter.PlayerAdapter;

public class JWPlayerAdapter extends PlayerAdapter<JWPlayerView> {

    public JWPlayerAdapter(JWPlayerView player) {
        super(player);
    }

    @Override
    public void registerListeners() {
        if (getPlayer() == null) {
            return;
        }
        getPlayer().addOnErrorListener(new VideoPlayerEvents.OnErrorListener() {
            @Override
            public void onError(ErrorEvent errorEvent) {
                if (getPlugin() != null) {
                    getPlugin().fireError(errorEvent.getMessage());
                }
            }
        });
    }

    @Override
    public String getPlayerVersion() {
        return "JWPlayer";
    }
}
