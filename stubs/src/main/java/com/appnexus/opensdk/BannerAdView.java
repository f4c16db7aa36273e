// Stand-in for the AppNexus Mobile SDK 4.8 (com.appnexus.opensdk; not served by any registry): a banner. Like the real banner it
// loads by itself (auto-refresh, every 30 s) while it is attached and visible; a loadAd() while it is hidden waits
// until it shows. A new creative comes in with the set transition, at the set size, scaled down to fit the view
// when asked to.
package com.appnexus.opensdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.appnexus.opensdk.transitionanimation.TransitionDirection;
import com.appnexus.opensdk.transitionanimation.TransitionType;

public class BannerAdView extends AdView {
    private static final long AUTO_REFRESH_MILLIS = 30000;

    private TransitionDirection transitionDirection = TransitionDirection.UP;
    private TransitionType transitionType = TransitionType.NONE;
    private long transitionDuration = 1000;
    private int adWidth = -1;
    private int adHeight = -1;
    private boolean resizeAdToFitContainer;
    private boolean requestWhenVisible;
    private View creative;

    private final Runnable autoRefresh = new Runnable() {
        @Override
        public void run() {
            if (isVisibleNow()) {
                BannerAdView.super.loadAd();
            }
        }
    };

    public BannerAdView(Context context) {
        super(context);
    }

    public BannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTransitionDirection(TransitionDirection direction) {
        this.transitionDirection = direction;
    }

    public void setTransitionType(TransitionType type) {
        this.transitionType = type;
    }

    public void setTransitionDuration(long duration) {
        this.transitionDuration = duration;
    }

    public void setAdSize(int width, int height) {
        this.adWidth = width;
        this.adHeight = height;
    }

    public void setResizeAdToFitContainer(boolean resizeAdToFitContainer) {
        this.resizeAdToFitContainer = resizeAdToFitContainer;
    }

    @Override
    public boolean loadAd() {
        if (!isVisibleNow()) {
            if (getPlacementID() == null || destroyed) {
                return super.loadAd();
            }
            requestWhenVisible = true;
            return true;
        }
        return super.loadAd();
    }

    private boolean isVisibleNow() {
        return getWindowToken() != null && getWindowVisibility() == VISIBLE && !destroyed;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startIfVisible();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            startIfVisible();
        } else {
            handler.removeCallbacks(autoRefresh);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(autoRefresh);
        super.onDetachedFromWindow();
    }

    private void startIfVisible() {
        if (!isVisibleNow() || getPlacementID() == null) {
            return;
        }
        if (!loaded || requestWhenVisible) {
            requestWhenVisible = false;
            super.loadAd();
        }
    }

    /**
     * Unlike the real banner, which renders the creative the ad server returns, this stub always
     * shows a local "Test ad" view. The old creative is removed at once, so no outgoing animation
     * ever runs.
     */
    @Override
    void onAdReady() {
        View old = creative;
        creative = createCreative(getContext());
        float density = getResources().getDisplayMetrics().density;
        int width = adWidth > 0 ? Math.round(adWidth * density) : LayoutParams.MATCH_PARENT;
        int height = adHeight > 0 ? Math.round(adHeight * density) : LayoutParams.MATCH_PARENT;
        addView(creative, new LayoutParams(width, height, Gravity.CENTER));
        if (old != null) {
            removeView(old);
        }
        animateIn(creative);
        handler.removeCallbacks(autoRefresh);
        handler.postDelayed(autoRefresh, AUTO_REFRESH_MILLIS);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (creative != null && resizeAdToFitContainer && creative.getWidth() > 0 && creative.getHeight() > 0) {
            float scale = Math.min(1f, Math.min((right - left) / (float) creative.getWidth(),
                    (bottom - top) / (float) creative.getHeight()));
            creative.setScaleX(scale);
            creative.setScaleY(scale);
        }
    }

    private void animateIn(View view) {
        switch (transitionType) {
            case FADE:
                view.setAlpha(0f);
                view.animate().alpha(1f).setDuration(transitionDuration);
                break;
            // MOVEIN, PUSH and REVEAL all do the same thing here: only the new creative slides in,
            // from a full screen width or height away. The real SDK animates the outgoing and
            // incoming ads differently for each of these types.
            case MOVEIN:
            case PUSH:
            case REVEAL:
                float distance = getResources().getDisplayMetrics().heightPixels;
                float widthDistance = getResources().getDisplayMetrics().widthPixels;
                switch (transitionDirection) {
                    case UP:
                        view.setTranslationY(distance);
                        break;
                    case DOWN:
                        view.setTranslationY(-distance);
                        break;
                    case LEFT:
                        view.setTranslationX(widthDistance);
                        break;
                    case RIGHT:
                        view.setTranslationX(-widthDistance);
                        break;
                }
                view.animate().translationX(0f).translationY(0f).setDuration(transitionDuration);
                break;
            default:
                break;
        }
    }

    @Override
    public void destroy() {
        handler.removeCallbacks(autoRefresh);
        creative = null;
        super.destroy();
    }
}
