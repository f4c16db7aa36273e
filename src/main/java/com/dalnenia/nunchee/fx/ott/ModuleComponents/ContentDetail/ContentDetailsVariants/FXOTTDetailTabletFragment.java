/*
 * Shows the detail page for one content item in a tablet layout and hosts child fragments for its
 * cast and related playlists. onCreateView reads its arguments, either from the newInstance bundle
 * or from saved state. It then inflates and themes the views and calls getDetail, which fetches
 * the detail model asynchronously. On success, setData fills the header, loads the backdrop, adds
 * the cast and playlist fragments, wires the play button and hides the loading overlays. The page
 * background follows the backdrop's palette color. On tablets, it also follows colors broadcast
 * for carousel positions, which are kept in the colors map.
 */
package com.dalnenia.nunchee.fx.ott.ModuleComponents.ContentDetail.ContentDetailsVariants;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.material.appbar.AppBarLayout;
import com.dalnenia.nunchee.fx.core.BaseModulesConfig.FxBaseModuleConfiguration;
import com.dalnenia.nunchee.fx.core.EventsHandler.BroadcastModel;
import com.dalnenia.nunchee.fx.core.EventsHandler.EventsHandler;
import com.dalnenia.nunchee.fx.core.FXCoreApplication;
import com.dalnenia.nunchee.fx.core.FXServiceManager;
import com.dalnenia.nunchee.fx.core.NetworkCallback.FXNuncheeServicesCallback;
import com.dalnenia.nunchee.fx.core.Transitions.TransitionsIntents;
import com.dalnenia.nunchee.fx.core.datamodels.FXError;
import com.dalnenia.nunchee.fx.core.datamodels.FXOTTModels.OTTContentDetailModel;
import com.dalnenia.nunchee.fx.core.datamodels.FXOTTModels.OTTPlaylistDetailModel;
import com.dalnenia.nunchee.fx.core.datamodels.FXResponse;
import com.dalnenia.nunchee.fx.core.datamodels.SectionModel;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.FXImageModel;
import com.dalnenia.nunchee.fx.core.utils.FXCollapsingToolbarLayout;
import com.dalnenia.nunchee.fx.core.utils.NetworkConnection;
import com.dalnenia.nunchee.fx.ott.Adapters.PaletteBitmap;
import com.dalnenia.nunchee.fx.core.utils.PaletteBitmapTranscoder;
import com.dalnenia.nunchee.fx.core.utils.Utilities;
import com.dalnenia.nunchee.fx.core.views.FXAspectRatioImageView;
import com.dalnenia.nunchee.fx.core.views.FXTextView;
import com.dalnenia.nunchee.fx.core.views.NuncheeBaseFragment;
import com.dalnenia.nunchee.fx.ott.Module.FXOTTConfiguration;
import com.dalnenia.nunchee.fx.ott.Module.FXOTTPlaylistItem;
import com.dalnenia.nunchee.fx.ott.Module.FxOttConfigurationExt;
import com.dalnenia.nunchee.fx.ott.ModuleComponents.ContentDetail.ViewElements.FXOTTContentDetailCastFragment;
import com.dalnenia.nunchee.fx.ott.ModuleComponents.ContentDetail.ViewElements.FXOTTPlaylistFragment;
import com.dalnenia.nunchee.fx.ott.ModuleComponents.ContentDetail.ViewElements.FXVideoSelectionDialogFragment;
import com.dalnenia.nunchee.fx.ott.contentdetails.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Queue;

import retrofit2.Call;

/**
 * Relies on the inherited broadcast list: onCreateView adds a receiver model to it instead of
 * registering the receiver directly.
 */
public class FXOTTDetailTabletFragment extends NuncheeBaseFragment {
    private static final String TAG = "FXOTTHomeFragment";
    private AppBarLayout appBar;
    private FXCollapsingToolbarLayout collapsingToolbar;
    private FXTextView title;
    private TextView description;
    private LinearLayout dotsContainer;
    private ImageView mainImage, play;
    /**
     * These three strings come from the arguments or saved state. They are saved again in
     * onSaveInstanceState and forwarded to the cast and playlist child fragments; serializedExtras
     * is also the load parameter passed to getContentDetail.
     */
    private String actorID, serializedExtras, finishTrigger;

