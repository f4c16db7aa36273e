/*
 * Renders one featured news entry as a card: a background image, the title, a relative date, a
 * play icon when the entry carries videos, and a tap target over the card. newInstance stores the
 * news model, the actor id and the module configuration in the argument bundle. onCreateView
 * restores them after inflating and then calls setViews, which relies on rootView and
 * configuration already being set. A tap on the card dispatches a news click through
 * FxNewsActions. When the configuration asks for image-only display, the title, date and date icon
 * are hidden after they have been filled.
 */
package com.norvino.nunchee.fx.news.Fragments;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.norvino.nunchee.fx.news.ActionsHandler.FxNewsActions;
import com.norvino.nunchee.fx.news.Configuration.NewsModuleConfiguration;
import com.norvino.nunchee.fx.news.Interfaces.DateFormatter;
import com.norvino.nunchee.fx.news.R;
import com.dalnenia.nunchee.fx.core.FXCoreApplication;
import com.dalnenia.nunchee.fx.core.datamodels.FXNewsModels.NewsModel;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.FXImageModel;
import com.dalnenia.nunchee.fx.core.themes.NuncheeThemes;
import com.dalnenia.nunchee.fx.core.utils.Utilities;
import com.dalnenia.nunchee.fx.core.views.FXTextView;

import java.util.HashMap;

import org.joda.time.format.DateTimeFormatter;

/**
 * Fragment used for showing a featured news item.
 */
public class FeaturedNewsFragment extends Fragment {
    private static final String TAG = "FeaturedNewsFragment";

    /* Class variables */
    private View rootView;
    private ImageView image;
    private RelativeLayout touch;
    /**
     * Restored from the arguments in onCreateView; the click listener reads this field at tap
     * time, so whatever value it holds then is what gets dispatched.
     */
    public String actorID;
    private DateFormatter dateFormatter;
    /**
     * Null when the caller passed none; setViews then leaves the text views visible.
     */
    private NewsModuleConfiguration configuration;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Log.d(TAG, "onCreateView savedInstanceState null");

        // attachToRoot is false; the fragment framework attaches the returned view itself.
        rootView = inflater.inflate(R.layout.news_featured, container, false);

        //Get the bundle from the call to this newInstance method.
        Bundle bundle = getArguments();

        //Data was correctly sent to this instance.
        if (bundle != null) {
            //Get the NewsModel object from the received bundle
            NewsModel newsModel = bundle.getParcelable("news");
            actorID = bundle.getString("actorID");
            // Must be restored before setViews runs, because setViews checks it to decide whether
            // to hide the text views.
            configuration = bundle.getParcelable("configuration");
            setViews(newsModel);
        }
        return rootView;
    }

    public static FeaturedNewsFragment newInstance(NewsModel newsModel, String actorID, NewsModuleConfiguration configuration) {
        FeaturedNewsFragment fragment = new FeaturedNewsFragment();

        Bundle args = new Bundle();
        args.putParcelable("news", newsModel);
        args.putParcelable("news", newsModel);
        args.putString("actorID", actorID);
        args.putParcelable("configuration", configuration);
        fragment.setArguments(args);
        return fragment;
    }

    private void setViews(final NewsModel news)
    {
        // With a null model nothing is bound, and touch stays null.
        if (news != null) {
            ImageView backgroundImageView = (ImageView) rootView.findViewById(R.id.news_card_backgroundImage);
            touch = (RelativeLayout) rootView.findViewById(R.id.news_featured_touch);

            FXTextView title = (FXTextView) rootView.findViewById(R.id.news_card_title);
            final FXTextView date = (FXTextView) rootView.findViewById(R.id.textview_date);
            final ImageView dateIcon = (ImageView) rootView.findViewById(R.id.date_icon);

            // Tints the icon only when the layout provides one.
            if (dateIcon != null) {
                dateIcon.setColorFilter(NuncheeThemes.getTextColorByNuncheeColor(20004), PorterDuff.Mode.SRC_IN);
            }

            String titleString = Utilities.getStringFromHash(news.getTitle());
            // Concatenating an empty string makes a null title show as the text "null" instead of
            // passing null to setText.
            title.setText(titleString + "");

            DateFormatter formatter = setDateFormater();
            // The date shown is the "from" entry of the availability map, cast to String, rather
            // than the creation date.
            date.setText(formatter.dateFormatter(getActivity(), (String) news.getAvailable().get("from"), null)+ "");
            HashMap<String, String> propertyMap = new HashMap<>();

            // getting images from news.
            if (backgroundImageView != null && news != null) {
                if (news.getImages() != null && news.getImages().length > 0) {
                    boolean defaultLoaded = false;
                    // Every image flagged as default starts a load into the background view;
                    // defaultLoaded then rules out both fallbacks below.
                    for (FXImageModel image : news.getImages()) {
                        if (image != null && image.isDefault_value()) {
                            Utilities.loadImage(FXCoreApplication.getInstance(), backgroundImageView, image.get_id(), R.drawable.backdrop16x9, image.getType());
                            defaultLoaded = true;
                        }
                    }
                    // Fallback order: use the first image's id and type when that image exists and
                    // has an id; otherwise call load with a null id and the backdrop16x9 resource.
                    if (!defaultLoaded && news.getImages() != null && news.getImages().length > 0 && news.getImages()[0] != null && news.getImages()[0].get_id() != null) {
                        String imageId = news.getImages().length>0 ? news.getImages()[0].get_id() : null;
                        String type = news.getImages().length>0 ? news.getImages()[0].getType() : null;
                        Utilities.loadImage(getContext(), backgroundImageView, imageId, R.drawable.backdrop16x9, type);
                    } else if (!defaultLoaded) {
                        Utilities.loadImage(getContext(), backgroundImageView, null, R.drawable.backdrop16x9);
                    }
                } else {
                    // An absent or empty image array takes this branch and passes an empty id.
                    Utilities.loadImage(getContext(), backgroundImageView, "", R.drawable.backdrop16x9);
                }
            }
            ImageView iconPlay = (ImageView) rootView.findViewById(R.id.fragment_detail_image_play);
            // Shows the play icon only when the entry has at least one video; otherwise the icon
            // keeps its layout visibility.
            if(news.getVideosList().size()>0){
                iconPlay.setVisibility(View.VISIBLE);
            }
            touch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the application context and index 0; actorID is read when the tap
                    // happens, not when the listener is created.
                    FxNewsActions.dispatchNewsClick(FXCoreApplication.getInstance(), news, 0, actorID);
                }
            });
            // The texts are hidden after being filled, so all the bindings above run whatever the
            // image-only flag says.
            if (configuration!=null && configuration.isOnlyImage()) {
                title.setVisibility(View.GONE);
                date.setVisibility(View.GONE);
                dateIcon.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Returns dateFormatter when it is set; this class never assigns that field, so each call
     * builds a new formatter that forwards straight to Utilities.parseDateToWords.
     */
    private DateFormatter setDateFormater() {
        return dateFormatter == null ? new DateFormatter() {
            @Override
            public String dateFormatter(Context context, String date, DateTimeFormatter formatter) {
                return Utilities.parseDateToWords(date, formatter, context);
            }
        } : dateFormatter;
    }
    public void setFeaturedClick(FeaturedClick featuredClick) {
        this.featuredClick = featuredClick;
    }
    public interface FeaturedClick{
        void featuredCLickEvent(NewsModel news);
    }
    FeaturedClick featuredClick;
}
