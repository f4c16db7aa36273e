/*
 * Shows tweets in a RecyclerView and lets the user like, retweet or reply to each one through the
 * Twitter SDK. setData fills in text, author, handle, age and avatar, colors hashtags, tints the
 * three action icons and attaches their click listeners. Two id lists kept on the adapter record
 * the likes and retweets made through it, and they drive both the icon tint and which request a
 * click sends. Requests are enqueued asynchronously. A like result recolors the icon at once,
 * while a retweet result updates the list and calls notifyItemChanged so the next bind repaints
 * the row.
 */
package com.dalnenia.nunchee.fx.ott.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalnenia.nunchee.fx.core.CoreComponents.SelectNotifications.Module.SelectNotificationsBaseSettings;
import com.dalnenia.nunchee.fx.core.Transformations.RoundedCornersTransformation;
import com.dalnenia.nunchee.fx.core.utils.Utilities;
import com.dalnenia.nunchee.fx.core.views.FXTextView;
import com.dalnenia.nunchee.fx.ott.Module.FXOTTContentDetailConfiguration;
import com.dalnenia.nunchee.fx.ott.contentdetails.R;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterApiClient;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.core.services.StatusesService;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FXOTTContentDetailTwitterRelatedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final static String                        TAG         = "TwitterRelatedAdapter";
    private              Context                       context;
    private              String                        actorID;
    /**
     * A private copy of the caller's list, so later changes to that list do not change the count
     * or the rows.
     */
    private              ArrayList<Tweet>              items;
    private ArrayList<SelectNotificationsBaseSettings> selectedNotifications = new ArrayList<>();

    /**
     * Tweet ids retweeted and liked through this adapter. Both start empty and change only in the
     * success callbacks below, so the tint reflects only actions made here.
     */
    private ArrayList<Long> retweetedItems = new ArrayList<>();
    private ArrayList<Long> favoritedItems = new ArrayList<>();

    private final FXOTTContentDetailConfiguration configuration;

    public ArrayList<SelectNotificationsBaseSettings> getSelectedNotifications() {
        return selectedNotifications;
    }

    /**
     * Basic constructor.
     *
     * @param context   - Context parameter needed in nearly every Android operation.
     * @param items     - Items to fetch in the adapter.
     * @param actorID   - The assigned actorID to the specific call
     */
    public FXOTTContentDetailTwitterRelatedAdapter(Context context, List<Tweet> items, FXOTTContentDetailConfiguration configuration, String actorID) throws IOException {
        // Copying needs a non-null list; a null one throws NullPointerException here.
        this.items   = new ArrayList<Tweet>(items);
        this.context = context;
        this.configuration = configuration;
        this.actorID   = actorID;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ott_content_detail_twitter_related, parent, false);

        return new GenericHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.setViewHolder(position, holder);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * position is final because the retweet callbacks capture it for notifyItemChanged; it holds
     * the index this bind was made for.
     */
    private void setData(final int position, RecyclerView.ViewHolder holder){
        if (position < this.items.size()) {
            final Tweet item = this.items.get(position);
            if (item != null) {
                final GenericHolder genericHolder = (GenericHolder)holder;

                // Text is set only when the tweet has text; otherwise the reused view keeps its
                // earlier text.
                if(genericHolder != null && genericHolder.description != null && item != null && item.text != null) {
                    SpannableString spannableString = new SpannableString(item.text);
                    // Hashtags are # followed by letters, digits, underscore or hyphen. Example:
                    // in "Watch #Final_2 now" the span covers "#Final_2". In "#café" it covers
                    // only "#caf", since é is outside the character class.
                    Pattern pattern = Pattern.compile("#([A-Za-z0-9_-]+)");
                    Matcher matcher = pattern.matcher(spannableString);
                    while (matcher.find()) {
                        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.twitter_color)), matcher.start(), matcher.end(), 0);
                    }
                    genericHolder.description.setText(spannableString);
                }

                // The name line is skipped when the user's name is null.
                if(genericHolder != null && genericHolder.name != null && item != null && item.user.name != null && item.user.name != null) {
                    // Html.fromHtml turns HTML entities such as &amp; in the display name into
                    // plain characters.
                    genericHolder.name.setText(Html.fromHtml(item.user.name));
                }

                // The handle also needs a non-null user and screen name.
                if(genericHolder != null && genericHolder.userName != null && item != null && item.user != null && item.user.screenName != null){
                    // The %s formats the Spanned through toString, so a handle "someone" shows as
                    // "@someone".
                    genericHolder.userName.setText(String.format("@%s", Html.fromHtml(item.user.screenName)));
                }

                // Shows the creation time as relative text through getTwitterDateFromNow; with no
                // time, the view keeps whatever a previous bind set.
                if(genericHolder != null && genericHolder.time != null && item != null && item.createdAt != null)
                    genericHolder.time.setText(Utilities.getTwitterDateFromNow(item.createdAt));

                // The avatar URL comes straight from the tweet's user; square1x1 shows while it
                // loads, and the corners are rounded after fitting.
                Glide.with(context)
                        .load(item.user.profileImageUrl)
                        .placeholder(R.drawable.square1x1)
                        .crossFade()
                        .fitCenter()
                        .bitmapTransform(new RoundedCornersTransformation(context, 3, 3))
                        .into(genericHolder.userImage);

                // Both branches set a tint because holders are reused: twitter_color marks a tweet
                // in retweetedItems, and gray #c2c2c2 marks any other.
                if(retweetedItems.contains(item.id)){
                    Log.d(TAG, "retweetid " + item.id);
                    genericHolder.retweet.getDrawable().setColorFilter(ContextCompat.getColor(context, R.color.twitter_color), PorterDuff.Mode.SRC_IN);
                } else {
                    genericHolder.retweet.getDrawable().setColorFilter(Color.parseColor("#c2c2c2"), PorterDuff.Mode.SRC_IN);
                }

                // Liked tweets get gold #FFD700 and others gray; reply is always gray.
                genericHolder.favorite.getDrawable().setColorFilter(Color.parseColor(favoritedItems.contains(item.id) ? "#FFD700" : "#c2c2c2"), PorterDuff.Mode.SRC_IN);
                genericHolder.reply.getDrawable().setColorFilter(Color.parseColor("#c2c2c2"), PorterDuff.Mode.SRC_IN);

                // The like state is checked at click time, so a second tap after a successful like
                // sends an unlike request.
                genericHolder.favorite.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The API client is fetched from TwitterCore on each click rather than
                        // stored.
                        TwitterApiClient twitterApiClient = TwitterCore.getInstance().getApiClient();
                        if(favoritedItems.contains(item.id)){

                            // On success the id leaves the list and the icon turns gray directly
                            // on this holder. A failure only logs, leaving the list and tint as
                            // they were.
                            twitterApiClient.getFavoriteService().destroy(item.id, true).enqueue(new Callback<Tweet>() {
                                @Override
                                public void success(Result<Tweet> result) {
                                    Log.d(TAG, "unfavorite success");
                                    genericHolder.favorite.getDrawable().setColorFilter(Color.parseColor("#c2c2c2"), PorterDuff.Mode.SRC_IN);
                                    // Long.valueOf makes the call resolve to remove(Object), so
                                    // the matching id is removed, not an element at an index.
                                    favoritedItems.remove(Long.valueOf(item.id));
                                }

                                @Override
                                public void failure(TwitterException exception) {
                                    Log.d(TAG, "unfavorite failure");
                                }
                            });


                        } else {

                            // On success the id is added and the icon turns gold; a failure only
                            // logs.
                            twitterApiClient.getFavoriteService().create(item.id, true).enqueue(new Callback<Tweet>() {
                                @Override
                                public void success(Result<Tweet> result) {
                                    favoritedItems.add(item.id);
                                    Log.d(TAG, "favorite success");
                                   genericHolder.favorite.getDrawable().setColorFilter(Color.parseColor("#FFD700"), PorterDuff.Mode.SRC_IN);
                                }

                                @Override
                                public void failure(TwitterException exception) {
                                    Log.d(TAG, "favorite failure");
                                }
                            });

                        }
                    }
                });

                // Retweet toggles the same way as like, but repaints through notifyItemChanged
                // instead of tinting the view directly.
                genericHolder.retweet.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatusesService statusesService = TwitterCore.getInstance().getApiClient().getStatusesService();

                        if(retweetedItems.contains(item.id)) {
                            statusesService.unretweet(item.id, true).enqueue(new Callback<Tweet>() {
                                @Override
                                public void success(Result<Tweet> result) {
                                    Log.d(TAG, "unretweet success");

                                    // Removing the boxed id and rebinding the row turns its
                                    // retweet icon gray again.
                                    retweetedItems.remove(Long.valueOf(item.id));
                                    notifyItemChanged(position);
                                }

                                @Override
                                public void failure(TwitterException exception) {
                                    // Failures only log, so the list and icon stay as they were
                                    // and the user can tap again.
                                    Log.d(TAG, "unretweet failure");
                                }
                            });

                        } else {
                            statusesService.retweet(item.id, true).enqueue(new Callback<Tweet>() {
                                @Override
                                public void success(Result<Tweet> result) {
                                    Log.d(TAG, "retweet success");

                                    // Adding the id before notifyItemChanged matters: the rebind
                                    // reads retweetedItems to pick the twitter_color tint.
                                    retweetedItems.add(item.id);
                                    notifyItemChanged(position);
                                }

                                @Override
                                public void failure(TwitterException exception) {
                                    Log.d(TAG, "retweet failure");
                                }
                            });
                        }
                    }
                });

                genericHolder.reply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the SDK's tweet composer prefilled with the author's handle and a
                        // space, for example "@someone ", for the user to finish and send.
                        TweetComposer.Builder builder = new TweetComposer.Builder(context)
                                .text("@" + item.user.screenName+ " ");

                        builder.show();
                    }
                });
            }
        }
    }

    private void setViewHolder(int position, RecyclerView.ViewHolder holder){
        setData(position, holder);
    }

    @Override
    public int getItemViewType(int position) {
        // A single view type, so one layout serves every tweet.
        return 0;
    }

    class GenericHolder extends RecyclerView.ViewHolder {
        View      itemView;
        FXTextView name, userName, description, time;
        ImageView userImage, reply, retweet, favorite;

        /**
         * Retrieves all the item views
         *
         * @param itemView - Current view of the item (ie.: Layout of the recycler list item).
         */
        public GenericHolder(View itemView) {
            super(itemView);

            // Plain findViewById infers each view type from the field it is assigned to.
            name        = itemView.findViewById(R.id.item_ott_contentDetail_twitter_name);
            userName    = itemView.findViewById(R.id.item_ott_contentDetail_twitter_userName);
            description = itemView.findViewById(R.id.item_ott_contentDetail_twitter_text);
            time = itemView.findViewById(R.id.item_ott_contentDetail_twitter_time);
            userImage = itemView.findViewById(R.id.item_ott_contentDetail_twitter_image);
            reply = itemView.findViewById(R.id.item_ott_contentDetail_twitter_reply);
            retweet = itemView.findViewById(R.id.item_ott_contentDetail_twitter_retweet);
            favorite = itemView.findViewById(R.id.item_ott_contentDetail_twitter_favorite);
            this.itemView = itemView;
        }
    }
}