    /**
     * Read from the arguments in getBundle or from saved state in restoreInstance. Its theme picks
     * the palette variant, its extra params become request query params, and isUseFullscreenLoader
     * picks which loader is shown.
     */
    private FXOTTConfiguration configuration;
    private NestedScrollView nestedScrollView;
    private RelativeLayout progress;
    private RelativeLayout progressOverlay;
    private FXAspectRatioImageView emptyStateIcon;
    private FXTextView emptyState;
    private LinearLayout mainImageOverlay;
    private FXTextView subtitle;
    private FrameLayout castView, playlistFrame;
    private LinearLayout fullDetail;

    Queue<FXOTTPlaylistItem> playlists = new LinkedList<>();
    private FXCollapsingToolbarLayout carouselView;

    private ArrayList<OTTPlaylistDetailModel> playlistItems = new ArrayList<>();
    private OTTPlaylistDetailModel carousel;

    private ViewPager mViewPager;
    private View rootView;
    /**
     * Holds one SectionModel per related playlist. Each section's index is the number of items in
     * all playlists before it, so the playlist fragment can tell where each section starts in the
     * flattened list.
     */
    private ArrayList<SectionModel> sectionList = new ArrayList<>();
    private int currentPage = 0;
    private int preivusPage = 0;
    /**
     * Maps a carousel position to the color broadcast for it by imageLoadedReceiver.
     */
    private HashMap<Integer, Integer> colors = new HashMap<>();

