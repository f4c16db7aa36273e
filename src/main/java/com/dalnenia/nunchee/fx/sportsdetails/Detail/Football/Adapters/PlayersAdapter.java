/*
 * Lists formation players as rows from item_player, each showing a photo, a display name, a
 * position and a shirt number, grouped under sticky section headers. RecyclerView drives
 * onCreateViewHolder and onBindViewHolder, which runs through setViewHolder to setData. The sticky
 * header mechanism separately calls getHeaderId, onCreateHeaderViewHolder and
 * onBindHeaderViewHolder. All three pass a row position together with the same sectionsArray to
 * StickySectionAdapter, so items and sectionsArray must describe the same rows. Tapping a row
 * sends a local broadcast carrying the player's ID.
 */
package com.dalnenia.nunchee.fx.sportsdetails.Detail.Football.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnenia.nunchee.fx.core.adapters.StickyAdapter.StickyHeaderAdapter;
import com.dalnenia.nunchee.fx.core.adapters.StickyAdapter.StickySectionAdapter;
import com.dalnenia.nunchee.fx.core.datamodels.FXSportsDetail.FootballModels.FormationPlayerModel;
import com.dalnenia.nunchee.fx.core.datamodels.SectionModel;
import com.dalnenia.nunchee.fx.core.themes.NuncheeThemes;
import com.dalnenia.nunchee.fx.core.utils.Utilities;
import com.dalnenia.nunchee.fx.core.views.FXTextView;
import com.dalnenia.nunchee.fx.sportsdetails.R;

import java.util.ArrayList;

public class PlayersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyHeaderAdapter<StickySectionAdapter> {
    // Logcat tag
    private static final String TAG = "SelectNotification";

    /**
     * ArrayList of items
     */
    private ArrayList<FormationPlayerModel> items = new ArrayList<>();

    /*
     * The Sections ArrayList is for putting section headers in the list.
     */
    private ArrayList<SectionModel> sectionsArray = new ArrayList<>();

    /**
     * Context to load resources
     */
    private Context context;

    /**
     * Creates the adapter
     *
     * @param items
     * @param sectionsArray
     */
    public PlayersAdapter(Context context, ArrayList<FormationPlayerModel> items, ArrayList<SectionModel> sectionsArray, String sectionID) {

        // Both lists are kept by reference, not copied, so changes the caller makes to them are
        // seen on the next bind or header lookup.
        this.context = context;

        this.sectionsArray = sectionsArray;

        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GenericHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_player, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        setViewHolder(position, holder);
    }

    /**
     * All rows share the item_player layout, so one view type 0 suffices.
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
     * The holder is cast before the null check; a null entry leaves the row's views and click
     * listener as they were from the holder's last bind.
     */
    private void setData(final int position, RecyclerView.ViewHolder holder) {
        // Get item at position
        final FormationPlayerModel player = items.get(position);

        // Get holder object
        GenericHolder genericHolder = (GenericHolder) holder;

        // Check for null
        if (player != null) {

            // Both branches load something, the placeholder with a null URL when there is no
            // photo, so a recycled row does not keep another player's image.
            if (player.getPlayer() != null && player.getPlayer().getImage() != null) {
                Utilities.loadImage(context, genericHolder.playerImage, player.getPlayer().getImage(), R.drawable.square1x1);
            } else {
                Utilities.loadImage(context, genericHolder.playerImage, null, R.drawable.square1x1);
            }

            // Name fallback order is a non-empty nickname, then a non-empty short name, then the
            // full name even if it is empty, else an empty string; for example an empty nickname
            // with a short name set shows the short name.
            if (player.getPlayer() != null && player.getPlayer().getNickName() != null && !player.getPlayer().getNickName().isEmpty()) {
                genericHolder.playerName.setText(player.getPlayer().getNickName());
            } else if (player.getPlayer() != null && player.getPlayer().getShortName() != null && !player.getPlayer().getShortName().isEmpty()) {
                genericHolder.playerName.setText(player.getPlayer().getShortName());
            } else if (player.getPlayer() != null && player.getPlayer().getName() != null) {
                genericHolder.playerName.setText(player.getPlayer().getName());
            } else {
                genericHolder.playerName.setText("");
            }

            // The position title from the formation entry wins over the player's own position
            // title; either one goes through Utilities.getStringFromHash.
            if (player.getPosition() != null && player.getPosition().getTitle() != null) {
                genericHolder.playerPosition.setText(Utilities.getStringFromHash(player.getPosition().getTitle()));
            } else if (player.getPlayer() != null && player.getPlayer().getPosition() != null && player.getPlayer().getPosition().getTitle() != null) {
                genericHolder.playerPosition.setText(Utilities.getStringFromHash(player.getPlayer().getPosition().getTitle()));
            } else {
                genericHolder.playerPosition.setText("");
            }

            // Likewise the formation entry's number wins over the player's own number, and an
            // absent number clears the text so a recycled row shows none.
            if (player.getNumber() != null) {
                genericHolder.playerNumber.setText(player.getNumber().toString());
            } else if (player.getPlayer() != null && player.getPlayer().getNumber() != null) {
                genericHolder.playerNumber.setText(player.getPlayer().getNumber().toString());
            } else {
                genericHolder.playerNumber.setText("");
            }

            // All three texts are restyled on every bind, with semibold H6 for name and number,
            // regular H6 for position, and the theme text colour keyed 20005 for each.
            NuncheeThemes.applyStyle(genericHolder.playerName, "FONT_REGULAR_SEMIBOLD", "H6");
            NuncheeThemes.applyStyle(genericHolder.playerNumber, "FONT_REGULAR_SEMIBOLD", "H6");
            NuncheeThemes.applyStyle(genericHolder.playerPosition, "FONT_REGULAR", "H6");

            genericHolder.playerName.setTextColor(NuncheeThemes.getTextColorByNuncheeColor(20005));
            genericHolder.playerNumber.setTextColor(NuncheeThemes.getTextColorByNuncheeColor(20005));
            genericHolder.playerPosition.setTextColor(NuncheeThemes.getTextColorByNuncheeColor(20005));

            // The listener re-checks the player at tap time and broadcasts the action
            // PLAYER_CLICK_FROM_DETAIL with extra player holding the player's ID. It goes through
            // LocalBroadcastManager, so only receivers registered in this process get it.
            genericHolder.itemView.setOnClickListener(v -> {
                if (player.getPlayer() == null) {
                    return;
                }
                Intent intent = new Intent("PLAYER_CLICK_FROM_DETAIL");
                intent.putExtra("player", player.getPlayer().getId());
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            });
        }
    }

