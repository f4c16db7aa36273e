/*
 * Shows the full detail screen for one content item. It reads a content ID (or a deep link holding
 * one) and a display configuration from its arguments, fetches the item from the OTT service, and
 * fills a collapsing header, poster, description, provider bottom sheet, cast and related
 * playlists. Control runs from onCreateView through inflateViews, getBundle and getDetail, then to
 * setData on success, which starts a Glide load of the square image. The image callback, or its
 * failure branch, finishes the screen and hides the progress views. The color taken from the image
 * is kept in imageColor and reused by setTheme, setupToolbar and setPlaylistView. Scrolling the
 * app bar drives onOffsetChanged, which swaps the header data for the compact toolbar and hides or
 * reshows the bottom sheet.
 */
package com.dalnenia.nunchee.fx.ott.ModuleComponents.ContentDetail.ContentDetailsVariants;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ShareCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.palette.graphics.Palette;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;
import com.dalnenia.nunchee.fx.cinematics.SceneCompatActivity;
import com.dalnenia.nunchee.fx.cinematics.view.ToolbarHandler;
import com.dalnenia.nunchee.fx.core.EventsHandler.EventsHandler;
import com.dalnenia.nunchee.fx.core.FXCoreApplication;
import com.dalnenia.nunchee.fx.core.FXServiceManager;
import com.dalnenia.nunchee.fx.core.NetworkCallback.FXNuncheeServicesCallback;
import com.dalnenia.nunchee.fx.core.Transitions.TransitionsIntents;
import com.dalnenia.nunchee.fx.core.datamodels.FXError;
import com.dalnenia.nunchee.fx.core.datamodels.FXOTTModels.OTTContentDetailBelongCategoryModel;
import com.dalnenia.nunchee.fx.core.datamodels.FXOTTModels.OTTContentDetailModel;
import com.dalnenia.nunchee.fx.core.datamodels.FXOTTModels.OTTPlaylistDetailModel;
import com.dalnenia.nunchee.fx.core.datamodels.FXOTTModels.OTTPlaylistItemModel;
import com.dalnenia.nunchee.fx.core.datamodels.FXPagination;
import com.dalnenia.nunchee.fx.core.datamodels.FXResponse;
import com.dalnenia.nunchee.fx.core.datamodels.SectionModel;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.FXDescription;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.FXImageModel;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.GenericImage;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.NuncheeText;
import com.dalnenia.nunchee.fx.core.themes.NuncheeThemes;
import com.dalnenia.nunchee.fx.core.utils.FXAnalytics;
import com.dalnenia.nunchee.fx.core.utils.LocalizedString;
import com.dalnenia.nunchee.fx.core.utils.NetworkConnection;
import com.dalnenia.nunchee.fx.ott.Adapters.PaletteBitmap;
import com.dalnenia.nunchee.fx.core.utils.PaletteBitmapTranscoder;
import com.dalnenia.nunchee.fx.core.utils.Utilities;
import com.dalnenia.nunchee.fx.core.views.FXTextView;
import com.dalnenia.nunchee.fx.core.views.NuncheeBaseFragment;
import com.dalnenia.nunchee.fx.core.views.textview.collapsible.Behavior;
import com.dalnenia.nunchee.fx.core.views.textview.collapsible.CollapsibleTextView;
import com.dalnenia.nunchee.fx.ott.Adapters.FXCollapsiblePlaylistAdapter;
import com.dalnenia.nunchee.fx.ott.Behaviors.FABBehavior;
import com.dalnenia.nunchee.fx.ott.Module.FXOTTConfiguration;
import com.dalnenia.nunchee.fx.ott.Module.FxOttConfigurationExt;
import com.dalnenia.nunchee.fx.ott.ModuleComponents.ContentDetail.ViewElements.CreateFABMenu;
import com.dalnenia.nunchee.fx.ott.ModuleComponents.ContentDetail.ViewElements.FXOTTChannelsFragment;
import com.dalnenia.nunchee.fx.ott.ModuleComponents.ContentDetail.ViewElements.FXOTTCollapsiblePlaylistFragment;
import com.dalnenia.nunchee.fx.ott.ModuleComponents.ContentDetail.ViewElements.FXVideoSelectionDialogFragment;
import com.dalnenia.nunchee.fx.ott.ModuleComponents.Home.Models.OttPlaylist;
import com.dalnenia.nunchee.fx.ott.components.common.playlist.PlaylistCellType;
import com.dalnenia.nunchee.fx.ott.contentdetails.R;
import com.dalnenia.nunchee.fx.ott.model.Configuration;
import com.dalnenia.nunchee.fx.ott.model.OttDetailConfiguration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import retrofit2.Call;

/**
 * Registers itself as the app bar's offset listener in inflateViews, so onOffsetChanged is called
 * each time the collapsing header scrolls.
 */
public class FullDetail extends NuncheeBaseFragment implements AppBarLayout.OnOffsetChangedListener {
    private static final String TAG = "OTTContentDetail";

    // titles
    private FXTextView title, subtitle;
    /**
     * Title shown in the compact toolbar once the header has collapsed; filled by setupToolbar
     * with the localized content title.
     */
    private TextView toolbarTitleTV;

    // content logo
    private ImageView smallPosterIV, toolbarPosterIV;

    //  allows us to update the collapsing layout which behave as a collapsible toolbar
    private AppBarLayout appbarLayout;

