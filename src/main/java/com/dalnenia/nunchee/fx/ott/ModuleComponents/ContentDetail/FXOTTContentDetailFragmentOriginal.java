/*
 * Shows the detail screen for one OTT content item and keeps its header animated while the user
 * scrolls. onCreateView inflates and binds the layout and reads the arguments or saved state, then
 * getDetail requests the item asynchronously. setData fills the subtitle, playlists, cast,
 * providers and poster, then loads the square image through Glide. The image's palette colours (or
 * a fallback colour) tint the toolbars, app bar and overlay, and only that step hides the progress
 * overlay. The app bar's vertical offset reaches onOffsetChanged, which turns it into a collapse
 * fraction that drives the bottom sheet, the description fade, the colour animations and the title
 * line count.
 */
package com.dalnenia.nunchee.fx.ott.ModuleComponents.ContentDetail;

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
import com.dalnenia.nunchee.fx.core.utils.FXCollapsingToolbarLayout;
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

/**
 * Registers itself as the app bar's offset listener in inflateViews, so onOffsetChanged fires from
 * the first layout onward, including before setData has run.
 */
public class FXOTTContentDetailFragmentOriginal extends NuncheeBaseFragment implements AppBarLayout.OnOffsetChangedListener {

    private static final String TAG = "OTTContentDetail";

    /**
     * actorID, serializedExtras and finishTrigger come from the arguments or the saved state and
     * are passed unchanged to the child fragments. serializedExtras is also the path sent to the
     * content detail request.
     */
    private String actorID;
    private String serializedExtras;
    private String finishTrigger;

    /**
     * Stays null until getBundle or restoreInstance runs, so code that reads it before then
     * (showProgress during onCreateView) takes its null branch; getDetail reads its extra params
     * without a null check, so it must be set by then.
     */
    private FXOTTConfiguration configuration;

    private View rootView;
    private View mainCollapsing;
    private FXCollapsingToolbarLayout collapsingToolbar;
    private ImageView mainImage;
    private LinearLayout mainImageOverlay;
    private TextView description;
    private ImageView image;
    private ImageView play;
    /**
     * Starts at 0, a fully transparent ARGB colour, until the palette or the fallback in setData
     * assigns it; setTheme and the colour animations all read it.
     */
    private int imageColor;
    private FXTextView title;
    private FXTextView subtitle;
    private AppBarLayout appbarLayout;
    private Toolbar mainToolbar;
    private Toolbar placeHolderToolbar;
    private ProgressBar progress;
    private RelativeLayout progressOverlay;
    private ImageView animatedImage;
    private LinearLayout animatedImageContainer;
    private FXAspectRatioLinearLayout titleContainer;
    private RelativeLayout descriptionContainer;
    private AppBarLayout appBar;
    private ScrollView playlistScroll;
    private FrameLayout playlistFrame;
    private LinearLayout animatedLay;

    /**
     * Kept after setData so that onOffsetChanged can check again whether providers exist before
     * showing the bottom sheet.
     */
    private OTTContentDetailModel detail;
    private FloatingActionMenu fab_menu;
    private int mMaxScrollSize;
    private FrameLayout shadow;

    // Animations
    private AppBarLayout mAppBarLayout;
    /**
     * Latch flags that record the last state applied, so each fade or colour change runs once per
     * threshold crossing rather than on every offset event.
     */
    private boolean mIsTheTitleVisible = true;
    private boolean mIsTheTitleContainerVisible = true;
    private boolean hasToAnimate = true;
    private boolean descriptionVisible = true;
    private boolean hasToChangeColor = true;
    /**
     * Null until setData finds providers; onOffsetChanged skips its bottom sheet handling while
     * this is null.
     */
    private View bottomSheet;
    private BottomSheetBehavior<View> mBottomSheetBehavior;
    private FrameLayout castView;
    //slider
    private FXOTTContentDetailPlaylistPageAdapter mViewPagerAdapter;

    private SlidingTabLayout mSlidingTabLayout;

    private ViewPager mViewPager;