    private void setViewHolder(final int position, final RecyclerView.ViewHolder holder) {
        // Here you set all the data for your HolderObject
        setData(position, holder);
    }


    /*
     * Required for the Section Adapter, it only adds the headers
     *
     */
    @Override
    public long getHeaderId(int position) {
        // The header ID for a row is the value StickySectionAdapter.getSectionInterval derives
        // from the row position and sectionsArray.
        return StickySectionAdapter.getSectionInterval(position, sectionsArray);
    }

    @Override
    public StickySectionAdapter onCreateHeaderViewHolder(ViewGroup parent) {
        // Header views are inflated with the stored context rather than the parent's, and every
        // header holder receives the same sectionsArray.
        View view = LayoutInflater.from(context).inflate(R.layout.item_section_recyclerview, parent, false);
        return new StickySectionAdapter(view, sectionsArray);
    }

    @Override
    public void onBindHeaderViewHolder(StickySectionAdapter viewholder, int position) {

        // With no section for the position, the title and icon keep their previous visibility and
        // content, but the card tint and arrow hiding below still run.
        SectionModel section = StickySectionAdapter.getSection(position, sectionsArray);

        if (section != null) {
            // The check is on getTitle while the text shown comes from getTitleString; a missing
            // title collapses the name view with GONE.
            if (section.getTitle() != null) {
                viewholder.sectionName.setVisibility(View.VISIBLE);
                viewholder.sectionName.setText("" + section.getTitleString());
                // Styling failures are printed and ignored so the rest of the header still binds.
                try {
                    NuncheeThemes.applyStyle(viewholder.sectionName, "FONT_REGULAR_SEMIBOLD", "H5");
                    viewholder.sectionName.setTextColor(NuncheeThemes.getTextColorByNuncheeColor(20005));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                viewholder.sectionName.setVisibility(View.GONE);
            }

            // Without an icon the icon view collapses; with one it is shown and loaded with the
            // square placeholder.
            if (section.getIcon() != null) {
                viewholder.sectionIcon.setVisibility(View.VISIBLE);
                Utilities.loadImage(context, viewholder.sectionIcon, section.getIcon(), R.drawable.square1x1);
            } else {
                viewholder.sectionIcon.setVisibility(View.GONE);
            }

        }

        CardView sectionCard = (CardView) viewholder.itemView.findViewById(R.id.section_card);
        // SRC_IN replaces the card background's colour with the one Utilities.getColor returns for
        // 20005, while keeping the background's shape and alpha.
        sectionCard.getBackground().setColorFilter(Utilities.getColor(20005), PorterDuff.Mode.SRC_IN);

        // Hiding the arrow, since we dont need something there
        try {
            // If the header layout has no section_arrow, findViewById returns null and the
            // resulting exception is caught and printed instead of ending the bind.
            View arrow = viewholder.itemView.findViewById(R.id.section_arrow);
            arrow.setVisibility(View.GONE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }


    /**
     * Looks up the four row views once per holder; each cast assumes the matching view type in
     * item_player.
     */
    class GenericHolder extends RecyclerView.ViewHolder {

        View itemView;

        ImageView playerImage;
        FXTextView playerName;
        FXTextView playerPosition;
        FXTextView playerNumber;

        public GenericHolder(View itemView) {
            super(itemView);

            playerImage = (ImageView) itemView.findViewById(R.id.item_player_image);
            playerName = (FXTextView) itemView.findViewById(R.id.item_player_name);
            playerPosition = (FXTextView) itemView.findViewById(R.id.item_player_position);
            playerNumber = (FXTextView) itemView.findViewById(R.id.item_player_number);

            this.itemView = itemView;
        }
    }


}
