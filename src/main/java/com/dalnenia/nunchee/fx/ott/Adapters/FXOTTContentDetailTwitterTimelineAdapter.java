/*
 * Binds a list of Tweet models into one row layout each for a RecyclerView. Each row shows the
 * tweet text with its hashtags tinted, the author's display name, the author's @handle, a creation
 * time relative to now, and the profile image loaded through Glide. The constructor copies the
 * given list into its own ArrayList, so later changes to the caller's list do not change what the
 * adapter shows. Binding runs onBindViewHolder, then setViewHolder, then setData, and every
 * position maps to view type 0, so one holder class serves all rows.
 */
package com.dalnenia.nunchee.fx.ott.Adapters;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalnenia.nunchee.fx.core.CoreComponents.SelectNotifications.Module.SelectNotificationsBaseSettings;
import com.dalnenia.nunchee.fx.core.utils.Utilities;
import com.dalnenia.nunchee.fx.core.views.FXTextView;
import com.dalnenia.nunchee.fx.ott.Module.FXOTTContentDetailConfiguration;
import com.dalnenia.nunchee.fx.ott.contentdetails.R;
import com.twitter.sdk.android.core.models.Tweet;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FXOTTContentDetailTwitterTimelineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private static final String TAG = "TwitterRelatedAdapter";
    private Context context;
    /**
     * The adapter's private copy of the tweets. Adapter positions index straight into it, and
     * getItemCount reports its size.
     */
    private ArrayList<Tweet> items;
    private ArrayList<SelectNotificationsBaseSettings> selectedNotifications = new ArrayList<>();
    private final FXOTTContentDetailConfiguration configuration;
    private String actorID;
    private ArrayList<Long> retweetedItems = new ArrayList<>();

    /**
     * Returns the adapter's own list object, so a caller that modifies the result changes the
     * adapter's state.
     */
    public ArrayList<SelectNotificationsBaseSettings> getSelectedNotifications() {
        return selectedNotifications;
    }

    /**
     * items must not be null, because new ArrayList<>(items) throws on null; callers must also
     * handle the declared IOException.
     */
    public FXOTTContentDetailTwitterTimelineAdapter(Context context, List<Tweet> items, FXOTTContentDetailConfiguration configuration, String actorID) throws IOException {
        this.items = new ArrayList<>(items);
        this.context = context;
        this.configuration = configuration;
        this.actorID = actorID;
    }


    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, so the switch statements keyed on this value always take
        // their default branch.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        switch (viewType){
            default:
                // attachToRoot is false because the RecyclerView attaches the row itself; passing
                // parent still lets the layout's root params be resolved against it.
                itemView = LayoutInflater.from(parent.getContext()).inflate(com.dalnenia.nunchee.fx.ott.contentdetails.R.layout.item_ott_content_detail_twitter_timeline,parent,false);
                return new GenericHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        setViewHolder(position, holder);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }



    //----------------------------------------------
    // PRIVATE
    //----------------------------------------------

    private void setData(int position, RecyclerView.ViewHolder holder){
        // Positions at or past the end of the list are skipped, and so are null entries. In that
        // case the holder keeps whatever a recycled row showed before.
        if(position < items.size()){
            Tweet currentItem = items.get(position);
            if(currentItem != null){
                GenericHolder genericHolder = (GenericHolder)holder;
                if(genericHolder != null && genericHolder.description != null && currentItem != null && currentItem.text != null) {
                    // A SpannableString is needed so that colour spans can be attached to ranges
                    // of the tweet text.
                    SpannableString spannable = new SpannableString(currentItem.text);

                    // Matches a '#' followed by one or more letters, digits, underscores or
                    // hyphens. For example, in "Watch #Show_2 now!" the match runs from index 6 to
                    // 13 and covers "#Show_2", and only that range is tinted.
                    Pattern urlPattern = Pattern.compile("#([A-Za-z0-9_-]+)");
                    Matcher matcher = urlPattern.matcher(spannable);

                    while (matcher.find()) {

                        // A new span is created for each match, because setting the same span
                        // instance again moves it rather than adding a second one.
                        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, com.dalnenia.nunchee.fx.ott.contentdetails.R.color.twitter_color)), matcher.start(), matcher.end(), 0);
                    }

                    genericHolder.description.setText(spannable);
                }
                // Html.fromHtml turns entity-encoded characters in the display name, such as
                // "&amp;", into plain text before display.
                if(genericHolder != null && genericHolder.name != null && currentItem != null && currentItem.user.name!= null && currentItem.user.name != null) genericHolder.name.setText(Html.fromHtml(currentItem.user.name));
                // The handle gets a leading "@", so a screenName of "example_user" is shown as
                // "@example_user".
                if(genericHolder != null && genericHolder.userName != null && currentItem != null && currentItem.user != null && currentItem.user.screenName != null) genericHolder.userName.setText(String.format("@%s", Html.fromHtml(currentItem.user.screenName)));
                // createdAt is the raw date string of the tweet, and
                // Utilities.getTwitterDateFromNow formats it relative to the current time.
                if(genericHolder != null && genericHolder.time!= null && currentItem != null && currentItem.createdAt != null) genericHolder.time.setText(Utilities.getTwitterDateFromNow(currentItem.createdAt));
                // Glide loads the profile image asynchronously and shows square1x1 until it
                // arrives. Loading into the same ImageView again on rebind replaces any request
                // still pending for a recycled row.
                Glide.with(context)
                        .load(currentItem.user.profileImageUrl)
                        .placeholder(com.dalnenia.nunchee.fx.ott.contentdetails.R.drawable.square1x1)
                        .crossFade()
                        .fitCenter()
                        .into(genericHolder.userImage);
            }
        }
    }

    private void setViewHolder(int position, RecyclerView.ViewHolder holder){
        // Routes binding by view type; since only type 0 exists, this always reaches setData.
        int viewType = getItemViewType(position);
        switch (viewType){
            default:
                setData(position, holder);
                break;
        }
    }

    //----------------------------------------------
    // HOLDERS
    //----------------------------------------------

    class GenericHolder extends RecyclerView.ViewHolder {

        /**
         * Subviews are looked up once per inflated row, so binding does not repeat findViewById
         * calls.
         */
        View itemView;
        FXTextView name;
        FXTextView userName;
        FXTextView description;
        FXTextView time;
        ImageView userImage;
        ImageView reply;
        ImageView retweet;
        ImageView favorite;

        public GenericHolder(View itemView) {
            super(itemView);
            name = (FXTextView) itemView.findViewById(com.dalnenia.nunchee.fx.ott.contentdetails.R.id.item_ott_contentDetail_twitter_name);
            userName = (FXTextView) itemView.findViewById(com.dalnenia.nunchee.fx.ott.contentdetails.R.id.item_ott_contentDetail_twitter_userName);
            description = (FXTextView) itemView.findViewById(com.dalnenia.nunchee.fx.ott.contentdetails.R.id.item_ott_contentDetail_twitter_text);
            time = (FXTextView) itemView.findViewById(com.dalnenia.nunchee.fx.ott.contentdetails.R.id.item_ott_contentDetail_twitter_time);
            userImage = (ImageView) itemView.findViewById(com.dalnenia.nunchee.fx.ott.contentdetails.R.id.item_ott_contentDetail_twitter_image);
            reply = (ImageView) itemView.findViewById(com.dalnenia.nunchee.fx.ott.contentdetails.R.id.item_ott_contentDetail_twitter_reply);
            retweet = (ImageView) itemView.findViewById(com.dalnenia.nunchee.fx.ott.contentdetails.R.id.item_ott_contentDetail_twitter_retweet);
            favorite = (ImageView) itemView.findViewById(com.dalnenia.nunchee.fx.ott.contentdetails.R.id.item_ott_contentDetail_twitter_favorite);
            this.itemView = itemView;
        }
    }
}
