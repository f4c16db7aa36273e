/*
 * Shows the detail screen for one content item as a fragment. It reads its ids and configuration
 * from its arguments or saved state, fetches the item detail through a Retrofit call, and fills
 * the title, the category subtitle, the description, the play button and the playlist, cast and
 * provider child fragments. The header image is loaded with Glide and transcoded into a bitmap
 * with a palette; the chosen palette color is stored in imageColor, which setTheme and the
 * collapse animations reuse. The order of calls is onCreateView, inflateViews, getDetail, setData
 * on a successful response, and then the image callback, which is what hides the progress overlay.
 * onOffsetChanged turns the app bar's collapse into a fraction that drives the description fade,
 * the toolbar colors, the title's line count and whether the bottom sheet is shown.
 */
package com.dalnenia.nunchee.fx.ott.ModuleComponents.ContentDetail.ContentDetailsVariants;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.dalnenia.nunchee.fx.core.BaseModulesConfig.FxBaseModuleConfiguration;
import com.dalnenia.nunchee.fx.core.EventsHandler.EventsHandler;
import com.dalnenia.nunchee.fx.core.FXCoreApplication;
import com.dalnenia.nunchee.fx.core.FXServiceManager;
import com.dalnenia.nunchee.fx.core.NetworkCallback.FXNuncheeServicesCallback;
import com.dalnenia.nunchee.fx.core.TabAdapters.SlidingTabLayout;
import com.dalnenia.nunchee.fx.core.Transitions.TransitionsIntents;
import com.dalnenia.nunchee.fx.core.datamodels.FXError;
import com.dalnenia.nunchee.fx.core.datamodels.FXOTTModels.OTTContentDetailBelongCategoryModel;
import com.dalnenia.nunchee.fx.core.datamodels.FXOTTModels.OTTContentDetailModel;
import com.dalnenia.nunchee.fx.core.datamodels.FXOTTModels.OTTPlaylistDetailModel;
import com.dalnenia.nunchee.fx.core.datamodels.FXResponse;
import com.dalnenia.nunchee.fx.core.datamodels.FXSportsDetail.FootballModels.FootballDetailModel;
import com.dalnenia.nunchee.fx.core.datamodels.SectionModel;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.FXImageModel;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.GenericImage;
import com.dalnenia.nunchee.fx.core.themes.NuncheeThemes;
import com.dalnenia.nunchee.fx.core.utils.FXAnalytics;
import com.dalnenia.nunchee.fx.core.utils.FXCollapsingToolbarLayout;
import com.dalnenia.nunchee.fx.core.utils.NetworkConnection;
import com.dalnenia.nunchee.fx.ott.Adapters.PaletteBitmap;
import com.dalnenia.nunchee.fx.core.utils.PaletteBitmapTranscoder;
import com.dalnenia.nunchee.fx.core.utils.Utilities;
import com.dalnenia.nunchee.fx.core.views.FXAspectRatioLinearLayout;
import com.dalnenia.nunchee.fx.core.views.FXTextView;
import com.dalnenia.nunchee.fx.core.views.NuncheeBaseFragment;
import com.dalnenia.nunchee.fx.ott.Behaviors.FABBehavior;
import com.dalnenia.nunchee.fx.ott.Behaviors.GeneralBehavior;
import com.dalnenia.nunchee.fx.ott.Module.FXOTTConfiguration;
import com.dalnenia.nunchee.fx.ott.Module.FxOttConfigurationExt;
import com.dalnenia.nunchee.fx.ott.ModuleComponents.ContentDetail.ViewElements.CreateFABMenu;
import com.dalnenia.nunchee.fx.ott.ModuleComponents.ContentDetail.ViewElements.FXOTTChannelsFragment;
import com.dalnenia.nunchee.fx.ott.ModuleComponents.ContentDetail.ViewElements.FXOTTContentDetailCastFragment;
import com.dalnenia.nunchee.fx.ott.ModuleComponents.ContentDetail.ViewElements.FXOTTPlaylistFragment;
import com.dalnenia.nunchee.fx.ott.ModuleComponents.ContentDetail.ViewElements.FXOTTPlaylistVerticalFragment;
import com.dalnenia.nunchee.fx.ott.ModuleComponents.ContentDetail.ViewElements.FXVideoSelectionDialogFragment;
import com.dalnenia.nunchee.fx.ott.contentdetails.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import retrofit2.Call;

public class FullDetailOriginal extends NuncheeBaseFragment implements AppBarLayout.OnOffsetChangedListener {


    /**
     * Log tag shared by most log lines in this class.
     */
    private static final String TAG = "OTTContentDetail";
    /**
     * True when the title is in its one-line collapsed layout. It starts true, so the first offset
     * event below 0.35 switches the title to two lines and clears the flag.
     */
    private boolean mIsTheTitleVisible = true;
    /**
     * Flag used only by handleAlphaOnTitle to run its fade once per threshold crossing.
     */
    private boolean mIsTheTitleContainerVisible = true;

    /**
     * Assigned only in setData when the item has providers. setFloatingButtons reads it earlier,
     * from inflateViews, when it is still null.
     */
    private BottomSheetBehavior<View> mBottomSheetBehavior;

    /**
     * mAppBarLayout, appBar and appbarLayout are all looked up by the same view id, so they refer
     * to one AppBarLayout.
     */
    private AppBarLayout mAppBarLayout;
    private Toolbar mainToolbar;
    private Toolbar placeHolderToolbar;
    private SlidingTabLayout mSlidingTabLayout;
    private ViewPager mViewPager;
    private AppBarLayout appBar;


    /**
     * Assigned only in setViewPager.
     */
    private FXOTTContentDetailPlaylistPageAdapter mViewPagerAdapter;

    private TextView description;