    // intrinsic views in the xml: the main image, description (plain text at the moment),
    private ImageView mainImage;
    private TextView descriptionTV;
    private FloatingActionMenu fab_menu;
    private FrameLayout castView;
    private FrameLayout shadow;
    private RelativeLayout progressOverlay;
    private FrameLayout playlistFrame;
    private ProgressBar progress;
    /**
     * Read from the arguments or from saved state. Several methods dereference it without a null
     * check, so it must be set before getDetail and the image callbacks run.
     */
    private OttDetailConfiguration configuration;
    private Toolbar contentDetailTB;
    private LinearLayout mainImageOverlay;
    private View bottomSheet;
    private View headerDataHolderV;
    /**
     * Records whether the compact toolbar or the header data is currently shown, so
     * handleToolbarAnimation fades them only when the scroll crosses the threshold and not on
     * every offset event.
     */
    private boolean isToolbarVisible = false;
    private CollapsingToolbarLayout collapsingToolbar;

    // main image overlays
    private ImageView play;
    /**
     * Created in setProviders only when the item has at least one provider; it stays null
     * otherwise.
     */
    private BottomSheetBehavior<View> mBottomSheetBehavior;

    private View progressMainView;

    /**
     * The last loaded item, set in setData; onOffsetChanged reads its providers to decide whether
     * the bottom sheet may be shown again.
     */
    private OTTContentDetailModel detail;
    private View rootView;
    /**
     * Background color taken from the main image's palette, or a fixed color when the image fails
     * to load. It is 0 until then, which is the value setTheme sees when inflateViews calls it.
     */
    private int imageColor;
    /**
     * serializedExtras holds the ID sent to the service; getBundle reduces a matching deep link to
     * the bare ID. finishTrigger is only stored, saved and restored in this class.
     */
    private String serializedExtras, finishTrigger, actorID;
    /**
     * Relations of the loaded item. setPlaylistView clears and refills it, and setProviders reads
     * its size to choose the bottom sheet's peek height, so that height reflects whatever
     * setPlaylistView last stored.
     */
    private ArrayList<OTTPlaylistDetailModel> playlist = new ArrayList<>();


    /**
     * Used with find(), so it matches the run contents/<24 hex chars>/details anywhere in a longer
     * string such as a full deep link.
     */
    Pattern deepLinkPattern = Pattern.compile("contents/[0-9a-fA-F]{24}/details");
    /**
     * Used with matches(), so the whole string must be exactly 24 hexadecimal characters to count
     * as a bare content ID.
     */
    Pattern simpleIdPattern = Pattern.compile("[0-9a-fA-F]{24}");

