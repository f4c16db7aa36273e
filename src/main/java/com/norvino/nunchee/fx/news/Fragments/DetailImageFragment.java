/*
 * Shows one media item of a news entry, either a still image or a video thumbnail with a play
 * button, above the entry's title and relative date. newInstance wraps the item, the news model
 * and the full media list into the argument bundle under fixed keys. onCreateView inflates the
 * layout, unpacks those keys and hands them to setViews. setViews must run after rootView is
 * inflated, because every view lookup goes through it. The branch that renders depends on the
 * runtime type of the wrapped item: FXImageModel loads an image by id, and GenericMediaModel loads
 * a video thumbnail and wires up the play button.
 */
package com.norvino.nunchee.fx.news.Fragments;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.norvino.nunchee.fx.news.Interfaces.DateFormatter;
import com.norvino.nunchee.fx.news.R;
import com.dalnenia.nunchee.fx.core.EventsHandler.EventsHandler;
import com.dalnenia.nunchee.fx.core.FXCoreApplication;
import com.dalnenia.nunchee.fx.core.datamodels.FXNewsModels.NewsModel;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.FXImageModel;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.GenericMediaModel;
import com.dalnenia.nunchee.fx.core.themes.NuncheeThemes;
import com.dalnenia.nunchee.fx.core.utils.ParcelableArray;
import com.dalnenia.nunchee.fx.core.utils.ParcelableGeneric;
import com.dalnenia.nunchee.fx.core.utils.Utilities;
import com.dalnenia.nunchee.fx.core.views.FXAspectRatioImageView;
import com.dalnenia.nunchee.fx.core.views.FXTextView;

import java.util.ArrayList;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Fragment that shows an image or a video of a news item together with its title and date.
 */

public class DetailImageFragment extends Fragment {
    /* Class constants */
    private static final String TAG = "DetailImageFragment";
    /**
     * Set on the first setViews call through setDateFormater and reused afterwards, because the
     * factory returns the existing instance once it is set.
     */
    private DateFormatter dateFormatter;

    /* Class variables */
    private View rootView;

    /**
     * Looked up and stored by setViews, so these stay null until setViews has run.
     */
    private FXTextView title;
    private FXTextView date;

