/*
 * Shows a content item's detail in a tablet layout: title, tags, description, release year and a
 * large image whose colors tint the screen. onViewCreated unpacks the arguments, binds the views
 * and requests the detail over the network. A successful response fills the text through setData,
 * which then hands off to loadMainImage. The image load picks a dark color from the bitmap's
 * palette, stores it in imageColor, and animates the overlay and root background toward it. It
 * then adds a playlist child fragment with one section for the cast and one per related playlist,
 * each tinted with that color, after switching the shared configuration field to the dark theme.
 */
package com.dalnenia.nunchee.fx.ott.ModuleComponents.ContentDetail.ContentDetailsVariants;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.dalnenia.nunchee.fx.core.BaseModulesConfig.FxBaseModuleConfiguration;
import com.dalnenia.nunchee.fx.core.FXCoreApplication;
import com.dalnenia.nunchee.fx.core.FXServiceManager;
import com.dalnenia.nunchee.fx.core.NetworkCallback.FXNuncheeServicesCallback;
import com.dalnenia.nunchee.fx.core.datamodels.FXError;
import com.dalnenia.nunchee.fx.core.datamodels.FXOTTModels.OTTContentDetailModel;
import com.dalnenia.nunchee.fx.core.datamodels.FXOTTModels.OTTPlaylistDetailModel;
import com.dalnenia.nunchee.fx.core.datamodels.FXResponse;
import com.dalnenia.nunchee.fx.core.datamodels.SectionModel;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.FXImageModel;
import com.dalnenia.nunchee.fx.core.themes.NuncheeThemes;
import com.dalnenia.nunchee.fx.core.utils.NetworkConnection;
import com.dalnenia.nunchee.fx.ott.Adapters.PaletteBitmap;
import com.dalnenia.nunchee.fx.core.utils.PaletteBitmapTranscoder;
import com.dalnenia.nunchee.fx.core.utils.Utilities;
import com.dalnenia.nunchee.fx.core.views.NuncheeBaseFragment;
import com.dalnenia.nunchee.fx.ott.Module.FXOTTConfiguration;
import com.dalnenia.nunchee.fx.ott.Module.FxOttConfigurationExt;
import com.dalnenia.nunchee.fx.ott.ModuleComponents.ContentDetail.ViewElements.FXOTTPlaylistFragment;
import com.dalnenia.nunchee.fx.ott.contentdetails.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

import retrofit2.Call;

public class ContentDetailTablet extends NuncheeBaseFragment {
    private View rootView;
    private String actorID;
    private String serializedExtras;
    private String finishTrigger;
    /**
     * Typed configuration built from the arguments in getBundle; its theme decides the palette
     * swatch order and its extra params go into the detail request.
     */
    private FXOTTConfiguration configuration;


    private LinearLayout overlay;
    private TextView title;
    private TextView subtitle;
    private TextView description;
    private TextView createdBy;
    private TextView country;
    private TextView year;
    private TextView lenght;
    private ImageView image;

    /**
     * Color picked from the loaded image, or the fallback color on load failure, later written as
     * each section's background.
     */
    private int imageColor;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_ott_content_detail_tablet_portrait, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // Order matters: getBundle fills configuration and serializedExtras, setViews binds
            // the fields the network callbacks write into, and only then does getDetail start the
            // request; an IOException from the JSON conversion skips both later steps.
            getBundle(getArguments());
            setViews(view);
            getDetail(this.serializedExtras);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void setViews(View rootView) {
        this.overlay = rootView.findViewById(R.id.ott_contentDetail_tablet_overlay);
        this.title = rootView.findViewById(R.id.ott_contentDetail_tablet_title);
        this.subtitle = rootView.findViewById(R.id.ott_contentDetail_tablet_subtitle);
        this.description = rootView.findViewById(R.id.ott_contentDetail_tablet_description);
        this.image = rootView.findViewById(R.id.ott_contentDetail_tablet_image);
        // Uses the same color code 20001 that loadMainImage later animates the root background
        // away from.
        rootView.setBackgroundColor(Utilities.getColor(20001));
        this.createdBy = rootView.findViewById(R.id.ott_contentDetail_tablet_createdBy_text);
        this.year = rootView.findViewById(R.id.ott_contentDetail_tablet_year_text);
        this.country = rootView.findViewById(R.id.ott_contentDetail_tablet_country_text);
        this.lenght = rootView.findViewById(R.id.ott_contentDetail_tablet_length_text);
    }

