// Stand-in for the AppNexus Mobile SDK 4.8 (com.appnexus.opensdk; not served by any registry): the base of banner and interstitial
// views: placement, listener, the request and its answer. No AppNexus ad server is reachable from this build, so a
// request is answered here: every request with a placement id is filled with a local test creative, as a campaign of
// that placement fills it, so the public service announcements (PSAs, the server's fallback when no campaign fills)
// are never needed; answers arrive asynchronously.
package com.appnexus.opensdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public abstract class AdView extends FrameLayout {
    private static final String TAG = "OPENSDK";

    final Handler handler = new Handler(Looper.getMainLooper());
    private String placementID;
    private AdListener adListener;
    private Runnable pendingRequest;
    boolean loaded;
    boolean destroyed;

    AdView(Context context) {
        super(context);
    }

    AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlacementID(String placementID) {
        this.placementID = placementID;
    }

    public String getPlacementID() {
        return placementID;
    }

    /** Clicks open the phone's browser; the test creative opens no page, so it changes nothing. */
    public void setOpensNativeBrowser(boolean opensNativeBrowser) {
    }

    /** Allows PSAs when no campaign fills; here every request fills, so it changes nothing. */
    public void setShouldServePSAs(boolean shouldServePSAs) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    /** Requests an ad; false when the view is not ready (no placement id) or destroyed. */
    public boolean loadAd() {
        if (destroyed) {
            return false;
        }
        if (placementID == null || placementID.trim().isEmpty()) {
            Log.e(TAG, "No placement ID was specified.");
            return false;
        }
        requestAd();
        return true;
    }

    void requestAd() {
        if (pendingRequest != null) {
            return;
        }
        pendingRequest = new Runnable() {
            @Override
            public void run() {
                pendingRequest = null;
                if (destroyed) {
                    return;
                }
                loaded = true;
                onAdReady();
                if (adListener != null) {
                    adListener.onAdLoaded(AdView.this);
                }
            }
        };
        handler.post(pendingRequest);
    }

    /** Puts the loaded creative in place (banner) or keeps it for show() (interstitial). */
    abstract void onAdReady();

    View createCreative(Context context) {
        TextView creative = new TextView(context);
        creative.setText("Test ad");
        creative.setGravity(Gravity.CENTER);
        creative.setBackgroundColor(Color.WHITE);
        creative.setTextColor(Color.BLACK);
        creative.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adListener != null) {
                    adListener.onAdClicked(AdView.this);
                }
            }
        });
        return creative;
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
        if (pendingRequest != null) {
            handler.removeCallbacks(pendingRequest);
            pendingRequest = null;
        }
        removeAllViews();
    }

    public void activityOnDestroy() {
        destroy();
    }
}
