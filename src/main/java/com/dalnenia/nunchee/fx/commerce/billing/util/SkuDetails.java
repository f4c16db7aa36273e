/*
 * Holds one product's listing as sent by the billing service, keeping the raw JSON for toString.
 * The constructor parses it once and copies productId, price, price_currency_code and description
 * into final fields, so the getters never touch JSON again. Unparsable JSON throws JSONException
 * and no object is built.
 */
package com.dalnenia.nunchee.fx.commerce.billing.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents an in-app product's listing details, as returned by the
 * billing service's getSkuDetails ("DETAILS_LIST" entry).
 */
public class SkuDetails {
    private final String mItemType;
    private final String mSku;
    private final String mPrice;
    private final String mPriceCurrencyCode;
    private final String mDescription;
    private final String mJson;

    public SkuDetails(String itemType, String jsonSkuDetails) throws JSONException {
        mItemType = itemType;
        mJson = jsonSkuDetails;
        JSONObject o = new JSONObject(mJson);
        // optString fills a missing key without throwing, so partial listings still load; the
        // price stays the display string given, not a number.
        mSku = o.optString("productId");
        mPrice = o.optString("price");
        mPriceCurrencyCode = o.optString("price_currency_code");
        mDescription = o.optString("description");
    }

    public String getSku() { return mSku; }
    public String getPrice() { return mPrice; }
    public String getPriceCurrencyCode() { return mPriceCurrencyCode; }
    public String getDescription() { return mDescription; }

    @Override
    public String toString() {
        return "SkuDetails:" + mJson;
    }
}
