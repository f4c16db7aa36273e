/*
 * Stand-in for the Google Play Store's in-app billing service (IInAppBillingService, IAB API v3), the
 * Play Store app's side, which is not here. The app's IabHelper binds it with the action
 * "com.android.vending.billing.InAppBillingService.BIND" in package "com.android.vending" and talks to it
 * through the AIDL binder "com.android.vending.billing.IInAppBillingService"; this service answers those
 * four transactions in the same parcel layout, as the store does for a user who has paid for nothing:
 * billing is supported, SKU details are given for the SKUs it holds, no purchases are owned, and every
 * buy request is refused. It never makes a purchase or a signature. Only a test's own call
 * (offerSku / clearSkus) changes the SKUs it holds.
 */
package standin.billing;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class PlayBillingService extends Service {

    public static final String ACTION_BIND = "com.android.vending.billing.InAppBillingService.BIND";
    public static final String PLAY_STORE_PACKAGE = "com.android.vending";
    static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

    static final int TRANSACTION_isBillingSupported = IBinder.FIRST_CALL_TRANSACTION + 0;
    static final int TRANSACTION_getSkuDetails = IBinder.FIRST_CALL_TRANSACTION + 1;
    static final int TRANSACTION_getBuyIntent = IBinder.FIRST_CALL_TRANSACTION + 2;
    static final int TRANSACTION_getPurchases = IBinder.FIRST_CALL_TRANSACTION + 3;

    static final int BILLING_RESPONSE_RESULT_OK = 0;
    static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    static final int BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE = 4;

    // SKU -> its SkuDetails JSON, as the store lists it (productId, type, price, price_currency_code, ...)
    private static final Map<String, String> SKUS = new LinkedHashMap<String, String>();

    /** Makes the store list this SKU with the given SkuDetails JSON. */
    public static void offerSku(String sku, String json) {
        synchronized (SKUS) {
            SKUS.put(sku, json);
        }
    }

    /** Makes the store list no SKU at all (its starting state). */
    public static void clearSkus() {
        synchronized (SKUS) {
            SKUS.clear();
        }
    }

    private final Binder binder = new Binder() {
        {
            // No local interface: callers go through the AIDL Proxy and so through onTransact.
            attachInterface(null, DESCRIPTOR);
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_isBillingSupported: {
                    data.enforceInterface(DESCRIPTOR);
                    int apiVersion = data.readInt();
                    data.readString(); // packageName
                    String type = data.readString();
                    reply.writeNoException();
                    reply.writeInt(isBillingSupported(apiVersion, type));
                    return true;
                }
                case TRANSACTION_getSkuDetails: {
                    data.enforceInterface(DESCRIPTOR);
                    data.readInt(); // apiVersion
                    data.readString(); // packageName
                    data.readString(); // type
                    Bundle skusBundle = 0 != data.readInt() ? Bundle.CREATOR.createFromParcel(data) : null;
                    reply.writeNoException();
                    writeBundle(reply, getSkuDetails(skusBundle));
                    return true;
                }
                case TRANSACTION_getBuyIntent: {
                    data.enforceInterface(DESCRIPTOR);
                    data.readInt(); // apiVersion
                    data.readString(); // packageName
                    String sku = data.readString();
                    data.readString(); // type
                    data.readString(); // developerPayload
                    reply.writeNoException();
                    writeBundle(reply, getBuyIntent(sku));
                    return true;
                }
                case TRANSACTION_getPurchases: {
                    data.enforceInterface(DESCRIPTOR);
                    data.readInt(); // apiVersion
                    data.readString(); // packageName
                    data.readString(); // type
                    data.readString(); // continuationToken
                    reply.writeNoException();
                    writeBundle(reply, getPurchases());
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    static int isBillingSupported(int apiVersion, String type) {
        if (apiVersion >= 3 && ("inapp".equals(type) || "subs".equals(type))) {
            return BILLING_RESPONSE_RESULT_OK;
        }
        return BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE;
    }

    static Bundle getSkuDetails(Bundle skusBundle) {
        ArrayList<String> details = new ArrayList<String>();
        ArrayList<String> asked = skusBundle == null ? null : skusBundle.getStringArrayList("ITEM_ID_LIST");
        if (asked != null) {
            synchronized (SKUS) {
                for (String sku : asked) {
                    String json = SKUS.get(sku);
                    if (json != null) details.add(json);
                }
            }
        }
        Bundle result = new Bundle();
        result.putInt("RESPONSE_CODE", BILLING_RESPONSE_RESULT_OK);
        result.putStringArrayList("DETAILS_LIST", details);
        return result;
    }

    static Bundle getBuyIntent(String sku) {
        boolean known;
        synchronized (SKUS) {
            known = sku != null && SKUS.containsKey(sku);
        }
        Bundle result = new Bundle();
        result.putInt("RESPONSE_CODE", known
                ? BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE : BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE);
        return result;
    }

    static Bundle getPurchases() {
        Bundle result = new Bundle();
        result.putInt("RESPONSE_CODE", BILLING_RESPONSE_RESULT_OK);
        result.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>());
        result.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>());
        result.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<String>());
        return result;
    }

    private static void writeBundle(Parcel reply, Bundle result) {
        reply.writeInt(1);
        result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
    }
}