    private void getBundle(Bundle bundle) throws IOException {
        if (bundle != null) {
            actorID = bundle.getString("actorID");
            serializedExtras = bundle.getString("serializedExtras");
            finishTrigger = bundle.getString("finishTrigger");
            FxBaseModuleConfiguration finProperties = bundle.getParcelable("configuration");
            ObjectMapper mapper = new ObjectMapper();
            // Converts the generic base configuration into FXOTTConfiguration by writing it to a
            // JSON string with Jackson and reading it back; with Jackson's default settings a
            // property with no matching field makes readValue throw, which surfaces as the
            // IOException handled in onViewCreated.
            configuration = mapper.readValue(mapper.writeValueAsString(finProperties.getBaseConfig()), FXOTTConfiguration.class);
        }
    }

    private void restoreInstance(Bundle bundle) throws IOException {
        if (bundle != null) {
            actorID = bundle.getString("actorID");
            serializedExtras = bundle.getString("serializedExtras");
            finishTrigger = bundle.getString("finishTrigger");
            // Takes the configuration as an already typed object, matching what
            // onSaveInstanceState stores under the same key.
            configuration = bundle.getParcelable("configuration");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("actorID", actorID);
        outState.putString("serializedExtras", serializedExtras);
        outState.putString("finishTrigger", finishTrigger);
        // putParcelable requires FXOTTConfiguration to be Parcelable; restoreInstance reads all
        // four keys back.
        outState.putParcelable("configuration", configuration);
    }


    private void getDetail(String playlistDetail) {
        // With no connection the no-internet dialog is shown and no request is made, so the text
        // views keep their layout defaults.
        NetworkConnection networkConnection = new NetworkConnection(getActivity());
        if (!networkConnection.isNetworkOnline())
            Utilities.dialogNoInternet(getChildFragmentManager());
        else {
            FXServiceManager serviceManager = new FXServiceManager();
            serviceManager.setupRestClient(getContext());
            // serializedExtras is sent as the content key together with query parameters mapped
            // from the configuration's extra params; the call is enqueued, so each callback can
            // run after the fragment has left the screen.
            serviceManager.getOTT().getContentDetail(playlistDetail, FxOttConfigurationExt.mapQueryParams(configuration.getExtraParams())).enqueue(new FXNuncheeServicesCallback<OTTContentDetailModel>() {

                @Override
                public void onSuccess(Call<FXResponse<OTTContentDetailModel>> call, FXResponse<OTTContentDetailModel> response) {
                    // Drops the result when the fragment has no activity or is no longer added, so
                    // setData never writes into a view hierarchy that is gone.
                    if (getActivity() == null) {
                        return;
                    }
                    if (ContentDetailTablet.this != null && ContentDetailTablet.this.isAdded())
                        setData(response.getData());
                }

                @Override
                public void onError(Call<FXResponse<OTTContentDetailModel>> call, FXError error) {
                    // Shows the server's user message through getStringFromHash, and only while
                    // the fragment is still added.
                    if (!ContentDetailTablet.this.isAdded())
                        return;
                    Utilities.dialogErrorNotification(getChildFragmentManager(), Utilities.getStringFromHash(error.getUserMessage()));
                }

                @Override
                public void onFailure(Call<FXResponse<OTTContentDetailModel>> call, Throwable t) {
                    if (!ContentDetailTablet.this.isAdded())
                        return;
                    // Transport failures get a fixed error string instead of a server message.
                    Utilities.dialogErrorNotification(getChildFragmentManager(), getString(R.string.snackbar_error));
                }
            });
        }

    }

    private void setData(OTTContentDetailModel response) {
        if (response != null) {
            this.title.setText(Utilities.getStringFromHash(response.getTitle()));
            // Tags are joined by generateStringFromArrayList and every comma in the result gains a
            // trailing space, so a joined text of "Drama,Comedy" reads "Drama, Comedy".
            ArrayList<String> dataStringArray = new ArrayList<>(Arrays.asList(response.getTags()));
            String values = Utilities.generateStringFromArrayList(dataStringArray);
            this.subtitle.setText(values.replace(",", ", "));
            this.subtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
            // Prefers the short description, falls back to the plain one, and leaves the text
            // untouched when neither exists.
            if (response.getDescription() != null && response.getDescription().getShortDescription() != null)
                this.description.setText(Utilities.getStringFromHash(response.getDescription().getShortDescription()));
            else if (response.getDescription() != null && response.getDescription().getPlainDescription() != null)
                this.description.setText(Utilities.getStringFromHash(response.getDescription().getPlainDescription()));
            // The length, country and creator rows are hidden whenever their views exist, whatever
            // the response holds, by hiding the LinearLayout that wraps each label.
            if (this.lenght != null)
                ((LinearLayout) this.lenght.getParent()).setVisibility(LinearLayout.GONE);
            if (this.country != null)
                ((LinearLayout) this.country.getParent()).setVisibility(LinearLayout.GONE);
            if (this.createdBy != null)
                ((LinearLayout) this.createdBy.getParent()).setVisibility(LinearLayout.GONE);
            // The year row shows only when the release date carries a year, with intValue dropping
            // any fractional part before it becomes text; otherwise the whole row is hidden.
            if (this.year != null && response.getReleaseDate() != null && response.getReleaseDate().getYear() != null)
                this.year.setText("" + response.getReleaseDate().getYear().intValue());
            else {
                ((LinearLayout) this.year.getParent()).setVisibility(LinearLayout.GONE);
            }

            // Image loading starts only after the text is set and only for a non-null response; it
            // also builds the playlist sections.
            loadMainImage(response);
        }
    }

    /**
     * Returns the HSL lightness from 0 to 1, ignoring alpha; pure white gives 1.0 and a mid grey
     * of 128,128,128 gives about 0.50.
     */
    public float getLightness(int color) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        float[] hsl = new float[3];
        ColorUtils.RGBToHSL(red, green, blue, hsl);
        return hsl[2];
    }

