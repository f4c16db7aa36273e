/*
 * Loads a video for a player screen from fragment arguments and tells the view which player to
 * open. getDataPlayer reads the arguments, parses the JSON configuration with Jackson and turns
 * the extras into a video URL through handleDeeplink and generateVideoUrl. It then calls getVideo,
 * which requests the video by that URL's last path segment on the injected scheduler. Results
 * reach the view as a web player URL, an ExoPlayer load or an error dialog, and detachView cancels
 * requests still pending.
 */
package com.fx.exoplayer.Presenter;

import android.net.Uri;
import android.os.Bundle;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fx.architecture.mvp.BasePresenter;
import com.fx.exoplayer.Configurations.FxExoPlayerConfiguration;
import com.fx.exoplayer.R;
import com.fx.exoplayer.Views.IExoPlayerView;
import com.dalnenia.nunchee.fx.core.FXCoreApplication;
import com.dalnenia.nunchee.fx.core.NetworkCallback.FXNuncheeServicesCallback;
import com.dalnenia.nunchee.fx.core.datamodels.FXError;
import com.dalnenia.nunchee.fx.core.datamodels.FXResponse;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.FXVideoJsonModel;
import com.dalnenia.nunchee.fx.core.reactive.RxScheduler;
import com.dalnenia.nunchee.fx.core.reactive.RxSchedulerExtKt;
import com.dalnenia.nunchee.fx.core.remote.exception.FxHttpException;
import com.dalnenia.nunchee.fx.core.usecase.video.GetVideoUseCase;
import com.dalnenia.nunchee.fx.core.utils.LocalizedString;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.BiConsumer;

import java.io.IOException;
import java.util.regex.Pattern;

import javax.inject.Inject;

public class ExoPlayerPresenter extends BasePresenter<IExoPlayerView> {


    private static final String TAG = ExoPlayerPresenter.class.getSimpleName();

    /**
     * Set by the constructor, then assigned again by the generated factory through field
     * injection, so the field keeps whichever instance was written last.
     */
    @Inject
    GetVideoUseCase getVideoUseCase;
    @Inject
    RxScheduler scheduler;
    private FxExoPlayerConfiguration configuration;
    private String actorID;
    private String serializedExtras;
    private String finishTrigger;
    private String url;
    /**
     * Collects every getVideo subscription so that detachView can cancel them together.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    private static String YOUTUBE_REGEX = "((https|http)?\\:\\/\\/)?((www\\.)?(youtube\\.com|youtu\\.?be))\\/.+";

    /**
     * Compared against FXError.getCode() in getVideo; of the two, only SUBSCRIPTION_NEEDED is
     * forwarded to the view as a dialog code.
     */
    public static final int ERROR_AVAILABLE_FILTERED_BY_SIM = 4042;
    public static final int SUBSCRIPTION_NEEDED = 4043;
    @Inject
    public ExoPlayerPresenter(GetVideoUseCase getVideoUseCase, RxScheduler scheduler) {
        this.getVideoUseCase = getVideoUseCase;
        this.scheduler = scheduler;
    }

    /**
     * Does nothing when arguments is null. Each call overwrites the fields, and a fetch starts
     * only when handleDeeplink yields a URL.
     */
    public void getDataPlayer(Bundle arguments) {
        if (arguments != null) {
            actorID = arguments.getString("actorID");
            serializedExtras = arguments.getString("serializedExtras");
            finishTrigger = arguments.getString("finishTrigger");
            String conf = arguments.getString("configuration");
            ObjectMapper mapper = new ObjectMapper();

            if (conf != null) {
                try {
                    configuration = mapper.readValue(conf, FxExoPlayerConfiguration.class);
                } catch (IOException e) {
                    // A parse failure is only logged: configuration keeps its previous value, null
                    // on the first call, and loading continues.
                    e.printStackTrace();
                }
            }
            url = handleDeeplink(serializedExtras);
            if (url != null) {
                getVideo(url);
            }
        }
    }


