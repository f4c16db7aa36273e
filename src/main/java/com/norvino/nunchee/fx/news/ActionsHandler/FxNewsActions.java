/*
 * Wires the news feature's in-process events through LocalBroadcastManager: each register method
 * subscribes caller-supplied receivers to one or more action strings, and each matching dispatch
 * method builds an Intent with that action and sends it. Payloads travel as Intent extras under
 * the key constants declared here, plus the literal keys "actorSender" and "actorID", so a
 * receiver must read them back with the same keys. A receiver hears an event only if it was
 * registered before the dispatch. LocalBroadcastManager.getInstance yields one manager per
 * application, so the Context given to either side only needs to belong to the same app.
 */
package com.norvino.nunchee.fx.news.ActionsHandler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dalnenia.nunchee.fx.core.datamodels.FXDataObject;
import com.dalnenia.nunchee.fx.core.datamodels.FXError;
import com.dalnenia.nunchee.fx.core.datamodels.FXNewsModels.NewsModel;
import com.dalnenia.nunchee.fx.core.datamodels.FXPagination;
import com.dalnenia.nunchee.fx.core.datamodels.FXResponse;

public class FxNewsActions {

    private static final String TAG = "FxNewsActions";
    /**
     * Action strings for broadcast events, each equal to its own name; a register method filters
     * on an action and the matching dispatch method sends it.
     */
    public static final String GET_NEWS_SUCCESS = "GET_NEWS_SUCCESS";
    public static final String GET_NEWS_DETAIL_SUCCESS = "GET_NEWS_DETAIL_SUCCESS";
    public static final String LOAD_MORE_SUCCESS = "LOAD_MORE_SUCCESS";
    public static final String LOAD_MORE_NO_INTERNET = "LOAD_MORE_NO_INTERNET";
    public static final String LOAD_MORE_ERROR = "LOAD_MORE_ERROR";
    public static final String NEWS_CLICK_POSITION = "NEWS_CLICK_POSITION";
    public static final String NEWS_CLICK = "NEWS_CLICK";

    /**
     * Extra keys under which the dispatch methods store payloads; receivers must read with these
     * same keys to get the values back.
     */
    public static final String NEWS_ITEMS= "NEWS_ITEMS";
    public static final String NEWS_SECTIONS = "NEWS_SECTIONS";
    public static final String NEWS_PAGINATION = "NEWS_PAGINATION";
    public static final String NEWS_ERROR = "NEWS_ERROR";
    public static final String NEWS_ITEM = "NEWS_ITEM";
    public static final String NEWS_MODEL_ITEM = "NEWS_MODEL_ITEM";
    /**
     * Featured-news outcomes use their own three actions, so a screen can listen for featured
     * results separately from the first-page and load-more results.
     */
    public static final String FEATURED_NEWS_SUCCESS = "FEATURED_NEWS_SUCCESS";
    public static final String FEATURED_NEWS_NO_INTERNET = "FEATURED_NEWS_NO_INTERNET";
    public static final String FEATURED_NEWS_ERROR = "FEATURED_NEWS_ERROR";


    /**
     * Subscribes one receiver to the first-page list result that dispatchGetNewsSuccess sends.
     */
    public static void registerNewsSuccess(Context context, BroadcastReceiver successBroadcastReceiver){
        LocalBroadcastManager
                .getInstance(context)
                .registerReceiver(successBroadcastReceiver,new IntentFilter(GET_NEWS_SUCCESS));
    }

    public static void registerGetNewsDetailSucess(Context context, BroadcastReceiver receiver){
        LocalBroadcastManager
                .getInstance(context)
                .registerReceiver(receiver, new IntentFilter(GET_NEWS_DETAIL_SUCCESS));
    }

    /**
     * Unpacks the response into separate items, sections and pagination extras, so receivers never
     * handle the FXResponse wrapper; response and its data must be non-null because both are
     * dereferenced before anything is sent.
     */
    public static void dispatchGetNewsSuccess(Context context, FXResponse<FXDataObject<NewsModel>> response, String actorSender){
        Intent intent = new Intent(GET_NEWS_SUCCESS);
        intent.putExtra(NEWS_ITEMS,response.getData().getItemsList());
        intent.putExtra(NEWS_SECTIONS,response.getData().getSectionsList());
        intent.putExtra(NEWS_PAGINATION,response.getPagination());
        intent.putExtra("actorSender",actorSender);
        LocalBroadcastManager
                .getInstance(context)
                .sendBroadcast(intent);
    }

    /**
     * Sends the single news model under NEWS_ITEM; unlike the list events, no pagination is
     * attached.
     */
    public static void dispatchGetNewsDetailSucess(Context context, FXResponse<NewsModel> response,String actorSender){
        Intent intent = new Intent(GET_NEWS_DETAIL_SUCCESS);
        intent.putExtra(NEWS_ITEM,response.getData());
        intent.putExtra("actorSender",actorSender);
        LocalBroadcastManager
                .getInstance(context)
                .sendBroadcast(intent);
    }

