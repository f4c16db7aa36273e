/*
 * Binds a list of clip models to card rows inflated from item_clip_card. Each card gets a team
 * shield, a background still from the clip's first video, a themed title, subtitle and
 * description, a play button and a bottom gradient overlay. RecyclerView calls onCreateViewHolder
 * to build a GenericHolder that looks up the card's child views once. It then calls
 * onBindViewHolder, which goes through setViewHolder to setData for each visible position. The
 * caller's list and context are read on every bind, while the static thumbnailUrlGenerator builds
 * a thumbnail request for a video ID without touching adapter state.
 */
package com.dalnenia.nunchee.fx.sportsdetails.Detail.Football.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.dalnenia.nunchee.fx.core.EventsHandler.EventsHandler;
import com.dalnenia.nunchee.fx.core.FXCoreApplication;
import com.dalnenia.nunchee.fx.core.datamodels.FXSportsDetail.FootballModels.ClipModel;
import com.dalnenia.nunchee.fx.core.themes.NuncheeThemes;
import com.dalnenia.nunchee.fx.core.utils.Utilities;
import com.dalnenia.nunchee.fx.core.views.FXAspectRatioImageView;
import com.dalnenia.nunchee.fx.core.views.FXTextView;
import com.dalnenia.nunchee.fx.sportsdetails.R;

import java.util.ArrayList;