    private SlidingTabLayout slidingTabs;


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        // Must come first: showProgress and the request callbacks use views that inflateViews
        // binds.
        inflateViews(inflater, container);
        // Configuration is still null here, so this always takes the branch that shows both the
        // overlay and the spinner.
        showProgress(true);
        // After recreation the values come from the saved bundle; otherwise getBundle rebuilds
        // them from the arguments passed to newInstance.
        if (savedInstanceState != null) {
            try {
                restoreInstance(savedInstanceState);
                getDetail(serializedExtras);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            try {
                Bundle args;
                args = getArguments();
                getBundle(args);
                if (configuration != null && configuration.isUseFullscreenLoader()) {
                    TransitionsIntents.startLoading();
                }
                getDetail(serializedExtras);
            } catch (IOException e) {
                // getBundle's Jackson conversion can throw, so the global loader started above is
                // stopped here; getDetail is then skipped.
                TransitionsIntents.stopLoading();
                e.printStackTrace();
            }
        }
        return rootView;
    }


    /**
     * Binds every view field, installs the app bar listener, applies the first theme pass and
     * hides the floating menu. The title width is first set to the screen width minus 200dp, and
     * setData narrows it again later.
     */
    private void inflateViews(LayoutInflater inflater, final ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_ott_content_detail_ligth, container, false);

        title = (FXTextView) rootView.findViewById(R.id.ott_contentDetail_light_title);
        title.setWidth((int) (Utilities.getScreenWidth() - Utilities.convertDpToPixel(200)));
        subtitle = (FXTextView) rootView.findViewById(R.id.ott_contentDetail_light_subtitle);
        animatedImage = (ImageView) rootView.findViewById(R.id.animatedImage);
        animatedImageContainer = (LinearLayout) rootView.findViewById(R.id.animatedImageContainer);
        appbarLayout = (AppBarLayout) rootView.findViewById(R.id.ott_contentDetail_light_appBar);
        mainCollapsing = rootView.findViewById(R.id.ott_contentDetail_light_collapsingToolbar);
        // Read while the views are only inflated, before any layout pass has measured the app bar.
        mMaxScrollSize = appbarLayout.getTotalScrollRange();
        mainImage = (ImageView) rootView.findViewById(R.id.fragment_ott_contentDetail_mainImage);
        mainImageOverlay = (LinearLayout) rootView.findViewById(R.id.fragment_ott_contentDetail_mainImageOverlay);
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
        mAppBarLayout.addOnOffsetChangedListener(this);
        castView = (FrameLayout) rootView.findViewById(R.id.ott_contentDetail_light_cast);
        appBar = (AppBarLayout) rootView.findViewById(R.id.ott_contentDetail_light_appBar);
        collapsingToolbar = (FXCollapsingToolbarLayout) rootView.findViewById(R.id.ott_contentDetail_light_collapsingToolbar);
        progress = (ProgressBar) rootView.findViewById(R.id.progress);
        progressOverlay = (RelativeLayout) rootView.findViewById(R.id.progress_overlay);
        // The poster container stays hidden until setData knows whether a poster image exists.
        animatedImageContainer.setVisibility(View.GONE);
        playlistFrame = (FrameLayout) rootView.findViewById(R.id.ott_contentDetail_light_frame);
        setFloatingButtons(false);
        setTheme();

        TransitionsIntents.startLoading();
        setFloatingButtons(false);

        //  el viewTreeObserver es usado para modificar el comportamiento
        //  del touch event del scroll una vez que pasa el umbral

        playlistScroll = (ScrollView) rootView.findViewById(R.id.fragment_ott_contentDetail_playlistScroll);
        // Runs on every scroll change: once scrollY passes 180, it installs a touch listener that
        // returns false, so touches are not consumed and the ScrollView keeps handling them. A new
        // listener is installed on each change above the threshold.
        playlistScroll.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                int y = playlistScroll.getScrollY();
                Log.e(TAG, "playlistScroll: " + y);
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

    /**
     * With the fullscreen loader, only the overlay is shown and the global loader draws the
     * indicator; otherwise the overlay and the local spinner are shown. Hiding always stops the
     * global loader and hides both views, whichever mode showed them.
     */
    private void showProgress(boolean show) {

        if (show) {
            if (configuration != null && configuration.isUseFullscreenLoader()) {
                TransitionsIntents.startLoading();
                progressOverlay.setVisibility(View.VISIBLE);
            } else {
                progressOverlay.setVisibility(View.VISIBLE);
                progress.setVisibility(View.VISIBLE);
            }
        } else {
            TransitionsIntents.stopLoading();
            progressOverlay.setVisibility(View.GONE);
            progress.setVisibility(View.GONE);
        }

    }

    /**
     * Applies imageColor to the root, playlist frame and cast backgrounds. It is called at
     * inflation, when imageColor is still 0 (transparent), and again after the image colours are
     * known, so those views only take on the content colour in the second pass.
     */
    private void setTheme() {
        progressOverlay.setBackgroundColor(Utilities.getColorWithAlpha(Utilities.getColor(20005), 0.95f));
        description.setTextColor(Utilities.getColor(20005));
        rootView.setBackgroundColor(imageColor);
        playlistFrame.setBackgroundColor(imageColor);
        castView.setBackgroundColor(imageColor);
    }

