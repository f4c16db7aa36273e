// Stand-in for the AppNexus Mobile SDK 4.8 (com.appnexus.opensdk; not served by any registry): the listener of an ad view.
package com.appnexus.opensdk;

public interface AdListener {
    void onAdLoaded(AdView adView);

    void onAdRequestFailed(AdView adView, ResultCode resultCode);

    void onAdExpanded(AdView adView);

    void onAdCollapsed(AdView adView);

    void onAdClicked(AdView adView);
}