    private FXTextView title;
    private FXTextView subtitle;

    private FrameLayout playlistFrame;
    private LinearLayout animatedLay;
    private FrameLayout castView;
    private AppBarLayout appbarLayout;
    private FXCollapsingToolbarLayout collapsingToolbar;

    private RelativeLayout descriptionContainer;
    private ProgressBar progress;
    private RelativeLayout progressOverlay;

    private ScrollView playlistScroll;

    private View mainCollapsing;
    private ImageView mainImage;
    private ImageView animatedImage;
    private LinearLayout animatedImageContainer;

    private ImageView play;


    private SlidingTabLayout slidingTabs;

    /**
     * Read from getTotalScrollRange during inflation, before the layout pass. onOffsetChanged
     * reads the range afresh on each event instead of using this field.
     */
    private int mMaxScrollSize;

    private FloatingActionMenu fab_menu;
    private View bottomSheet;

    private FrameLayout shadow;

    private View rootView;

    private FXOTTConfiguration configuration;
    private OTTContentDetailModel detail;

    /**
     * Background color taken from the header image. It stays 0 until the image callback or its
     * failure path sets it, so setTheme calls made before that paint with an int value of 0.
     */
    private int imageColor;


    private String actorID;
    private String serializedExtras;
    private String finishTrigger;
    private FXAspectRatioLinearLayout titleContainer;
    private LinearLayout mainImageOverlay;
    /**
     * Starts true and is cleared once, the first time the title switches to one line.
     */
    private boolean hasToAnimate = true;
    /**
     * Tracks whether the description is faded in, so the fade runs once per crossing of the 0.15
     * threshold and not on every offset event.
     */
    private boolean descriptionVisible = true;
    /**
     * True while the toolbar views show imageColor; false after they have been animated to the
     * collapsed color.
     */
    private boolean hasToChangeColor = true;


