// Stand-in for Google Mobile Ads (play-services-ads 17-19, com.google.android.gms.ads; not served by any registry): an Ad Manager (DFP) ad request.
package com.google.android.gms.ads.doubleclick;

public final class PublisherAdRequest {

    private PublisherAdRequest() {
    }

    public static final class Builder {
        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
