/*
 * Splash screen that shows a Glide-loaded loader, records a deep link from the launching intent,
 * and downloads film data through the injected use case. On success, the film JSON either goes to
 * FXCoreApplication.createMovie as the "film" extra, or the deep link is broadcast locally to an
 * already running filmClass service, or the activity finishes. On failure, an FXError is shown in
 * a dialog. The subscription is kept in compositeDisposable and cleared in onDestroy.
 */
package com.dalnenia.nunchee.fx.core.views;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.dalnenia.nunchee.fx.core.FXCoreApplication;
import com.dalnenia.nunchee.fx.core.R;
import com.dalnenia.nunchee.fx.core.datamodels.FXError;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.DeviceModel;
import com.dalnenia.nunchee.fx.core.di.activity.NuncheeActivity;
import com.dalnenia.nunchee.fx.core.reactive.RxScheduler;
import com.dalnenia.nunchee.fx.core.reactive.RxSchedulerExtKt;
import com.dalnenia.nunchee.fx.core.remote.exception.FxHttpException;
import com.dalnenia.nunchee.fx.core.usecase.cinematics.DownloadFilmUseCase;
import com.dalnenia.nunchee.fx.core.utils.Utilities;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;

import javax.inject.Inject;

public class FXNuncheeSplashActivity extends NuncheeActivity {
    private String TAG = "SplashActivity";
    /**
     * Holds the download subscription so that onDestroy can dispose it before the callback touches
     * a destroyed activity.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Inject
    DownloadFilmUseCase downloadFilmUseCase;

    @Inject
    RxScheduler scheduler;

    public int loaderRes;
    private ImageView loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nunchee_splash_activity);
        loader = (ImageView) findViewById(R.id.activity_nunchee_splash_activity_loader);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        compositeDisposable.clear();
    }

    public void startLoader(int loaderResource){
        // Requires onCreate to have run first, since that is where loader is assigned.
        Glide.with(this)
                .load(loaderResource)
                .centerCrop()
                .into(loader);
    }

    public void setUrl(String url) {
        FXCoreApplication.getInstance().setBaseUrl(url);
    }

    public void setDeepLink(Intent intent, Class filmClass, Activity context) {
        Uri data = intent.getData();
        // The link is stored as pending only when no filmClass service is running. When one is
        // running, the link is broadcast after the download instead.
        if (data != null) {
            Log.d("URI", "deeplink_test " + data.toString());
            ArrayList<String> pendingUris = new ArrayList<String>();
            pendingUris.add(data.toString());
            if (!isMyServiceRunning(filmClass)) {
                FXCoreApplication.getInstance().setPendingDeepLinks(pendingUris);
            }
        }
        // The download call is started off the main thread. The thread that delivers the result is
        // set by applyScheduler with the injected scheduler. data is passed on even when it is
        // null.
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {
                downloadFilm(filmClass, context, data);
                return null;
            }
        }.execute();
    }

    public void downloadFilm(Class filmClass, Activity context, Uri data){
        // DeviceModel supplies the platform value, which is sent together with the application's
        // API key.
        final DeviceModel deviceModel = new DeviceModel(FXCoreApplication.getInstance());
        compositeDisposable.add(
                RxSchedulerExtKt.applyScheduler(downloadFilmUseCase
                        .downloadFilm(deviceModel.getPlatform(), FXCoreApplication.getInstance().getApiKey()),
                        scheduler)
                        .subscribe((fxResponse, throwable) -> {
                            // The call counts as a success only if there is no throwable and the
                            // response body carries no error.
                            if (throwable == null && fxResponse.getError() == null) {
                                JsonObject film = fxResponse.getData();
                                Intent intent = new Intent(FXCoreApplication.getInstance(), filmClass);
                                intent.putExtra("film", film.toString());
                                Log.d(TAG, String.valueOf(isMyServiceRunning(filmClass)));
                                // The branches are checked in order. If no service is running, the
                                // movie is created. If a service is running and there is a deep
                                // link, the link is broadcast and the activity finishes. If there
                                // is no link, a non-empty activity stack and this is not the task
                                // root, the activity just finishes. Otherwise the movie is created
                                // anyway.
                                if (!isMyServiceRunning(filmClass)) {
                                    FXCoreApplication.getInstance().createMovie(intent);
                                } else if (data!=null) {
                                    Intent intentLocal = new Intent("FXDeepLinkNotification");
                                    intentLocal.putExtra("deeplink", data.toString());
                                    LocalBroadcastManager.getInstance(FXCoreApplication.getInstance()).sendBroadcast(intentLocal);
                                    context.finish();
                                } else if (FXCoreApplication.getInstance().getActivityStackSize() != 0 && !context.isTaskRoot()) {
                                    context.finish();
                                } else {
                                    FXCoreApplication.getInstance().createMovie(intent);
                                }
                            } else {
                                FXError error = null;
                                if (throwable instanceof FxHttpException) {
                                    FxHttpException fxHttpException = (FxHttpException) throwable;
                                    error = fxHttpException.getFxError();
                                }
                                // This check comes after the exception's error, so an error in the
                                // response body takes precedence over one carried by an
                                // FxHttpException.
                                if (fxResponse != null && fxResponse.getError() != null) {
                                    error = fxResponse.getError();
                                }
                                if (error != null) {
                                    Log.d(TAG, "onResponse: FxError: " + error.getCode());
                                    Log.d(TAG, "onResponse: error failure generic");
                                    Utilities.createSimpleErrorDialog(context, error);
                                } else if (throwable != null) {
                                    Log.e(TAG, "onResponse: failure", throwable);
                                }
                            }
                        }));
    }
    
    /**
     * Compares class names against every running service; Integer.MAX_VALUE asks for the full
     * list.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
