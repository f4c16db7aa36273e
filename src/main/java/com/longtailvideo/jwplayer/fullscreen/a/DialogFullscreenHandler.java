/*
 * Moves the player view out of its layout into a dialog for fullscreen and back, with a blank
 * placeholder holding its slot meanwhile. Entering records the parent, layout params and child
 * index that leaving reuses, so each exit needs an earlier entry.
 */
package com.longtailvideo.jwplayer.fullscreen.a;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.longtailvideo.jwplayer.JWPlayerView;

public final class DialogFullscreenHandler implements c {

    private JWPlayerView player;
    private Dialog dialog;
    private ViewGroup parent;
    private ViewGroup.LayoutParams layoutParams;
    private int index;
    private View placeholder;

    public DialogFullscreenHandler(JWPlayerView playerView, Dialog dialog) {
        this.player = playerView;
        this.dialog = dialog;
    }

    @Override
    public final void setFullscreen(boolean fullscreen) {
        if(fullscreen) {

            parent = (ViewGroup) player.getParent();
            layoutParams = player.getLayoutParams();
            index = parent.indexOfChild(player);

            placeholder = new View(player.getContext());
            // The placeholder takes the player's own params, so the surrounding layout keeps its
            // shape while the player is away.
            placeholder.setLayoutParams(layoutParams);

            parent.removeView(player);
            parent.addView(placeholder, index);

            dialog.setContentView(player, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            dialog.show();
        } else if(!fullscreen) {
            ((ViewGroup) player.getParent()).removeView(player);
            // Undoes the match-parent params the dialog applied on entry.
            player.setLayoutParams(layoutParams);

            parent.removeView(placeholder);
            // The player goes back at the recorded index, the slot the placeholder held.
            parent.addView(player, index);

            dialog.dismiss();
        }
    }
}
