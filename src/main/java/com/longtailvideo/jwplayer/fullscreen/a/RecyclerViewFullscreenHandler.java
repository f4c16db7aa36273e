/*
 * Moves the player out of a layout inside a RecyclerView into a dialog for fullscreen and back. It
 * saves the layout manager's scroll state on entry and restores it after exit. Entering records
 * the parent, layout params, whether that parent is the RecyclerView itself, and the child index.
 * Leaving reuses these. A blank placeholder fills the vacated slot only when the parent is not the
 * RecyclerView. The restore is posted on the supplied Handler 50 ms after the player is put back.
 */
package com.longtailvideo.jwplayer.fullscreen.a;

import android.app.Dialog;
import android.os.Handler;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import com.longtailvideo.jwplayer.JWPlayerView;

public final class RecyclerViewFullscreenHandler implements c {

    Parcelable listState;
    private JWPlayerView player;
    private Handler handler;
    private Dialog dialog;
    private ViewGroup parent;
    private ViewGroup.LayoutParams layoutParams;
    private int index;
    private boolean wasListChild;
    private View placeholder;

    RecyclerView recyclerView;

    public RecyclerViewFullscreenHandler(JWPlayerView jwPlayerView, Handler activity, Dialog dialog) {
        player = jwPlayerView;
        this.handler = activity;
        this.dialog = dialog;
    }

    @Override
    public final void setFullscreen(boolean fullscreen) {
        if(fullscreen) {
            parent = (ViewGroup) player.getParent();
            layoutParams = player.getLayoutParams();
            // For a direct RecyclerView child no index is recorded and no placeholder is made; on
            // exit the player is appended to the end instead.
            wasListChild = player.getParent() instanceof RecyclerView;
            if(!wasListChild) index = parent.indexOfChild(player);

            // Find the nearest RecyclerView ancestor so its scroll state can be restored later
            ViewParent p = player.getParent();
            while(p != null) {
                if(p instanceof RecyclerView) {
                    recyclerView = (RecyclerView) p;
                    break;
                }
                p = p.getParent();
            }
            // Requires a RecyclerView ancestor with a layout manager; the state comes from the
            // layout manager, not the view.
            listState = recyclerView.getLayoutManager().onSaveInstanceState();

            if(!wasListChild) {
                placeholder = new View(player.getContext());
                placeholder.setLayoutParams(layoutParams);
            }
            // Unlike the ListView handler, both cases detach with plain removeView.
            parent.removeView(player);
            if(!wasListChild) parent.addView(placeholder, index);

            dialog.setContentView(player, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            dialog.show();
        } else if(!fullscreen) {
            // parent is only set on entry, so an exit without an earlier entry does nothing.
            if(parent == null) {
                return;
            }

            ((ViewGroup) player.getParent()).removeView(player);
            player.setLayoutParams(layoutParams);

            if(placeholder != null)
                parent.removeView(placeholder);

            if(wasListChild) {
                parent.addView(player);
            } else {
                parent.addView(player, index);
            }
            // Delayed by 50 ms so the saved state is applied after this method returns and the
            // re-added player and dialog dismissal have been handled.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    recyclerView.getLayoutManager().onRestoreInstanceState(listState);
                }
            }, 50);

            dialog.dismiss();
        }
    }
}
