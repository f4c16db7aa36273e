/*
 * A carousel page built from an OTTPlaylistItemModel and an actorID passed in its arguments.
 * onCreateView fills the title and backdrop image and shows the play button only for non-news
 * items that have videos. A tap on the page broadcasts a news or content selection through
 * LocalBroadcastManager, or plays a video when the item has no detail screen. Once the backdrop
 * has loaded, tablets also broadcast a colour taken from it along with the page position.
 */
package com.dalnenia.nunchee.fx.ott.ModuleComponents.Home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.palette.graphics.Palette;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.dalnenia.nunchee.fx.core.EventsHandler.EventsHandler;
import com.dalnenia.nunchee.fx.core.datamodels.FXOTTModels.OTTPlaylistItemModel;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.FXImageModel;
import com.dalnenia.nunchee.fx.core.utils.Utilities;
import com.dalnenia.nunchee.fx.ott.ModuleComponents.ContentDetail.ViewElements.FXVideoSelectionDialogFragment;
import com.dalnenia.nunchee.fx.ott.contentdetails.R;

//-- one page of the home carousel: a featured content or news item; a tap opens it or plays its video.
public class CarouselFragment extends Fragment {

    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String ITEM = "item";
    private static final String ACTOR_ID = "actorID";
    private static final String POSITION = "position";
    private static final String TYPE = "type";
    private static final String TYPE_NEWS = "news";

    private OTTPlaylistItemModel item;
    private String actorID;
    private int position;
    /**
     * Compared only with TYPE_NEWS; any other value, null included, is handled as content.
     */
    private String type;

    public static CarouselFragment newInstance(OTTPlaylistItemModel item, String actorID, int position, String type) {
        CarouselFragment fragment = new CarouselFragment();
        Bundle args = new Bundle();
        args.putParcelable(ITEM, item);
        args.putString(ACTOR_ID, actorID);
        args.putInt(POSITION, position);
        args.putString(TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            item = args.getParcelable(ITEM);
            actorID = args.getString(ACTOR_ID);
            position = args.getInt(POSITION);
            type = args.getString(TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_ott_carousel, container, false);
        final ImageView image = (ImageView) rootView.findViewById(R.id.carouselImageIV);
        TextView title = (TextView) rootView.findViewById(R.id.carouselTitleTV);
        ImageView play = (ImageView) rootView.findViewById(R.id.carouselPlayIV);

        // With no item the blank layout is returned and no tap handlers are set, so no later tap
        // can reach the null item.
        if (item == null) {
            return rootView;
        }

        if (item.getTitle() != null) {
            title.setText(Utilities.getStringFromHash(item.getTitle()));
        }

        // Only an image of type "backdrop" is used; with no images, or one missing its id or type,
        // the backdrop16x9 drawable is shown instead, as it also is while loading and on error.
        FXImageModel imageModel = item.getImages() != null ? Utilities.findImage(item.getImages(), "backdrop", false) : null;
        if (imageModel != null && imageModel.get_id() != null && imageModel.getType() != null) {
            Glide.with(getContext())
                    .load(Utilities.imageUrlGenerator(getContext(), imageModel.get_id(), imageModel.getType(), 1))
                    .asBitmap()
                    .placeholder(R.drawable.backdrop16x9)
                    .error(R.drawable.backdrop16x9)
                    .centerCrop()
                    .into(new BitmapImageViewTarget(image) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            super.setResource(resource);
                            // Only a loaded bitmap passes through setResource, so the placeholder
                            // and error drawables never start a colour broadcast.
                            notifyImageLoaded(resource);
                        }
                    });
        } else {
            image.setImageResource(R.drawable.backdrop16x9);
        }

        final boolean hasVideos = item.getVideos() != null && item.getVideos().length > 0;
        // News items never show the play button, even with videos; the click listener is still
        // set, and playVideo itself ignores items without videos.
        play.setVisibility(hasVideos && !TYPE_NEWS.equals(type) ? View.VISIBLE : View.GONE);
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playVideo();
            }
        });

        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // News is checked first, so a news item always goes to the news selection whatever
                // isDisplayDetail says.
                if (TYPE_NEWS.equals(type)) {
                    sendSelection("com.dalnenia.nunchee.fx.news.FXNewsListItemSelected");
                } else if (item.isDisplayDetail()) {
                    sendSelection("com.dalnenia.nunchee.fx.ott.ContentSelected");
                } else {
                    playVideo();
                }
            }
        });

        return rootView;
    }

    /**
     * Sends the item's id as "extras" and the actorID as "actorSender"; requireContext throws if
     * the fragment is no longer attached.
     */
    private void sendSelection(String action) {
        Intent intent = new Intent(action);
        intent.putExtra("extras", item.get_id());
        intent.putExtra("actorSender", actorID);
        LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(intent);
    }

    private void playVideo() {
        if (item.getVideos() == null) {
            return;
        }
        // Two or more videos open FXVideoSelectionDialogFragment with the decoded title, exactly
        // one plays its id at once, and an empty array does nothing.
        if (item.getVideos().length > 1) {
            FXVideoSelectionDialogFragment.newInstance(item.getVideos(), Utilities.getStringFromHash(item.getTitle())).show(getChildFragmentManager(), "BSDialog");
        } else if (item.getVideos().length == 1) {
            EventsHandler.dispatchVideoPlayRequest(getContext(), item.getVideos()[0].getId());
        }
    }

    // on tablets the home takes the page's colour as its background
    private void notifyImageLoaded(Bitmap bitmap) {
        if (getContext() == null || !Utilities.isTablet(getContext())) {
            return;
        }
        Palette palette = Palette.from(bitmap).generate();
        Intent intent = new Intent("CarouselImageLoaded");
        // Prefers the dark muted swatch, then the dark vibrant one, then -1 when neither is found.
        intent.putExtra("color", palette.getDarkMutedColor(palette.getDarkVibrantColor(-1)));
        intent.putExtra("position", position);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }
}
