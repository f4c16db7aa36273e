// Stand-in for Google Mobile Ads (play-services-ads 17-19, com.google.android.gms.ads; not served by any registry): an Ad Manager banner view. It
// takes the ad unit, sizes and request, answers the request asynchronously (see AdServer: a "Test Ad" creative for
// any ad unit id, no ad unit id is an invalid request) and reports loaded / failed / clicked to its AdListener.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;

public final class PublisherAdView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdSize[] adSizes;
    private String adUnitId;
    private AdListener adListener;
    private Runnable pendingRequest;
    private boolean destroyed;

    public PublisherAdView(Context context) {
        super(context);
    }

    public PublisherAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSizes(AdSize... adSizes) {
        if (adSizes == null || adSizes.length < 1) {
            throw new IllegalArgumentException("The supported ad sizes must contain at least one valid ad size.");
        }
        this.adSizes = adSizes.clone();
    }

    public void setAdUnitId(String adUnitId) {
        if (this.adUnitId != null) {
            throw new IllegalStateException("The ad unit ID can only be set once on PublisherAdView.");
        }
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void loadAd(PublisherAdRequest request) {
        if (adSizes == null || adUnitId == null) {
            throw new IllegalStateException("The ad size and ad unit ID must be set before loadAd is called.");
        }
        if (pendingRequest != null) {
            handler.removeCallbacks(pendingRequest);
        }
        pendingRequest = new Runnable() {
            @Override
            public void run() {
                pendingRequest = null;
                if (destroyed) {
                    return;
                }
                int answer = AdServer.answer(adUnitId);
                if (answer == AdServer.FILLED) {
                    showCreative(adSizes[0]);
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                } else if (adListener != null) {
                    adListener.onAdFailedToLoad(answer);
                }
            }
        };
        handler.post(pendingRequest);
    }

    private void showCreative(AdSize size) {
        removeAllViews();
        TextView creative = new TextView(getContext());
        creative.setText("Test Ad: " + size);
        creative.setGravity(Gravity.CENTER);
        creative.setBackgroundColor(Color.WHITE);
        creative.setTextColor(Color.BLACK);
        creative.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }
        });
        addView(creative, new LayoutParams(size.getWidthInPixels(getContext()), size.getHeightInPixels(getContext()),
                Gravity.CENTER));
    }

    public void destroy() {
        destroyed = true;
        if (pendingRequest != null) {
            handler.removeCallbacks(pendingRequest);
            pendingRequest = null;
        }
        removeAllViews();
    }
}