public class ClipsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "ClipsAdapter";

    /**
     * ArrayList of items
     */
    private ArrayList<ClipModel> items = new ArrayList<>();

    /**
     * Context to load resources
     */
    private Context context;

    private String actorID;

    /**
     * Creates the adapter
     *
     * @param context
     * @param items
     * @param actorID
     */
    public ClipsAdapter(Context context, ArrayList<ClipModel> items, String actorID) {

        // The caller's list itself is kept, not copied, and it replaces the empty list from the
        // field initializer, so a null list passed in makes getItemCount throw.
        this.items = items;
        this.context = context;

        this.actorID = actorID;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GenericHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_clip_card, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        setViewHolder(position, holder);
    }

    /**
     * Every row uses the one card layout, so a single view type 0 is enough and onCreateViewHolder
     * ignores viewType.
     */
    @Override
    public int getItemViewType(int position) {
        // Get item position view type
        return 0;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * A null entry is skipped, which leaves a recycled holder showing whatever its previous bind
     * set, including its old click listener.
     */
    private void setData(final int position, RecyclerView.ViewHolder holder) {
        // Get item at position
        final ClipModel item = items.get(position);

        // Check for null
        if (item != null) {

            // Get holder object
            GenericHolder genericHolder = (GenericHolder) holder;

            // Without a team image nothing is loaded, so the shield keeps any image from the row
            // this holder showed before.
            if (item.getTeamImage() != null) {
                Utilities.loadImage(context, genericHolder.teamShield, item.getTeamImage(), R.drawable.square1x1);
            }

            // Only the first video supplies the background; with no videos the square placeholder
            // is loaded with a null URL so a recycled card does not keep the previous clip's
            // still.
            if (item.getVideos() != null && item.getVideos().length > 0) {
                Utilities.loadVideoImage(genericHolder.backgroundImage, item.getVideos()[0]);
            } else {
                Utilities.loadImage(context, genericHolder.backgroundImage, null, R.drawable.square1x1);
            }

            if (item.getTitle() != null) {
                // Title text passes through Utilities.getStringFromHash, then gets the semibold H5
                // theme style and the theme text colour keyed 20005; a null title leaves the
                // previous text in place.
                genericHolder.title.setText(Utilities.getStringFromHash(item.getTitle()));
                NuncheeThemes.applyStyle(genericHolder.title, "FONT_REGULAR_SEMIBOLD", "H5");
                genericHolder.title.setTextColor(NuncheeThemes.getTextColorByNuncheeColor(20005));
            }

            if (item.getSubtitle() != null) {
                genericHolder.subtitle.setText(Utilities.getStringFromHash(item.getSubtitle()));
                genericHolder.subtitle.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the subtitle's space in the layout, so cards
                // with and without a subtitle keep the same arrangement.
                genericHolder.subtitle.setVisibility(View.INVISIBLE);
            }

            if (item.getDescription() != null) {
                genericHolder.description.setText(Utilities.getStringFromHash(item.getDescription()));
                genericHolder.description.setVisibility(View.VISIBLE);
            } else {
                genericHolder.description.setVisibility(View.INVISIBLE);
            }

            // The listener captures this row's item and checks its videos again at tap time, so a
            // clip without videos makes the button do nothing.
            genericHolder.playButton.setOnClickListener(v -> {
                if (item.getVideos() != null && item.getVideos().length > 0) {
                    EventsHandler.dispatchVideoPlayRequest(context, item.getVideos()[0]);
                }
            });

            // The overlay is only styled when findViewById found a news_overlay view in the
            // inflated card.
            if (genericHolder.overlay != null)
                setOverlay(genericHolder.overlay, Color.BLACK);

        }
    }

    /**
     * This function sets a top-to-bottom gradient overlay as the view's background
     *
     * @param viewToAddOverlay
     * @param color
     */
    public void setOverlay(View viewToAddOverlay, int color) {

        // Despite its name this holds a resolved colour int from the colorTransparent resource,
        // used for the upper stops of the gradient.
        int colorString = ContextCompat.getColor(FXCoreApplication.getInstance(), R.color.colorTransparent);

        // The eight colours are spread evenly from top to bottom, one stop every seventh of the
        // height. The top four sevenths stay at the transparent colour. Below that the passed
        // colour, adjusted by Utilities.getColorWithAlpha with 0.65 and then 0.75, leads to the
        // full colour at the bottom edge.
        GradientDrawable[] drawables = {new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{
                        colorString,
                        colorString,
                        colorString,
                        colorString,
                        colorString,
                        Utilities.getColorWithAlpha(color, 0.65f),
                        Utilities.getColorWithAlpha(color, 0.75f),
                        color

                })
        };

        // Zero radius gives square corners to the single drawable in the array.
        for (GradientDrawable gradientDrawable : drawables) {
            gradientDrawable.setCornerRadius(0f);
        }

        if (viewToAddOverlay != null) {
            viewToAddOverlay.setBackground(drawables[0]);
        }
    }

    /**
     * Takes a video ID and a Scale and gets the image Url
     *
     * @param videoId
     * @param scale
     * @return GlideUrl with the url and it's headers.
     */
    public static GlideUrl thumbnailUrlGenerator(String videoId, String scale) {
        // Example: with videoId abc and a null scale the result is the app's base URL followed by
        // assets/videos/abc/thumbnails?scale=100.0, since the float 100.0f concatenates as 100.0.
        String base = FXCoreApplication.getInstance().getBaseUrl() + "assets/videos/" + videoId + "/thumbnails";

        if (scale == null) {
            try {
                base = base + "?scale=" + 100.0f;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            try {
                base = base + "?scale=" + scale;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        Log.d(TAG, "imageUrlGenerator :" + base);
        // The GlideUrl carries an empty header set built by LazyHeaders.Builder.
        return new GlideUrl(base, new LazyHeaders.Builder().build());
    }

    private void setViewHolder(final int position, final RecyclerView.ViewHolder holder) {
        // Here you set all the data for your HolderObject
        setData(position, holder);
    }

    /**
     * Looks up the card's child views once per holder so binds do not repeat findViewById; each
     * cast assumes the matching view type in item_clip_card.
     */
    class GenericHolder extends RecyclerView.ViewHolder {

        View itemView;

        RelativeLayout cardView;

        FXAspectRatioImageView backgroundImage;
        ImageButton playButton;
        FXTextView description;
        ImageView teamShield;
        FXTextView title;
        FXTextView subtitle;
        LinearLayout overlay;

        public GenericHolder(View itemView) {
            super(itemView);

            cardView = (RelativeLayout) itemView.findViewById(R.id.card);

            backgroundImage = (FXAspectRatioImageView) itemView.findViewById(R.id.background_image);
            playButton = (ImageButton) itemView.findViewById(R.id.play_button);
            description = (FXTextView) itemView.findViewById(R.id.description);
            teamShield = (ImageView) itemView.findViewById(R.id.team_shield);
            title = (FXTextView) itemView.findViewById(R.id.title);
            subtitle = (FXTextView) itemView.findViewById(R.id.subtitle);
            overlay = (LinearLayout) itemView.findViewById(R.id.news_overlay);


            // Holds the same view as the inherited itemView field.
            this.itemView = itemView;
        }
    }


}