    public FullDetail() {
        // Empty constructor is required for fragments
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Starts the global loader before any view exists; showProgress(false), called after the
        // main image loads or fails, is what stops it.
        TransitionsIntents.startLoading();
        inflateViews(inflater, container);
        // On recreation only the saved fields are restored here; this branch does not call
        // getDetail.
        if (savedInstanceState != null) {
            try {
                restoreInstance(savedInstanceState);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            try {
                getBundle(getArguments());
                // Configuration is known only after getBundle, so the fullscreen loader is started
                // again here when it is configured.
                if (configuration != null && configuration.getUseFullscreenLoader()) {
                    TransitionsIntents.startLoading();
                }
                getDetail(serializedExtras);
                // The analytics event carries the ID or link as resolved by getBundle.
                FXAnalytics.trackAppEvent("ContentView", "Content", serializedExtras);
            } catch (IOException e) {
                // When argument parsing fails no request is made, so nothing else would stop the
                // loader; it is stopped here instead.
                TransitionsIntents.stopLoading();
                e.printStackTrace();
            }
        }
        return rootView;
    }

    /**
     * Binds every view field, sets placeholders, then applies the pre-data theme and progress
     * state. Every method that touches these fields depends on this running first.
     */
    private void inflateViews(LayoutInflater inflater, ViewGroup container) {

        // pick up root_view from xml
        rootView = inflater.inflate(R.layout.fragment_ott_content_detail_full, container, false);

        progressMainView = rootView.findViewById(R.id.view_progress_mainView);
        // pick up titles views from xml
        title = (FXTextView) rootView.findViewById(R.id.ott_contentDetail_light_title);
        // Leaves a fixed band beside the title by subtracting the pixel value of 200dp from the
        // screen width.
        title.setWidth((int) (Utilities.getScreenWidth() - Utilities.convertDpToPixel(200)));
        subtitle = (FXTextView) rootView.findViewById(R.id.ott_contentDetail_light_subtitle);
        smallPosterIV = (ImageView) rootView.findViewById(R.id.animatedImage);
        appbarLayout = (AppBarLayout) rootView.findViewById(R.id.ott_contentDetail_light_appBar);
        mainImage = (ImageView) rootView.findViewById(R.id.fragment_ott_contentDetail_mainImage);

        // gradient overlay drawn over the main image
        mainImageOverlay = rootView.findViewById(R.id.fragment_ott_contentDetail_mainImageOverlay);

        contentDetailTB = (Toolbar) rootView.findViewById(R.id.contentDetailTB);

        // picks up views from the toolbar for OTT
        toolbarPosterIV = (ImageView) rootView.findViewById(R.id.toolbarPosterIV);
        toolbarTitleTV = (TextView) rootView.findViewById(R.id.toolbarTitleTV);

        // set an initial image holder for the main image
        Glide.with(FXCoreApplication.getAppContext())
                .load(R.drawable.square1x1)
                .centerCrop()
                .error(R.drawable.square1x1)
                .into(mainImage);

        headerDataHolderV = rootView.findViewById(R.id.headerDataHolderLL);

        // pick up description views from xml
        descriptionTV = (TextView) rootView.findViewById(R.id.item_ott_content_detail_twitter_description2);
        shadow = (FrameLayout) rootView.findViewById(R.id.fragment_ott_content_detail_shadow);

        // pick up others
        play = (ImageView) rootView.findViewById(R.id.fragment_ott_contentDetail_play);
        fab_menu = rootView.findViewById(R.id.ott_contentDetail_light_fabMenu);
        // Registering here means onOffsetChanged may fire before any data loads, while bottomSheet
        // is still null; it checks for that.
        appbarLayout.addOnOffsetChangedListener(this);
        castView = rootView.findViewById(R.id.ott_contentDetail_light_frameCast);
        collapsingToolbar = rootView.findViewById(R.id.ott_contentDetail_light_collapsingToolbar);
        progress = rootView.findViewById(R.id.progress);
        progressOverlay = rootView.findViewById(R.id.progress_overlay);
        playlistFrame = (FrameLayout) rootView.findViewById(R.id.ott_contentDetail_light_frame);
        // These three calls use views bound above, so they must stay at the end. The FAB menu
        // starts hidden and setTheme runs with imageColor still 0.
        setFloatingButtons(false);
        setTheme();
        showProgress(true);
    }

    /**
     * Two loading styles exist: with a fullscreen loader the overlay plus the global loader are
     * shown, otherwise the overlay plus the inline spinner. Hiding clears both styles and always
     * stops the global loader, so it covers whichever style was shown.
     */
    private void showProgress(boolean shouldShow) {
        if (shouldShow) {
            progressMainView.setVisibility(View.VISIBLE);
            // A clickable covering view consumes touches, which keeps the views beneath from
            // reacting while loading.
            progressMainView.setClickable(true);
            if (configuration != null && configuration.getUseFullscreenLoader()) {
                TransitionsIntents.startLoading();
                progressOverlay.setVisibility(View.VISIBLE);
            } else {
                progressOverlay.setVisibility(View.VISIBLE);
                progress.setVisibility(View.VISIBLE);
            }
        } else {
            progressMainView.setClickable(false);
            progressMainView.setVisibility(View.GONE);
            TransitionsIntents.stopLoading();
            progressOverlay.setVisibility(View.GONE);
            progress.setVisibility(View.GONE);
            progressMainView.setVisibility(View.GONE);
        }
    }

    /**
     * Both branches color the root, the playlist frame and the title from imageColor, and text
     * colors come from NuncheeThemes.getTextColorByColor(imageColor). The branches differ only in
     * the overlay, which is opaque for the light theme and 95% alpha otherwise.
     */
    private void setTheme() {
        int textColor = NuncheeThemes.getTextColorByColor(imageColor);
        descriptionTV.setTextColor(textColor);
        descriptionTV.setLinkTextColor(textColor);
        // The theme name is compared case-insensitively; a null theme or null configuration falls
        // to the non-light branch.
        if (configuration != null && configuration.getTheme() != null && configuration.getTheme().equalsIgnoreCase("light")) {
            progressOverlay.setBackgroundColor(Utilities.getColor(20005));
            rootView.setBackgroundColor(imageColor);
            playlistFrame.setBackgroundColor(imageColor);
            title.setTextColor(NuncheeThemes.getTextColorByColor(imageColor));
        } else {
            progressOverlay.setBackgroundColor(Utilities.getColorWithAlpha(Utilities.getColor(20005), 0.95f));
            rootView.setBackgroundColor(imageColor);
            playlistFrame.setBackgroundColor(imageColor);
            title.setTextColor(NuncheeThemes.getTextColorByColor(imageColor));
        }
    }

    /**
     * Attaches a FABBehavior to the menu through its CoordinatorLayout params, calling
     * requestLayout so the new behavior is applied. It also ties the shadow to the menu's open
     * state and sets the initial visibility from the argument.
     */
    private void setFloatingButtons(boolean initialVisibility) {
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) fab_menu.getLayoutParams();
        FABBehavior fabBehaviorMenu = new FABBehavior(getContext(), 330, 200, 2, 50, 50, 300, 300,
                Utilities.convertPixelToDp(Utilities.getScreenWidth()) - Utilities.convertDpToPixel(25),
                Utilities.convertPixelToDp(Utilities.getScreenWidth()) - Utilities.convertDpToPixel(25), true);
        layoutParams.setBehavior(fabBehaviorMenu);
        fab_menu.requestLayout();
        ArrayList<CreateFABMenu.FABModel> relationButtons = new ArrayList<>();
        GenericImage box = new GenericImage();
        CreateFABMenu.FABModel item1 = new CreateFABMenu().new FABModel(0, Utilities.getColor(20002), box, mBottomSheetBehavior);
        CreateFABMenu.FABModel item2 = new CreateFABMenu().new FABModel(1, Utilities.getColor(20002), box, null);
        relationButtons.add(item1);
        relationButtons.add(item2);
        // The shadow fades in while the menu is open and fades out and is set GONE when it closes.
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
        if (initialVisibility) {
            fab_menu.setVisibility(View.VISIBLE);
        } else {
            fab_menu.setVisibility(View.GONE);
        }
    }