    public void loadMainImage(final OTTContentDetailModel response) {
        // Looks up the image of type "mediumH" in the response and builds its URL at scale 1.0;
        // Glide decodes it to a bitmap and transcodes it into a PaletteBitmap that carries both
        // the bitmap and its palette, with a square placeholder shown meanwhile and on error.
        FXImageModel image = Utilities.findImage(response.getImages(), "mediumH", false);
        Glide.with(FXCoreApplication.getAppContext())
                .load(Utilities.imageUrlGenerator(FXCoreApplication.getAppContext(), image.get_id(), image.getType(), 1.0f))
                .asBitmap()
                .transcode(new PaletteBitmapTranscoder(FXCoreApplication.getAppContext()), PaletteBitmap.class)
                .placeholder(R.drawable.square1x1)
                .centerCrop()
                .error(R.drawable.square1x1)
                .into(new ImageViewTarget<PaletteBitmap>(this.image) {

                    @Override
                    protected void setResource(PaletteBitmap resource) {
                        if (resource instanceof PaletteBitmap) {
                            PaletteBitmap paletteBitmap = resource;
                            ContentDetailTablet.this.image.setImageBitmap(paletteBitmap.bitmap);
                            int primaryColor;
                            // A light theme tries the dark vibrant swatch first and the dark muted
                            // one second; any other theme, or no theme, reverses that order.
                            if (ContentDetailTablet.this.configuration != null && ContentDetailTablet.this.configuration.getTheme() != null && ContentDetailTablet.this.configuration.getTheme().equalsIgnoreCase("light")) {
                                // Passing 0 as the default makes a result of 0 mean the swatch was
                                // missing, so the other swatch is tried with color 20005 as the
                                // final default.
                                primaryColor = paletteBitmap.palette.getDarkVibrantColor(0);
                                if (primaryColor == 0)
                                    primaryColor = paletteBitmap.palette.getDarkMutedColor(Utilities.getColor(20005));
                            } else {

                                primaryColor = paletteBitmap.palette.getDarkMutedColor(0);
                                if (primaryColor == 0)
                                    primaryColor = paletteBitmap.palette.getDarkVibrantColor(Utilities.getColor(20005));
                            }
                            // Any color lighter than 0.4 is replaced with black, so the tint stays
                            // dark; for instance a palette color with lightness 0.5 ends up as
                            // Color.BLACK.
                            if (getLightness(primaryColor) > 0.4f) {
                                primaryColor = Color.BLACK;
                            }

                            imageColor = primaryColor;
                            ((ImageView) view).setImageBitmap(paletteBitmap.bitmap);

                            // Twelve evenly spaced stops: transparent at the top, then 25%, 50%
                            // and 83% alpha, then eight opaque stops, so the color turns fully
                            // opaque at stop 4 of 11, about 36% down.
                            int gradientColors[] = new int[12];
                            for (int i = 0; i < gradientColors.length; i++) {
                                gradientColors[i] = primaryColor;
                            }

                            int parentBackground = ContextCompat.getColor(FXCoreApplication.getAppContext(), R.color.colorTransparent);
                            gradientColors[0] = parentBackground;
                            gradientColors[1] = Utilities.getColorWithAlpha(primaryColor, 0.25f);
                            gradientColors[2] = Utilities.getColorWithAlpha(primaryColor, 0.50f);
                            gradientColors[3] = Utilities.getColorWithAlpha(primaryColor, 0.83f);

                            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, gradientColors);
                            gradientDrawable.setCornerRadius(0f);
                            // The overlay animation needs the overlay view; the root view then
                            // fades over 500 ms from color 20001 to the chosen color.
                            if (overlay != null) {
                                startColorBackgroundAnimation(primaryColor);
                            }
                            Utilities.startColorAnimation(rootView, 500, Utilities.getColor(20001), primaryColor);
                        }
                        // Sections are built even when the resource is not a PaletteBitmap, using
                        // whatever imageColor already holds; this stops here once the fragment is
                        // detached, before getChildFragmentManager is called.
                        if (!ContentDetailTablet.this.isAdded())
                            return;
                        FragmentManager manager = getChildFragmentManager();
                        ArrayList<OTTPlaylistDetailModel> playlistArray = new ArrayList<OTTPlaylistDetailModel>();
                        ArrayList<SectionModel> sections = new ArrayList<SectionModel>();
                        // Relations are cast to a playlist array, so every relation must be an
                        // OTTPlaylistDetailModel at runtime.
                        if (response.getRelations() != null)
                            Collections.addAll(playlistArray, (OTTPlaylistDetailModel[]) response.getRelations());


                        // A child fragment is added only when there is at least one playlist or
                        // one staff member.
                        if (playlistArray.size() > 0 || (response.getStaff() != null && response.getStaff().length > 0)) {

                            // The cast section takes index 0 with a white title; playlist sections
                            // then take the next index from sections.size(), so with cast and two
                            // playlists the indexes are 0, 1, 2, and without cast 0, 1.
                            if (response.getStaff() != null && response.getStaff().length > 0) {
                                SectionModel sectionModel = new SectionModel();
                                sectionModel.setIndex(0);
                                HashMap<String, String> actorsName = new HashMap<String, String>();
                                actorsName.put("original", getString(R.string.ott_cast));
                                sectionModel.setTitle(actorsName);
                                sectionModel.setTextColor("#ffffff");
                                // %06X sets a minimum of six hex digits and a negative ARGB int is
                                // printed unsigned with its alpha, so Color.BLACK becomes
                                // "#FF000000" while an imageColor of 0 becomes "#000000".
                                sectionModel.setBackgroundColor(String.format("#%06X", imageColor));
                                sections.add(sectionModel);
                            }

                            for (OTTPlaylistDetailModel playlistDetailModel : playlistArray
                            ) {
                                SectionModel sectionModel = new SectionModel();
                                sectionModel.setIndex(sections.size());
                                sectionModel.setTitle(playlistDetailModel.getTitle());
                                sectionModel.setBackgroundColor(String.format("#%06X", imageColor));
                                sections.add(sectionModel);
                            }

                            if (getActivity() == null) {
                                return;
                            }
                            if (ContentDetailTablet.this != null) {
                                // Switches the shared configuration to the dark theme before it is
                                // handed to the playlist fragment; a later setResource call in
                                // this fragment would then use the dark-theme swatch order.
                                ContentDetailTablet.this.configuration.setTheme("dark");
                                // commitAllowingStateLoss lets the transaction go through when the
                                // image arrives after the state was saved, at the cost of the
                                // transaction not being kept in that saved state.
                                manager.beginTransaction().replace(R.id.ott_contentDetail_tablet_frame, FXOTTPlaylistFragment.newInstance(playlistArray, ContentDetailTablet.this.configuration, ContentDetailTablet.this.actorID, ContentDetailTablet.this.serializedExtras, ContentDetailTablet.this.finishTrigger, sections, response.getStaff())).commitAllowingStateLoss();

                            }
                        }

                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        // On failure the overlay gets a fixed gradient of color 20004 from 50% to
                        // 95% alpha, the description is dimmed to half alpha, and imageColor takes
                        // color 20004; no playlist fragment is added on this path.
                        super.onLoadFailed(e, errorDrawable);
                        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Utilities.getColorWithAlpha(Utilities.getColor(20004), 0.50f),
                                Utilities.getColorWithAlpha(Utilities.getColor(20004), 0.95f)});
                        gradientDrawable.setCornerRadius(0f);
                        ContentDetailTablet.this.overlay.setBackground(gradientDrawable);
                        ContentDetailTablet.this.description.setTextColor(Utilities.getColorWithAlpha(NuncheeThemes.getTextColorByColor(Utilities.getColor(20005)), 0.5f));
                        ContentDetailTablet.this.imageColor = Utilities.getColor(20004);

                    }

                });
    }

    public void startColorBackgroundAnimation(int primaryColor) {

        // The overlay's background must already be an AnimationDrawable or this cast throws; each
        // call appends one more 500 ms frame to it, plays it once and starts it.
        AnimationDrawable animationDrawable = (AnimationDrawable) this.overlay.getBackground();
        int parentBackground = ContextCompat.getColor(FXCoreApplication.getAppContext(), R.color.colorTransparent);

        // Builds the same twelve-stop gradient as setResource: transparent, then 25%, 50% and 83%
        // alpha, then eight opaque stops.
        int gradientColors[] = new int[12];
        for (int i = 0; i < gradientColors.length; i++) {
            gradientColors[i] = primaryColor;
        }

        gradientColors[0] = parentBackground;
        gradientColors[1] = Utilities.getColorWithAlpha(primaryColor, 0.25f);
        gradientColors[2] = Utilities.getColorWithAlpha(primaryColor, 0.50f);
        gradientColors[3] = Utilities.getColorWithAlpha(primaryColor, 0.83f);

        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, gradientColors);


        animationDrawable.addFrame(gradientDrawable, 500);// You can set the duration for which you want your frames to animate
        animationDrawable.setOneShot(true);
        animationDrawable.start();
    }

    public static ContentDetailTablet newInstance(FxBaseModuleConfiguration fxBaseModuleConfiguration, String actorID, String serializedExtras, String finishTrigger) {
        ContentDetailTablet fragment = new ContentDetailTablet();
        Bundle args = new Bundle();
        args.putString("actorID", actorID);
        args.putString("serializedExtras", serializedExtras);
        args.putString("finishTrigger", finishTrigger);
        // getBundle reads these four keys and converts the configuration with Jackson when the
        // fragment's view is created.
        args.putParcelable("configuration", fxBaseModuleConfiguration);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Does nothing here; the detail is requested only once, from onViewCreated.
     */
    @Override
    public void eventRefresh() {

    }
}
