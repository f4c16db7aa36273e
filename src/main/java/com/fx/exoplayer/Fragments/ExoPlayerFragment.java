/*
 * Plays a video in a loop inside a fragment, driven by an injected presenter. newInstance packs
 * the identifiers and a JSON copy of the module configuration into the arguments; onCreateView
 * attaches the presenter and hands it those arguments, and loadExoPlayer, an IExoPlayerView
 * method, turns a video model into a looping ExoPlayer stream shown in the layout's container.
 * Lifecycle methods stop the player on pause, re-prepare it on resume and release it on destroy,
 * while a local broadcast receiver reacts to activity results by finishing the activity or
 * requesting the data again.
 */
package com.fx.exoplayer.Fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fx.exoplayer.Presenter.ExoPlayerPresenter;
import com.fx.exoplayer.R;
import com.fx.exoplayer.Views.IExoPlayerView;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.dalnenia.nunchee.fx.core.BaseModulesConfig.FxBaseModuleConfiguration;
import com.dalnenia.nunchee.fx.core.Transitions.TransitionsIntents;
import com.dalnenia.nunchee.fx.core.datamodels.FXActivityResultModel;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.FXVideoJsonModel;
import com.dalnenia.nunchee.fx.core.di.fragment.NuncheeFragment;
import com.dalnenia.nunchee.fx.core.utils.Dialogs;
import com.dalnenia.nunchee.fx.core.utils.FXAnalytics;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Fragment that plays a looping video with ExoPlayer.
 */
public class ExoPlayerFragment extends NuncheeFragment implements IExoPlayerView, ExoPlayer.EventListener, VideoRendererEventListener {

    private static final String TAG = ExoPlayerFragment.class.getSimpleName();
    /**
     * Set by ExoPlayerFragment_MembersInjector; onCreateView uses it without a null check, so
     * injection must happen before the view is created.
     */
    @Inject
    ExoPlayerPresenter mPresenter;
    private WebView web;
    private int webviewWidth;
    private int webviewHeight;
    /**
     * Kept so onPlayerError and onResume can re-prepare the same looping source; null until
     * loadExoPlayer has run once.
     */
    private LoopingMediaSource loopingSource = null;
    private String videoUrl;
    /**
     * Created on the first loadExoPlayer call and reused afterwards; set back to null in onDestroy
     * after release.
     */
    private SimpleExoPlayer player;
    private SimpleExoPlayerView simpleExoPlayerView;

    private FrameLayout jwPlayerViewContainer;

    public ExoPlayerFragment() {
    }

