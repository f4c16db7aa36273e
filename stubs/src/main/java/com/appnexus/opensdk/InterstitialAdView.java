// Stand-in for the AppNexus Mobile SDK 4.8 (com.appnexus.opensdk; not served by any registry): an interstitial. loadAd() requests
// the ad (see AdView for the answer); show() puts the loaded ad up full screen with a close button and reports
// expanded, then collapsed when it is closed.
package com.appnexus.opensdk;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

public class InterstitialAdView extends AdView {
    private Dialog dialog;

    public InterstitialAdView(Context context) {
        super(context);
    }

    public InterstitialAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    void onAdReady() {
        // An interstitial waits for show(); the loaded flag set by the request is all it keeps.
    }

    /** Shows the loaded ad; returns the number of ads left to show, or -1 when there is none. */
    public int show() {
        if (!loaded || destroyed) {
            return -1;
        }
        loaded = false;
        final Context context = getContext();
        dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout content = new FrameLayout(context);
        content.addView(createCreative(context), new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        Button close = new Button(context);
        close.setText("X");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        content.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        dialog.setContentView(content);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                dialog = null;
                if (getAdListener() != null) {
                    getAdListener().onAdCollapsed(InterstitialAdView.this);
                }
            }
        });
        dialog.show();
        if (getAdListener() != null) {
            getAdListener().onAdExpanded(this);
        }
        return 0;
    }

    @Override
    public void destroy() {
        if (dialog != null) {
            Dialog showing = dialog;
            dialog = null;
            showing.setOnDismissListener(null);
            showing.dismiss();
        }
        super.destroy();
    }
}
