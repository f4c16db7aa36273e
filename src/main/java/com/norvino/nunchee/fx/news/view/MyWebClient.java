/*
 * Shows web video full screen for the activity passed in. When the page asks for a custom view,
 * the view is laid over the window's decor view, the activity is forced to landscape, and a value
 * on the application object is set to 1. Hiding removes the view, restores the saved orientation,
 * notifies the web view through the stored callback and sets that value back to 0. Show and hide
 * must pair up, because the view, callback and orientation fields are the only state shared
 * between them.
 */
package com.norvino.nunchee.fx.news.view;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dalnenia.nunchee.fx.core.FXCoreApplication;

public class MyWebClient extends WebChromeClient {

    private Activity activity;
    private String TAG = getClass().getSimpleName();

    private View mCustomView;
    private int mOriginalSystemUiVisibility;
    private int mOriginalOrientation;
    private CustomViewCallback mCustomViewCallback;

    public MyWebClient(Activity activity){
        this.activity = activity;
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        // Without an activity there are no resources to decode from, so the web view gets no
        // poster.
        if (activity == null) {
            return null;
        }
        return BitmapFactory.decodeResource(activity.getApplicationContext().getResources(), 2130837573);
    }

    @Override
    public void onHideCustomView(){

        super.onHideCustomView();
        // There is nothing to undo when no custom view is showing, for example on a second hide
        // call after the first one cleared it.
        if(mCustomView == null) return;
        FrameLayout decour = (FrameLayout) activity.getWindow().getDecorView();
        decour.removeView(mCustomView);
        activity.setRequestedOrientation(mOriginalOrientation);
        mCustomView = null;
        // The callback is told only after the view is removed and the orientation restored;
        // clearing the fields afterwards lets the next show call pass its null check.
        mCustomViewCallback.onCustomViewHidden();
        mCustomViewCallback = null;
        //After this event user can release fragment stack
        FXCoreApplication.getInstance().setFragmentStackSize(0);

    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback){
        // A show request while a view is already showing only hides the current view; the new view
        // is not shown.
        if (mCustomView != null)
        {
            onHideCustomView();
            return;
        }
        mCustomView = view;
        mCustomView.setBackgroundColor(Color.BLACK);

        mOriginalSystemUiVisibility = activity.getWindow().getDecorView().getSystemUiVisibility();
        // Saved so the hide path can put the activity back in its earlier orientation.
        mOriginalOrientation = activity.getRequestedOrientation();

        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        mCustomViewCallback = callback;

        FrameLayout decour = (FrameLayout) activity.getWindow().getDecorView();

        decour.addView(mCustomView, new FrameLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        FXCoreApplication.getInstance().setFragmentStackSize(1);
    }
}