    /**
     * Attaches an FABBehavior to the floating menu through its CoordinatorLayout params, then
     * calls requestLayout so the new behavior takes effect. The shadow fades over 400ms on each
     * toggle, and the menu is shown only when isActorContent is true.
     */
    private void setFloatingButtons(boolean isActorContent) {

        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) fab_menu.getLayoutParams();

        lp.setBehavior(new FABBehavior(getContext(),
                330,
                200,
                2,
                50,
                50,
                300,
                300,
                Utilities.convertPixelToDp(Utilities.getScreenWidth()) - Utilities.convertDpToPixel(25),
                Utilities.convertPixelToDp(Utilities.getScreenWidth()) - Utilities.convertDpToPixel(25),
                true));
        fab_menu.requestLayout();
        ArrayList list = new ArrayList<>();
        GenericImage icon = new GenericImage();
        // playItem captures mBottomSheetBehavior as it is at this call; when called from
        // inflateViews that is still null, because setData assigns it later.
        CreateFABMenu.FABModel playItem = new CreateFABMenu().new FABModel(0, Utilities.getColor(20002), icon, mBottomSheetBehavior);
        CreateFABMenu.FABModel infoItem = new CreateFABMenu().new FABModel(1, Utilities.getColor(20002), icon, null);
        list.add(playItem);
        list.add(infoItem);
        fab_menu.setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener() {
            @Override
            public void onMenuToggle(boolean opened) {
                if (opened) {
                    // startAlphaAnimation only changes visibility at the end of a GONE fade, so
                    // the shadow is also set visible directly here.
                    startAlphaAnimation(shadow, 400, View.VISIBLE, false);
                    shadow.setVisibility(View.VISIBLE);
                } else {
                    startAlphaAnimation(shadow, 400, View.GONE, false);
                    shadow.setVisibility(View.GONE);
                }
            }
        });
        if (isActorContent){
            fab_menu.setVisibility(View.VISIBLE);
        }else{
            fab_menu.setVisibility(View.GONE);
        }


    }


    /**
     * Creates a new service manager for each call and maps the configuration's extra params into
     * query parameters. Success goes to setData, which leaves the progress overlay up until the
     * image step finishes; an error or a failure hides it at once.
     */
    private void getDetail(String path) {
        FXServiceManager manager = new FXServiceManager();
        manager.setupRestClient(getContext());
        Call<FXResponse<OTTContentDetailModel>> call = manager.getOTT().getContentDetail(path, FxOttConfigurationExt.mapQueryParams(configuration.getExtraParams()));

        call.enqueue(new FXNuncheeServicesCallback<OTTContentDetailModel>() {
            @Override
            public void onSuccess(Call<FXResponse<OTTContentDetailModel>> call, FXResponse<OTTContentDetailModel> response) {

                setData(response.getData());
            }

            @Override
            public void onError(Call<FXResponse<OTTContentDetailModel>> call, FXError error) {
                showProgress(false);
            }

            @Override
            public void onFailure(Call<FXResponse<OTTContentDetailModel>> call, Throwable t) {
                showProgress(false);
            }
        });
    }

    /**
     * Builds the whole screen from the response. It assumes a non-null model with non-null videos,
     * images containing a square entry, and a description, because those are read without checks.
     */
    private void setData(final OTTContentDetailModel detail) {

        Log.d(TAG, "setData: content ID : " + detail.get_id());
        this.detail = detail;
        String subTitleString = "";
        // Joins the category names with " - "; for categories A, B and C the subtitle is "A - B -
        // C", and with none it stays empty.
        if (detail.get__belong() != null && detail.get__belong().getCategory() != null && detail.get__belong().getCategory().length > 0) {

            for (OTTContentDetailBelongCategoryModel cat : detail.get__belong().getCategory()) {
                if (subTitleString.length() > 0) {
                    subTitleString += " - ";
                }

                subTitleString += Utilities.getStringFromHash(cat.getName());
            }
        }
        if (configuration != null) {
            // INVISIBLE rather than GONE keeps the subtitle's space in the layout when tags are
            // turned off.
            subtitle.setVisibility(configuration.isShowSubtitleTags() ? View.VISIBLE : View.INVISIBLE);
        }

        subtitle.setText(subTitleString);
        final FragmentManager fragmentManager = getChildFragmentManager();

        ArrayList<OTTPlaylistDetailModel> relations = new ArrayList<>();
        final ArrayList<SectionModel> models = new ArrayList<>();
        if (detail.getRelations() != null) {
            Collections.addAll(relations, detail.getRelations());
        }
        // Each relation becomes a section whose index is its position, so three relations give
        // sections 0, 1 and 2. The playlist fragment replaces the frame's content only when at
        // least one relation exists.
        if (relations.size() > 0) {
            for (OTTPlaylistDetailModel designModel : relations) {

                SectionModel section = new SectionModel();
                section.setIndex(models.size());
                section.setTitle(designModel.getTitle());
                section.setBackgroundColor(designModel.getColor());

                models.add(section);

            }
            fragmentManager.beginTransaction()
                    .replace(R.id.ott_contentDetail_light_frame, FXOTTPlaylistFragment.newInstance(relations, configuration, actorID, serializedExtras, finishTrigger, models))
                    .commit();
        }


        FXImageModel squareImage = Utilities.findImage(detail.getImages(), "square", false);
        FXImageModel posterImage = Utilities.findImage(detail.getImages(), "poster", true);

        // With a poster, the poster view gets its own GeneralBehavior. The description container's
        // behavior is positioned once against the app bar by calling onDependentViewChanged
        // directly, without waiting for a scroll.
        if (posterImage != null && posterImage.get_id() != null) {
            Utilities.loadImage(getActivity(), animatedImage, posterImage.get_id(), R.drawable.poster2x3, posterImage.getType());
            CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) animatedLay.getLayoutParams();
            lp.setBehavior(new GeneralBehavior(getContext(),
                    50,
                    0,
                    0,
                    2,
                    50,
                    Utilities.convertPixelToDp(Utilities.getScreenWidth() - Utilities.convertDpToPixel(80) - Utilities.convertDpToPixel(10)),
                    Utilities.convertPixelToDp(Utilities.getScreenWidth() - Utilities.convertDpToPixel(80) - Utilities.convertDpToPixel(60)),
                    80,
                    125,
                    true));
            animatedLay.requestLayout();
            animatedImage.setVisibility(View.VISIBLE);

            //lower the description
            CoordinatorLayout.LayoutParams descriptionLp = (CoordinatorLayout.LayoutParams) descriptionContainer.getLayoutParams();
            GeneralBehavior behavior = new GeneralBehavior(getContext(),

                    50,
                    0,
                    0,
                    2,
                    50,
                    Utilities.convertPixelToDp(Utilities.getScreenWidth()),
                    Utilities.convertPixelToDp(Utilities.getScreenWidth()),
                    0,
                    0,
                    true);
            descriptionLp.setBehavior(behavior);
            descriptionContainer.requestLayout();
            behavior.onDependentViewChanged((CoordinatorLayout) descriptionContainer.getParent(), descriptionContainer, appbarLayout);
            animatedImageContainer.setVisibility(View.VISIBLE);
            // Replaces the description field with the second text view, so the later setText,
            // setTheme and fade calls all act on this view from now on.
            description = (TextView) rootView.findViewById(R.id.item_ott_content_detail_twitter_description2);
            description.setVisibility(View.VISIBLE);

        } else {
            // INVISIBLE keeps the container's space, and the behaviors below use full screen width
            // values in place of poster-adjusted ones.
            animatedImageContainer.setVisibility(View.INVISIBLE);

            CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) animatedLay.getLayoutParams();
            lp.setBehavior(new GeneralBehavior(getContext(),
                    50,
                    0,
                    0,
                    2,
                    50,
                    Utilities.convertPixelToDp(Utilities.getScreenWidth()),
                    Utilities.convertPixelToDp(Utilities.getScreenWidth()),
                    24,
                    24,
                    true));
            animatedLay.requestLayout();

            CoordinatorLayout.LayoutParams descriptionLp = (CoordinatorLayout.LayoutParams) descriptionContainer.getLayoutParams();
            GeneralBehavior behavior = new GeneralBehavior(getContext(),
                    50,
                    0,
                    0,
                    2,
                    50,
                    Utilities.convertPixelToDp(Utilities.getScreenWidth()),
                    Utilities.convertPixelToDp(Utilities.getScreenWidth()),
                    0,
                    0,
                    true);
            descriptionLp.setBehavior(behavior);
            descriptionContainer.requestLayout();
            behavior.onDependentViewChanged((CoordinatorLayout) descriptionContainer.getParent(), descriptionContainer, appbarLayout);
        }


        // With staff, the cast fragment fills the cast frame; without it, the playlist scroll gets
        // a 100 pixel top margin (setMargins takes pixels).
        if (detail.getStaff() != null && detail.getStaff().length > 0) {
            Log.d("contentDetail", "setData: have cast");
            FXOTTContentDetailCastFragment fragment = FXOTTContentDetailCastFragment.newInstance(detail.getStaff(), configuration, actorID);
            fragmentManager.beginTransaction().replace(R.id.ott_contentDetail_light_cast, fragment).commit();
            castView.setVisibility(View.VISIBLE);
        } else {
            CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) playlistScroll.getLayoutParams();
            lp.setMargins(0, 100, 0, 0);
            playlistScroll.setLayoutParams(lp);
        }
        appbarLayout.scrollTo(0, 100);

        // With no relations, the collapsing toolbar loses its scroll flags and so stays expanded,
        // and the playlist frame shrinks to 100 pixels. The collapse and expand calls first reset
        // the app bar to its expanded state.
        if (relations.size() == 0) {

            appbarLayout.setExpanded(false);
            appbarLayout.setExpanded(true);
            AppBarLayout.LayoutParams param = (AppBarLayout.LayoutParams) collapsingToolbar.getLayoutParams();
            param.setScrollFlags(0);
            LinearLayout.LayoutParams playlistParam = (LinearLayout.LayoutParams) playlistFrame.getLayoutParams();
            playlistParam.height = 100;
            playlistFrame.setLayoutParams(playlistParam);
            collapsingToolbar.setLayoutParams(param);
        }

        // Several videos open a selection dialog, exactly one is dispatched directly as a play
        // request, and none hides the play button.
        if (detail.getVideos().length > 0) {
            play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (detail.getVideos().length > 1) {
                        FXVideoSelectionDialogFragment fragment = FXVideoSelectionDialogFragment.newInstance(detail.getVideos(), Utilities.getStringFromHash(detail.getTitle()));
                        fragment.show(getChildFragmentManager(), "BSDialog");

                    } else if (detail.getVideos().length == 1) {

                        EventsHandler.dispatchVideoPlayRequest(getContext(), detail.getVideos()[0].getId());
                    }
                }
            });
        } else {
            play.setVisibility(View.GONE);
        }

        // Providers go into the bottom sheet through a channels fragment. The peek height is 45dp
        // without relations and 75dp with them, so it clears the playlist area.
        if (detail.get__belong() != null && detail.get__belong().getProvider() != null && detail.get__belong().getProvider().length > 0) {
            Log.d("contentDetail", "setData: has providers");
            bottomSheet = rootView.findViewById(R.id.bottom_sheet);
            FXOTTChannelsFragment fragment = FXOTTChannelsFragment.newInstance(detail.get__belong().getProvider(), configuration, actorID);
            fragmentManager.beginTransaction().replace(R.id.bottom_sheet, fragment).commit();
            mBottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
            if (relations.size() == 0) {
                mBottomSheetBehavior.setPeekHeight((int) Utilities.convertDpToPixel(45));
            } else {
                mBottomSheetBehavior.setPeekHeight((int) Utilities.convertDpToPixel(75));
            }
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


        // Re-applies the theme after the layout changes above; imageColor is still unchanged at
        // this point.
        setTheme();


        title.setMaxLines(2);
        title.setWidth((Utilities.getScreenWidth() - animatedImage.getRight()));
        // Loads the square image at a 0.25f factor and transcodes it to a PaletteBitmap, so the
        // bitmap and its palette arrive together; the placeholder and error drawables are both the
        // square one.
        Glide.with(FXCoreApplication.getAppContext())
                .load(Utilities.imageUrlGenerator(FXCoreApplication.getAppContext(), squareImage.get_id(), squareImage.getType(), 0.25f))
                .asBitmap()
                .transcode(new PaletteBitmapTranscoder(FXCoreApplication.getAppContext()), PaletteBitmap.class).
                placeholder(R.drawable.square1x1).centerCrop().
                error(R.drawable.square1x1).
                        into(new ImageViewTarget<PaletteBitmap>(mainImage) {
                    @Override
                    protected void setResource(PaletteBitmap resource) {

                        // Light theme takes the light vibrant swatch and falls back to light
                        // muted; any other theme takes dark vibrant, then dark muted. Passing 0 as
                        // the default means 0 signals that a swatch is missing, and if both
                        // swatches are missing the colour stays 0.
                        if (resource instanceof PaletteBitmap) {
                            PaletteBitmap bm = (PaletteBitmap) resource;
                            mainImage.setImageBitmap(bm.bitmap);
                            int darkColor = 0;
                            if (configuration != null && configuration.getTheme() != null && configuration.getTheme().equalsIgnoreCase("light")) {
                                darkColor = bm.palette.getLightVibrantColor(0);
                                darkColor = darkColor != 0 ? darkColor : bm.palette.getLightMutedColor(0);
                                collapsingToolbar.setBackgroundColor(darkColor);
                            } else {
                                darkColor = bm.palette.getDarkVibrantColor(0);
                                darkColor = darkColor != 0 ? darkColor : bm.palette.getDarkMutedColor(0);
                                placeHolderToolbar.setBackgroundColor(darkColor);
                            }
                            imageColor = darkColor;
                            ((ImageView) getView()).setImageBitmap(bm.bitmap);
                            int transparent = ContextCompat.getColor(FXCoreApplication.getAppContext(), R.color.colorTransparent);
                            // Six evenly spaced stops: the top half is transparent, then the
                            // colour at 50% and 83% alpha, and full colour at the bottom, so the
                            // image fades into the content colour.
                            GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{transparent, transparent, transparent, Utilities.getColorWithAlpha(darkColor, 0.5f), Utilities.getColorWithAlpha(darkColor, 0.83f), darkColor});
                            gradient.setCornerRadius(0);
                            if (mainImageOverlay != null) {
                                mainImageOverlay.setBackground(gradient);
                            }
                        }

                        // Every bar uses imageColor at 95% alpha, matching the end colour of the
                        // collapse animations in handleToolbarTitleVisibility.
                        placeHolderToolbar.setBackgroundColor(Utilities.getColorWithAlpha(imageColor, 0.95f));
                        titleContainer.setBackgroundColor(Utilities.getColorWithAlpha(imageColor, 0.95f));
                        appBar.setBackgroundColor(Utilities.getColorWithAlpha(imageColor, 0.95f));
                        title.setText(Utilities.getStringFromHash(detail.getTitle()));
                        description.setText(Utilities.getStringFromHash(detail.getDescription().getShortDescription()));
                        setTheme();
                        // Together with the same call in onLoadFailed, this is where loading ends
                        // after a successful response, so the overlay covers the screen until the
                        // image colours are applied.
                        showProgress(false);

                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);


                        GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Utilities.getColorWithAlpha(Utilities.getColor(20004), 0.5f), Utilities.getColorWithAlpha(Utilities.getColor(20004), 0.95f)});
                        gradient.setCornerRadius(0);
                        mainImageOverlay.setBackground(gradient);
                        placeHolderToolbar.setBackgroundColor(Utilities.getColorWithAlpha(Utilities.getColor(20004), 0.95f));
                        appBar.setBackgroundColor(Utilities.getColorWithAlpha(Utilities.getColor(20004), 0.95f));
                        description.setTextColor(Utilities.getColorWithAlpha(NuncheeThemes.getTextColorByColor(Utilities.getColor(20004)), 0.5f));
                        imageColor = Utilities.getColor(20004);
                        placeHolderToolbar.setBackgroundColor(Utilities.getColorWithAlpha(imageColor, 0.95f));
                        titleContainer.setBackgroundColor(Utilities.getColorWithAlpha(imageColor, 0.95f));
                        title.setText(Utilities.getStringFromHash(detail.getTitle()));
                        description.setText(Utilities.getStringFromHash(detail.getDescription().getShortDescription()));
                        setTheme();
                        showProgress(false);

                    }
                });

    }

    /**
     * Does nothing unless mViewPager is set. The adapter uses the activity's support fragment
     * manager rather than this fragment's child manager.
     */
    private void setViewPager() {
        if (mViewPager != null) {
            FragmentManager fragmentManager = ((AppCompatActivity) getActivity()).getSupportFragmentManager();

            mViewPagerAdapter = new FXOTTContentDetailPlaylistPageAdapter(fragmentManager);

            mViewPager.setAdapter(mViewPagerAdapter);

            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    Log.d("test_mViewPager", "positionOffset " + positionOffset + " positionOffsetPixels " + positionOffsetPixels);
                }

                @Override
                public void onPageSelected(int position) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }

    }


    /**
     * verticalOffset runs from 0 when expanded to minus the total scroll range when collapsed, so
     * the fraction runs from 0 to 1. For a range of 400 and an offset of -300 the fraction is
     * 0.75: the bottom sheet hides (above 0.5), the description fades (above 0.15), the colours
     * stay (at most 0.8) and the title drops to one line (0.35 or more).
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int totalScrollRange = appBarLayout.getTotalScrollRange();
        float interpolation = ((float) Math.abs(verticalOffset) / (float) totalScrollRange);

        if (bottomSheet != null) {
            if (interpolation > 0.5 && bottomSheet.getVisibility() == View.VISIBLE) {
                bottomSheet.setVisibility(View.GONE);
            } else if (interpolation <= 0 && bottomSheet.getVisibility() == View.GONE && detail.get__belong().getProvider() != null && detail.get__belong().getProvider().length > 0) {
                bottomSheet.setVisibility(View.VISIBLE);
            }
        }

        handleToolbarTitleVisibility(interpolation);
    }

    /**
     * Three independent thresholds, each guarded by its flag so a transition runs once per
     * crossing. The description fades out above 0.15, the bars animate to a fixed theme colour
     * above 0.8 and back to imageColor at or below it, and the title switches between one line (at
     * 0.35 or more) and two lines.
     */
    private void handleToolbarTitleVisibility(float percentage) {

        Log.e(TAG, "handleToolbarTitleVisibility: " + percentage);
        if (percentage <= 0.15) {
            if (!descriptionVisible) {
                startAlphaAnimation(description, 500, View.VISIBLE, true);
                descriptionVisible = true;
            }

        } else {
            if (descriptionVisible) {
                startAlphaAnimation(description, 500, View.INVISIBLE, true);
                descriptionVisible = false;
            }
        }

        if (percentage <= 0.8) {
            if (!hasToChangeColor) {
                startColorAnimation(placeHolderToolbar, 500, Utilities.getColor(20001), imageColor);
                startColorAnimation(titleContainer, 500, Utilities.getColor(20001), imageColor);
                startColorAnimation(appbarLayout, 500, Utilities.getColor(20001), imageColor);
                hasToChangeColor = true;
            }

        } else {


            if (hasToChangeColor) {
                startColorAnimation(placeHolderToolbar, 500, imageColor, Utilities.getColor(20001));
                startColorAnimation(titleContainer, 500, imageColor, Utilities.getColor(20001));
                startColorAnimation(appbarLayout, 500, imageColor, Utilities.getColor(20001));
                hasToChangeColor = false;
            }
        }

        // mIsTheTitleVisible starts true, so the first call below 0.35 takes the else branch and
        // sets two lines. The width is recomputed from the poster's right edge each time the line
        // count changes.
        if (percentage >= 0.35) {
            if (!mIsTheTitleVisible) {
                Log.d("collapsingTest", "is collapsing ");
                if (hasToAnimate) {
                    Log.d("collapsingTest", "hasToAnimate");
                    hasToAnimate = false;
                }

                title.setMaxLines(1);
                Log.d("TEST_width", animatedImage.getX() + " animatedImage width " + animatedImage.getWidth() + " " + animatedImage.getRight());
                title.setWidth((Utilities.getScreenWidth() - animatedImage.getRight()));
                mIsTheTitleVisible = true;

            }
        } else {
            if (mIsTheTitleVisible) {
                Log.d("collapsingTest", "is expanding ");
                title.setMaxLines(2);
                Log.d("TEST_width", animatedImage.getX() + " animatedImage width " + animatedImage.getWidth() + " " + animatedImage.getRight());
                title.setWidth((Utilities.getScreenWidth() - animatedImage.getRight()));
                mIsTheTitleVisible = false;
            }
        }
    }

    /**
     * Fades the description in at 0.35 or more and out below it, using mIsTheTitleContainerVisible
     * as its own latch, which is separate from descriptionVisible.
     */
    private void handleAlphaOnTitle(float percentage) {

        if (percentage >= 0.35) {
            if (mIsTheTitleContainerVisible) {
                startAlphaAnimation(description, 500, View.VISIBLE, true);
                mIsTheTitleContainerVisible = false;
            }

        } else {

            if (!mIsTheTitleContainerVisible) {

                startAlphaAnimation(description, 500, View.INVISIBLE, true);
                mIsTheTitleContainerVisible = true;
            }
        }

    }


    @Override
    public void eventRefresh() {

    }

    /**
     * A FragmentStatePagerAdapter that creates each page on demand. getPageFragment ignores the
     * index, so every page is a vertical playlist fragment built from the same fixed ten-element
     * array and the same fragment arguments.
     */
    private class FXOTTContentDetailPlaylistPageAdapter extends FragmentStatePagerAdapter {

        FootballDetailModel detailModel;


        public FXOTTContentDetailPlaylistPageAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);

        }


        @Override
        public Fragment getItem(int position) {

            return getPageFragment(position);
        }


        private Fragment getPageFragment(int index) {
            return FXOTTPlaylistVerticalFragment.newInstance(new String[]{"1", "1", "1", "1", "1", "1", "1", "1", "1", "1"}, configuration, actorID, serializedExtras, finishTrigger);

        }

        /* This method should return total pages to create for the view pager */
        @Override
        public int getCount() {
            // Fixed at four pages, whatever the content.
            return 4;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Every page gets the same tab title.
            return "title";
        }

    }


    /**
     * ArgbEvaluator interpolates each channel between the two colours over the duration in
     * milliseconds. The light theme applies each value as it is, while other themes force full
     * alpha, so a 95% tint start colour ends opaque.
     */
    public void startColorAnimation(final View target, int duration, int startColor, int EndColor) {
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), startColor, EndColor);

        colorAnimation.setDuration(duration); // milliseconds

        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                if (configuration != null && configuration.getTheme() != null && configuration.getTheme().equalsIgnoreCase("light")) {
                    target.setBackgroundColor((int) animator.getAnimatedValue());
                } else {
                    target.setBackgroundColor(Utilities.getColorWithAlpha((int) animator.getAnimatedValue(), 1f));
                }

            }

        });


        colorAnimation.start();
    }

    /**
     * Fades from 0 to 1 when the target is VISIBLE and from 1 to 0 for INVISIBLE or GONE. Only
     * GONE changes the view's visibility at the end; an INVISIBLE fade relies on fillAfter to keep
     * the view transparent.
     */
    public static void startAlphaAnimation(View v, long duration, int visibility, boolean fillAfter) {
        AlphaAnimation alphaAnimation = (visibility == View.VISIBLE)
                ? new AlphaAnimation(0f, 1f)
                : new AlphaAnimation(1f, 0f);

        alphaAnimation.setDuration(duration);
        alphaAnimation.setFillAfter(fillAfter);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (visibility == View.GONE) {
                    v.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        v.startAnimation(alphaAnimation);
    }

    /**
     * Converts the parcelled base configuration into an FXOTTConfiguration by writing it to JSON
     * and reading that back. Null arguments leave every field null, and a Jackson failure
     * propagates to onCreateView.
     */
    private void getBundle(Bundle args) throws IOException {
        if (args != null) {
            this.actorID = args.getString("actorID");
            this.serializedExtras = args.getString("serializedExtras");
            this.finishTrigger = args.getString("finishTrigger");
            FxBaseModuleConfiguration parcel = args.getParcelable("configuration");
            ObjectMapper mapper = new ObjectMapper();
            String config = mapper.writeValueAsString(parcel);
            this.configuration = mapper.readValue(config, FXOTTConfiguration.class);

        }
    }

    /**
     * Reads the configuration parcelable directly, because onSaveInstanceState stored the
     * already-converted FXOTTConfiguration under this key.
     */
    private void restoreInstance(Bundle savedInstanceState) throws IOException {
        if (savedInstanceState != null) {
            this.actorID = savedInstanceState.getString("actorID");
            this.serializedExtras = savedInstanceState.getString("serializedExtras");
            this.finishTrigger = savedInstanceState.getString("finishTrigger");
            this.configuration = savedInstanceState.getParcelable("configuration");
        }
    }

    /**
     * Uses the same four keys that getBundle and restoreInstance read, so a recreated fragment
     * repeats the same request.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("actorID", this.actorID);
        outState.putString("serializedExtras", this.serializedExtras);
        outState.putString("finishTrigger", this.finishTrigger);
        outState.putParcelable("configuration", this.configuration);
    }

    /**
     * Stores the base configuration as a parcelable; getBundle converts it into the OTT type when
     * the view is created.
     */
    public static FXOTTContentDetailFragmentOriginal newInstance(FxBaseModuleConfiguration configuration, String actorID, String serializedExtras, String finishTrigger) {
        FXOTTContentDetailFragmentOriginal fragment = new FXOTTContentDetailFragmentOriginal();
        Bundle args = new Bundle();
        args.putString("actorID", actorID);
        args.putString("serializedExtras", serializedExtras);
        args.putString("finishTrigger", finishTrigger);
        args.putParcelable("configuration", configuration);

        fragment.setArguments(args);
        return fragment;
    }
}
