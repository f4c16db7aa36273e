/*
 * Holds one purchase record: the item type it was queried under, the raw purchase JSON and its
 * signature. The product id is parsed from that JSON once, at construction, and a JSON string that
 * can't be parsed throws JSONException, so no Purchase is built.
 */
package com.dalnenia.nunchee.fx.commerce.billing.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents an in-app billing purchase ("INAPP_PURCHASE_DATA" with its signature).
 */
public class Purchase {
    String mItemType;  // ITEM_TYPE_INAPP or ITEM_TYPE_SUBS
    String mSku;
    String mOriginalJson;
    String mSignature;

    public Purchase(String itemType, String jsonPurchaseInfo, String signature) throws JSONException {
        mItemType = itemType;
        mOriginalJson = jsonPurchaseInfo;
        JSONObject o = new JSONObject(mOriginalJson);
        // optString does not throw when productId is absent, so such a purchase is still built.
        mSku = o.optString("productId");
        mSignature = signature;
    }

    public String getItemType() { return mItemType; }
    public String getSku() { return mSku; }

    @Override
    public String toString() { return "PurchaseInfo(type:" + mItemType + "):" + mOriginalJson; }
}
