/*
 * Moves the player out of a layout inside a ListView into a dialog for fullscreen and back, saving
 * the list's scroll state on entry and restoring it after exit. Entering records the parent,
 * layout params, whether that parent is the ListView itself, and the child index. Leaving reuses
 * these. A blank placeholder holds the slot only when the parent is not the list. The restore runs
 * on the supplied Handler 50 ms after the player is re-added.
 */
package com.longtailvideo.jwplayer.fullscreen.a;

import android.app.Dialog;
import android.os.Handler;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ListView;

import com.longtailvideo.jwplayer.JWPlayerView;

public final class ListViewFullscreenHandler implements c {

    Parcelable listState;
    private JWPlayerView player;
    private Handler handler;
    private Dialog dialog;
    private ViewGroup parent;
    private ViewGroup.LayoutParams layoutParams;
    private int index;
    private boolean wasListChild;
    private View placeholder;
    ListView listView;

    public ListViewFullscreenHandler(JWPlayerView jwPlayerView, Handler activity, Dialog dialog) {
        player = jwPlayerView;
        this.handler = activity;
        this.dialog = dialog;

        throw new RuntimeException("This class is not currently functional, please modify it to make it work before using!");
    }

    @Override
    public final void setFullscreen(boolean fullscreen) {
        if(fullscreen) {
            parent = (ViewGroup) player.getParent();
            layoutParams = player.getLayoutParams();
            // A direct ListView child gets no index or placeholder: it is detached with
            // removeViewInLayout and later re-added at the end of the list's children.
            wasListChild = player.getParent() instanceof ListView;
            if(!wasListChild) index = parent.indexOfChild(player);

            // Find the nearest ListView ancestor so its scroll state can be restored later
            ViewParent p = player.getParent();
            while(p != null) {
                if(p instanceof ListView) {
                    listView = (ListView) p;
                    break;
                }
                p = p.getParent();
            }
            // Requires a ListView ancestor; the state saved here is what the delayed runnable
            // restores on exit.
            listState = listView.onSaveInstanceState();

            if(!wasListChild) {
                placeholder = new View(player.getContext());
                placeholder.setLayoutParams(layoutParams);
                parent.removeView(player);
            } else {
                parent.removeViewInLayout(player);
            }
            if(!wasListChild) parent.addView(placeholder, index);

            dialog.setContentView(player, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            dialog.show();
        } else if(!fullscreen) {
            // parent is only set on entry, so leaving before any entry returns without touching
            // views or the dialog.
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
            // Posted rather than run at once, so the list state is applied only after this method
            // returns, once the re-add and the dialog dismissal have been queued.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listView.onRestoreInstanceState(listState);
                }
            }, 50);

            dialog.dismiss();
        }
    }
}
