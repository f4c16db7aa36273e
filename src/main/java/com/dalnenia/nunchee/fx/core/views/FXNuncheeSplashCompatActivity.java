/*
 * Runs the splash screen: it animates a logo, shows an optional loader, and decides how the app
 * starts. startApplication reuses the stored cinematics JSON when its stored version matches the
 * current API key, otherwise getCinematics downloads and stores it first; both paths end in
 * checkToken. checkToken branches on whether the film service is already running: if not, it
 * validates the user token and then opens home or starts the service; if so, it forwards any deep
 * link by local broadcast or just closes the splash. All Rx subscriptions, including nested dialog
 * ones, live in one CompositeDisposable that is cleared in onDestroy. The injected use cases and
 * scheduler must be set before startApplication runs.
 */
package com.dalnenia.nunchee.fx.core.views;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.JsonObject;
import com.dalnenia.nunchee.fx.core.FXCoreApplication;
import com.dalnenia.nunchee.fx.core.R;
import com.dalnenia.nunchee.fx.core.components.splash.CheckUserTokenValidityUseCase;
import com.dalnenia.nunchee.fx.core.database.CinematicsDB;
import com.dalnenia.nunchee.fx.core.datamodels.FXResponse;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.DeviceModel;
import com.dalnenia.nunchee.fx.core.di.activity.NuncheeCompatActivity;
import com.dalnenia.nunchee.fx.core.reactive.RxScheduler;
import com.dalnenia.nunchee.fx.core.reactive.RxSchedulerExtKt;
import com.dalnenia.nunchee.fx.core.usecase.auth.CheckTokenUseCase;
import com.dalnenia.nunchee.fx.core.usecase.cinematics.DownloadFilmUseCase;
import com.dalnenia.nunchee.fx.core.utils.Dialogs;
import com.dalnenia.nunchee.fx.core.utils.SelectedDialogAction;
import com.dalnenia.nunchee.fx.core.utils.Utilities;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.ArrayList;

import javax.inject.Inject;

public abstract class FXNuncheeSplashCompatActivity extends NuncheeCompatActivity {

    private ImageView loader;
    private ImageView logo;
    public int loaderRes;
    /**
     * Container found in onCreate; startLoader paints its background with the loader colour, not
     * the loader itself.
     */
    FXAspectRatioRelativeLayout FXAspectRatioRelativeLayout;

