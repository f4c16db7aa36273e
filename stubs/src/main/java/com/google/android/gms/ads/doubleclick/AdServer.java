// Stand-in for Google Mobile Ads (play-services-ads 17-19, com.google.android.gms.ads; not served by any registry): what answers an ad request here.
// No Ad Manager server is reachable from this build: every request with an ad unit id is filled with a local
// "Test Ad" creative; a request without an ad unit id is ERROR_CODE_INVALID_REQUEST.
package com.google.android.gms.ads.doubleclick;

import com.google.android.gms.ads.AdRequest;

final class AdServer {
    static final int FILLED = -1;

    private AdServer() {
    }

    static int answer(String adUnitId) {
        if (adUnitId == null || adUnitId.trim().isEmpty()) {
            return AdRequest.ERROR_CODE_INVALID_REQUEST;
        }
        return FILLED;
    }
}