    /**
     * Stores actorID under "actorID", slug under "serializedExtras", finishTrigger under
     * "finishTrigger" and the base configuration as a JSON string under "configuration". If
     * serialization throws, the stack trace is printed and only "configuration" is missing,
     * because writeValueAsString fails before its putString runs; the fragment is still returned.
     */
    public static ExoPlayerFragment newInstance(FxBaseModuleConfiguration fxBaseConfiguration, String actorID, String slug, String extras, String finishTrigger) {
        ExoPlayerFragment localExoPlayerFragment = new ExoPlayerFragment();
        ObjectMapper objectMapperLocal = new ObjectMapper();
        Bundle fragmentArgs = new Bundle();
        try {


            fragmentArgs.putString("actorID", actorID);
            fragmentArgs.putString("serializedExtras", slug);
            fragmentArgs.putString("finishTrigger", finishTrigger);
            fragmentArgs.putString("configuration", objectMapperLocal.writeValueAsString(fxBaseConfiguration.getBaseConfig()));
        } catch (JsonProcessingException exception) {
            exception.printStackTrace();
        }
        localExoPlayerFragment.setArguments(fragmentArgs);
        return localExoPlayerFragment;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {


        // Lets the sensor pick the orientation while loading; onResume later forces landscape.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        View view = inflater.inflate(R.layout.fragment_exo_player, viewGroup, false);

        jwPlayerViewContainer = view.findViewById(R.id.fragmentContainer);

        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        TransitionsIntents.startLoading();


        mPresenter.attachView(this);
        mPresenter.getDataPlayer(getArguments());

        // Registered here and again in onResume; unregisterReceiver in onDestroy is where it is
        // removed.
        onRegisterReceiver();

        return view;
    }

    /**
     * Requests the player data again with the original arguments, only while attached to an
     * activity and with a presenter present; the receiver calls this for request code 9001 with
     * result code 1.
     */
    @Override
    public void eventRefresh() {
        if (getActivity() != null) {
            if (mPresenter != null) {
                mPresenter.getDataPlayer(getArguments());
            }
        }
    }

    @Override
    public void showOnBeginVideoDialog(String title, String message, String positiveButtonText, String negativeButtonText) {

    }

    @Override
    public void dialogErrorMessage(int stringID, int requestCode) {
        dialogErrorMessage(getString(stringID), requestCode);
    }

    @Override
    public void dialogErrorMessage(final String message, final int action) {
        // Posts to the UI thread so the dialog can be requested from any thread; getActivity()
        // must be non-null both here and when OK is tapped.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Dialogs.showMessage(getActivity(), "", message, getString(android.R.string.ok), new Function1<DialogInterface, Unit>() {
                    @Override
                    public Unit invoke(DialogInterface dialogInterface) {
                        // Action 4043 only fires the product-required transition and leaves the
                        // activity open; any other action cancels the dialog, finishes the
                        // activity and notifies that the scene closed.
                        if (action == 4043) {
                            TransitionsIntents.sendProductRequiredTransition();
                        } else {
                            dialogInterface.cancel();
                            getActivity().finish();
                            TransitionsIntents.notifySceneClosed();
                        }
                        return null;
                    }
                }).show();
            }
        });

    }

    @Override
    public void loadWebJWPlayer(String html) {

    }

    /**
     * Builds the player and its view only when player is null; later calls reuse both and just
     * prepare a new source from the model's URL. Nothing happens while the fragment has no
     * activity.
     */
    @Override
    public void loadExoPlayer(FXVideoJsonModel videoJsonModel) {
        BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);

        LoadControl loadControl = new DefaultLoadControl();

        if (getActivity() != null) {
            if (player == null) {
                player =
                        ExoPlayerFactory.newSimpleInstance(getActivity(), trackSelector);

                simpleExoPlayerView = new SimpleExoPlayerView(getActivity());
                simpleExoPlayerView.setPlayer(player);

                jwPlayerViewContainer.removeAllViews();
                jwPlayerViewContainer.addView(simpleExoPlayerView);
            }

            Uri videoURIMedia = Uri.parse(videoJsonModel.getUrl());

            // Default timeouts and cross-protocol redirects allowed (last argument true), so an
            // http URL redirecting to https still loads; the user agent uses the package name, see
            // getUserAgent.
            DefaultHttpDataSourceFactory dataSourceFactory  = new  DefaultHttpDataSourceFactory(
                    getUserAgent(getActivity(), getActivity().getPackageName()), null,
                    DefaultHttpDataSource.DEFAULT_CONNECT_TIMEOUT_MILLIS,
                    DefaultHttpDataSource.DEFAULT_READ_TIMEOUT_MILLIS, true);

                DefaultBandwidthMeter defaultBandwidthMeter = new DefaultBandwidthMeter();

            // Routes http(s) URIs through the HTTP factory above and handles local schemes such as
            // file or asset itself.
            DefaultDataSourceFactory defaultDataSourceFactory = new DefaultDataSourceFactory(getActivity(), null, dataSourceFactory);

            ExtractorsFactory extractorSource = new DefaultExtractorsFactory();

            // This local plain source shadows the field; only the LoopingMediaSource wrapping it
            // is stored, so playback restarts from the start each time the media ends.
            MediaSource loopingSource = buildMediaSource(videoURIMedia, "", null, defaultDataSourceFactory);
            this.loopingSource =  new LoopingMediaSource(loopingSource);

            // prepare the player with the source.
            player.prepare(this.loopingSource);
            player.addListener(this);

            player.setPlayWhenReady(true);
            player.setVideoDebugListener(this);

            FXAnalytics.trackAppEvent("VideoPlayer","Play", videoJsonModel.getUrl());
        }
    }

    /**
     * Picks the source from the URI's extension, or from overrideExtension when non-empty. For
     * example ".../index.m3u8" infers C.TYPE_HLS and gets an HlsMediaSource with a minimum retry
     * count of 1 for failed loads, ".../clip.mp4" infers C.TYPE_OTHER and gets an
     * ExtractorMediaSource, and a DASH ".mpd" or SmoothStreaming ".ism" URI reaches the default
     * branch and throws IllegalStateException out of loadExoPlayer. The null handler and listener
     * mean no source events are reported.
     */
    private MediaSource buildMediaSource(Uri uri, String overrideExtension, Handler mainHandler, DefaultDataSourceFactory defaultDataSourceFactory) {


        int type = TextUtils.isEmpty(overrideExtension) ? Util.inferContentType(uri)
                : Util.inferContentType("." + overrideExtension);
        switch (type) {
            case C.TYPE_HLS:
                return new HlsMediaSource(uri, defaultDataSourceFactory, 1, null, null);
            case C.TYPE_OTHER:
                return new ExtractorMediaSource(uri, defaultDataSourceFactory, new DefaultExtractorsFactory(), null, null);
            default:
                throw new IllegalStateException("Unsupported type: " + type);

        }

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    /**
     * Any playback error stops the player, which drops the error state and leaves it idle, then
     * prepares the same looping source again with playWhenReady, so each reported error leads to a
     * fresh attempt from the start.
     */
    @Override
    public void onPlayerError(ExoPlaybackException error) {
        Log.v(TAG, "Listener-onPlayerError...");
        player.stop();
        player.prepare(loopingSource);
        player.setPlayWhenReady(true);
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    /**
     * Same data source stack as in loadExoPlayer, but the TransferListener goes to both the HTTP
     * factory and DefaultDataSourceFactory, so transfers over any scheme are reported to it.
     */
    public static DefaultDataSourceFactory createDataSourceFactory(Context context, String userAgent, TransferListener listener) {

        DefaultHttpDataSourceFactory version = new DefaultHttpDataSourceFactory(
                userAgent,
                listener,
                DefaultHttpDataSource.DEFAULT_CONNECT_TIMEOUT_MILLIS,
                DefaultHttpDataSource.DEFAULT_READ_TIMEOUT_MILLIS,
                true

        );

        return new DefaultDataSourceFactory(context, listener, version);
    }

    /**
     * For applicationName "app", versionName "v" and OS release "r" it returns "app/v
     * (Linux;Android r) ExoPlayerLib/2.9.0"; if the package lookup fails the version part becomes
     * "?".
     */
    public static String getUserAgent(Context context, String applicationName) {
        String applicationVersion;
        try {
            String packageName = context.getPackageName();
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            applicationVersion = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            applicationVersion = "?";
        }
        return applicationName + "/" + applicationVersion + " (Linux;Android " + Build.VERSION.RELEASE
                + ") " + "ExoPlayerLib/" + "2.9.0";
    }

    @Override
    public void onVideoEnabled(DecoderCounters counters) {

    }

    @Override
    public void onVideoDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {

    }

    @Override
    public void onVideoInputFormatChanged(Format format) {

    }

    @Override
    public void onDroppedFrames(int count, long elapsedMs) {

    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        Log.v(TAG, "onVideoSizeChanged [ width: " + width + " height: " + height + "]");

    }

    @Override
    public void onRenderedFirstFrame(Surface surface) {

    }

    @Override
    public void onVideoDisabled(DecoderCounters counters) {

    }


    @Override
    public void onResume() {
        super.onResume();
        onRegisterReceiver();
        // Forces landscape on every resume, overriding the sensor orientation set in onCreateView.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // After onPause's stop the player is in STATE_IDLE, so returning to the fragment
        // re-prepares the looping source and resumes playback; before loadExoPlayer has run,
        // player is null and this is skipped.
        if (player != null && loopingSource != null && player.getPlaybackState() == ExoPlayer.STATE_IDLE) {
            player.prepare(loopingSource);
            player.setPlayWhenReady(true);
        }
    }

    @Override
    public void onPause() {
        // Leaves the player idle, which is the state onResume checks before restarting.
        if (player != null) {
            player.stop();
        }

        super.onPause();
    }

    @Override
    public void onDestroy() {
        unregisterReceiver();
        if (player != null) {
            player.stop();
            // The view is removed and the player released, then the field is nulled so a later
            // loadExoPlayer builds a fresh player rather than using a released one.
            jwPlayerViewContainer.removeView(simpleExoPlayerView);
            player.release();
            player = null;
        }

        if (mPresenter != null) {
            mPresenter.detachView();
        }

        super.onDestroy();
    }

    /**
     * Acts only on "ON_ACTIVITY_RESULT" broadcasts (case-insensitive) carrying an
     * FXActivityResultModel under "ON_ACTIVITY_RESULT_EXTRAS". With request code 9001, result code
     * 2 or Activity.RESULT_CANCELED (0) finishes the activity and result code 1 refreshes the
     * data; any other pair, such as 9001 with RESULT_OK (-1), is ignored.
     */
    private final BroadcastReceiver myReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "onReceive: activity result inside actor");

            if (intent.getAction().equalsIgnoreCase("ON_ACTIVITY_RESULT") && intent.getParcelableExtra("ON_ACTIVITY_RESULT_EXTRAS") != null) {
                FXActivityResultModel resul = intent.getParcelableExtra("ON_ACTIVITY_RESULT_EXTRAS");

                Log.d(TAG, "onReceive: activity result inside actor have extras requestCode:" + resul.getRequestCode() + " requestCode:" + resul.getResultCode());
                if (resul.getRequestCode() == 9001 && (resul.getResultCode() == 2 || resul.getResultCode() == Activity.RESULT_CANCELED)) {
                    Log.d(TAG, "onReceive: activity result inside actor, have to finish activity");
                    getActivity().finish();

                } else if (resul.getRequestCode() == 9001 && resul.getResultCode() == 1) {
                    Log.d(TAG, "onReceive: activity result inside actor, have to refresh fragment");
                    eventRefresh();
                }
            }
        }
    };

    /**
     * LocalBroadcastManager delivers only broadcasts sent within this app process; an attached
     * activity is needed for its context.
     */
    public void onRegisterReceiver() {
        IntentFilter intentFilter = new IntentFilter("ON_ACTIVITY_RESULT");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(myReceiver, intentFilter);
    }

    /**
     * LocalBroadcastManager removes all filters registered for this receiver in one call.
     */
    public void unregisterReceiver() {
        if (myReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(myReceiver);
        }
    }

}