    private ImageView dateIcon;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Log.d(TAG, "onCreateView savedInstanceState null");

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_detail_image, container, false);

        //Get the bundle from the call to this newInstance method.
        Bundle bundle = getArguments();

        //Data was correctly sent to this instance.
        if (bundle != null) {
            //Get the wrapped image or media model, the news model and the media list from the received bundle
            ParcelableGeneric<Object> object = bundle.getParcelable("object");
            // These keys must match the ones written in newInstance; a key that is absent from the
            // bundle yields null.
            NewsModel newsModel = bundle.getParcelable("NEWS_MODEL_ITEM");
            ParcelableArray medias = bundle.getParcelable("medias");

            setViews(object, newsModel, medias.getValue());
        }
        return rootView;
    }

    /**
     * The arbitrary media object and the list are wrapped in parcelable holders so they can live
     * in the argument bundle; the news model goes in directly because putParcelable already
     * accepts it.
     */
    public static DetailImageFragment newInstance(final Object object, final NewsModel newsModel, final ArrayList<Object> medias) {
        final DetailImageFragment fragment = new DetailImageFragment();

        final Bundle args = new Bundle();

        final ParcelableGeneric<Object> imageModel = new ParcelableGeneric<>(object);
        final ParcelableArray medias_ = new ParcelableArray<>(medias);

        args.putParcelable("object", imageModel);
        args.putParcelable("medias", medias_);
        args.putParcelable("NEWS_MODEL_ITEM", newsModel);
        fragment.setArguments(args);
        return fragment;
    }

    private DateFormatter setDateFormatter(final String cellDateFormatter) {
        return dateFormatter == null ? new DateFormatter() {
            @Override
            public String dateFormatter(Context context, String date, DateTimeFormatter formatter) {
                DateTimeFormatter dateTimeFormatter = null;

                //Check if there has been an exception parsing the cellDateFormatter
                try {
                    dateTimeFormatter = DateTimeFormat.forPattern(cellDateFormatter);
                } catch(Exception e) {
                    e.printStackTrace();
                }

                return Utilities.parseDateToWords(date, dateTimeFormatter, context);
            }
        } : dateFormatter;
    }


    private void setViews(final ParcelableGeneric<Object> imageModel, final NewsModel newsModel, final ArrayList<Object> medias) {
        final FXAspectRatioImageView featuredImageView = (FXAspectRatioImageView) rootView.findViewById(R.id.fragment_detail_image);
        final ImageView playImageButton = (ImageView) rootView.findViewById(R.id.fragment_detail_image_play);

        title = (FXTextView) rootView.findViewById(R.id.news_detail_image_title);
        date = (FXTextView)rootView.findViewById(R.id.news_detail_image_date);
        dateIcon = (ImageView) rootView.findViewById(R.id.news_detail_image_date_icon);

        Drawable dateIconDrawable = dateIcon.getDrawable();
        // Tints the date icon with the same theme color that is applied to the date text below;
        // SRC_IN makes only the icon's opaque pixels take that color.
        dateIconDrawable.setColorFilter(NuncheeThemes.getTextColorByNuncheeColor(20004), PorterDuff.Mode.SRC_IN);

        title.setText(Utilities.getStringFromHash(newsModel.getTitle()));


        dateFormatter = setDateFormater();
        // A null DateTimeFormatter is passed, so the creation date string reaches
        // Utilities.parseDateToWords without an explicit pattern.
        date.setText(dateFormatter.dateFormatter(FXCoreApplication.getInstance(), newsModel.getCreateDate(), null));
        date.setVisibility(View.VISIBLE);
        date.setTextColor(NuncheeThemes.getTextColorByNuncheeColor(20004));


        // Dispatch is on the wrapped value's runtime type; a value of any other type leaves the
        // image view and the play button as the layout defines them.
        if (imageModel.getValue() instanceof FXImageModel) {
            Log.d(TAG, " ImageModel");
            final FXImageModel imageModel_ = (FXImageModel) imageModel.getValue();

            final String id = imageModel_.get_id();
            final String type = imageModel_.getType();

            Utilities.loadImage(getContext(), featuredImageView, id, R.drawable.medium4x3, type);
        }
        else if (imageModel.getValue() instanceof GenericMediaModel) {
            Log.d(TAG, " NewsMediaModel");
            final GenericMediaModel newsMediaModel = (GenericMediaModel) imageModel.getValue();

            // Only this branch shows the play button and attaches its listener.
            playImageButton.setVisibility(View.VISIBLE);

            // A tap dispatches a video play request for this media's id through EventsHandler,
            // using the hosting activity.
            playImageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (medias != null && medias.size() > 1) {
                        final ArrayList<GenericMediaModel> medias_ = new ArrayList<>();
                        for (Object i : medias) {
                            if (i instanceof GenericMediaModel) {
                                medias_.add((GenericMediaModel)i);
                            }
                        }
                        medias_.remove(newsMediaModel);
                        medias_.add(0, newsMediaModel);
                        EventsHandler.dispatchVideoPlayRequest(getActivity(), newsMediaModel.getId());
                    }
                    else {
                        EventsHandler.dispatchVideoPlayRequest(getActivity(), newsMediaModel.getId());
                    }
                }
            });

            // The featured view gets the video's thumbnail, looked up by the media id rather than
            // by an image id.
            Utilities.loadVideoImage(featuredImageView, newsMediaModel.getId());
        }
    }

    /**
     * Returns the cached formatter if one is set; otherwise it builds one that forwards the date,
     * the caller's DateTimeFormatter and the context straight to Utilities.parseDateToWords. The
     * caller stores the result.
     */
    private DateFormatter setDateFormater() {
        return dateFormatter == null ? new DateFormatter() {
            @Override
            public String dateFormatter(Context context, String date, DateTimeFormatter formatter) {
                return Utilities.parseDateToWords(date, formatter, context);
            }
        } : dateFormatter;
    }
}
