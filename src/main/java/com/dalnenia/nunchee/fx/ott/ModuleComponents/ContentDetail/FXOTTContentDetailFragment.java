/*
 * Shows the detail screen of one OTT content item inside a collapsing app bar layout. onCreateView
 * inflates and wires the views, reads the identifiers and configuration from the arguments or the
 * saved state, and calls getDetail, which fetches the item through the service client. On success
 * setData fills the subtitle, the child fragments for playlists, cast and providers, the play
 * button and the coordinator behaviors, then loads the square image through Glide with a palette
 * transcoder. The palette color becomes imageColor, which setTheme and the scroll-driven color
 * animations reuse. onOffsetChanged turns the app bar offset into a 0 to 1 fraction that hides the
 * provider sheet, fades the description, swaps toolbar colors and resizes the title, while the
 * progress overlay stays up until the image load ends either way or the request itself errors.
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

import androidx.annotation.NonNull;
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
 * Fragment that also listens to its own app bar's offset; the listener is registered in
 * inflateViews, so offsets only arrive once the views exist.
 */
public class FXOTTContentDetailFragment extends NuncheeBaseFragment implements AppBarLayout.OnOffsetChangedListener {


    private View rootView;
    private static final String TAG = "OTTContentDetail";
    //main image
    private ImageView mainImage;
    private LinearLayout mainImageOverlay;
    private FXTextView title;
    private FXTextView subtitle;
    private ViewPager mViewPager;
    private FXOTTContentDetailPlaylistPageAdapter mViewPagerAdapter;
    private FXCollapsingToolbarLayout collapsingToolbar;
    private ImageView image;
    private ImageView animatedImage;
    private SlidingTabLayout mSlidingTabLayout;
    private LinearLayout animatedImageContainer;
    private LinearLayout animatedLay;
    private Toolbar mainToolbar;
    private AppBarLayout mAppBarLayout;
    private RelativeLayout descriptionContainer;
    /**
     * Read once in inflateViews; onOffsetChanged asks the app bar for its range on every call
     * instead of using this value.
     */
    private int mMaxScrollSize;
    private TextView description;
    /**
     * Records which title state handleToolbarTitleVisibility last applied: true means the
     * collapsed one-line state. Starting true makes the first offset below 0.35 apply the two-line
     * state.
     */
    private boolean mIsTheTitleVisible = true;
    /**
     * Used only by handleAlphaOnTitle; true means that method last faded the description out.
     */
    private boolean mIsTheTitleContainerVisible = true;
    private FXAspectRatioLinearLayout titleContainer;
    /**
     * Set to false the first time the title switches to its collapsed state.
     */
    private boolean hasToAnimate = true;
    private FloatingActionMenu fab_menu;
    private Toolbar placeHolderToolbar;
    /**
     * Last visibility handleToolbarTitleVisibility animated the description to, so each fade runs
     * only when the 0.15 threshold is crossed, not on every offset event.
     */
    private boolean descriptionVisible = true;
    /**
     * True while the toolbars show imageColor (collapse at or below 0.8); false after they were
     * animated to the collapsed theme color.
     */
    private boolean hasToChangeColor = true;
    /**
     * Background color taken from the loaded image's palette, or a theme color if the load fails.
     * Until then it is 0, a fully transparent ARGB value, and that is what the first setTheme call
     * applies.
     */
    private int imageColor;
    private FrameLayout playlistFrame;
    /**
     * Created in setData only when the item has providers; stays null otherwise.
     */
    private BottomSheetBehavior<View> mBottomSheetBehavior;
    /**
     * Non-null only after setData found providers; onOffsetChanged skips all sheet handling while
     * it is null.
     */
    private View bottomSheet;
    private View mainCollapsing;
    private ImageView play;
    private ScrollView playlistScroll;
    /**
     * Module settings, rebuilt as FXOTTConfiguration in getBundle or read back from saved state;
     * most uses check it for null first.
     */
    private FXOTTConfiguration configuration;
    private FrameLayout castView;
    private String actorID;
    /**
     * Response model kept by setData; onOffsetChanged reads its providers to decide whether the
     * sheet may reappear.
     */
    private OTTContentDetailModel detail;
    private AppBarLayout appbarLayout;
    private SlidingTabLayout slidingTabs;
    private FrameLayout shadow;
    private AppBarLayout appBar;
    private ProgressBar progress;
    private RelativeLayout progressOverlay;
    /**
     * Identifier string passed unchanged to the content detail request and to the child playlist
     * fragments.
     */
    private String serializedExtras;
    private String finishTrigger;

