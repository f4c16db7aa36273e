/*
 * Shows a football match timeline as a RecyclerView list of cards, using one layout for home-team
 * events and another for away-team events. getItemViewType picks the layout from each item's
 * isHomeTeam flag, and onCreateViewHolder inflates that layout into a GenericHolder.
 * onBindViewHolder then goes through setViewHolder to setData. setData fills in the player name,
 * the minute, the event title and icon, and the team shield. When the event has a clip, it also
 * shows a play button that asks EventsHandler to play the first video.
 */
package com.dalnenia.nunchee.fx.sportsdetails.Detail.Football.Adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnenia.nunchee.fx.core.EventsHandler.EventsHandler;
import com.dalnenia.nunchee.fx.core.datamodels.FXSportsDetail.FootballModels.TimelineModel;
import com.dalnenia.nunchee.fx.core.themes.NuncheeThemes;
import com.dalnenia.nunchee.fx.core.utils.Utilities;
import com.dalnenia.nunchee.fx.core.views.FXTextView;
import com.dalnenia.nunchee.fx.sportsdetails.R;

import java.util.ArrayList;

public class TimelineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes returned by getCardType and read back in onCreateViewHolder; any value other
     * than HOME_CARD gets the away layout.
     */
    private static final int HOME_CARD = 0;
    private static final int AWAY_CARD = 1;
    private static final String TAG = "TimelineAdapter";
    /**
     * The constructor stores the caller's list reference, so the caller's later changes to that
     * list show up here after a notify call.
     */
    private ArrayList<TimelineModel> items;
    private Context context;
    private String actorID;

    public TimelineAdapter(Context context, ArrayList<TimelineModel> items, String actorID) {
        this.items = new ArrayList<>();
        this.items = items;
        this.context = context;
        this.actorID = actorID;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Both layouts are bound by the same GenericHolder, so both must provide the ids it looks
        // up.
        if (viewType == HOME_CARD) {
            View v1 = inflater.inflate(R.layout.item_timeline_home, parent, false);
            viewHolder = new GenericHolder(v1);
        } else {
            View v1 = inflater.inflate(R.layout.item_timeline_away, parent, false);
            viewHolder = new GenericHolder(v1);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        setViewHolder(position, holder);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return getCardType(position);
    }

    /**
     * Reads the model at the position, so position must lie within 0 to getItemCount() - 1.
     */
    private int getCardType(int position) {
        if (items.get(position).isHomeTeam()) {
            return HOME_CARD;
        } else {
            return AWAY_CARD;
        }
    }

    private void setData(final int position, RecyclerView.ViewHolder viewHolder) {
        final TimelineModel item = items.get(position);

        if (item != null) {
            GenericHolder holder = (GenericHolder) viewHolder;

            // The whole player block depends on a non-empty player array with a non-null first
            // entry. If the short name and full name are both null, the text is left as it was.
            if (item.get__belong().getPlayer() != null && item.get__belong().getPlayer().length > 0 && item.get__belong().getPlayer()[0] != null) {
                if (item.get__belong().getPlayer()[0].getShortName() != null) {
                    holder.playerName.setText(item.get__belong().getPlayer()[0].getShortName());
                } else if (item.get__belong().getPlayer()[0].getName() != null) {
                    holder.playerName.setText(item.get__belong().getPlayer()[0].getName());
                }
                NuncheeThemes.applyStyle(holder.playerName, "FONT_REGULAR_SEMIBOLD", "H6");
                holder.playerName.setTextColor(NuncheeThemes.getTextColorByNuncheeColor(20005));
                holder.playerName.setVisibility(View.VISIBLE);
            } else {
                // Holders are recycled, so hiding here stops a name or shield from an earlier
                // bound item showing through.
                holder.playerName.setVisibility(View.GONE);
                if (holder.teamShield != null)
                    holder.teamShield.setVisibility(View.GONE);
            }

            // Divides the item time by 60 and appends an apostrophe. With integer arithmetic, a
            // time of 125 shows as 2'.
            holder.time.setText((item.getTime() / 60) + "'");
            NuncheeThemes.applyStyle(holder.time, "FONT_REGULAR_SEMIBOLD", "H6");
            holder.time.setTextColor(NuncheeThemes.getTextColorByNuncheeColor(20005));

            // The title is a hash key that Utilities.getStringFromHash turns into display text. It
            // is set only when both the type and its title exist.
            if (item.getType() != null && item.getType().getTitle() != null) {
                holder.title.setText(Utilities.getStringFromHash(item.getType().getTitle()));
                NuncheeThemes.applyStyle(holder.title, "FONT_REGULAR_SEMIBOLD", "H5");
                holder.title.setTextColor(NuncheeThemes.getTextColorByNuncheeColor(20005));
                holder.playerName.setTextColor(NuncheeThemes.getTextColorByNuncheeColor(20005));
            }


            // The shield comes from the first team's flag. R.drawable.square1x1 is passed as the
            // fallback image.
            if (item.get__belong().getTeam() != null && item.get__belong().getTeam().length > 0 && item.get__belong().getTeam()[0] != null) {
                holder.teamShield.setVisibility(View.VISIBLE);
                Utilities.loadImage(context, holder.teamShield, item.get__belong().getTeam()[0].getFlag(), R.drawable.square1x1);
            } else {
                holder.teamShield.setVisibility(View.GONE);
            }

            if (item.getType() != null) {
                Utilities.loadImage(context, holder.timelineIcon, item.getType().getIcon(), R.drawable.square1x1, "icon");
            }

            // Shows the button as soon as a clip array exists. The click handler checks again for
            // a first clip with at least one video before it dispatches.
            if (item != null && item.get__children() != null && item.get__children().getClip() != null) {
                holder.playButton.setVisibility(View.VISIBLE);
                holder.playButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.play));
                holder.playButton.setColorFilter(Utilities.getColor(20004), PorterDuff.Mode.SRC_IN);
                holder.playButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener captures the final item, so a click always refers to the
                        // event bound when the listener was set.
                        if (item.get__children().getClip() != null && item.get__children().getClip().length > 0 && item.get__children().getClip()[0].getVideos() != null && item.get__children().getClip()[0].getVideos().length > 0) {
                            EventsHandler.dispatchVideoPlayRequest(context, item.get__children().getClip()[0].getVideos()[0]);
                        }
                    }
                });
            } else {
                holder.playButton.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Single pass-through to setData, which does all the binding.
     */
    private void setViewHolder(final int position, final RecyclerView.ViewHolder viewHolder) {
        setData(position, viewHolder);
    }


    /**
     * Caches the child views that setData writes, looked up once per inflated card.
     */
    class GenericHolder extends RecyclerView.ViewHolder {
        View itemView;
        AppCompatTextView playerName;
        FXTextView time;
        ImageView teamShield, timelineIcon, playButton;
        AppCompatTextView title;
        RelativeLayout cardView;


        public GenericHolder(View v) {
            super(v);
            title = (AppCompatTextView) v.findViewById(R.id.title);
            playerName = (AppCompatTextView) v.findViewById(R.id.player_name);
            time = (FXTextView) v.findViewById(R.id.time);
            teamShield = (ImageView) v.findViewById(R.id.team_shield);
            timelineIcon = (ImageView) v.findViewById(R.id.timeline_icon);
            playButton = (ImageView) v.findViewById(R.id.timeline_play_button);

        }

    }
}