    /**
     * Handles "CarouselImageLoaded" broadcasts, which carry a color and a position, and recolors
     * the root view. The work is skipped on non-tablet devices, matching the tablet-only
     * registration in onCreateView.
     */
    BroadcastReceiver imageLoadedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "onReceive: image loaded");
            if(Utilities.isTablet(getContext())) {
                int color = intent.getIntExtra("color", -1);
                int position = intent.getIntExtra("position", -1);

                // The pair is stored before the color check, so a broadcast without a color still
                // records -1 for its position.
                colors.put(position, color);
                // The background is taken from the entry for the pager's current item, not from
                // the position that just arrived. An update for another page only matters once
                // that page is shown.
                if (color != -1) {
                    try {
                        // Any exception from the lookup is caught and printed below. This includes
                        // unboxing a null when no color is stored for the current item.
                        if (rootView != null)
                            rootView.setBackgroundColor(colors.get(mViewPager.getCurrentItem()));
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }
            }
        }
    };


    /**
     * Both branches inflate the views before getDetail runs, because the callbacks and setData
     * write into those views. Only the fresh-start branch sets up the loader, since restored state
     * skips that step.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        if (savedInstanceState != null) {
            try {
                restoreInstance(savedInstanceState);
                inflateViews(inflater, container);
                setTheme();
                // Refetches on restore because the detail model itself is not saved, only the load
                // parameters.
                getDetail(serializedExtras);
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else {
            try {
                getBundle(getArguments());
                inflateViews(inflater, container);
                setTheme();

                // With no configuration, the progress view keeps its visibility from the layout.
                if (configuration != null) {
                    if (configuration.isUseFullscreenLoader()) {
                        // The fullscreen loader replaces the inline progress view; setEmptyStates
                        // stops it once data arrives.
                        TransitionsIntents.startLoading();
                        progress.setVisibility(View.GONE);
                    } else
                        progress.setVisibility(View.VISIBLE);
                }
                getDetail(serializedExtras);
            } catch (IOException e) {
                // Stops any fullscreen loader started before the failure. If getBundle threw,
                // rootView is still null and is returned as such.
                TransitionsIntents.stopLoading();
                e.printStackTrace();
            }
        }
        // The receiver is only added on tablets.
        if(Utilities.isTablet(getContext())) {
            BroadcastModel broadcastImage = new BroadcastModel();
            broadcastImage.setBroadcastReceiver(imageLoadedReceiver);
            broadcastImage.setIntentFilter(new IntentFilter("CarouselImageLoaded"));
            broadcast.add(broadcastImage);
        }
        return rootView;
    }

    @Override
    public void eventRefresh() {
        // Reloads with the same load parameters.
        getDetail(serializedExtras);
    }


    /*Get inflate view values*/
    private void getBundle(Bundle args) throws IOException {
        // Only runs when arguments exist; otherwise configuration stays null. The base
        // configuration is written to JSON and read back as FXOTTConfiguration, which turns the
        // generic config into the OTT type.
        if (args != null) {
            actorID = args.getString("actorID");
            serializedExtras = args.getString("serializedExtras");
            finishTrigger = args.getString("finishTrigger");
            FxBaseModuleConfiguration baseModuleConfiguration = args.getParcelable("configuration");
            ObjectMapper objectMapper = new ObjectMapper();
            String config = objectMapper.writeValueAsString(baseModuleConfiguration.getBaseConfig());
            configuration = objectMapper.readValue(config, FXOTTConfiguration.class);
        }
    }

    /*Restore values in layout if config changes*/
    private void restoreInstance(Bundle savedInstanceState) throws IOException {
        // Mirrors onSaveInstanceState. Here configuration is read straight back as the
        // FXOTTConfiguration parcelable saved there, so no JSON conversion is needed.
        if (savedInstanceState != null) {
            actorID = savedInstanceState.getString("actorID");
            serializedExtras = savedInstanceState.getString("serializedExtras");
            finishTrigger = savedInstanceState.getString("finishTrigger");
            configuration = savedInstanceState.getParcelable("configuration");

        }
    }

    /**
     * The keys written here must match those read in restoreInstance.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("actorID", actorID);
        outState.putString("serializedExtras", serializedExtras);
        outState.putString("finishTrigger", finishTrigger);
        outState.putParcelable("configuration", configuration);
    }

    /**
     * Binds every view field that later methods use and leaves the page in its loading state. The
     * overlay is shown, the play button and full detail are hidden, and a fixed-color gradient
     * sits on the overlay until the backdrop's palette replaces the colors.
     */
    private void inflateViews(LayoutInflater inflater, ViewGroup container) {
        Log.e(TAG, "inflateViews:" + Utilities.isTablet(getContext()));
        // Needs an attached activity, because getActivity() is dereferenced here.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        rootView = inflater.inflate(R.layout.fragment_ott_detail_tablet_nav, container, false);

        appBar = (AppBarLayout) rootView.findViewById(R.id.fragment_ott_home_appBar);
        collapsingToolbar = (FXCollapsingToolbarLayout) rootView.findViewById(R.id.ottHomeHeaderCTL);

        //Top Content
        title = (FXTextView) rootView.findViewById(R.id.ott_contentDetail_light_title);
        subtitle = (FXTextView) rootView.findViewById(R.id.ott_contentDetail_light_subtitle);
        description = (TextView) rootView.findViewById(R.id.item_ott_content_detail_twitter_description);
        mainImage = (ImageView) rootView.findViewById(R.id.fragment_ott_contentDetail_mainImage);
        mainImageOverlay = (LinearLayout) rootView.findViewById(R.id.fragment_ott_contentDetail_mainImageOverlay);
        play = (ImageView) rootView.findViewById(R.id.fragment_ott_contentDetail_play);
        castView = (FrameLayout) rootView.findViewById(R.id.ott_contentDetail_light_cast);
        playlistFrame = (FrameLayout) rootView.findViewById(R.id.ott_contentDetail_light_frame);
        fullDetail = (LinearLayout) rootView.findViewById(R.id.fragment_ott_contentDetail_fullDetail);
        //Make Play Button invisible
        play.setVisibility(View.GONE);
        //Empty states
        progressOverlay = (RelativeLayout) rootView.findViewById(R.id.progress_overlay);
        emptyState = (FXTextView) rootView.findViewById(R.id.empty_state);
        emptyStateIcon = (FXAspectRatioImageView) rootView.findViewById(R.id.empty_state_icon);
        progress = (RelativeLayout) rootView.findViewById(R.id.view_progress_mainView);
        // Stays visible until setEmptyStates runs after a successful load.
        progressOverlay.setVisibility(View.VISIBLE);

        // Tint full detail background and hide it
        fullDetail.getBackground().setColorFilter(Utilities.getColor(20002), PorterDuff.Mode.SRC_IN);
        // INVISIBLE rather than GONE, so the block keeps its space in the layout.
        fullDetail.setVisibility(View.INVISIBLE);
        //Create gradient overlay
        int color = Color.parseColor("#5F677A");
        int colorTransparent = ContextCompat.getColor(FXCoreApplication.getAppContext(), com.dalnenia.nunchee.fx.core.R.color.colorTransparent);
        // The eight stops are evenly spaced, 1/7 of the height apart. The top seventh stays clear,
        // alpha rises from 0.3 at 2/7 to 0.9 at 6/7, and the bottom is fully opaque.
        GradientDrawable gradientDrawable = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{
                        colorTransparent,
                        colorTransparent,
                        Utilities.getColorWithAlpha(color, 0.3f),
                        Utilities.getColorWithAlpha(color, 0.5f),
                        Utilities.getColorWithAlpha(color, 0.7f),
                        Utilities.getColorWithAlpha(color, 0.8f),
                        Utilities.getColorWithAlpha(color, 0.9f),
                        color});

        //Set progressOverlay with background for loading, clear and not found states
        if (progressOverlay != null) {
            progressOverlay.setBackground(gradientDrawable);
            // The root background uses the gradient's end color, so the gradient's opaque bottom
            // runs into the page without a seam.
            rootView.setBackgroundColor(color);
        }
    }

    /*Get DetailModel*/
    private void getDetail(String loadParams) {
        // When offline, no request is made: a snackbar is shown and the loading overlays stay up.
        // When online, a new service manager is built for each call and the request runs
        // asynchronously.
        NetworkConnection nd = new NetworkConnection(getActivity());

        if (nd.isNetworkOnline()) {
            FXServiceManager serviceManager = new FXServiceManager();
            serviceManager.setupRestClient(getContext());
            // Dereferences configuration, so it must be set before this runs.
            Call<FXResponse<OTTContentDetailModel>> calls =
                    serviceManager.getOTT().getContentDetail(loadParams,
                            FxOttConfigurationExt.mapQueryParams(configuration.getExtraParams()));

            calls.enqueue(new FXNuncheeServicesCallback<OTTContentDetailModel>() {
                @Override
                public void onSuccess(Call<FXResponse<OTTContentDetailModel>> call, FXResponse<OTTContentDetailModel> response) {

                    // A null data payload is ignored by setData, which leaves the overlays
                    // visible.
                    setData(response.getData());
                }

                // Shows a retry snackbar. setEmptyStates is not called, so the loading overlays
                // remain.
                @Override
                public void onError(Call<FXResponse<OTTContentDetailModel>> call, FXError fxError) {

                    //If we have some error generate this
                    Utilities.snackbarRetry(rootView, fxError);

                    Log.d(TAG, "onResponse: " + Utilities.getStringFromHash(fxError.getUserMessage()));

                }

                @Override
                public void onFailure(Call<FXResponse<OTTContentDetailModel>> call, Throwable t) {
                    // Network-level failures have no FXError, so null is passed.
                    Utilities.snackbarRetry(rootView, null);
                    t.printStackTrace();
                }
            });
        } else {
            Utilities.snackbarNoInternet(rootView);
        }
    }


    /**
     * Does nothing for a null model. Otherwise it fills the header, starts the palette-driven
     * backdrop load, builds the section list and adds the child fragments. Only at the end does it
     * hide the loading overlays.
     */
    private void setData(final OTTContentDetailModel data) {
        if (data != null) {

                // Make Title.
                title.setText(Utilities.getStringFromHash(data.getTitle()));

                // Make Description.
                if (data.getDescription() != null && data.getDescription().getShortDescription() != null) {
                    // Prefers the short description and falls back to the plain one. If both are
                    // missing, the description text is left unchanged.
                    description.setText(Utilities.getStringFromHash(data.getDescription().getShortDescription()));
                } else {
                    if (data.getDescription() != null && data.getDescription().getPlainDescription() != null) {
                        description.setText(Utilities.getStringFromHash(data.getDescription().getPlainDescription()));
                    }
                }

                FXImageModel backDropImage = Utilities.findImage(data.getImages(), "backdrop", false);
                // Light only when the theme equals "light", ignoring case. A missing configuration
                // or theme counts as dark, which selects the dark palette swatches below.
                boolean isLightTheme = configuration != null && configuration.getTheme() != null && configuration.getTheme().equalsIgnoreCase("light");

                // The backdrop16x9 drawable serves as both the placeholder and the error image.
                loadImagePaletteFromUrl(mainImage, Utilities.imageUrlGenerator(getContext(), backDropImage.get_id(), backDropImage.getType(), 0.25f).toStringUrl(), R.drawable.backdrop16x9, mainImageOverlay, isLightTheme);

                // For example, relations with 3 and 5 items give sections indexed 0 and 3, and
                // start ends at 8.
                int start = 0;
                if (data.getRelations() != null && data.getRelations().length > 0 ) {
                    for (OTTPlaylistDetailModel playlist : data.getRelations()) {
                        SectionModel section = new SectionModel();
                        section.setTitle(playlist.getTitle());
                        section.setIndex(start);
                        start += playlist.getItems().length;
                        section.setTextColor("#ffffff");
                        sectionList.add(section);
                    }
                }

                // Uses the child manager so the nested fragments belong to this fragment. Commits
                // allow state loss because setData runs from a network callback that may arrive
                // after state is saved; such a transaction can then be lost on restore.
                FragmentManager fragmentManager = getChildFragmentManager();
                // The cast container is only shown when staff is present.
                if (data.getStaff() != null && data.getStaff().length > 0) {
                    Log.d("contentDetail", "setData: have cast");
                    FXOTTContentDetailCastFragment castFragment = FXOTTContentDetailCastFragment.newInstance(data.getStaff(), configuration, actorID);
                    fragmentManager.beginTransaction().replace(R.id.ott_contentDetail_light_cast, castFragment).commitAllowingStateLoss();
                    castView.setVisibility(View.VISIBLE);

                }
                if (data.getRelations() != null  && sectionList != null) {

                    // The relations array is copied into a new list. The playlist fragment
                    // receives the same arguments this fragment got, plus the sections built
                    // above.
                    fragmentManager.beginTransaction().replace(R.id.ott_contentDetail_light_frame, FXOTTPlaylistFragment.newInstance(new ArrayList<OTTPlaylistDetailModel>(Arrays.asList(data.getRelations())), configuration, actorID, serializedExtras, finishTrigger, sectionList)).commitAllowingStateLoss();
                }


                // With more than one video, a selection dialog opens. With exactly one, a play
                // request is dispatched for its id. With an empty array, the click does nothing.
                play.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (data.getVideos().length > 1) {
                            FXVideoSelectionDialogFragment fxVideoSelectionDialogFragment = FXVideoSelectionDialogFragment.newInstance(data.getVideos(), Utilities.getStringFromHash(data.getTitle()));
                            fxVideoSelectionDialogFragment.show(getChildFragmentManager(), "BSDialog");

                        } else if (data.getVideos().length == 1) {
                            EventsHandler.dispatchVideoPlayRequest(getContext(), data.getVideos()[0].getId());

                        }
                    }
                });
                // Visible whenever the videos array exists, even if it is empty.
                if (data != null && data.getVideos() != null) {
                    play.setVisibility(View.VISIBLE);
                } else {
                    play.setVisibility(View.GONE);
                }
            // Runs only after data is applied, so the overlays come down together with the filled
            // page.
            setEmptyStates();

        }
    }


    /*This method present for set theme configurations*/
    private void setTheme() {
        // Called after inflateViews, so this solid color replaces the gradient background set on
        // the overlay there.
        progressOverlay.setBackgroundColor(Utilities.getColor(20004));
    }

    /*Hides the loading overlays and stops the loader*/
    private void setEmptyStates() {
        // Both the overlay and the inline progress view are hidden, and the fullscreen loader is
        // stopped whichever one was used.
        progressOverlay.setVisibility(View.GONE);
        progress.setVisibility(View.GONE);
        TransitionsIntents.stopLoading();
    }

    /**
     * Loads the image as a bitmap and transcodes it with its palette, then builds the same
     * eight-stop gradient from a palette color. The light theme tries light vibrant, then light
     * muted; the dark theme tries dark vibrant, then dark muted. Zero marks a missing swatch. If
     * both swatches are missing, color stays 0, so the gradient and root background come out fully
     * transparent.
     */
    public void loadImagePaletteFromUrl(ImageView imageView, String url, int error, View overlay, boolean isLigth) {
        Glide.with(FXCoreApplication.getAppContext()).load(url)
                .asBitmap()
                .transcode(new PaletteBitmapTranscoder(FXCoreApplication.getAppContext()), PaletteBitmap.class)
                .placeholder(error)
                .centerCrop()
                .error(error)
                .into(new ImageViewTarget<PaletteBitmap>(imageView) {
                    @Override
                    protected void setResource(PaletteBitmap resource) {

                        int color = 0;

                        if (isLigth) {
                            color = resource.palette.getLightVibrantColor(0);
                            if (color == 0) {
                                color = resource.palette.getLightMutedColor(0);
                            }
                        } else {
                            color = resource.palette.getDarkVibrantColor(0);
                            if (color == 0) {
                                color = resource.palette.getDarkMutedColor(0);
                            }

                        }


                        Log.d(TAG, "setResource: " + color);
                        // view is the ImageView given to the target.
                        this.view.setImageBitmap(resource.bitmap);
                        int colorTransparent = ContextCompat.getColor(FXCoreApplication.getAppContext(), com.dalnenia.nunchee.fx.core.R.color.colorTransparent);
                        GradientDrawable gradientDrawable = new GradientDrawable(
                                GradientDrawable.Orientation.TOP_BOTTOM,
                                new int[]{
                                        colorTransparent,
                                        colorTransparent,
                                        Utilities.getColorWithAlpha(color, 0.3f),
                                        Utilities.getColorWithAlpha(color, 0.5f),
                                        Utilities.getColorWithAlpha(color, 0.7f),
                                        Utilities.getColorWithAlpha(color, 0.8f),
                                        Utilities.getColorWithAlpha(color, 0.9f),
                                        color});
                        // With no overlay, the image is still set but neither the overlay nor the
                        // root background changes.
                        if (overlay != null) {
                            overlay.setBackground(gradientDrawable);
                            rootView.setBackgroundColor(color);
                        }
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        // The superclass shows the error drawable.
                        super.onLoadFailed(e, errorDrawable);

                        // On failure, the same fixed color used in inflateViews is applied, so the
                        // page looks as it did during loading.
                        int color = Color.parseColor("#5F677A");
                        int colorTransparent = ContextCompat.getColor(FXCoreApplication.getAppContext(), com.dalnenia.nunchee.fx.core.R.color.colorTransparent);
                        GradientDrawable gradientDrawable = new GradientDrawable(
                                GradientDrawable.Orientation.TOP_BOTTOM,
                                new int[]{
                                        colorTransparent,
                                        colorTransparent,
                                        Utilities.getColorWithAlpha(color, 0.3f),
                                        Utilities.getColorWithAlpha(color, 0.5f),
                                        Utilities.getColorWithAlpha(color, 0.7f),
                                        Utilities.getColorWithAlpha(color, 0.8f),
                                        Utilities.getColorWithAlpha(color, 0.9f),
                                        color});
                        if (overlay != null) {
                            overlay.setBackground(gradientDrawable);
                            rootView.setBackgroundColor(color);
                        }
                    }
                });
    }


      /*
     * Creates new instances for that Fragment
     * */
    public static FXOTTDetailTabletFragment newInstance(@NonNull FxBaseModuleConfiguration initialConfig, String actorID, String serializedExtras, String finishTrigger) {
        // The bundle keys must match those read by getBundle. The configuration is stored as a
        // parcelable and converted to the OTT type later.
        FXOTTDetailTabletFragment fragment = new FXOTTDetailTabletFragment();
        Bundle args = new Bundle();
        args.putString("actorID", actorID);
        args.putString("serializedExtras", serializedExtras);
        args.putString("finishTrigger", finishTrigger);

        args.putParcelable("configuration", initialConfig);
        ObjectMapper om = new ObjectMapper();
        try {
            // Logs the configuration as JSON. A serialization failure is only printed, and the
            // arguments are still set.
            Log.d("FXOTTHomeFragment", "DialogNoInternet " + om.writeValueAsString(initialConfig));

        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }

        fragment.setArguments(args);

        return fragment;
    }


}