    private String handleDeeplink(String serializedExtras) {

        Pattern pattern = Pattern.compile("^[0-9a-fA-F]{24}$");

        String urlResult = null;
        if (serializedExtras != null) {
            if(!pattern.matcher(serializedExtras).matches()) {
                try {
                    String serialized = Uri.parse(serializedExtras).getLastPathSegment();
                    urlResult = generateVideoUrl(serialized, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                urlResult = generateVideoUrl(serializedExtras, null);
            }
        }

        return urlResult;
    }


    /**
     * Only the last path segment of videoUrl goes to the use case, so the prefix added by
     * generateVideoUrl is dropped again: baseUrl + 'assets/videos/abc' requests 'abc'. The result
     * arrives through the injected scheduler, and the subscription is tracked for detachView.
     */
    public void getVideo(String videoUrl){
        compositeDisposable.add(RxSchedulerExtKt.applyScheduler(getVideoUseCase.getVideo(Uri.parse(videoUrl)
                .getLastPathSegment()), scheduler)
                .subscribe(new BiConsumer<FXResponse<FXVideoJsonModel>, Throwable>() {
                    @Override
                    public void accept(FXResponse<FXVideoJsonModel> fxVideoJsonModelFXResponse, Throwable throwable) throws Exception {
                        // A non-null throwable marks a failed request; only otherwise is the
                        // response read.
                        if (throwable != null) {
                            // MOSTRAR ERROR
                            if (throwable instanceof FxHttpException) {
                                // HTTP errors carry an FXError whose user message is localized to
                                // the application's current language before it is shown.
                                FXError error = ((FxHttpException) throwable).getFxError();

                                // Only this code reaches the view; the SIM-filtered case and
                                // unknown codes send 0, and PaymentRequired shows nothing.
                                if (error.getCode() == SUBSCRIPTION_NEEDED) {
                                    getMvpView().dialogErrorMessage(LocalizedString.getLocalizedString(error.getUserMessage(),
                                            FXCoreApplication.getInstance().getLanguage()), SUBSCRIPTION_NEEDED);
                                } else if (error.getCode() == ERROR_AVAILABLE_FILTERED_BY_SIM) {
                                    getMvpView().dialogErrorMessage(LocalizedString.getLocalizedString(error.getUserMessage(),
                                            FXCoreApplication.getInstance().getLanguage()), 0);
                                } else if (error.getCode() == FXNuncheeServicesCallback.PaymentRequired) {
                                    // payment required: no dialog is shown
                                } else
                                    getMvpView().dialogErrorMessage(LocalizedString.getLocalizedString(error.getUserMessage(),
                                            FXCoreApplication.getInstance().getLanguage()), 0);
                            }
                            else
                                getMvpView().dialogErrorMessage(R.string.error_auth_provider_cancel,0);



                        } else {
                            // VIDEO
                            FXVideoJsonModel video = fxVideoJsonModelFXResponse.getData();
                            // YouTube URLs are played in the web player

                            if(video.getUrl().matches(YOUTUBE_REGEX))
                                getMvpView().loadWebJWPlayer(fxVideoJsonModelFXResponse.getData().getUrl());
                            else
                                getMvpView().loadExoPlayer(video);
                        }
                    }
                }));
    }

    @Override
    public void detachView() {
        super.detachView();
        // clear() disposes pending requests so their callbacks cannot reach a detached view, and
        // it leaves the container usable for later getVideo calls.
        compositeDisposable.clear();
    }

    /**
     * Appends value to the application's base URL under 'assets/videos/'; for example 'abc' gives
     * baseUrl + 'assets/videos/abc'.
     */
    public static String generateVideoUrl(String value, String serializedExtras) {

        String url = FXCoreApplication.getInstance().getBaseUrl() + "assets/videos/" + value;
        return url;
    }

}