    /**
     * Requests the item only when the device is online; offline it shows a no-connection snackbar
     * and the progress views are left as they are.
     */
    private void getDetail(String detailID) {
        if (new NetworkConnection(getActivity()).isNetworkOnline()) {
            FXServiceManager serviceManager = new FXServiceManager();
            serviceManager.setupRestClient(this.getContext());
            // The configuration's extra params are mapped to query parameters for the request, so
            // configuration must be non-null at this point.
            serviceManager.getOTT().getContentDetail(detailID, FxOttConfigurationExt.mapQueryParams(configuration.getExtraParams())).enqueue(new FXNuncheeServicesCallback<OTTContentDetailModel>() {
                @Override
                public void onSuccess(Call<FXResponse<OTTContentDetailModel>> call, FXResponse<OTTContentDetailModel> response) {
                    // The response can arrive after the fragment has been detached; the activity
                    // and isAdded checks skip all view updates then.
                    if (getActivity() != null && FullDetail.this != null && FullDetail.this.isAdded()) {
                        setData(response);
                        handleShareIcon(response.getData());
                    }
                }

                @Override
                public void onError(Call<FXResponse<OTTContentDetailModel>> call, FXError error) {
                    // Both error paths offer a retry snackbar on the root view; a transport
                    // failure passes no FXError.
                    Utilities.snackbarRetry(rootView, error);
                }

                @Override
                public void onFailure(Call<FXResponse<OTTContentDetailModel>> call, Throwable e) {
                    Utilities.snackbarRetry(rootView, null);
                    e.printStackTrace();
                }
            });
        } else {
            Utilities.snackbarNoInternet(rootView);
        }
    }