    public FXOTTContentDetailFragment() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Views must exist before showProgress and the async request, because the callbacks write
        // into them.
        inflateViews(inflater, container);
        // On a first creation configuration is still null here, so showProgress takes the
        // non-fullscreen branch and shows the inline spinner.
        showProgress(true);

        // A saved state means the fragment is being recreated, so its fields come from
        // onSaveInstanceState rather than from the arguments.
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
                //render loader
                if (configuration!=null && configuration.isUseFullscreenLoader()){
                    TransitionsIntents.startLoading();
                }
                getDetail(serializedExtras);
            } catch (IOException e) {
                // If the configuration conversion fails, no request is sent and the full-screen
                // loader is stopped.
                TransitionsIntents.stopLoading();
                e.printStackTrace();
            }
        }

        return rootView;
    }


    /**
     * Inflates the layout, binds the view fields, registers the offset listener, prepares the
     * floating menu and theme, and watches the playlist scroll. It runs before any data arrives,
     * so every view starts in its placeholder state.
     */
    private void inflateViews(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_ott_content_detail_ligth, container, false);
        //Set main content views
        title = (FXTextView) rootView.findViewById(R.id.ott_contentDetail_light_title);
        // Starting width for the title; setData and handleToolbarTitleVisibility later replace it
        // with the screen width minus the poster's right edge.
        title.setWidth((int) ((Utilities.getScreenWidth() - Utilities.convertDpToPixel(200))));
        subtitle = (FXTextView) rootView.findViewById(R.id.ott_contentDetail_light_subtitle);
        animatedImage = (ImageView) rootView.findViewById(R.id.animatedImage);
        animatedImageContainer = (LinearLayout) rootView.findViewById(R.id.animatedImageContainer);
        appbarLayout = (AppBarLayout) rootView.findViewById(R.id.ott_contentDetail_light_appBar);
        mainCollapsing = rootView.findViewById(R.id.ott_contentDetail_light_collapsingToolbar);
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

        //Create the menu and the item structure
        fab_menu = (FloatingActionMenu) rootView.findViewById(R.id.ott_contentDetail_light_fabMenu);

        animatedLay = (LinearLayout) rootView.findViewById(R.id.ott_contentDetail_light_animatedLay);
        mAppBarLayout = (AppBarLayout) rootView.findViewById(R.id.ott_contentDetail_light_appBar);
        // onOffsetChanged reads detail only after bottomSheet is set, and setData assigns both, so
        // early callbacks only adjust the description, colors and title.
        mAppBarLayout.addOnOffsetChangedListener(this);
        castView = (FrameLayout) rootView.findViewById(R.id.ott_contentDetail_light_cast);

        appBar = (AppBarLayout) rootView.findViewById(R.id.ott_contentDetail_light_appBar);
        collapsingToolbar = (FXCollapsingToolbarLayout) rootView.findViewById(R.id.ott_contentDetail_light_collapsingToolbar);

        progress = (ProgressBar) rootView.findViewById(R.id.progress);
        progressOverlay = (RelativeLayout) rootView.findViewById(R.id.progress_overlay);

        // The poster container starts hidden; setData shows it when a poster exists, or makes it
        // INVISIBLE, keeping its space, when none does.
        animatedImageContainer.setVisibility(View.GONE);
        playlistFrame = (FrameLayout) rootView.findViewById(R.id.ott_contentDetail_light_frame);

        // The floating menu is configured here but kept hidden.
        setFloatingButtons(false);
        // Applies theme colors before data arrives, while imageColor is still 0.
        setTheme();
        // Starts the full-screen loader whatever the configuration says; showProgress(false) stops
        // it when loading ends.
        TransitionsIntents.startLoading();

        setFloatingButtons(false);

        playlistScroll = (ScrollView) rootView.findViewById(R.id.fragment_ott_contentDetail_playlistScroll);
        // The listener sits on the view tree rather than on the scroll view, so it fires for any
        // scroll in that tree and re-reads the playlist offset each time.
        playlistScroll.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                Log.e(TAG, "playlistScroll: "+ playlistScroll.getScrollY());
                // Past 180 pixels of scroll, a touch listener returning false is attached, which
                // leaves touch handling to the scroll view. Every later scroll event above the
                // threshold attaches it again.
                if (playlistScroll.getScrollY()>180) {
                    // Once scrolled past the threshold, install a pass-through touch listener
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
     * Showing with a fullscreen-loader configuration starts the global loader and shows only the
     * overlay; otherwise the overlay and the inline spinner appear. Hiding always stops the global
     * loader and hides both views, whichever branch showed them.
     */
    private void showProgress(boolean show) {
        if (show){
            //render loader
            if (configuration!=null && configuration.isUseFullscreenLoader()) {
                TransitionsIntents.startLoading();
                progressOverlay.setVisibility(View.VISIBLE);
            }else {
                progressOverlay.setVisibility(View.VISIBLE);
                progress.setVisibility(View.VISIBLE);
            }

        }else{
            //hide loader
            TransitionsIntents.stopLoading();
            progressOverlay.setVisibility(View.GONE);
            progress.setVisibility(View.GONE);
        }
    }

    /**
     * Recolors the overlay, the description text and the root, playlist and cast backgrounds. It
     * reads imageColor on each call, so it runs again after the palette or the failure fallback
     * sets that field.
     */
    private void setTheme() {
        // The overlay keeps the theme background at 0.95 alpha, so the content behind it shows
        // faintly.
        progressOverlay.setBackgroundColor(Utilities.getColorWithAlpha(Utilities.getColor(20005),0.95f));
            description.setTextColor(NuncheeThemes.getTextColorByColor(Utilities.getColor(20004)));
            rootView.setBackgroundColor(imageColor);
            playlistFrame.setBackgroundColor(imageColor);
            castView.setBackgroundColor(imageColor);
    }

    /**
     * Gives the menu an FABBehavior so the coordinator layout positions it while the bar scrolls,
     * builds a two-item model list, and ties the shadow to the menu's open state.
     */
    private void setFloatingButtons(boolean show) {
        CoordinatorLayout.LayoutParams p = (CoordinatorLayout.LayoutParams) fab_menu.getLayoutParams();
        p.setBehavior(new FABBehavior(getContext(), 330f, 200f, 2.0f, 50f, 50f, 300f, 300f, Utilities.convertPixelToDp(Utilities.getScreenWidth()) - Utilities.convertDpToPixel(25), Utilities.convertPixelToDp(Utilities.getScreenWidth()) - Utilities.convertDpToPixel(25), true));
        fab_menu.requestLayout();

        ArrayList<CreateFABMenu.FABModel> list = new ArrayList<>();
        GenericImage image= new GenericImage();
        CreateFABMenu.FABModel model = new CreateFABMenu().new FABModel(0, Utilities.getColor(20002), image, mBottomSheetBehavior);
        CreateFABMenu.FABModel model2 = new CreateFABMenu().new FABModel(1, Utilities.getColor(20002), image, null);
        list.add(model);
        list.add(model2);

        // Opening fades the shadow in and closing fades it out; the visibility is also set right
        // after each animation starts.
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
        if (show) {
            fab_menu.setVisibility(View.VISIBLE);
        } else {
            fab_menu.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a new service client per call and requests the item named by serializedExtras, with
     * the configuration's extra parameters mapped to query parameters. The call is asynchronous:
     * success hands the model to setData, while the error and failure paths only hide the loader
     * and leave the placeholder views in place.
     */
    private void getDetail(String serializedExtras) {
        FXServiceManager fxServiceManager = new FXServiceManager();
        fxServiceManager.setupRestClient(getContext());
        Call<FXResponse<OTTContentDetailModel>> contentDetail = fxServiceManager.getOTT().getContentDetail(serializedExtras, FxOttConfigurationExt.mapQueryParams(configuration.getExtraParams()));
        contentDetail.enqueue(new FXNuncheeServicesCallback<OTTContentDetailModel>() {
            @Override
            public void onSuccess(Call<FXResponse<OTTContentDetailModel>> call, FXResponse<OTTContentDetailModel> response) {
                // The loader is not hidden here; it stays until the image load in setData
                // finishes.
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
     * Fills the screen from the response model. Child fragments use commitAllowingStateLoss
     * because this runs in a network callback that may land after the state was saved, when a
     * plain commit would throw.
     */
    private void setData(OTTContentDetailModel data) {
        Log.d(TAG, "setData: content ID : "+ data.get_id());
        detail = data;
        FXImageModel img = null;
        FXImageModel mainImages = null;
        String stringSubtitle = "";
        // Category names, resolved by getStringFromHash, are joined with " - " in response order:
        // categories A and B give "A - B", and with none the subtitle stays empty.
        if (data.get__belong()!=null && data.get__belong().getCategory()!=null && data.get__belong().getCategory().length>0){
            for (OTTContentDetailBelongCategoryModel category: detail.get__belong().getCategory()) {
                if (stringSubtitle.length()>0){
                    stringSubtitle = stringSubtitle + " - ";
                }
                stringSubtitle = stringSubtitle +  Utilities.getStringFromHash(category.getName());
            }
        }
        // Without a configuration the subtitle keeps its layout visibility. Hiding tags uses
        // INVISIBLE, so the subtitle keeps its space.
        if (configuration!=null) {
            subtitle.setVisibility(configuration.isShowSubtitleTags()? View.VISIBLE : View.INVISIBLE);
        }
        subtitle.setText(stringSubtitle);
        FragmentManager supportFragmentManager = getChildFragmentManager();
        ArrayList<OTTPlaylistDetailModel> playlists =  new ArrayList<>();
        ArrayList<SectionModel> models =  new ArrayList<>();
        if (detail.getRelations()!=null) {
            Collections.addAll(playlists, detail.getRelations());
        }
        // Each relation gets a SectionModel whose index is its position, so three playlists get
        // indexes 0, 1 and 2. All playlists and sections go to one FXOTTPlaylistFragment in the
        // playlist frame.
        if (playlists.size()>0) {
            for (OTTPlaylistDetailModel playlist : playlists) {
                SectionModel model = new SectionModel();
                model.setIndex(models.size());
                model.setTitle(playlist.getTitle());
                model.setBackgroundColor(playlist.getColor());
                models.add(model);
            }
            supportFragmentManager.beginTransaction().replace(R.id.ott_contentDetail_light_frame, FXOTTPlaylistFragment.newInstance(playlists, configuration, actorID, serializedExtras, finishTrigger, models)).commitAllowingStateLoss();
        }

        //Prepare image.
        img = Utilities.findImage(data.getImages(), "square", false);

        //Prepare poster
        mainImages = Utilities.findImage(data.getImages(), "poster", true);
        // A poster with an id shows the poster container and gives the title block a behavior that
        // leaves room for it. The square image found just above is used only for the palette load
        // at the end.
        if (mainImages!=null && mainImages.get_id()!=null ) {
            animatedImageContainer.setVisibility(View.VISIBLE);
            Utilities.loadImage(getActivity(), animatedImage, mainImages.get_id(), R.drawable.poster2x3, mainImages.getType());

            CoordinatorLayout.LayoutParams p = (CoordinatorLayout.LayoutParams) animatedLay.getLayoutParams();
            p.setBehavior(new GeneralBehavior(getContext(), 50f, 0f, 0f, 2.0f, 50f, Utilities.convertPixelToDp(Utilities.getScreenWidth() - Utilities.convertDpToPixel(80) - Utilities.convertDpToPixel(10)), Utilities.convertPixelToDp(Utilities.getScreenWidth() - Utilities.convertDpToPixel(80) - Utilities.convertDpToPixel(60)), 80, 125, true));
            animatedLay.requestLayout();

            CoordinatorLayout.LayoutParams p2 = (CoordinatorLayout.LayoutParams) descriptionContainer.getLayoutParams();
            GeneralBehavior generalBehavior = new GeneralBehavior(getContext(), 50f, 0f, 0f, 2.0f, 50f, Utilities.convertPixelToDp(Utilities.getScreenWidth()), Utilities.convertPixelToDp(Utilities.getScreenWidth()), 0f, 0f, true);
            p2.setBehavior(generalBehavior);
            descriptionContainer.requestLayout();

            // Calling onDependentViewChanged directly places the description against the app bar
            // at once, instead of waiting for the next coordinator layout pass.
            generalBehavior.onDependentViewChanged((CoordinatorLayout) descriptionContainer.getParent(), descriptionContainer, appbarLayout);
            animatedImageContainer.setVisibility(View.VISIBLE);
            // Reassigning the field sends the text set in the image callbacks and the fades in the
            // offset handler to this second description view.
            description = (TextView) rootView.findViewById(R.id.item_ott_content_detail_twitter_description2);
            description.setVisibility(View.VISIBLE);



        } else {
            // INVISIBLE keeps the poster container's space in the layout, unlike GONE.
            animatedImageContainer.setVisibility(View.INVISIBLE);


            CoordinatorLayout.LayoutParams p = (CoordinatorLayout.LayoutParams) animatedLay.getLayoutParams();
            p.setBehavior(new GeneralBehavior(getContext(), 50f, 0f, 0f, 2.0f, 50f, Utilities.convertPixelToDp(Utilities.getScreenWidth()), Utilities.convertPixelToDp(Utilities.getScreenWidth()), 24, 24, true));
            animatedLay.requestLayout();

            CoordinatorLayout.LayoutParams p2 = (CoordinatorLayout.LayoutParams) descriptionContainer.getLayoutParams();
            GeneralBehavior generalBehavior = new GeneralBehavior(getContext(), 50f, 0f, 0f, 2.0f, 50f, Utilities.convertPixelToDp(Utilities.getScreenWidth()), Utilities.convertPixelToDp(Utilities.getScreenWidth()), 0f, 0f, true);
            p2.setBehavior(generalBehavior);
            descriptionContainer.requestLayout();


            generalBehavior.onDependentViewChanged((CoordinatorLayout) descriptionContainer.getParent(), descriptionContainer, appbarLayout);


        }
        // With staff, the cast fragment fills the cast frame. Without staff, the playlist scroll
        // view is pushed down by a 100-pixel top margin instead.
        if (detail.getStaff() != null && detail.getStaff().length > 0) {
            Log.d("contentDetail", "setData: have cast");
            FXOTTContentDetailCastFragment fxottContentDetailCastFragment = FXOTTContentDetailCastFragment.newInstance(detail.getStaff(), configuration, actorID);

            supportFragmentManager.beginTransaction().replace(R.id.ott_contentDetail_light_cast, fxottContentDetailCastFragment).commitAllowingStateLoss();

            castView.setVisibility(View.VISIBLE);
        } else {
            CoordinatorLayout.LayoutParams p2= (CoordinatorLayout.LayoutParams) playlistScroll.getLayoutParams();

            p2.setMargins(0,100,0,0);
            playlistScroll.setLayoutParams(p2);
        }
        appbarLayout.scrollTo(0,100);
        //COLLAPSING FIX
        if (playlists.size() == 0) {
            // With no playlists, the app bar is collapsed and then expanded again. Scroll flags of
            // 0 stop the collapsing toolbar from scrolling with the content, and the playlist
            // frame shrinks to 100 pixels.
            appbarLayout.setExpanded(false);
            appbarLayout.setExpanded(true);
            AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) collapsingToolbar.getLayoutParams();
            params.setScrollFlags(0);

            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) playlistFrame.getLayoutParams();
            params2.height = 100;
            playlistFrame.setLayoutParams(params2);

            collapsingToolbar.setLayoutParams(params);
        }

        // Kept in a final local so the click listener can read the videos later.
        final OTTContentDetailModel player = data;

        // One video is played directly through EventsHandler, and several open a selection dialog
        // titled with the item's title. With no videos the play button is removed.
        if (data.getVideos().length > 0) {
            play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (player.getVideos().length > 1) {
                        FXVideoSelectionDialogFragment dialog = FXVideoSelectionDialogFragment.newInstance(player.getVideos(), Utilities.getStringFromHash(player.getTitle()));
                        FragmentManager fm = getChildFragmentManager();
                        dialog.show(fm, "BSDialog");
                    } else if (player.getVideos().length == 1) {
                        EventsHandler.dispatchVideoPlayRequest(getContext(), player.getVideos()[0].getId());
                    }
                }
            });
        } else {
            play.setVisibility(View.GONE);
        }

        // Providers go into a bottom sheet fragment, which peeks lower when there are no playlists
        // and higher when there are.
        if (data.get__belong()!=null && data.get__belong().getProvider()!=null && data.get__belong().getProvider().length>0){
            Log.d("contentDetail", "setData: has providers");
            bottomSheet = rootView.findViewById(R.id.bottom_sheet);

            FXOTTChannelsFragment fxottChannelsFragment = FXOTTChannelsFragment.newInstance(data.get__belong().getProvider(), configuration, actorID);

            supportFragmentManager.beginTransaction().replace(R.id.bottom_sheet, fxottChannelsFragment).commitAllowingStateLoss();

            // BottomSheetBehavior.from needs the sheet to be a direct CoordinatorLayout child
            // using that behavior, and throws otherwise.
            mBottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
            if (playlists.size() == 0) {
                mBottomSheetBehavior.setPeekHeight((int) Utilities.convertDpToPixel(45));
            } else {
                mBottomSheetBehavior.setPeekHeight((int) Utilities.convertDpToPixel(75));
            }
            // The callback ignores state and slide events; onOffsetChanged drives the sheet's
            // visibility instead.
            mBottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {

                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {


                }
            });

            bottomSheet.setVisibility(View.VISIBLE);
        }

        // Applies imageColor again before the image load; it may still be 0 at this point.
        setTheme();


        title.setMaxLines(2);
        // Before layout the poster's right edge is 0, in which case the title takes the full
        // screen width.
        title.setWidth(Utilities.getScreenWidth() - animatedImage.getRight());
        final OTTContentDetailModel finalData = data;
        // The square image is transcoded into a bitmap paired with its palette, so setResource
        // receives both. The placeholder and the error drawable are the same square image.
        Glide
                .with(FXCoreApplication.getAppContext())
                .load( Utilities.imageUrlGenerator(FXCoreApplication.getAppContext(), img.get_id(), img.getType(),0.25f))
                .asBitmap()
                .transcode(new PaletteBitmapTranscoder(FXCoreApplication.getAppContext()), PaletteBitmap.class)
                .placeholder(R.drawable.square1x1)
                .centerCrop()
                .error(R.drawable.square1x1)
                .into(new ImageViewTarget<PaletteBitmap>(mainImage) {
                    @Override
                    protected void setResource(PaletteBitmap resource) {
                        // Palette getters return the given default 0 when a swatch is missing, so
                        // 0 triggers the muted fallback. The light theme tints the collapsing
                        // toolbar, and any other theme tints the placeholder toolbar.
                        int color = 0;
                        if (resource instanceof PaletteBitmap) {
                            //handle color
                            PaletteBitmap paletteBitmap = resource;
                            mainImage.setImageBitmap(paletteBitmap.bitmap);
                      if (configuration !=null && configuration.getTheme() !=null && configuration.getTheme().equalsIgnoreCase("light")) {
                          //Setting Fragment color
                          color = paletteBitmap.palette.getLightVibrantColor(0);
                          if (color == 0) {
                              color = paletteBitmap.palette.getLightMutedColor(0);
                          }

                          collapsingToolbar.setBackgroundColor(color);
                      } else {
                          //Setting Fragment color
                          color = paletteBitmap.palette.getDarkVibrantColor(0);
                          if (color == 0) {
                              color = paletteBitmap.palette.getDarkMutedColor(0);
                          }
                          placeHolderToolbar.setBackgroundColor(color);
                      }
                      imageColor = color;
                            ImageView v = (ImageView) getView();
                            v.setImageBitmap(paletteBitmap.bitmap);
                            color = ContextCompat.getColor(FXCoreApplication.getAppContext(), R.color.colorTransparent);
                        }
                        // Assign color to views for transition.
                        placeHolderToolbar.setBackgroundColor(Utilities.getColorWithAlpha(imageColor,0.95f));
                        titleContainer.setBackgroundColor(Utilities.getColorWithAlpha(imageColor,0.95f));
                        appBar.setBackgroundColor(Utilities.getColorWithAlpha(imageColor,0.95f));
                        title.setText(Utilities.getStringFromHash(finalData.getTitle()));
                        description.setText(Utilities.getStringFromHash(finalData.getDescription().getShortDescription()));
                        //Handle theme for content
                        setTheme();
                        showProgress(false);

                    }

                    // Falls back to a theme color for imageColor, so setTheme and the scroll color
                    // animations still have a color. It then fills the text and hides the loader,
                    // as on success.
                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        GradientDrawable gradientDrawable =new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                                new int[]{
                                        Utilities.getColorWithAlpha(Utilities.getColor(20004),0.5f),
                                        Utilities.getColorWithAlpha(Utilities.getColor(20004),0.95f)
                                });

                        gradientDrawable.setCornerRadius(0f);
                        placeHolderToolbar.setBackgroundColor(Utilities.getColorWithAlpha(Utilities.getColor(20004),0.95f));
                        appBar.setBackgroundColor(Utilities.getColorWithAlpha(Utilities.getColor(20004),0.95f));
                        description.setTextColor(Utilities.getColorWithAlpha(NuncheeThemes.getTextColorByColor(Utilities.getColor(20004)),0.5f));
                        imageColor =Utilities.getColor(20004);
                        placeHolderToolbar.setBackgroundColor(Utilities.getColorWithAlpha(imageColor,0.95f));
                        titleContainer.setBackgroundColor(Utilities.getColorWithAlpha(imageColor,0.95f));
                        title.setText(Utilities.getStringFromHash(finalData.getTitle()));
                        description.setText(Utilities.getStringFromHash(finalData.getDescription().getShortDescription()));
                        //Handle theme for content
                        setTheme();
                        showProgress(false);
                    }
                });


    }


    /**
     * Acts only when mViewPager is set: it attaches a four-page adapter backed by the activity's
     * fragment manager and a listener that logs page scroll offsets.
     */
    private void setViewPager() {

        if (mViewPager != null) {
            mViewPagerAdapter = new FXOTTContentDetailPlaylistPageAdapter(((AppCompatActivity) getActivity()).getSupportFragmentManager());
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
     * Pager adapter that returns the same kind of page for every position.
     * FragmentStatePagerAdapter destroys pages that leave the range and restores their saved state
     * when they come back.
     */
    private class FXOTTContentDetailPlaylistPageAdapter extends FragmentStatePagerAdapter {
        FootballDetailModel detailModel;

        public FXOTTContentDetailPlaylistPageAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int i) {
            return getPageFragment(i);
        }

        /**
         * Returns the fragment for the given page.
         *
         * @param position The position of the page for which to return a fragment
         */
        private Fragment getPageFragment(int position) {
            // Every page gets a new FXOTTPlaylistVerticalFragment with a fixed ten-element string
            // array and this fragment's configuration and identifiers; the position is not used.
            return FXOTTPlaylistVerticalFragment.newInstance(new String[]{"1", "1", "1", "1", "1", "1", "1", "1", "1", "1"}, configuration, actorID, serializedExtras, finishTrigger);
        }

        @Override
        public int getCount() {
            // Fixed page count that does not depend on the loaded detail.
            return 4;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Every tab shows the same literal title.
            return "title";
        }
    }

    /**
     * verticalOffset is 0 when fully expanded and falls to minus the total scroll range when
     * collapsed, so percentage runs from 0 to 1. With a range of 400 and an offset of -300 it is
     * 0.75, which hides the sheet, fades the description, keeps imageColor and switches the title
     * to one line.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int maxScroll = appBarLayout.getTotalScrollRange();
        // With a range of 0 and an offset of 0 the division gives NaN, and every comparison below
        // is false. Nothing happens to the sheet, and only the else branches in
        // handleToolbarTitleVisibility run.
        float percentage = (float) Math.abs(verticalOffset) / (float) maxScroll;
        if (bottomSheet!=null) {
            // The sheet hides past half collapse and returns only at full expansion (percentage 0)
            // when the item has providers; between those points it keeps whatever state it had.
            if (percentage > 0.5 && bottomSheet.getVisibility() == View.VISIBLE) {
                bottomSheet.setVisibility(View.GONE);
            } else if (percentage <= 0 && bottomSheet.getVisibility() == View.GONE && (detail.get__belong().getProvider()!=null && detail.get__belong().getProvider().length>0 )) {
                bottomSheet.setVisibility(View.VISIBLE);
            }
        }
        handleToolbarTitleVisibility(percentage);
    }

    /**
     * Each of three thresholds has a flag, so an animation starts once per crossing instead of on
     * every offset event. The description fades at 0.15, the toolbar colors swap at 0.8, and the
     * title switches between two lines and one at 0.35.
     */
    private void handleToolbarTitleVisibility(float percentage) {

        Log.e(TAG, "handleToolbarTitleVisibility: "+ percentage );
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
        // Above 0.8 the placeholder toolbar, title container and app bar animate from imageColor
        // to the collapsed theme color over 500 ms; falling back to 0.8 or below reverses that.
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
        if (percentage >= 0.35) {
            if (!mIsTheTitleVisible) {
                Log.d("collapsingTest", "is collapsing ");
                if (hasToAnimate) {
                    Log.d("collapsingTest", "hasToAnimate");
                    hasToAnimate = false;
                }
                // Both branches recompute the width from the poster's right edge at that moment,
                // so the title fills the space to its right.
                title.setMaxLines(1);
                Log.d("TEST_width", animatedImage.getX() + " animatedImage width " + animatedImage.getWidth() + " " + animatedImage.getRight());
                title.setWidth(Utilities.getScreenWidth() - animatedImage.getRight());
                mIsTheTitleVisible = true;
            }
        } else {
            if (mIsTheTitleVisible) {
                Log.d("collapsingTest", "is expanding ");
                title.setMaxLines(2);
                Log.d("TEST_width", animatedImage.getX() + " animatedImage width " + animatedImage.getWidth() + " " + animatedImage.getRight());
                title.setWidth(Utilities.getScreenWidth() - animatedImage.getRight());
                mIsTheTitleVisible = false;
            }
        }
    }


    /**
     * Fades the description in at 0.35 or more and out below that, using
     * mIsTheTitleContainerVisible so each fade runs once per crossing.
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

    /**
     * Interpolates the ARGB channels from startColor to endColor with ArgbEvaluator over the given
     * milliseconds, setting the view's background on each frame. The light theme uses each value
     * as is; other themes pass it through getColorWithAlpha with 1f. Every call starts a new
     * animator, and nothing cancels earlier ones on the same view.
     */
    public void startColorAnimation(final View toolbar, int duration, int startColor, int endColor) {
        ValueAnimator anim = ValueAnimator.ofObject(new ArgbEvaluator(), startColor, endColor);
        anim.setDuration(duration);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                if (configuration !=null && configuration.getTheme() !=null && configuration.getTheme().equalsIgnoreCase("light")) {
                    toolbar.setBackgroundColor((int) animator.getAnimatedValue());
                } else {
                    toolbar.setBackgroundColor(Utilities.getColorWithAlpha((int)(animator.getAnimatedValue()),1f));
                }
            }
        });
        anim.start();
    }

    /**
     * Fades from 0 to 1 when the target is VISIBLE and from 1 to 0 for any other value. keepAlpha
     * sets fillAfter so the final alpha stays applied. Only GONE changes the view's visibility at
     * the end; INVISIBLE leaves it as it was and relies on the kept alpha of 0.
     */
    public static void startAlphaAnimation(View v, long duration, int visibility, final boolean keepAlpha) {
        AlphaAnimation alphaAnimation = (visibility == View.VISIBLE)
                ? new AlphaAnimation(0f, 1f)
                : new AlphaAnimation(1f, 0f);

        alphaAnimation.setDuration(duration);
        alphaAnimation.setFillAfter(keepAlpha);
        final int finalVisibility = visibility;
        final View finalV = v;
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (finalVisibility == View.GONE) {
                    finalV.setVisibility(View.GONE);
                }
            }
        });
        v.startAnimation(alphaAnimation);
    }


    /**
     * Copies the identifiers, then turns the parcelable base configuration into FXOTTConfiguration
     * by writing it to JSON with Jackson and reading it back as that class. Jackson by default
     * fails on properties the target class does not know, and that failure is an IOException
     * caught in onCreateView. Null arguments leave every field null.
     */
    private void getBundle(Bundle arguments) throws IOException {
        if (arguments!=null) {
            actorID = arguments.getString("actorID");
            serializedExtras = arguments.getString("serializedExtras");
            finishTrigger = arguments.getString("finishTrigger");
            FxBaseModuleConfiguration source = (FxBaseModuleConfiguration) arguments.getParcelable("configuration");
            ObjectMapper mapper = new ObjectMapper();
            String str = mapper.writeValueAsString(source);
            FXOTTConfiguration custom = mapper.readValue(str, FXOTTConfiguration.class);
            configuration = custom;
        }
    }

    /**
     * Reads the keys onSaveInstanceState wrote. The configuration saved there is already an
     * FXOTTConfiguration, so no JSON conversion is needed.
     */
    private void restoreInstance(Bundle bundle) throws IOException {
        if (bundle != null) {
            actorID = bundle.getString("actorID");
            serializedExtras = bundle.getString("serializedExtras");
            finishTrigger = bundle.getString("finishTrigger");
            configuration = bundle.getParcelable("configuration");
        }
    }

    /**
     * Saves the four values under the same keys newInstance uses, so a recreated fragment can send
     * the same request without its arguments.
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
     * Empty: the detail is only requested from onCreateView.
     */
    @Override
    public void eventRefresh() {

    }

    /**
     * Stores the inputs as arguments under the keys getBundle reads on first creation; the base
     * configuration is converted there.
     */
    public static FXOTTContentDetailFragment newInstance(FxBaseModuleConfiguration custom, String actorID, String serializedExtras, String finishTrigger) {
        FXOTTContentDetailFragment fxottContentDetailFragment = new FXOTTContentDetailFragment();
        Bundle args = new Bundle();
        args.putString("actorID", actorID);
        args.putString("serializedExtras", serializedExtras);
        args.putString("finishTrigger", finishTrigger);
        args.putParcelable("configuration", custom);
        fxottContentDetailFragment.setArguments(args);
        return fxottContentDetailFragment;
    }
}