    private String TAG = "SplashActivity";
    /**
     * Holds every subscription made here, including the retry dialogs, so onDestroy can drop
     * pending callbacks in one call.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private Class filmClass;
    /**
     * Filled by FXNuncheeSplashCompatActivity_MembersInjector; null until injection has run.
     */
    @Inject CheckUserTokenValidityUseCase checkUserTokenValidityUseCase;
    @Inject DownloadFilmUseCase downloadFilmUseCase;
    @Inject RxScheduler scheduler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before the lookups below, and the other methods dereference
        // loader and logo, so calling them before onCreate throws.
        setContentView(R.layout.activity_nunchee_splash_activity);
        loader = (ImageView) findViewById(R.id.activity_nunchee_splash_activity_loader);
        logo = (ImageView) findViewById(R.id.splash_logo);
        FXAspectRatioRelativeLayout=findViewById(R.id.FXAspectRatioRelativeLayout);
        // ViewPropertyAnimator starts on its own on the next frame, so no start() call is needed:
        // the logo moves up 135 px and shrinks to 80% over 500 ms.
        logo.animate()
                .translationYBy(-135)
                .scaleX(0.8f) //decrease x
                .scaleY(0.8f) //decrease y
                .setDuration(500); //set duration
    }

    /**
     * Does nothing unless small is true. Sizes come in dp and are converted to pixels. Fresh
     * LayoutParams replace the XML ones, so any rules from the layout are lost; that is why
     * CENTER_IN_PARENT is added back right after.
     */
    public void startLoader(int loaderDrawable, boolean small, int loaderBackground, int sizeW, int sizeH) {
        if (small) {
            int finalSizeW = (int) Utilities.convertDpToPixel(sizeW);
            int finalSizeH = (int) Utilities.convertDpToPixel(sizeH);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(finalSizeW, finalSizeH);
            loader.setLayoutParams(layoutParams);
            loader.setImageResource(loaderDrawable);
            addOrRemoveProperty(loader, RelativeLayout.CENTER_IN_PARENT, true);
            FXAspectRatioRelativeLayout.setBackgroundColor(loaderBackground);
        }
    }

    public void setLogo(int logoResource) {
        logo.setImageResource(logoResource);
    }

    /**
     * Casts to RelativeLayout.LayoutParams, so the view must sit in a RelativeLayout. Setting the
     * params again is what makes the changed rule take effect in the next layout pass.
     */
    private void addOrRemoveProperty(View view, int rule, boolean addProperty) {
        RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams) view.getLayoutParams());
        if (addProperty) layoutParams.addRule(rule);
        else layoutParams.removeRule(rule);
        view.setLayoutParams(layoutParams);
    }

    /**
     * Hides only the logo; the loader keeps its state. The null check covers calls made before
     * onCreate.
     */
    public void hideLoader() {
        if(logo!=null) {
            logo.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the loader image in the splash screen
     *
     * @param overlayLoaderDrawable loader image
     */
    public void startLoader(int overlayLoaderDrawable) {
        loader.setImageResource(overlayLoaderDrawable);
    }

    /**
     * Method to set the image background dynamically
     * @param smallLoaderDrawable background of the loader image
     */
    public void setBackground(Drawable smallLoaderDrawable) {
        loader.setBackground(smallLoaderDrawable);
    }

    /**
     * Writes the base URL on the application singleton, which is shared state for the whole
     * process.
     */
    public void setUrl(String url) {
        FXCoreApplication.getInstance().setBaseUrl(url);
    }

    /**
     * Method to start the film service, storing the intent's deep link as pending
     * when the service is not running yet
     * @param intent intent that may carry a deep link
     * @param filmClass service class of the film
     * @param from activity used to check the running service
     */
    public void startNuncheeService(Intent intent, Class filmClass, AppCompatActivity from, String stringCinematics) {
        // Stored on the instance. The other methods take the film class as a parameter instead of
        // reading this field.
        this.filmClass = filmClass;
        Uri deepLink_uri = intent.getData();

        // A deep link is kept as pending only when the service is not running yet, so it can be
        // handled after start-up.
        if (deepLink_uri != null) {
            Log.d("URI", "deeplink_test " + deepLink_uri.toString());
            ArrayList<String> uris = new ArrayList<>();
            uris.add(deepLink_uri.toString());
            if (!isMyServiceRunning(filmClass,from))
                FXCoreApplication.getInstance().setPendingDeepLinks(uris);
        }
        // The service is started only when it is not already running. The extra asks it to
        // download the film again.
        Intent filmIntent = new Intent(FXCoreApplication.getInstance(), filmClass);
        filmIntent.putExtra("hasToDownloadFilmAgain", true);
        if (!isMyServiceRunning(filmClass,from))
            FXCoreApplication.getInstance().createMovie(filmIntent);
    }

    /**
     * When stored cinematics exist, the director class from the application is started instead of
     * filmClass. When there are none, the download runs, and that path ends up back in checkToken
     * and then here. The deep link is written as an extra onto the incoming intent.
     */
    private void openHome(Uri deepLink_uri, Class filmClass, String stringCinematics, Intent from, AppCompatActivity activity) {

        Log.d(TAG, "checkToken openHome: ");
        if (deepLink_uri != null)
            try {
                from.putExtra("deeplink", deepLink_uri.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        if (stringCinematics != null) {
            Intent intent = new Intent(FXCoreApplication.getInstance(), FXCoreApplication.getInstance().getDirectorReference());
            intent.putExtra("hasToDownloadFilmAgain", true);
            intent.putExtra("fromHome", true);
            Log.d(TAG, "checkToken open home film!=null ");
            FXCoreApplication.getInstance().createMovie(intent);
        } else {
            Log.d(TAG, "checkToken open home film==null ");
            getCinematics(activity, from, filmClass);
        }
    }

    /**
     * Scans the running services and matches on the exact class name and a case-insensitive
     * package name, taken from the given activity.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass, AppCompatActivity activity) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName()) &&
                    activity.getPackageName().equalsIgnoreCase(service.service.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear() disposes the subscriptions but keeps the container usable, so no download or
        // dialog callback reaches the destroyed activity.
        compositeDisposable.clear();
    }

    public abstract void retry();

    /**
     * Entry point for subclasses. If getFilm returns null even when the versions match, openHome
     * later falls back to getCinematics.
     */
    public void startApplication(Intent from, Class filmClass, AppCompatActivity activity) {
        //CHECK TOKEN
        if (isApiKeyVersionStoredEqualsToNewApiKey()) {
            String stringCinematics = CinematicsDB.getFilm();
            checkToken(from, filmClass, activity, stringCinematics);
        } else {
            getCinematics(activity, from, filmClass);
        }
    }

    public boolean isApiKeyVersionStoredEqualsToNewApiKey() {
        // getApiKey must not be null. A missing stored version makes equalsIgnoreCase return
        // false, which sends start-up down the download path.
        return FXCoreApplication.getInstance().getApiKey().equalsIgnoreCase(CinematicsDB.getFilmVersion());
    }

    /***
     * Method to download cinematics when we don't have the films in the local
     * storage or Api version has changed
     * @param from AppCompatActivity
     * @param intent Intent
     * @param filmClass Class
     */
    public void getCinematics(AppCompatActivity from, Intent intent, Class filmClass) {
        // The request is keyed by the device platform and the current API key.
        DeviceModel deviceModel = new DeviceModel(FXCoreApplication.getInstance());
        compositeDisposable.add(RxSchedulerExtKt.applyScheduler(
                downloadFilmUseCase.downloadFilm(deviceModel.getPlatform(), FXCoreApplication.getInstance().getApiKey()),
                scheduler)
                .subscribe(new Consumer<FXResponse<JsonObject>>() {
                               @Override public void accept(FXResponse<JsonObject> jsonObjectFXResponse) {
                                   // The JSON text is stored before the token check, so a later
                                   // start with a matching version can reuse it.
                                   JsonObject cinematics = jsonObjectFXResponse.getData();
                                   /** NOW WE HAVE CINEMATICS OBJECT **/
                                   CinematicsDB.newFilm(cinematics.toString());
                                   successfulCinematicsDownload(cinematics.toString(), from, intent, filmClass);
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override public void accept(final Throwable throwable) {
                                // The first dialog action, either OK or dismiss, retries the
                                // download. This repeats until it succeeds or the activity is
                                // destroyed and the container is cleared.
                                compositeDisposable.add(Dialogs
                                        .createAndShowErrorDialog(FXNuncheeSplashCompatActivity.this,
                                                throwable, Utilities.NuncheeDialog.SupportedType.GENERIC)
                                        .selectedDialogActionStream()
                                        .take(1)// We take '1' to finish after the fist event ('Ok' or 'Dismiss')
                                        .subscribe(new Consumer<SelectedDialogAction>() {
                                            @Override
                                            public void accept(SelectedDialogAction selectedDialogAction) throws Exception {
                                                getCinematics(from, intent, filmClass);
                                            }
                                        }));
                            }
                        }));
    }

    /**
     * Public hook after a download. Note the argument order changes when calling checkToken:
     * intent first, then filmClass, then from.
     */
    public void successfulCinematicsDownload(String stringCinematics, AppCompatActivity from, Intent intent, Class filmClass) {
        checkToken(intent, filmClass, from, stringCinematics);
    }

    /**
     * This is where both start-up paths meet. The running-service check decides between the full
     * token check and forwarding to the already running app.
     */
    private void checkToken(Intent intent, Class filmClass, AppCompatActivity from, String stringCinematics) {
        /**
         * If the film service is not running
         * we check if the token is still valid or fail
         * **/
        if (!isMyServiceRunning(filmClass, from)) {
            // Because the service is not running here, the inner isMyServiceRunning call repeats
            // the outer one and normally passes.
            Uri deepLink_uri = intent.getData();
            if (deepLink_uri != null) {
                ArrayList<String> uris = new ArrayList<>();
                uris.add(deepLink_uri.toString());
                if (!isMyServiceRunning(filmClass, from))
                    FXCoreApplication.getInstance().setPendingDeepLinks(uris);
            }

            // ignoreElement reduces the check to complete-or-fail, so only success or failure
            // matters. On success, home is opened.
            compositeDisposable.add(
                    RxSchedulerExtKt.applyScheduler(
                            checkUserTokenValidityUseCase.checkUserTokenValidityOnce()
                                    .ignoreElement(),
                            scheduler)
                            .subscribe(new Action() {
                                @Override
                                public void run() {
                                    openHome(deepLink_uri, filmClass, stringCinematics, intent, from);
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) {
                                    // An invalid session broadcasts a logout notification, then
                                    // starts the service directly, without passing through
                                    // openHome.
                                    if (throwable instanceof CheckTokenUseCase.InvalidAppSession) {
                                        LocalBroadcastManager.getInstance(FXNuncheeSplashCompatActivity.this).sendBroadcast(new Intent("com.dalnenia.nunchee.fx.core.FXCoreLogoutNotification"));
                                        startNuncheeService(intent, filmClass, from, stringCinematics);
                                    } else {
                                        // For other errors a dialog is shown. On its first action,
                                        // an IOException re-downloads the cinematics, which leads
                                        // back into checkToken; any other error closes the splash.
                                        compositeDisposable.add(
                                                Dialogs.createAndShowErrorDialog(FXNuncheeSplashCompatActivity.this, throwable, Utilities.NuncheeDialog.SupportedType.GENERIC)
                                                        .selectedDialogActionStream()
                                                        .take(1)
                                                        .subscribe(new Consumer<SelectedDialogAction>() {
                                                            @Override
                                                            public void accept(SelectedDialogAction action) {
                                                                if (throwable instanceof IOException) {
                                                                    getCinematics(from, intent, filmClass);
                                                                } else {
                                                                    finish();
                                                                }
                                                            }
                                                        }));
                                    }
                                }
                            })
            );
        } else {
            // The service is already running, so the deep link is sent to it instead of starting
            // the app again.
            Uri deepLink_uri = intent.getData();
            if (deepLink_uri != null) {
                ArrayList<String> uris = new ArrayList<>();
                uris.add(deepLink_uri.toString());
                // In this branch the service was just found running, so this only stores the link
                // if the service stopped between the two checks.
                if (!isMyServiceRunning(filmClass, from))
                    FXCoreApplication.getInstance().setPendingDeepLinks(uris);

                // The running app receives the link through a local broadcast; then both the
                // splash and the calling activity are closed.
                Intent deepListNotificationIntent = new Intent("FXDeepLinkNotification");
                deepListNotificationIntent.putExtra("hasToDownloadFilmAgain", true);
                deepListNotificationIntent.putExtra("deeplink", deepLink_uri.toString());
                LocalBroadcastManager.getInstance(FXCoreApplication.getInstance()).sendBroadcast(deepListNotificationIntent);
                finish();
                if (from != null)
                    try {
                        from.finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            } else {
                // With no deep link, if other activities exist and the splash is not the root of
                // its task, closing it returns the user to the existing screen; otherwise home is
                // opened with a null link.
                if (FXCoreApplication.getInstance().getActivityStackSize() != 0 && !isTaskRoot()) {
                    finish();
                } else openHome(deepLink_uri, filmClass, stringCinematics, intent, from);
            }
        }
    }
}