    /**
     * Adds a Share toolbar item only when the configuration allows sharing, the item is shareable
     * and its share URL is non-empty. A host activity that is not a SceneCompatActivity gets no
     * item.
     */
    private void handleShareIcon(final OTTContentDetailModel ottContentDetailModel) {
        if (!configuration.getShareable() || !ottContentDetailModel.isShareable() ||
                ottContentDetailModel.getShareUrl() == null || ottContentDetailModel.getShareUrl().isEmpty()) {
            return;
        }
        FragmentActivity activity = requireActivity();
        if (activity instanceof SceneCompatActivity) {
            ((SceneCompatActivity) activity).appendMenuItem(new ToolbarHandler.MenuItem("Share", 19, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    final String title = LocalizedString.getLocalizedString(ottContentDetailModel.getTitle());
                    // Shares the URL as plain text through the system chooser, using the localized
                    // title as both chooser title and subject.
                    ShareCompat.IntentBuilder.from(requireActivity())
                            .setType("text/plain")
                            .setText(ottContentDetailModel.getShareUrl())
                            .setChooserTitle(title)
                            .setSubject(title)
                            .startChooser();
                    // The callback is a Kotlin Function0<Unit> implemented from Java, so null is
                    // returned as its result.
                    return null;
                }
            }));
        }
    }

    /**
     * Joins the localized category names with " - ": categories Drama and Comedy become "Drama -
     * Comedy". With no categories the subtitle is set to an empty string.
     */
    private void setCategories(OTTContentDetailModel data) {
        String categories = "";
        if (data.get__belong() != null && data.get__belong().getCategory() != null && data.get__belong().getCategory().length > 0) {
            for (OTTContentDetailBelongCategoryModel category : data.get__belong().getCategory()) {
                if (categories.length() > 0) {
                    categories += " - ";
                }
                categories += Utilities.getStringFromHash(category.getName());
            }
        }
        subtitle.setText(categories);
        if (configuration != null) {
            // INVISIBLE rather than GONE keeps the subtitle's space in the layout when tags are
            // turned off.
            subtitle.setVisibility(configuration.getShowSubtitleTags() ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private void setPosterImage(OTTContentDetailModel data) {
        loadMainImage(smallPosterIV, data.getImages());
        smallPosterIV.setVisibility(View.VISIBLE);
        descriptionTV.setVisibility(View.VISIBLE);
    }

    /**
     * Picks the poster image from the list; when none is found the ID and type are null and
     * Utilities.loadImage receives the poster2x3 drawable as fallback.
     */
    private void loadMainImage(ImageView imageView, FXImageModel[] images) {
        FXImageModel imageModel = Utilities.findImage(images, "poster", true);
        String imageID = imageModel == null ? null : imageModel.get_id();
        String imageType = imageModel == null ? null : imageModel.getType();
        Utilities.loadImage(requireActivity(), imageView, imageID, R.drawable.poster2x3, imageType);
    }

    /**
     * Without videos the play button is hidden; otherwise a click either opens a chooser or plays
     * directly, depending on the count.
     */
    private void setVideos(final OTTContentDetailModel detail) {
        if (detail.getVideos().length > 0) {
            play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // More than one video opens a selection dialog with the localized title;
                    // exactly one dispatches a play request for that video's ID without asking.
                    if (detail.getVideos().length > 1) {
                        FXVideoSelectionDialogFragment.newInstance(detail.getVideos(), Utilities.getStringFromHash(detail.getTitle())).show(getChildFragmentManager(), "BSDialog");
                    } else if (detail.getVideos().length == 1) {
                        EventsHandler.dispatchVideoPlayRequest(getContext(), detail.getVideos()[0].getId());
                    }
                }
            });
        } else {
            play.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing unless the item belongs to at least one provider. Otherwise it places a
     * channels fragment in the bottom sheet, creates the sheet behavior and shows the sheet.
     */
    private void setProviders(OTTContentDetailModel data) {
        if (data.get__belong() != null && data.get__belong().getProvider() != null && data.get__belong().getProvider().length > 0) {
            FragmentManager fragmentManager = getChildFragmentManager();
            Log.d("contentDetail", "setData: has providers");
            bottomSheet = rootView.findViewById(R.id.bottom_sheet);

            FXOTTChannelsFragment channelFragment = FXOTTChannelsFragment.newInstance(data.get__belong().getProvider(), toLegacyVersion(configuration), actorID);
            // commitAllowingStateLoss does not throw if state was already saved, which matters
            // because this runs from an asynchronous image callback.
            fragmentManager.beginTransaction().replace(R.id.bottom_sheet, channelFragment).commitAllowingStateLoss();
            mBottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
            // Peek height is 45dp when there are no relations and 75dp when there are.
            if (playlist.size() == 0) {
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
    }

    /**
     * Fills the parts that need no image color first; setMainBackgroundImage then loads the image
     * whose callback completes the rest of the screen.
     */
    private void setData(final FXResponse<OTTContentDetailModel> response) {
        Log.d(TAG, "setData: content ID : " + response.getData().get_id());
        detail = response.getData();

        // set subtitle
        setCategories(response.getData());

        // set the poster image
        setPosterImage(response.getData());

        // set videos
        setVideos(response.getData());

        // set the rest of (others) themes
        setTheme();

        // set main image
        setMainBackgroundImage(response);
        // Expands the app bar so the header is fully shown when the data arrives.
        appbarLayout.setExpanded(true);
    }

    /**
     * Sets the toolbar title, text color and poster, then builds one vertical gradient ending in
     * the palette's dominant color, or in the given color when palette is null.
     */
    private void setupToolbar(OTTContentDetailModel videoDetail, int dominantBackgroundColor, Palette palette) {

        toolbarTitleTV.setText(LocalizedString.getLocalizedString(videoDetail.getTitle()));
        toolbarTitleTV.setTextColor(NuncheeThemes.getTextColorByColor(dominantBackgroundColor));
        loadMainImage(toolbarPosterIV, videoDetail.getImages());

        GradientDrawable toolbarGradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
                0x00000FFF, (palette == null ? dominantBackgroundColor : palette.getDominantColor(dominantBackgroundColor))
        });
        // The same drawable is used as the toolbar background and as the collapsing layout's
        // scrim, so both show the same gradient.
        contentDetailTB.setBackground(toolbarGradient);
        collapsingToolbar.setContentScrim(toolbarGradient);

    }

    /**
     * Loads the item's square image and, through the two callbacks, finishes the rest of the
     * screen whether the load succeeds or fails.
     */
    private void setMainBackgroundImage(final FXResponse<OTTContentDetailModel> response) {
        // imageModel is dereferenced directly below, so the item must carry an image that this
        // lookup returns.
        FXImageModel imageModel = Utilities.findImage(response.getData().getImages(), "square", false);
        // Transcoding to PaletteBitmap means the palette arrives with the bitmap in setResource,
        // so colors need no second pass over the image.
        Glide.with(FXCoreApplication.getAppContext())
                .load(Utilities.imageUrlGenerator(FXCoreApplication.getAppContext(), imageModel.get_id(), imageModel.getType(), 1))
                .asBitmap().transcode(new PaletteBitmapTranscoder(FXCoreApplication.getAppContext()), PaletteBitmap.class)
                .placeholder(R.drawable.square1x1)
                .centerCrop()
                .error(R.drawable.square1x1)
                .into(new ImageViewTarget(mainImage) {
                    @Override
                    protected void setResource(Object resource) {
                        // Glide may deliver after the fragment is detached; nothing is touched
                        // then.
                        if (getActivity() != null && isAdded()) {
                            if (resource instanceof PaletteBitmap) {
                                PaletteBitmap palettedBitmap = (PaletteBitmap) resource;
                                mainImage.setImageBitmap(palettedBitmap.bitmap);
                                // A default of 0 signals a missing dark muted swatch, in which
                                // case the dark vibrant swatch is used, falling back to
                                // Utilities.getColor(20005).
                                int mutedColor = palettedBitmap.palette.getDarkMutedColor(0);
                                if (mutedColor == 0) {
                                    mutedColor = palettedBitmap.palette.getDarkVibrantColor(Utilities.getColor(20005));
                                }
                                // The light theme prefers the dark vibrant swatch instead, falling
                                // back to dark muted, paints the collapsing toolbar with it and
                                // uses it as the main color.
                                if (configuration != null && configuration.getTheme() != null && configuration.getTheme().equalsIgnoreCase("light")) {
                                    int vibrantColor = palettedBitmap.palette.getDarkVibrantColor(0);
                                    if (vibrantColor == 0) {
                                        vibrantColor = palettedBitmap.palette.getDarkMutedColor(Utilities.getColor(20005));
                                    }
                                    collapsingToolbar.setBackgroundColor(vibrantColor);
                                    mutedColor = vibrantColor;
                                }
                                // Colors that are too light are replaced by opaque black; a
                                // palette color with lightness 0.55 becomes black, while one at
                                // 0.35 is kept.
                                if (getLightness(mutedColor) > 0.4f) {
                                    mutedColor = 0xFF000000;
                                    Log.d(TAG, "setResource: " + getLightness(mutedColor));
                                }
                                imageColor = mutedColor;
                                ((ImageView) view).setImageBitmap(palettedBitmap.bitmap);
                                int color = ContextCompat.getColor(FXCoreApplication.getAppContext(), R.color.colorTransparent);
                                // Eight evenly spaced stops: the top four sevenths stay
                                // transparent, then the color rises through 50% and 83% alpha to
                                // solid, blending the image's lower part into imageColor.
                                GradientDrawable mainImageGradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
                                        color, color, color, color, color, Utilities.getColorWithAlpha(mutedColor, 0.5f),
                                        Utilities.getColorWithAlpha(mutedColor, 0.83f), mutedColor});

                                mainImageGradient.setCornerRadius(0f);
                                if (mainImageOverlay != null) {
                                    mainImageOverlay.setBackground(mainImageGradient);
                                }

                                setupToolbar(response.getData(), imageColor, palettedBitmap.palette);
                            }
                            // Runs even when the resource is not a PaletteBitmap, using whatever
                            // imageColor currently holds.
                            setProviders(response.getData());
                            appbarLayout.setBackgroundColor(Utilities.getColorWithAlpha(imageColor, 0.95f));

                            // set title
                            title.setText(Utilities.getStringFromHash(response.getData().getTitle()));
                            title.setTextColor(NuncheeThemes.getTextColorByColor(imageColor));

                            // set FXDescription
                            FXDescription description = response.getData().getDescription();
                            if (description != null) {
                                handleDescriptionTextView(description);
                            }
                            // setPlaylistView and setTheme run after imageColor is final so they
                            // use it, and showProgress(false) comes last to reveal the finished
                            // screen.
                            setPlaylistView(response, imageColor);
                            setTheme();
                            showProgress(false);
                        }
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        if (getActivity() != null && isAdded()) {
                            super.onLoadFailed(e, errorDrawable);
                            int color = Utilities.getColor(20004);
                            GradientDrawable mainImageGradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
                                    Utilities.getColorWithAlpha(color, 0.5f), Utilities.getColorWithAlpha(color, 0.95f)});
                            mainImageGradient.setCornerRadius(0f);
                            mainImageOverlay.setBackground(mainImageGradient);
                            appbarLayout.setBackgroundColor(Utilities.getColorWithAlpha(color, 0.95f));
                            descriptionTV.setTextColor(Utilities.getColorWithAlpha(NuncheeThemes.getTextColorByColor(color), 0.5f));
                            imageColor = color;

                            title.setText(Utilities.getStringFromHash(response.getData().getTitle()));

                            // set FXDescription
                            FXDescription description = response.getData().getDescription();
                            if (description != null) {
                                handleDescriptionTextView(description);
                            }
                            setupToolbar(response.getData(), imageColor, null);
                            setProviders(response.getData());
                            // The playlists here receive the 95% alpha variant of the fixed color,
                            // not imageColor itself.
                            setPlaylistView(response, Utilities.getColorWithAlpha(color, 0.95f));
                            setTheme();
                            showProgress(false);
                        }
                    }
                });
    }

    /**
     * Uses the short description, else the plain one, else an empty string. The collapsible
     * configuration then decides between plain text, a line-limited ellipsized text, or a
     * collapsible text with expand and optional collapse actions.
     */
    private void handleDescriptionTextView(FXDescription description) {
        NuncheeText descriptionText = null;
        if (description.getShortDescription() != null) {
            descriptionText = description.getShortDescription(); // check short description first
        } else if (description.getPlainDescription() != null) {
            descriptionText = description.getPlainDescription(); // check plain description second
        }
        String formattedText = descriptionText == null ? "" : LocalizedString.getLocalizedString(descriptionText);
        // configuration is dereferenced without a null check here.
        if (configuration.getCollapsibleDescriptionConfig() == null) {
            // collapsible action configuration not available => simply set the text
            descriptionTV.setText(formattedText);
        } else {
            Configuration.CollapsibleDescriptionConfig collapsibleActionConfig = configuration.getCollapsibleDescriptionConfig();
            // Without expand text the description is cut at the configured number of lines with a
            // trailing ellipsis.
            if (collapsibleActionConfig.getExpandActionText() == null) {
                // expand action text is not available => simply set the text with maxlines
                descriptionTV.setText(formattedText);
                descriptionTV.setMaxLines(collapsibleActionConfig.getMaxNumberOfLines());
                descriptionTV.setEllipsize(TextUtils.TruncateAt.END);
            } else {
                // expand action text is available => set collapsible text
                final Behavior.Action.Expand expandActionBehavior =
                        new Behavior.Action.Expand(LocalizedString.getLocalizedString(collapsibleActionConfig.getExpandActionText()));
                // Collapse text is optional; when it is null no collapse action is passed.
                final Behavior.Action.Collapse collapseActionBehavior =
                        collapsibleActionConfig.getCollapseActionText() == null ? null :
                                new Behavior.Action.Collapse(LocalizedString.getLocalizedString(collapsibleActionConfig.getCollapseActionText()));
                CollapsibleTextView.asCollapsible(descriptionTV, formattedText, new Behavior(
                        collapsibleActionConfig.getMaxNumberOfLines(), expandActionBehavior, collapseActionBehavior));
            }
        }
    }

    /**
     * Builds the cell list shown by the playlist fragment and, in view-pager mode, a separate cast
     * list for its own frame. The cell list mixes SectionModel headers and Pair(cellTypeCode,
     * data) entries.
     */
    private void setPlaylistView(FXResponse<OTTContentDetailModel> response, int imageColor) {
        if (getActivity() == null || getActivity().isFinishing() || !isAdded()) {
            return;
        }
        FragmentManager fragmentManager = getChildFragmentManager();

        // merge all the relations data models (of type OTTPlaylistDetailModel) into a single list
        playlist.clear();
        if (response.getData().getRelations() != null) {
            Collections.addAll(playlist, response.getData().getRelations());
        }

        ArrayList<Object> playlistCells = new ArrayList<>();
        ArrayList<Object> castCells = new ArrayList<>();
        ArrayList<SectionModel> playlistModels = new ArrayList<>();

        // && binds tighter than ||, so this runs when there are relations or a non-empty staff
        // list; with neither, no fragment is replaced and castView keeps its current visibility.
        if (playlist.size() > 0 || response.getData().getStaff() != null && response.getData().getStaff().length > 0) {
            // add cast as a section at the beginning of list
            if (response.getData().getStaff() != null && response.getData().getStaff().length > 0) {
                SectionModel sectionModel = new SectionModel();
                sectionModel.setIndex(0);
                HashMap<String, String> title = new HashMap<>();
                title.put("original", getString(R.string.ott_cast));
                sectionModel.setTitle(title);
                // Alpha is dropped by masking to 24 bits: imageColor 0xFF1A2B3C becomes "#1A2B3C".
                sectionModel.setBackgroundColor(String.format("#%06X", (0xFFFFFF & imageColor)));
                sectionModel.setTextColor(String.format("#%06X", (0xFFFFFF & NuncheeThemes.getTextColorByColor(imageColor))));
                sectionModel.setNumberOfElements(1);
                // In view-pager mode the cast goes to its own list and frame; otherwise it heads
                // the main list as a header and one hcast cell.
                if (configuration.getViewPager()) {
                    castCells.add(sectionModel);
                    castCells.add(new Pair("hcast", response.getData().getStaff()));
                } else {
                    playlistCells.add(sectionModel);
                    // add cast item at the 1st section
                    playlistCells.add(new Pair("hcast", response.getData().getStaff()));
                }
            }
            // Resolved once, since every relation uses the same cell type.
            String relationsCellTypeCode = getRelationsCellType().getCellTypeCode();
            // enumerate all the relations and add their information into the final populated list of data models the UI adapter displays.
            for (OTTPlaylistDetailModel imodel : playlist) {
                SectionModel sectionModel = new SectionModel();
                // The index is the header's position in playlistCells. With a cast section and a
                // vertical type, a relation of three items gives [cast header 0, hcast, relation
                // header 2, item, item, item].
                sectionModel.setIndex(playlistCells.size());
                sectionModel.setTitle(imodel.getTitle());
                sectionModel.setBackgroundColor(String.format("#%06X", (0xFFFFFF & imageColor)));
                sectionModel.setNumberOfElements(1);
                sectionModel.setTextColor(String.format("#%06X", (0xFFFFFF & NuncheeThemes.getTextColorByColor(imageColor))));
                // In view-pager mode headers are kept only in playlistModels and not in the cell
                // list.
                if (!configuration.getViewPager()) {
                    playlistCells.add(sectionModel);
                }
                playlistModels.add(sectionModel);
                try {
                    // Round-trips the items through JSON with Jackson to get them as an
                    // OTTPlaylistItemModel array.
                    ObjectMapper mapper = new ObjectMapper();
                    String childStr = mapper.writeValueAsString(imodel.getItems());
                    OTTPlaylistItemModel[] itemModels = mapper.readValue(childStr, OTTPlaylistItemModel[].class);
                    // Horizontal types and view-pager mode get one cell holding the whole list
                    // wrapped in an OttPlaylist; other types get one cell per item.
                    if (FXCollapsiblePlaylistAdapter.isHorizontal(relationsCellTypeCode) || configuration.getViewPager()) {
                        // to display horizontally type cells the idea is to put 1 cell having the full list of type OTTPlaylistItemModel[]
                        OttPlaylist playlistEntry = new OttPlaylist(new FXPagination(), response.getData().get_id(),
                                response.getData().getType(), new NuncheeText(imodel.getTitle()), Arrays.asList(itemModels));
                        playlistCells.add(new Pair(relationsCellTypeCode, playlistEntry));
                    } else {
                        for (int i = 0; i < itemModels.length; i++) {
                            playlistCells.add(new Pair(relationsCellTypeCode, itemModels[i]));
                        }
                    }
                } catch (Exception e) {
                    // A failed conversion is logged and that relation keeps its header with no
                    // items; the loop continues with the next relation.
                    e.printStackTrace();
                }
            }


            // The cast frame is shown only when view-pager mode produced cast cells.
            if (castCells.size() > 0) {
                castView.setVisibility(View.VISIBLE);
                fragmentManager.beginTransaction().replace(R.id.ott_contentDetail_light_frameCast,
                        FXOTTCollapsiblePlaylistFragment.newInstance(castCells, toLegacyVersion(configuration), actorID, imageColor, false, playlistModels)).commitAllowingStateLoss();
            } else {
                castView.setVisibility(View.GONE);
            }
            // the activity may be gone by now
            if (getActivity() != null) {
                fragmentManager.beginTransaction().replace(R.id.ott_contentDetail_light_frame,
                        FXOTTCollapsiblePlaylistFragment.newInstance(playlistCells, toLegacyVersion(configuration), actorID, imageColor, configuration.getViewPager(), playlistModels)).commitAllowingStateLoss();
            }
        }
    }

    /**
     * Priority order: view-pager mode always uses VerticalBackdrop, then the default cell type,
     * then the relations cell type, and finally HorizontalPoster.
     */
    private PlaylistCellType getRelationsCellType() {
        if (configuration.getViewPager()) {
            return PlaylistCellType.VerticalBackdrop;
        }
        if (configuration.getDefaultCellType() != null) {
            return PlaylistCellType.fromCellTypeCode(configuration.getDefaultCellType());
        }
        return configuration.getRelationsCellType() != null ? PlaylistCellType.fromCellTypeCode(configuration.getRelationsCellType())
                : PlaylistCellType.HorizontalPoster;
    }

    /**
     * convert the new configuration object to its legacy version
     */
    private FXOTTConfiguration toLegacyVersion(OttDetailConfiguration configuration) {
        // Serializes with Gson and reads the JSON back as the legacy class, so fields carry over
        // by matching JSON names and others keep their defaults.
        Gson gson = new Gson();
        String json = gson.toJson(configuration);
        return gson.fromJson(json, FXOTTConfiguration.class);
    }

    /**
     * Returns the HSL lightness of the color's RGB part, from 0 for black to 1 for white; alpha is
     * ignored.
     */
    public float getLightness(int color) {
        int R = Color.red(color);
        int G = Color.green(color);
        int B = Color.blue(color);

        float HSL[] = new float[3];
        ColorUtils.RGBToHSL(R, G, B, HSL);
        return HSL[2];
    }

    /**
     * Turns the offset into a collapse fraction: with a scroll range of 600 and an offset of -360,
     * percentage is 0.6.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int maxScroll = appBarLayout.getTotalScrollRange();
        float offset = (float) Math.abs(verticalOffset);
        float percentage = offset / maxScroll;
        if (bottomSheet != null) {
            // Past half collapsed the bottom sheet is hidden.
            if (percentage > 0.5 && bottomSheet.getVisibility() == View.VISIBLE) {
                bottomSheet.setVisibility(View.GONE);
            } else if (percentage <= 0.0 && bottomSheet.getVisibility() == View.GONE && detail.get__belong().getProvider() != null && detail.get__belong().getProvider().length > 0) {
                bottomSheet.setVisibility(View.VISIBLE);
            }

        }
        handleToolbarAnimation(percentage, maxScroll);
    }

    /**
     * The toolbar appears once the remaining visible header is no taller than the toolbar: a 150
     * pixel toolbar in a 600 pixel range gives a threshold of 0.75.
     */
    private void handleToolbarAnimation(float offsetPercentage, float totalScrollRange) {
        float toolbarMeasuredHeightPercentage = 1 - (contentDetailTB.getMeasuredHeight() / totalScrollRange);
        if (offsetPercentage > toolbarMeasuredHeightPercentage) {
            if (!isToolbarVisible) {
                isToolbarVisible = true;
                // Header data fades out quickly while the toolbar fades in more slowly; the
                // reverse order is used when expanding.
                startAlphaAnimation(headerDataHolderV, 250, View.INVISIBLE, true);
                startAlphaAnimation(contentDetailTB, 500, View.VISIBLE, true);
            }
        } else {
            if (isToolbarVisible) {
                isToolbarVisible = false;
                startAlphaAnimation(contentDetailTB, 250, View.INVISIBLE, true);
                startAlphaAnimation(headerDataHolderV, 500, View.VISIBLE, true);
            }
        }
    }

    /**
     * Fades in when the target is VISIBLE and fades out otherwise. With fillAfter the end alpha
     * persists, which is how INVISIBLE targets stay hidden.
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
                // Only GONE changes the view's visibility when the fade ends; other targets keep
                // their visibility and rely on the animation alone.
                if (visibility == View.GONE)
                    v.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        v.startAnimation(alphaAnimation);
    }

    @Override
    public void eventRefresh() {

    }

    /**
     * Reads the four keys written by newInstance. When serializedExtras is not already a bare ID
     * but contains a contents/<id>/details path, it is replaced by that ID.
     */
    private void getBundle(Bundle args) throws IOException {
        if (args != null) {
            actorID = args.getString("actorID", null);
            serializedExtras = args.getString("serializedExtras", null);
            finishTrigger = args.getString("finishTrigger", null);
            configuration = args.getParcelable("configuration");
            // parse serialized extras if it is a deep link. otherwise use simpleIdPattern
            if (!simpleIdPattern.matcher(serializedExtras).matches() && deepLinkPattern.matcher(serializedExtras).find()) {
                try {
                    List<String> segments = Uri.parse(serializedExtras).getPathSegments();
                    // Takes the second path segment: "contents/<id>/details" parses to segments
                    // contents, <id>, details. Fewer than two segments throws, and that is caught
                    // below, leaving serializedExtras unchanged.
                    if (segments != null && segments.get(1) != null && simpleIdPattern.matcher(segments.get(1)).matches()) {
                        // serializedExtras is a deep link in the form 'contents/<contentID>/details'
                        // keep only the contentID
                        serializedExtras = segments.get(1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Restores the same four keys that onSaveInstanceState writes; it does not apply the deep-link
     * reduction, since the saved value is already reduced.
     */
    private void restoreInstance(Bundle savedInstanceState) throws IOException {
        if (savedInstanceState != null) {
            actorID = savedInstanceState.getString("actorID", null);
            serializedExtras = savedInstanceState.getString("serializedExtras", null);
            finishTrigger = savedInstanceState.getString("finishTrigger", null);
            configuration = savedInstanceState.getParcelable("configuration");
        }
    }

    /**
     * Saves the fields under the same keys newInstance uses, so restoreInstance and getBundle read
     * identical names.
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
     * Stores the creation parameters as fragment arguments so they survive recreation;
     * tabBarCallback is saved under the "finishTrigger" key.
     */
    public static FullDetail newInstance(OttDetailConfiguration configuration, String actorID, String serializedExtras, String tabBarCallback) {
        FullDetail fragment = new FullDetail();
        Bundle args = new Bundle();
        args.putString("actorID", actorID);
        args.putString("serializedExtras", serializedExtras);
        args.putString("finishTrigger", tabBarCallback);
        args.putParcelable("configuration", configuration);
        fragment.setArguments(args);
        return fragment;
    }


}