    /**
     * Registers three receivers at once, one per load-more outcome; each receiver only sees its
     * own action, so one receiver passed for all three would have to read the intent action to
     * tell the outcomes apart.
     */
    public static void registerLoadMore(Context context, BroadcastReceiver successBroadcastReceiver,BroadcastReceiver noInternet,BroadcastReceiver errorBroadcastReceiver){
        LocalBroadcastManager
                .getInstance(context)
                .registerReceiver(errorBroadcastReceiver,new IntentFilter(LOAD_MORE_ERROR));
        LocalBroadcastManager
                .getInstance(context)
                .registerReceiver(noInternet,new IntentFilter(LOAD_MORE_NO_INTERNET));

        LocalBroadcastManager
                .getInstance(context)
                .registerReceiver(successBroadcastReceiver,new IntentFilter(LOAD_MORE_SUCCESS));
    }

    /**
     * Takes the data object and pagination as separate arguments rather than a response, and
     * stores the requester under "actorID", so load-more receivers read that key rather than
     * "actorSender".
     */
    public static void dispatchLoadMoreSuccess(Context context, FXDataObject<NewsModel> dataObject, FXPagination fxPagination, String actorID){
        Log.d(TAG, "dispatchLoadMoreSuccess");
        Intent intent = new Intent(LOAD_MORE_SUCCESS);
        intent.putExtra(NEWS_ITEMS,dataObject.getItemsList());
        intent.putExtra(NEWS_SECTIONS,dataObject.getSectionsList());
        intent.putExtra(NEWS_PAGINATION,fxPagination);
        intent.putExtra("actorID",actorID);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Carries no extras; the action alone tells the receiver that the device was offline.
     */
    public static void dispatchLoadMoreNoInternet(Context context){
        Log.d(TAG, "dispatchLoadMoreNoInternet");
        Intent intent = new Intent(LOAD_MORE_NO_INTERNET);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * The FXError goes in under NEWS_ERROR; it may have no fields set, as when the paged fetch
     * reports a transport failure.
     */
    public static void dispatchLoadMoreError(Context context,FXError fxError){
        Intent intent = new Intent(LOAD_MORE_ERROR);
        intent.putExtra(NEWS_ERROR,fxError);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void registerNewsClicks(Context context, BroadcastReceiver successBroadcastReceiver) {
        LocalBroadcastManager
                .getInstance(context)
                .registerReceiver(successBroadcastReceiver,new IntentFilter(NEWS_CLICK));
    }

    /**
     * Sends the action "com.dalnenia.nunchee.fx.news.FXNewsListItemSelected", so only receivers
     * filtering on that exact string get it; the intent carries the item id under "extras" and the
     * sender, and adapterPosition is not added.
     */
    public static void dispatchNewsClick(Context context, NewsModel itemsBean, int adapterPosition,String actorSender) {
        Log.d(TAG, "dispatchNewsClick "+itemsBean.get_id());
        Intent intent = new Intent("com.dalnenia.nunchee.fx.news.FXNewsListItemSelected");
        intent.putExtra("extras",itemsBean.get_id());
        intent.putExtra("actorSender",actorSender);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * The parameter order here is success, error, then no-internet, while registerLoadMore takes
     * success, no-internet, then error.
     */
    public static void registerFeaturedNews(Context context, BroadcastReceiver successBroadcastReceiver,BroadcastReceiver errorBroadcastReceiver,BroadcastReceiver noInternetBroadcastReceiver) {
        LocalBroadcastManager.getInstance(context).registerReceiver(successBroadcastReceiver,new IntentFilter(FEATURED_NEWS_SUCCESS));
        LocalBroadcastManager.getInstance(context).registerReceiver(noInternetBroadcastReceiver,new IntentFilter(FEATURED_NEWS_NO_INTERNET));
        LocalBroadcastManager.getInstance(context).registerReceiver(errorBroadcastReceiver,new IntentFilter(FEATURED_NEWS_ERROR));
    }

    /**
     * Same payload layout as dispatchGetNewsSuccess, but sent on the featured action so the
     * featured list and the main list stay separate.
     */
    public static void dispatchFeaturedNewsSuccess(Context context, FXResponse<FXDataObject<NewsModel>> response, String actorSender) {
        Log.d(TAG, "dispatchFeaturedNewsSuccess "+actorSender);
        Intent intent = new Intent(FEATURED_NEWS_SUCCESS);
        intent.putExtra(NEWS_ITEMS,response.getData().getItemsList());
        intent.putExtra(NEWS_SECTIONS,response.getData().getSectionsList());
        intent.putExtra(NEWS_PAGINATION,response.getPagination());
        intent.putExtra("actorSender",actorSender);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void dispatchFeaturedNewsError(Context context, FXError fxError){
        Intent intent = new Intent(FEATURED_NEWS_ERROR);
        intent.putExtra(NEWS_ERROR,fxError);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void dispatchFeaturedNewsNoInternet(Context context){
        Intent intent = new Intent(FEATURED_NEWS_NO_INTERNET);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }





}