    /**
     * Builds the views first, because every later step writes into the cached fields. On
     * recreation the ids come from the saved state; on a fresh start they come from the arguments.
     * Only the fresh path starts the fullscreen loader and records the analytics event. An
     * IOException from the configuration conversion in getBundle stops the loader and leaves the
     * screen without a request.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        inflateViews(inflater, container);


        // A non-null savedInstanceState means the fragment is being recreated, so the values
        // written by onSaveInstanceState are used and no analytics event is sent again.
        if (savedInstanceState != null) {
            try {
                restoreInstance(savedInstanceState);
                getDetail(serializedExtras);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            try {
                getBundle(getArguments());
                // configuration was filled by getBundle on the line before, so this checks the
                // configuration passed in the arguments.
                if(configuration!=null && configuration.isUseFullscreenLoader()) TransitionsIntents.startLoading();
                getDetail(serializedExtras);
                // The item id in serializedExtras is used as the event label.
                FXAnalytics.trackAppEvent("ContentView", "Content", serializedExtras);
            } catch (IOException e) {
                TransitionsIntents.stopLoading();
                e.printStackTrace();
            }
        }


        return rootView;
    }

    /**
     * Inflates the layout and caches its views in fields. It must run before setTheme,
     * showProgress and setData, which all dereference those fields. configuration is always still
     * null here, because onCreateView reads the arguments or saved state only after this method
     * returns.
     */
    private void inflateViews(LayoutInflater inflater, ViewGroup container){

        //~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
        //#region LAYOUT INFLATION
        //~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
        rootView = inflater.inflate(R.layout.fragment_ott_content_detail_ligth, container, false);

        title = (FXTextView) rootView.findViewById(R.id.ott_contentDetail_light_title);
        // Sets the title width to the screen width minus Utilities.convertDpToPixel(200). For
        // example, if that conversion returns 600 on a 1080-pixel-wide screen, the title is 480
        // pixels wide until setData recomputes it.
        title.setWidth((int) (Utilities.getScreenWidth()-Utilities.convertDpToPixel(200)));


        subtitle = (FXTextView) rootView.findViewById(R.id.ott_contentDetail_light_subtitle);
        animatedImage = (ImageView) rootView.findViewById(R.id.animatedImage);
        animatedImageContainer = (LinearLayout) rootView.findViewById(R.id.animatedImageContainer);

        appbarLayout = (AppBarLayout) rootView.findViewById(R.id.ott_contentDetail_light_appBar);

        mainCollapsing = rootView.findViewById(R.id.ott_contentDetail_light_collapsingToolbar);


        // Read before the view is measured, so the value reflects only the state at inflation
        // time.
        mMaxScrollSize = appbarLayout.getTotalScrollRange();


        mainImage = (ImageView) rootView.findViewById(R.id.fragment_ott_contentDetail_mainImage);
        mainImageOverlay = (LinearLayout) rootView.findViewById(R.id.fragment_ott_contentDetail_mainImageOverlay);

        // Shows the square placeholder drawable until setData loads the real header image into the
        // same view.
        Glide.with(FXCoreApplication.getAppContext())
                .load(R.drawable.square1x1)
                .centerCrop()
                .error(R.drawable.square1x1)
                .into(mainImage);

        description = (TextView) rootView.findViewById(R.id.item_ott_content_detail_twitter_description);
        descriptionContainer = (RelativeLayout) rootView.findViewById(R.id.fragment_ott_contentDetail_descriptionContainer);

        mainToolbar = (Toolbar) rootView.findViewById(R.id.ott_contentDetail_light_referencedView);

        placeHolderToolbar = (Toolbar) rootView.findViewById(R.id.ott_contentDetail_light_placeholderToolbar);
        titleContainer = (FXAspectRatioLinearLayout) rootView.findViewById(R.id.ott_contentDetail_light_anchorView);

        shadow = (FrameLayout) rootView.findViewById(R.id.fragment_ott_content_detail_shadow);
        play = (ImageView) rootView.findViewById(R.id.fragment_ott_contentDetail_play);
        fab_menu = (FloatingActionMenu) rootView.findViewById(R.id.ott_contentDetail_light_fabMenu);


        animatedLay = (LinearLayout) rootView.findViewById(R.id.ott_contentDetail_light_animatedLay);


        mAppBarLayout = (AppBarLayout) rootView.findViewById(R.id.ott_contentDetail_light_appBar);
        // Registers this fragment for app bar offset changes; every collapse effect starts from
        // onOffsetChanged.
        mAppBarLayout.addOnOffsetChangedListener(this);


        castView = (FrameLayout) rootView.findViewById(R.id.ott_contentDetail_light_cast);

        appBar = (AppBarLayout) rootView.findViewById(R.id.ott_contentDetail_light_appBar);

        collapsingToolbar = (FXCollapsingToolbarLayout) rootView.findViewById(R.id.ott_contentDetail_light_collapsingToolbar);


        progress = (ProgressBar) rootView.findViewById(R.id.progress);

        progressOverlay = (RelativeLayout) rootView.findViewById(R.id.progress_overlay);

        // Phones start with the poster container gone. setData later makes it visible or invisible
        // depending on whether the item has a poster.
        if(!Utilities.isTablet(getContext())) if (animatedImageContainer != null) animatedImageContainer.setVisibility(View.GONE);


        playlistFrame = (FrameLayout) rootView.findViewById(R.id.ott_contentDetail_light_frame);


        // On phones the floating menu is built hidden, since the argument false sets its
        // visibility to GONE.
        if(!Utilities.isTablet(getContext())) setFloatingButtons(false);


        // This first theming pass runs with imageColor still 0; setData and the image callback
        // call setTheme again once a color exists.
        setTheme();
        // configuration is null at this point, so showProgress takes its non-fullscreen branch and
        // shows both the overlay and the spinner.
        showProgress(true);

        // playlistScroll is looked up only on phones and stays null on tablets, so every later use
        // of it sits behind the same isTablet check.
        if(!Utilities.isTablet(getContext())) {
            playlistScroll = (ScrollView) rootView.findViewById(R.id.fragment_ott_contentDetail_playlistScroll);


            // Logs each scroll position. Once the scroll passes 180 pixels, it installs a touch
            // listener that returns false; returning false does not consume the touch, so the
            // ScrollView still handles its own scrolling. The listener is installed again on every
            // scroll event past that point.
            playlistScroll.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {

                    Log.e(TAG, "playlistScroll: " + playlistScroll.getScrollY());

                    if (playlistScroll.getScrollY() > 180) {
                        playlistScroll.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                return false;
                            }
                        });
                    }

                }
            });
        }


        //#endregion
    }

    /**
     * With true, the fullscreen-loader configuration shows only the overlay, and the loader itself
     * is started elsewhere; otherwise both the overlay and the spinner are shown. With false, the
     * loader is always stopped and both views are hidden, whatever the configuration says.
     */
    private void showProgress(boolean state){
        if (state){
            if(configuration!=null&&configuration.isUseFullscreenLoader())
            { TransitionsIntents.startLoading(); progressOverlay.setVisibility(View.VISIBLE); } else {   progressOverlay.setVisibility(View.VISIBLE); progress.setVisibility(View.VISIBLE);}
        } else {TransitionsIntents.stopLoading(); progressOverlay.setVisibility(View.GONE);progress.setVisibility(View.GONE);  }

    }

    /**
     * Applies the base colors. The overlay uses 95% alpha of Utilities.getColor(20004), and the
     * description gets a text color chosen by NuncheeThemes against that color. The playlist
     * frame, and on phones the cast view, take imageColor, so calling this again after the palette
     * is known recolors them.
     */
    private void setTheme(){
        progressOverlay.setBackgroundColor(Utilities.getColorWithAlpha(Utilities.getColor(20004), 0.95f));

        description.setTextColor(NuncheeThemes.getTextColorByColor(Utilities.getColor(20004)));
        rootView.setBackgroundColor(Utilities.getColor(20004));
        playlistFrame.setBackgroundColor(imageColor);
        if(!Utilities.isTablet(getContext())) castView.setBackgroundColor(imageColor);


    }

    /**
     * Attaches a FABBehavior with fixed numeric arguments and builds two FABModel items, with ids
     * 0 and 1, that share one empty GenericImage. It then wires the shadow fade to the menu
     * toggle. The useChannels argument decides whether the menu is visible at all.
     */
    private void setFloatingButtons(boolean useChannels){
        CoordinatorLayout.LayoutParams buttonsLayoutParams= (CoordinatorLayout.LayoutParams) fab_menu.getLayoutParams();
        buttonsLayoutParams.setBehavior(new FABBehavior(getContext(), 330,200, 2,50,50,300,300,Utilities.convertPixelToDp(Utilities.getScreenWidth()) - Utilities.convertDpToPixel(25),Utilities.convertPixelToDp(Utilities.getScreenWidth()) - Utilities.convertDpToPixel(25), true));
        fab_menu.requestLayout();

        ArrayList<CreateFABMenu.FABModel> items = new ArrayList<>();

        GenericImage image = new GenericImage();
        // The ask item receives the current mBottomSheetBehavior, and the play item gets null.
        // When this is called from inflateViews, setData has not yet assigned the behavior.
        CreateFABMenu.FABModel askItem = new CreateFABMenu().new FABModel(0, Utilities.getColor(20002), image, mBottomSheetBehavior);
        CreateFABMenu.FABModel playItem = new CreateFABMenu().new FABModel(1, Utilities.getColor(20002), image, null);


        items.add(askItem);
        items.add(playItem);

        // Opening the menu fades the shadow in; closing it fades the shadow out and sets it to
        // GONE.
        fab_menu.setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener() {
            @Override
            public void onMenuToggle(boolean opened) {
                if (opened) {
                    startAlphaAnimation(shadow, 400, View.VISIBLE, false);
                    shadow.setVisibility(View.VISIBLE);
                } else {
                    startAlphaAnimation(shadow, 400, View.GONE, false);
                    shadow.setVisibility(View.GONE);
                }
            }
        });


        if(useChannels) fab_menu.setVisibility(View.VISIBLE); else fab_menu.setVisibility(View.GONE);
    }

    /**
     * Requests the item detail asynchronously, using serializedExtras as the id. configuration
     * must already be set, because its extra params are mapped into query parameters. A success
     * hands the payload to setData; an error or failure shows a retry snackbar. With no
     * connection, only the no-internet snackbar is shown and no request is made.
     */
    private void getDetail(String itemID){

        if(new NetworkConnection(getActivity()).isNetworkOnline()) {
            FXServiceManager mngr = new FXServiceManager();
            mngr.setupRestClient(getContext());

            // The callback runs after the request completes, so setData runs later than
            // onCreateView's return.
            mngr.getOTT().getContentDetail(itemID,FxOttConfigurationExt.mapQueryParams(configuration.getExtraParams())).enqueue(new FXNuncheeServicesCallback<OTTContentDetailModel>() {



                @Override
                public void onSuccess(Call<FXResponse<OTTContentDetailModel>> call, FXResponse<OTTContentDetailModel> contentDetailModel) {


                    setData(contentDetailModel.getData());
                }

                @Override
                public void onError(Call<FXResponse<OTTContentDetailModel>> call, FXError fxError) {
                    // The server error is passed to the snackbar so it can show the user message;
                    // the transport-failure path below passes null instead.
                    Utilities.snackbarRetry(rootView, fxError);
                    Log.d(TAG, "onResponse: " + Utilities.getStringFromHash(fxError.getUserMessage()));

                }

                @Override
                public void onFailure(Call<FXResponse<OTTContentDetailModel>> call, Throwable throwable) {
                    Utilities.snackbarRetry(rootView, null);

                    throwable.printStackTrace();

                }
            });

        } else Utilities.snackbarNoInternet(rootView);
    }

    /**
     * Fills the screen from the fetched detail. It stores the model in detail first, because
     * onOffsetChanged reads its providers later. The videos array and the square image must be
     * non-null, since both are dereferenced without a check. Child fragments are added with
     * replace, so calling this again, for example from eventRefresh, swaps them rather than
     * stacking them.
     */
    private void setData(final OTTContentDetailModel contentDetailModel){

        Log.d(TAG, "setData: content ID : " + contentDetailModel.get_id());

        detail = contentDetailModel;



        // Joins the category names with " - ", adding the separator before every name except the
        // first. For example, "Drama" and "Crime" give "Drama - Crime". A missing belong block or
        // an empty category list leaves the subtitle empty.
        String theCategory = "";
        if (contentDetailModel.get__belong()!=null && contentDetailModel.get__belong().getCategory()!=null && contentDetailModel.get__belong().getCategory().length>0) { for (OTTContentDetailBelongCategoryModel thecategory:contentDetailModel.get__belong().getCategory()) {

            if (theCategory.length()>0) theCategory+=" - ";
            theCategory+=Utilities.getStringFromHash(thecategory.getName());
        }}

        subtitle.setText(theCategory);


        FragmentManager fragmentManager = getChildFragmentManager();
        ArrayList<OTTPlaylistDetailModel> items = new ArrayList<>();


        ArrayList<SectionModel> sections = new ArrayList<>();


        // A null relations array leaves items empty, so no playlist fragment is added.
        if (contentDetailModel.getRelations() != null) Collections.addAll(items, contentDetailModel.getRelations());


        // Builds one section per playlist. The index is taken from sections.size() before the add,
        // so the indexes run 0, 1, 2 and so on in playlist order.
        if (items.size() > 0) {



            for (OTTPlaylistDetailModel thePlaylistItem : items){

                SectionModel section = new SectionModel();

                section.setIndex(sections.size());
                section.setTitle(thePlaylistItem.getTitle());
                section.setBackgroundColor(thePlaylistItem.getColor());


                sections.add(section);

            }


            // The playlist fragment receives both the playlists and their parallel section list,
            // plus the same ids this fragment was created with.
            fragmentManager.beginTransaction().replace(R.id.ott_contentDetail_light_frame,FXOTTPlaylistFragment.newInstance(items,configuration, actorID,serializedExtras,finishTrigger, sections))

                    .commit();
        }


        // The square image is the source of the header bitmap and its palette further down.
        FXImageModel thumb = Utilities.findImage(contentDetailModel.getImages(), "square", false);

        // If the item has a poster, it is loaded into the side image. The title block's behavior
        // then gets widths reduced by 80+10 dp and 80+60 dp to leave room for the poster, and the
        // description switches to a second text view.
        FXImageModel iphoneBanner = Utilities.findImage(contentDetailModel.getImages(), "poster", true);
        if (iphoneBanner!=null && iphoneBanner.get_id() != null) {
            Utilities.loadImage(getActivity(), animatedImage, iphoneBanner.get_id(), R.drawable.square1x1, iphoneBanner.getType());

            CoordinatorLayout.LayoutParams animatedLayParams= (CoordinatorLayout.LayoutParams) animatedLay.getLayoutParams();
            animatedLayParams.setBehavior(new GeneralBehavior(getContext(), 50,0, 0,2,50,Utilities.convertPixelToDp(Utilities.getScreenWidth() - Utilities.convertDpToPixel(80) - Utilities.convertDpToPixel(10)),Utilities.convertPixelToDp(Utilities.getScreenWidth() - Utilities.convertDpToPixel(80) - Utilities.convertDpToPixel(60)),80,125,true));
            animatedLay.requestLayout();

            CoordinatorLayout.LayoutParams descriptionParams= (CoordinatorLayout.LayoutParams) descriptionContainer.getLayoutParams();
            GeneralBehavior descriptionBehavior = new GeneralBehavior(getContext(), 50,0, 0,2,50,Utilities.convertPixelToDp(Utilities.getScreenWidth()),Utilities.convertPixelToDp(Utilities.getScreenWidth()),0,0,true);


            descriptionParams.setBehavior(descriptionBehavior);
            descriptionContainer.requestLayout();
            // Called once by hand, with the app bar as the dependency, so the description gets its
            // position now instead of waiting for the first app bar change.
            descriptionBehavior.onDependentViewChanged((CoordinatorLayout) descriptionContainer.getParent(),descriptionContainer,appbarLayout);


            animatedImageContainer.setVisibility(View.VISIBLE);
            // Replaces the description field itself, so the image callback, setTheme and the fade
            // handlers all work on this second view from here on.
            description = (TextView) rootView.findViewById(R.id.item_ott_content_detail_twitter_description2);
            description.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the container's space in the layout, unlike the GONE set for phones
            // during inflation. The title block's behavior then uses the full screen width with 24
            // and 24 as its last size arguments.
            animatedImageContainer.setVisibility(View.INVISIBLE);
            CoordinatorLayout.LayoutParams animatedLayParams= (CoordinatorLayout.LayoutParams) animatedLay.getLayoutParams();



            animatedLayParams.setBehavior(new GeneralBehavior(getContext(), 50,0, 0,2,50,Utilities.convertPixelToDp(Utilities.getScreenWidth()),Utilities.convertPixelToDp(Utilities.getScreenWidth()),24,24,true));
            animatedLay.requestLayout();

            CoordinatorLayout.LayoutParams descriptionParams= (CoordinatorLayout.LayoutParams) descriptionContainer.getLayoutParams();
            GeneralBehavior descriptionBehavior = new GeneralBehavior(getContext(), 50,0, 0,2,50,Utilities.convertPixelToDp(Utilities.getScreenWidth()),Utilities.convertPixelToDp(Utilities.getScreenWidth()),0,0,true);

            descriptionParams.setBehavior(descriptionBehavior);
            descriptionContainer.requestLayout();
            descriptionBehavior.onDependentViewChanged((CoordinatorLayout) descriptionContainer.getParent(),descriptionContainer,appbarLayout);


            description.setVisibility(View.VISIBLE);

        }



        // Staff members get a cast fragment in the cast frame. Without staff, phones drop the
        // playlist scroll's margins instead; tablets change nothing.
        if(contentDetailModel.getStaff()!=null && contentDetailModel.getStaff().length>0){

            Log.d("contentDetail", "setData: have cast");

            FXOTTContentDetailCastFragment cast = FXOTTContentDetailCastFragment.newInstance(contentDetailModel.getStaff(),configuration,actorID);
            fragmentManager.beginTransaction().replace(R.id.ott_contentDetail_light_cast, cast).commit();
            castView.setVisibility(View.VISIBLE);


        } else if(!Utilities.isTablet(getContext())) {

            CoordinatorLayout.LayoutParams playlistParams= (CoordinatorLayout.LayoutParams) playlistScroll.getLayoutParams();
            playlistParams.setMargins(0,0,0,0);

            playlistScroll.setLayoutParams(playlistParams);

        }

        // Scrolls the app bar view's own content by 100 pixels on the y axis after the layout
        // changes above.
        appbarLayout.scrollTo(0,100);

        // Picks the play action from the video count. With more than one video, a selection dialog
        // opens; with exactly one, a play request is dispatched for its id; with none, the play
        // button is hidden.
        if(contentDetailModel.getVideos().length>0) {play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(contentDetailModel.getVideos().length > 1) {
                    FXVideoSelectionDialogFragment bsdFragment = FXVideoSelectionDialogFragment.newInstance(contentDetailModel.getVideos(),Utilities.getStringFromHash(contentDetailModel.getTitle()));

                    bsdFragment.show(getChildFragmentManager(), "BSDialog");
                } else if (contentDetailModel.getVideos().length == 1)
                    EventsHandler.dispatchVideoPlayRequest(getContext(),contentDetailModel.getVideos()[0].getId());

            }
        });} else
        {
            play.setVisibility(View.GONE);
        }

        // Providers go into a channels fragment inside the bottom sheet. The sheet's behavior is
        // created only here, which is why onOffsetChanged checks bottomSheet for null.
        if(contentDetailModel.get__belong()!=null && contentDetailModel.get__belong().getProvider()!=null && contentDetailModel.get__belong().getProvider().length>0){
            Log.d("contentDetail", "setData: has providers");
            bottomSheet = rootView.findViewById(R.id.bottom_sheet);

            FXOTTChannelsFragment channels = FXOTTChannelsFragment.newInstance(contentDetailModel.get__belong().getProvider(),configuration,actorID);
            fragmentManager.beginTransaction().replace(R.id.bottom_sheet, channels).commit();
            mBottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);

            // The peek height is 45 dp when the item has no playlists and 75 dp when it has them.
            if(items.size()==0) mBottomSheetBehavior.setPeekHeight((int) Utilities.convertDpToPixel(45)); else mBottomSheetBehavior.setPeekHeight((int) Utilities.convertDpToPixel(75));

                mBottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                    @Override
                    public void onStateChanged(View bottomSheet, int newState) {


                    }

                    @Override
                    public void onSlide(View bottomSheet, float slideOffset) {

                    }
                });
            bottomSheet.setVisibility(View.VISIBLE);





        }

        // Re-applies the theme after the layout changes. imageColor still holds its earlier value
        // until the image callback runs.
        setTheme();

        // The title gets up to two lines, sized to the space right of the poster. For example, on
        // a 1080-pixel screen with the poster ending at x=300, the title is 780 pixels wide.
        title.setMaxLines(2);
        title.setWidth(Utilities.getScreenWidth() - animatedImage.getRight());


            // Load the image with Glide
            Glide.with(FXCoreApplication.getAppContext())
                    .load(Utilities.imageUrlGenerator(FXCoreApplication.getAppContext(), thumb.get_id(), thumb.getType(), .25f))
                    .asBitmap()
                    .transcode(new PaletteBitmapTranscoder(FXCoreApplication.getAppContext()), PaletteBitmap.class)
                    .placeholder(R.drawable.square1x1)
                    .centerCrop()
                    .error(R.drawable.square1x1)
                    .into(new ImageViewTarget<PaletteBitmap>(mainImage) {
                        // Receives the square image, which Glide loads at the 0.25 scale passed to
                        // imageUrlGenerator and transcodes into a bitmap with a palette. It then
                        // derives imageColor, paints the gradient and toolbars, sets the title and
                        // description text, and finally hides the progress overlay.
                        @Override
                        protected void setResource(PaletteBitmap resource) {
                            // False only for a null resource. In that case the palette steps are
                            // skipped, but the texts and colors below are still applied with the
                            // previous imageColor.
                            if(resource instanceof PaletteBitmap) {

                                PaletteBitmap theResource = resource;
                                mainImage.setImageBitmap(theResource.bitmap);


                                int c;
                                // A light theme takes the light vibrant swatch and falls back to
                                // the light muted one; any other theme uses the dark swatches.
                                // Both defaults are 0, so c stays 0 when neither swatch exists.
                                // The light branch colors the collapsing toolbar, and the other
                                // branch colors the placeholder toolbar.
                                if(configuration!=null && configuration.getTheme()!=null && configuration.getTheme().equalsIgnoreCase("light")) {
                                    c = theResource.palette.getLightVibrantColor(0x000000);
                                    if (c == 0) {
                                        //no vibrant swatch found, try muted light
                                        c = theResource.palette.getLightMutedColor(0x000000);
                                    }
                                    collapsingToolbar.setBackgroundColor(c);
                                } else {
                                    c = theResource.palette.getDarkVibrantColor(0x000000);
                                    if (c == 0) {
                                        //no vibrant swatch found, try muted dark
                                        c = theResource.palette.getDarkMutedColor(0x000000);
                                    }
                                    placeHolderToolbar.setBackgroundColor(c);
                                }
                                // From here on, setTheme and the collapse color animations use
                                // this palette color.
                                imageColor = c;
                                ((ImageView)getView()).setImageBitmap(theResource.bitmap);

                                int transparentColor = ContextCompat.getColor(FXCoreApplication.getAppContext(),R.color.colorTransparent);

                                // GradientDrawable spreads the six colors evenly from top to
                                // bottom. The overlay is transparent for the first 40% of its
                                // height, then reaches c at 50% alpha at 60%, at 83% alpha at 80%,
                                // and opaque c at the bottom.
                                int[] transition = new int[]{transparentColor, transparentColor,transparentColor, Utilities.getColorWithAlpha(c, 0.5f), Utilities.getColorWithAlpha(c, 0.83f), c};


                                GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                                        transition);

                                gradient.setCornerRadius(0f);

                                if(mainImageOverlay!=null) mainImageOverlay.setBackground(gradient);

                            }

                            // All three header backgrounds take imageColor at 95% alpha, so the
                            // same tint shows whichever toolbar the theme branch colored above.
                            placeHolderToolbar.setBackgroundColor(Utilities.getColorWithAlpha(imageColor, 0.95f));
                            titleContainer.setBackgroundColor(Utilities.getColorWithAlpha(imageColor, 0.95f));

                            appBar.setBackgroundColor(Utilities.getColorWithAlpha(imageColor, 0.95f));
                            title.setText(Utilities.getStringFromHash(contentDetailModel.getTitle()));



                            // Prefers the short description and falls back to the plain one. If
                            // neither exists, the description keeps whatever text it already had.
                            if(contentDetailModel.getDescription()!=null && contentDetailModel.getDescription().getShortDescription()!=null)
                                description.setText(Utilities.getStringFromHash(contentDetailModel.getDescription().getShortDescription())); else
                            if(contentDetailModel.getDescription()!=null && contentDetailModel.getDescription().getPlainDescription()!=null)
                                description.setText(Utilities.getStringFromHash(contentDetailModel.getDescription().getPlainDescription()));

                            // Apart from the failure path below, this is the only place the
                            // progress overlay is hidden after a load.
                            setTheme();
                            showProgress(false);

                        }

                        // Falls back to Utilities.getColor(20004) as imageColor. It paints a
                        // two-stop overlay from 50% to 95% alpha of that color and tints the
                        // toolbars with it, then fills the title and description the same way the
                        // success path does, so the screen still finishes loading without an
                        // image.
                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);

                            GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                                    new int[] {Utilities.getColorWithAlpha(Utilities.getColor(20004), 0.5f), Utilities.getColorWithAlpha(Utilities.getColor(20004), 0.95f)});

                            gradient.setCornerRadius(0f);

                            mainImageOverlay.setBackground(gradient);

                            placeHolderToolbar.setBackgroundColor(Utilities.getColorWithAlpha(Utilities.getColor(20004), 0.95f));
                            appBar.setBackgroundColor(Utilities.getColorWithAlpha(Utilities.getColor(20004), 0.95f));

                            // Gives the description half-alpha text in the color NuncheeThemes
                            // picks against the fallback background.
                            description.setTextColor(Utilities.getColorWithAlpha(NuncheeThemes.getTextColorByColor(Utilities.getColor(20004)),0.5f));

                            imageColor = Utilities.getColor(20004);
                            placeHolderToolbar.setBackgroundColor(Utilities.getColorWithAlpha(imageColor, 0.95f));
                            titleContainer.setBackgroundColor(Utilities.getColorWithAlpha(imageColor, 0.95f));

                            title.setText(Utilities.getStringFromHash(contentDetailModel.getTitle()));

                            if(contentDetailModel.getDescription()!=null && contentDetailModel.getDescription().getShortDescription()!=null)
                                description.setText(Utilities.getStringFromHash(contentDetailModel.getDescription().getShortDescription())); else
                                if(contentDetailModel.getDescription()!=null && contentDetailModel.getDescription().getPlainDescription()!=null)
                                    description.setText(Utilities.getStringFromHash(contentDetailModel.getDescription().getPlainDescription()));



                            setTheme();
                            showProgress(false);
                        }

                    });

    }

    /**
     * Installs the playlist page adapter on mViewPager, using the activity's support fragment
     * manager, and does nothing when mViewPager is null. The page listener only logs scroll
     * offsets.
     */
    private void setViewPager(){

            if (mViewPager != null) {
                mViewPagerAdapter = new FXOTTContentDetailPlaylistPageAdapter(((AppCompatActivity) getActivity()).getSupportFragmentManager());
                mViewPager.setAdapter(mViewPagerAdapter);

                mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i1) {
                        Log.d("test_mViewPager", "positionOffset "+v+" positionOffsetPixels "+i1);

                    }

                    @Override
                    public void onPageSelected(int i) {

                    }
                    @Override
                    public void onPageScrollStateChanged(int i) {

                    }

                });

            }

        }

    /**
     * Converts the app bar offset into a collapse fraction. The offset is 0 when fully expanded
     * and grows negative as the bar collapses; for example, an offset of -300 with a range of 600
     * gives 0.5. Because this is float division, a range of 0 yields NaN or infinity, not an
     * exception.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {

        int maxScroll = appBarLayout.getTotalScrollRange();
        float percentage = (float) Math.abs(i) / (float) maxScroll;

        // Hides the bottom sheet once the bar is more than half collapsed, and shows it again only
        // when the bar is fully expanded and the item has providers. Between 0 and 0.5 the sheet
        // keeps its current state. bottomSheet is non-null only after setData, which sets detail
        // first, so detail is available whenever this runs.
        if(bottomSheet != null) if(percentage > 0.5 && bottomSheet.getVisibility() == View.VISIBLE) bottomSheet.setVisibility(View.GONE); else
            if(percentage <= 0.0 && bottomSheet.getVisibility() == View.GONE && detail.get__belong().getProvider()!=null && detail.get__belong().getProvider().length>0) bottomSheet.setVisibility(View.VISIBLE);


        handleToolbarTitleVisibility(percentage);
    }

    /**
     * Applies three independent thresholds to the collapse fraction. The description fades at
     * 0.15, the toolbar colors swap at 0.8 and the title line count changes at 0.35. Each uses a
     * flag so that its animation fires once per crossing. For example, at 0.5 the description is
     * hidden, the toolbars keep imageColor and the title has one line.
     */
    private void handleToolbarTitleVisibility(float percentage) {

        Log.e(TAG, "handleToolbarTitleVisibility: " + percentage);



        if(percentage <= 0.15) {
            if(!descriptionVisible) {

                startAlphaAnimation(description, 500, View.VISIBLE, true);
                descriptionVisible = true;
            }
        } else {

            if(descriptionVisible) {
                startAlphaAnimation(description, 500, View.INVISIBLE, true);
                descriptionVisible = false;
            }

        }

        // At or below 0.8, the three header views animate back from Utilities.getColor(20001) to
        // imageColor; above 0.8 they animate the other way. Each animation takes 500 ms.
        if(percentage <= 0.8) {
            if(!hasToChangeColor) {
                startColorAnimation(placeHolderToolbar, 500, Utilities.getColor(20001), imageColor);
                startColorAnimation(titleContainer, 500, Utilities.getColor(20001), imageColor);
                startColorAnimation(appbarLayout, 500, Utilities.getColor(20001), imageColor);

                hasToChangeColor = true;
            }
        } else {

            if(hasToChangeColor) {
                startColorAnimation(placeHolderToolbar,500,imageColor,Utilities.getColor(20001));
                startColorAnimation(titleContainer,500,imageColor,Utilities.getColor(20001));
                startColorAnimation(appbarLayout,500,imageColor,Utilities.getColor(20001));

                hasToChangeColor = false;
            }

        }
        // At 0.35 or more, the title is limited to one line; below that it gets two. The width is
        // recomputed on each switch against the poster's current right edge.
        if (percentage >= 0.35) {
            if (!mIsTheTitleVisible) {
                Log.d("collapsingTest","is collapsing ");
                if (hasToAnimate){
                    Log.d("collapsingTest","hasToAnimate");
                    hasToAnimate=false;
                }

                title.setMaxLines(1);
                Log.d("TEST_width", animatedImage.getX() + " animatedImage width " + animatedImage.getWidth() + " " + animatedImage.getRight());
                title.setWidth(Utilities.getScreenWidth() - animatedImage.getRight());
                mIsTheTitleVisible = true;
            }
        } else if (mIsTheTitleVisible) {




                title.setMaxLines(2);
                title.setWidth(Utilities.getScreenWidth() - animatedImage.getRight());
                mIsTheTitleVisible = false;




        }
    }

    /**
     * Uses the same 0.35 threshold as the title. It fades the description in at or above it and
     * out below it, using mIsTheTitleContainerVisible to run each fade once.
     */
    private void handleAlphaOnTitle(float percentage) {
        if (percentage >= 0.35) {
            if (mIsTheTitleContainerVisible) {
                startAlphaAnimation(description, 500, View.VISIBLE,true);
                mIsTheTitleContainerVisible = false;

            }
        } else {

            if (!mIsTheTitleContainerVisible) {

                startAlphaAnimation(description, 500, View.INVISIBLE, true);
                mIsTheTitleContainerVisible = true;
            }
        }
    }

    /**
     * Animates the view's background between the two colors over the given duration; ArgbEvaluator
     * interpolates each channel on every frame. A light theme applies the raw interpolated color,
     * while any other theme forces its alpha to 1, making the background opaque.
     */
    public void startColorAnimation(final View v, int duration, int fromColor, int toColor) {

            ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), fromColor, toColor);
            colorAnimation.setDuration(duration);
            colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animator) {

                    if(configuration!=null &&configuration.getTheme()!=null && configuration.getTheme().equalsIgnoreCase("light")) {
                    v.setBackgroundColor((Integer) animator.getAnimatedValue());
                    } else v.setBackgroundColor(Utilities.getColorWithAlpha((Integer) animator.getAnimatedValue(),1f));
                }

        });
        colorAnimation.start();
    }


    /**
     * Fades the view in for VISIBLE and out for any other target. With fillAfter, the final alpha
     * stays after the animation. Only a GONE target changes the view's visibility, at the end of
     * the fade; an INVISIBLE target leaves the view visible but at alpha 0 when fillAfter is true.
     */
    public static void startAlphaAnimation(final View v, long duration, final int visibility, boolean fillAfter) {
        AlphaAnimation alphaAnimation = (visibility == View.VISIBLE)
                ? new AlphaAnimation(0f, 1f)
                : new AlphaAnimation(1f, 0f);

        alphaAnimation.setDuration(duration);
        alphaAnimation.setFillAfter(fillAfter);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                if (visibility == View.GONE) {
                    v.setVisibility(View.GONE);
                }

            }

            @Override public void onAnimationRepeat(Animation animation) {}
            @Override public void onAnimationStart(Animation animation) {}
        });
        v.startAnimation(alphaAnimation);
    }


    /**
     * Fetches the detail again for the same item id, which runs setData anew on success.
     */
    @Override
    public void eventRefresh() { getDetail(serializedExtras);
    }

    /**
     * Pager adapter with a fixed count of four pages. Each page is a new vertical playlist
     * fragment built from a fixed ten-element array and this fragment's ids, and every page title
     * is "title".
     */
    private class FXOTTContentDetailPlaylistPageAdapter extends FragmentStatePagerAdapter {



        FootballDetailModel detailModel;

        public FXOTTContentDetailPlaylistPageAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }


        @Override
        public Fragment getItem(int position)
        {
            return getPageFragment(position);
        }

        private Fragment getPageFragment(int position){


            FXOTTPlaylistVerticalFragment frag = FXOTTPlaylistVerticalFragment.newInstance(new String[]{"1","1","1","1","1","1","1","1","1","1"}, configuration, actorID,serializedExtras,finishTrigger);

            return frag;

        }

        @Override
        public int getCount()
        {
            return 4;
        }

        @Override
        public CharSequence getPageTitle(int position){

            return "title";

        }

    }


    /**
     * Reads the ids and the configuration from the arguments. The configuration arrives as the
     * base type and is copied into a new FXOTTConfiguration by writing it to JSON with Jackson and
     * reading it back. By default, Jackson throws on a JSON property the target class does not
     * map, and that IOException reaches onCreateView's catch. A null bundle leaves all four fields
     * unset.
     */
    private void getBundle(Bundle bundle) throws IOException {
        if(bundle != null){
            actorID = bundle.getString("actorID");
            serializedExtras = bundle.getString("serializedExtras");
            finishTrigger = bundle.getString("finishTrigger");
            FxBaseModuleConfiguration proto = bundle.getParcelable("configuration");

            ObjectMapper mapper = new ObjectMapper();
            String jsonInString = mapper.writeValueAsString(proto);

            // A null parcelable is written as the JSON literal null, which reads back as a null
            // configuration.
            configuration = mapper.readValue(jsonInString, FXOTTConfiguration.class);

        }
    }

    /**
     * Restores the values written by onSaveInstanceState under the same keys. Here the
     * configuration is read directly as a parcelable, without the JSON conversion getBundle does.
     */
    private void restoreInstance(Bundle savedInstanceState) throws IOException {
        if(savedInstanceState != null){
            actorID = savedInstanceState.getString("actorID");
            serializedExtras = savedInstanceState.getString("serializedExtras");
            finishTrigger = savedInstanceState.getString("finishTrigger");
            configuration = savedInstanceState.getParcelable("configuration");
        }
    }



    /**
     * Stores the four values under the same keys that getBundle and restoreInstance read, so a
     * recreated fragment can request the same item again.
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
     * Packs the values under the keys getBundle reads. The configuration is stored as its base
     * type and converted to FXOTTConfiguration only when the fragment starts.
     */
    public static FullDetailOriginal newInstance(FxBaseModuleConfiguration config, String actorID,  String extras,  String trigger) {
        FullDetailOriginal fragment = new FullDetailOriginal();
        Bundle bundle = new Bundle();
        bundle.putString("actorID", actorID);
        bundle.putString("serializedExtras", extras);
        bundle.putString("finishTrigger", trigger);

        bundle.putParcelable("configuration", config);
        fragment.setArguments(bundle);
        return fragment;
    }
}
