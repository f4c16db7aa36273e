/*
 * Wraps IabHelper for in-app subscriptions tied to one activity. The constructor starts billing
 * setup asynchronously; when setup finishes, it queries product details for the given SKU list and
 * reports them through the caller's listener. Purchases start in onBuySuscription, and their
 * results reach the helper only when the activity forwards onActivityResult here. onDestroy
 * releases the helper and must come last, because it leaves mHelper null.
 */
package com.dalnenia.nunchee.fx.commerce.billing;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.dalnenia.nunchee.fx.commerce.Constant;
import com.dalnenia.nunchee.fx.commerce.billing.util.IabHelper;
import com.dalnenia.nunchee.fx.commerce.billing.util.IabResult;
import com.dalnenia.nunchee.fx.commerce.utils.LogUtils;
import com.dalnenia.nunchee.fx.core.FXCoreApplication;
import com.dalnenia.nunchee.fx.core.Transitions.TransitionsIntents;
import com.dalnenia.nunchee.fx.core.datamodels.fxcommerce.PaymentGateway;

import java.util.List;

public class BillingHelper {

    public static final String INTENT_FILTER = "android.COMMERCE.ACTION_PAYMENT";
    public static final String INTENT_FILTER_requestCode="requestCode";
    public static final String INTENT_FILTER_resultCode="resultCode";
    static final String TAG="BillingHelper";
    /**
     * Request code passed to the purchase flow, so the flow's result comes back to
     * onActivityResult carrying this code.
     */
    static final int RC_REQUEST = 1101;
    private final Activity mActivity;
    IabHelper mHelper;

    public BillingHelper(final Activity activity, final IabHelper.QueryInventoryFinishedListener mGotInventoryListener, final List skuList){
        mActivity = activity;

        String base64EncodedPublicKey = FXCoreApplication.getInstance().getInAppBillingPublicKey();

        // Create the helper, passing it our context and the public key to verify signatures with
        mHelper = new IabHelper(mActivity, base64EncodedPublicKey);
        mHelper.enableDebugLogging(Constant.DEBUG_LOGGIN_BILLING);
        mHelper.startSetup(new
                                           IabHelper.OnIabSetupFinishedListener() {
                                               public void onIabSetupFinished(IabResult result) {
                                                   if (!result.isSuccess()) {
                                                       // Oh noes, there was a problem.
                                                       Log.e(TAG, "Problem setting up In-app Billing: " + result);
                                                   }
                                                   // Running the query from this callback orders it
                                                   // after setup has finished.
                                                   getProductDescription(skuList,mGotInventoryListener);
                                               }
                                           });

    }

    public void getProductDescription(List list,IabHelper.QueryInventoryFinishedListener mGotInventoryListener){
        try {
            LogUtils.e(TAG,"la lista tiene los siguientes elementos "+list.size());
            // The query is asynchronous, and its results arrive through the listener. If another
            // async operation is already running, the exception is only printed and the listener
            // is never called.
            mHelper.queryInventoryAsync(true,null,list,mGotInventoryListener);
        } catch (IabHelper.IabAsyncInProgressException e) {
            e.printStackTrace();
        }
    }
    public void onBuySuscription(IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener, PaymentGateway paymentGateway) {
        // This method stops the loading indicator shown here only when the launch throws;
        // otherwise the indicator stays up until other code stops it.
        TransitionsIntents.startLoading();
        try {
            mHelper.launchSubscriptionPurchaseFlow(
                    mActivity,
                    paymentGateway.getSku(),
                    RC_REQUEST,
                    mPurchaseFinishedListener,
                    "");
        } catch (IabHelper.IabAsyncInProgressException e) {
            e.printStackTrace();
            TransitionsIntents.stopLoading();
        }


    }

    public void onDestroy() {
        if (mHelper != null) try {
            mHelper.dispose();
        } catch (IabHelper.IabAsyncInProgressException e) {
            e.printStackTrace();
        }
        // The field is cleared even if dispose throws.
        mHelper = null;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.e(TAG, "pase por aca para validar el resultdo ");

        // Pass on the activity result to the helper for handling
        if (mHelper.handleActivityResult(requestCode, resultCode, data)) {
            Log.d(TAG, "onActivityResult handled by IABUtil.");
        }
    }
}
