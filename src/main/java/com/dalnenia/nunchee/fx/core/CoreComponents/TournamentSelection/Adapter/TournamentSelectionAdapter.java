/*
 * Shows tournaments as cards in a RecyclerView and tracks the user's picks in selectedTournaments,
 * keyed by each tournament's "_id". The four-argument constructor and setData(ArrayList) both seed
 * that map from the user profile entry named by the configuration's preference key. That entry may
 * be a single map, an array of maps, or anything Jackson can turn into an array of maps. Binding
 * runs onBindViewHolder, then setViewHolder, then setData(int, holder), which tints the card,
 * fills name and icon, shows the selection state and attaches a click handler. In
 * multiple-selection mode a click toggles the tournament; in single mode a click replaces the
 * whole selection and calls the OnItemClickListener, so setOnItemClickListener must be called
 * before such clicks.
 */
package com.dalnenia.nunchee.fx.core.CoreComponents.TournamentSelection.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.dalnenia.nunchee.fx.core.CoreComponents.SelectTeam.Module.SelectTeamConfiguration;
import com.dalnenia.nunchee.fx.core.R;
import com.dalnenia.nunchee.fx.core.adapters.StickyAdapter.StickyHeaderAdapter;
import com.dalnenia.nunchee.fx.core.adapters.StickyAdapter.StickySectionAdapter;
import com.dalnenia.nunchee.fx.core.datamodels.FavoriteTeamModel.TournamentsModel;
import com.dalnenia.nunchee.fx.core.datamodels.SectionModel;
import com.dalnenia.nunchee.fx.core.datamodels.UserModel.UserProfile;
import com.dalnenia.nunchee.fx.core.themes.NuncheeThemes;
import com.dalnenia.nunchee.fx.core.utils.Utilities;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class TournamentSelectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyHeaderAdapter<StickySectionAdapter> {
    private static final String TAG = "SelectNotification";
    /**
     * Read by every bind, click and setData call, so it must be non-null before any of them run;
     * the four-argument constructor reads it at once.
     */
    private SelectTeamConfiguration configuration = null;

    private Context context;

    /**
     * Replaced by reference in setData(ArrayList), so later changes to the caller's list show up
     * on the next bind.
     */
    private ArrayList<TournamentsModel> items = new ArrayList<>();
    private ArrayList<SectionModel> sectionsArray = new ArrayList();

    private OnItemClickListener onItemClickListener;

    private DrawerLayout drawerLayout;

    /**
     * Holds the profile value when it is a single map; the array forms go to
     * profilePreferenceArray instead.
     */
    private HashMap profilePreference = null;
    private HashMap excludePreference = null;
    private HashMap highLightPreference = null;

    private ArrayList<HashMap> profilePreferenceArray = null;
    private ArrayList<HashMap> excludePreferenceArray = null;
    private ArrayList<HashMap> highlightPreferenceArray = null;
    /**
     * Key is a tournament "_id", value is that tournament's fields as a map, taken either from
     * profile data or from a Jackson conversion of a TournamentsModel. getSelectedTournaments
     * hands out this same map, so callers see later clicks.
     */
    private HashMap<String, HashMap> selectedTournaments = new HashMap();

    /**
     * Used for the card tint and text styling whenever the configuration has no preferred card
     * colour.
     */
    private int defaultCardColor = android.graphics.Color.WHITE;

    /**
     * Called only on the single-selection path, after selectedTournaments already holds just the
     * clicked tournament.
     */
    public interface OnItemClickListener {

        public void onClick(TournamentsModel model);
    }

    public TournamentSelectionAdapter(Context context) {

    }

    /**
     * Seeds selectedTournaments from the profile; currentTextSize is not read here.
     */
    public TournamentSelectionAdapter(Context context, ArrayList<TournamentsModel> items, String currentTextSize, SelectTeamConfiguration configuration) {
        this.context = context;
        this.configuration = configuration;
        this.items = items;
        HashMap profileHash = null;
        // With no preference key, nothing is seeded and every card starts unselected.
        if(this.configuration.getPreferenceKey()!=null)
        {
            // An absent profile or profile data leaves profileHash null, so the selection stays
            // empty.
            if(UserProfile.getProfile()!=null && UserProfile.getProfile().getData()!=null)
            {
                profileHash = UserProfile.getProfile().getData();
            }

            if(profileHash!=null && profileHash.containsKey(configuration.getPreferenceKey()))
            {
                if(profileHash.get(configuration.getPreferenceKey()) instanceof HashMap)
                {
                    android.util.Log.d(TAG, "instance of hashmap");
                    profilePreference = (HashMap)profileHash.get(configuration.getPreferenceKey());
                    // Entries without "_id" are skipped; a non-String "_id" makes the cast throw,
                    // which is caught and printed, so only that entry is lost.
                    if(this.profilePreference!=null && this.profilePreference.containsKey("_id")) {
                        try {
                            selectedTournaments.put((String)this.profilePreference.get("_id"),this.profilePreference);
                        }
                        catch (Exception ex)
                        {
                            ex.printStackTrace();
                        }
                    }
                }
                else if(profileHash.get(configuration.getPreferenceKey()) instanceof HashMap[]) {
                    android.util.Log.d(TAG, "instance of hashmap []");
                    // Copies the array's elements into a growable list before they are walked.
                    profilePreferenceArray = new ArrayList<HashMap>(Arrays.asList((HashMap[]) profileHash.get(configuration.getPreferenceKey())));
                    for (HashMap tempItem:profilePreferenceArray) {
                        if(tempItem!=null && tempItem.containsKey("_id")) {
                            try {
                                selectedTournaments.put((String)tempItem.get("_id"),tempItem);
                            }
                            catch (Exception ex)
                            {
                                ex.printStackTrace();
                            }
                        }
                    }
                } else {
                    // Catch-all shape, for example a List of maps, handled by writing the value to
                    // JSON and reading it back as HashMap[]. A value that does not serialise to a
                    // JSON array makes readValue throw; the exception is caught and the selection
                    // stays empty.
                    android.util.Log.d(TAG, "else");
                    try{
                        ObjectMapper mapper = new ObjectMapper();
                        Object fromModel = mapper.readValue(mapper.writeValueAsString(profileHash.get(this.configuration.getPreferenceKey())), HashMap[].class);
                        profilePreferenceArray = new ArrayList<HashMap>(Arrays.asList((HashMap[]) fromModel));
                        for (HashMap tempItem:profilePreferenceArray) {
                            if(tempItem!=null && tempItem.containsKey("_id")) {
                                try {
                                    selectedTournaments.put((String)tempItem.get("_id"),tempItem);
                                }
                                catch (Exception ex)
                                {
                                    ex.printStackTrace();
                                }
                            }
                        }
                    }
                    catch (Exception ex)
                    {
                        ex.printStackTrace();
                    }

                }
            }
        }
    }

    /**
     * Does not reseed the selection or redraw rows; the new configuration applies from the next
     * bind or click.
     */
    public void setConfiguration(SelectTeamConfiguration configuration) {
        this.configuration = configuration;
    }


    public HashMap<String, HashMap> getSelectedTournaments() {
        return selectedTournaments;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_tournament_selection, parent, false);
        TournamentHolder holder = new TournamentHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        setViewHolder(position, holder);
    }

    @Override
    public int getItemCount() {
        int count = items.size();

        return count;
    }

    /**
     * Same seeding as the constructor, but it adds to the existing map without clearing it. Tapped
     * selections survive a data refresh, and a profile entry with the same "_id" overwrites the
     * tapped one.
     */
    public void setData(ArrayList<TournamentsModel> items) {
        this.items = items;
        HashMap profileHash = null;
        if(configuration.getPreferenceKey()!=null)
        {
            if(UserProfile.getProfile()!=null && UserProfile.getProfile().getData()!=null)
            {
                profileHash = UserProfile.getProfile().getData();
            }

            if(profileHash!=null && profileHash.containsKey(configuration.getPreferenceKey()))
            {
                if(profileHash.get(configuration.getPreferenceKey()) instanceof HashMap)
                {
                    android.util.Log.d(TAG, "instance of hashmap");
                    profilePreference = (HashMap)profileHash.get(configuration.getPreferenceKey());
                    if(this.profilePreference!=null && this.profilePreference.containsKey("_id")) {
                        try {
                            selectedTournaments.put((String)this.profilePreference.get("_id"),this.profilePreference);
                        }
                        catch (Exception ex)
                        {
                            ex.printStackTrace();
                        }
                    }
                }
                else if(profileHash.get(configuration.getPreferenceKey()) instanceof HashMap[]) {
                    android.util.Log.d(TAG, "instance of hashmap []");
                    profilePreferenceArray = new ArrayList<HashMap>(Arrays.asList((HashMap[]) profileHash.get(configuration.getPreferenceKey())));
                    for (HashMap tempItem:profilePreferenceArray) {
                        if(tempItem!=null && tempItem.containsKey("_id")) {
                            try {
                                selectedTournaments.put((String)tempItem.get("_id"),tempItem);
                            }
                            catch (Exception ex)
                            {
                                ex.printStackTrace();
                            }
                        }
                    }
                } else {
                    android.util.Log.d(TAG, "else");
                    try{
                        ObjectMapper mapper = new ObjectMapper();
                        Object fromModel = mapper.readValue(mapper.writeValueAsString(profileHash.get(this.configuration.getPreferenceKey())), HashMap[].class);
                        profilePreferenceArray = new ArrayList<HashMap>(Arrays.asList((HashMap[]) fromModel));
                        for (HashMap tempItem:profilePreferenceArray) {
                            if(tempItem!=null && tempItem.containsKey("_id")) {
                                try {
                                    selectedTournaments.put((String)tempItem.get("_id"),tempItem);
                                }
                                catch (Exception ex)
                                {
                                    ex.printStackTrace();
                                }
                            }
                        }
                    }
                    catch (Exception ex)
                    {
                        ex.printStackTrace();
                    }

                }
            }
        }
        // Redraws every row so cards reflect both the new list and the merged selection.
        notifyDataSetChanged();
    }

    /**
     * Styles text against the card colour so it stays readable. A configured colour goes through
     * Color.parseColor, which accepts forms like "#RRGGBB" and throws IllegalArgumentException on
     * anything it cannot parse.
     */
    private void applyCardsTextViewsStyle(TextView tv, String fontKey, String stockey) {
        if(configuration.getPreferredCardViewColor() == null) {
            NuncheeThemes.applyStyle(tv, defaultCardColor, fontKey, stockey);
        }
        else {
            NuncheeThemes.applyStyle(tv, android.graphics.Color.parseColor(configuration.getPreferredCardViewColor()), fontKey, stockey);
        }
    }

    /**
     * Bind step for one row; id is the adapter position into items.
     */
    private void setData(int id, RecyclerView.ViewHolder holder){

        final TournamentsModel item = items.get(id);

        // Set the data to the views here
        final TournamentHolder tournamentHolder = (TournamentHolder) holder;

        if (item != null) {

            // SRC_IN replaces the background drawable's colour while keeping its shape. The
            // divider is recoloured only when a preferred colour is set, using the text colour
            // chosen for that background.
            if(configuration.getPreferredCardViewColor() == null) {
                ((TournamentHolder) holder).cardView.getBackground().setColorFilter(defaultCardColor, PorterDuff.Mode.SRC_IN);
            }
            else {
                int selectedColor = android.graphics.Color.parseColor(configuration.getPreferredCardViewColor());
                ((TournamentHolder) holder).cardView.getBackground().setColorFilter(selectedColor, PorterDuff.Mode.SRC_IN);
                ((TournamentHolder)holder).divider.setBackgroundColor(NuncheeThemes.getTextColorByColor(selectedColor));

            }

            if (((TournamentHolder) holder).tournamentName != null){
                // H4 is only a fallback; it stays only when neither short name nor name is
                // available, since both branches below restyle to H6.
                applyCardsTextViewsStyle(((TournamentHolder) holder).tournamentName, "FONT_REGULAR", "H4");

                // Short name wins when getStringFromHash gives a non-empty string; otherwise the
                // full name is used, even if empty.
                if (item.getShortName() != null && !Utilities.getStringFromHash(item.getShortName()).isEmpty()) {
                    ((TournamentHolder) holder).tournamentName.setText(Utilities.getStringFromHash(item.getShortName()));
                    applyCardsTextViewsStyle(((TournamentHolder) holder).tournamentName, "FONT_REGULAR_SEMIBOLD", "H6");
                }
                else if (item.getName() != null){
                    ((TournamentHolder) holder).tournamentName.setText(Utilities.getStringFromHash(item.getName()));
                    applyCardsTextViewsStyle(((TournamentHolder) holder).tournamentName, "FONT_REGULAR_SEMIBOLD", "H6");
                }

            }

            // Falls back to the square1x1 placeholder when there is no icon, so a recycled row
            // does not keep the previous tournament's image.
            if (((TournamentHolder) holder).tournamentImage != null && item.getIcon() != null) {
                Utilities.loadImage(context, ((TournamentHolder) holder).tournamentImage, item.getIcon(), R.drawable.square1x1, "icon");
            }else {
                ((TournamentHolder) holder).tournamentImage.setImageResource(R.drawable.square1x1);
            }


            // Runs on every bind, so a recycled row is always reset. The overlay fades over 200 ms
            // to 0.7 alpha when the tournament is selected, and to 0.05 when it is not. In single
            // mode the overlay is hidden instead.
            if (configuration.isMultipleSelection()) {
                if (((TournamentHolder) holder).color != null && selectedTournaments.containsKey(item.get_id())) {
                    Utilities.startAlphaAnimation(((TournamentHolder) holder).color, 200, true, 0.05f, 0.7f);
                }else {
                    Utilities.startAlphaAnimation(((TournamentHolder) holder).color, 200, true, 0.7f, 0.05f);
                }
            }else {
                if (((TournamentHolder) holder).color != null){
                    ((TournamentHolder) holder).color.setVisibility(View.INVISIBLE);
                }
            }


            // Rows without an "_id" get no new listener, since selection is keyed by that id.
            if (((RecyclerView.ViewHolder) holder).itemView != null && item.get_id() != null) {
                ((RecyclerView.ViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The selection mode is read when the click happens, not when the row was
                        // bound.
                        if (configuration.isMultipleSelection()){
                            tournamentClick(item, tournamentHolder);
                        }else {
                            addSingleTournament(item, tournamentHolder);
                        }
                    }
                });
            }
        }


    }


    /**
     * Toggles membership by "_id": a selected tournament is removed, any other is added.
     */
    public void tournamentClick(final TournamentsModel item, final TournamentHolder tournamentHolder){

        if(selectedTournaments.containsKey(item.get_id())) {
            remove(item, tournamentHolder);
        }else {
            add(item, tournamentHolder);
        }
    }


    /**
     * Converts the model into a plain map by a Jackson round trip, so the stored value has the
     * same shape as the profile-seeded entries.
     */
    private void add(final TournamentsModel item, final TournamentHolder tournamentHolder){
        ObjectMapper oMapper = new ObjectMapper();
        try {
            HashMap<String, Object> map = oMapper.readValue(
                    oMapper.writeValueAsString(item), HashMap.class);

            // In single mode the selection is cleared first, so it never holds more than one
            // tournament; in multiple mode the row fades in over 500 ms instead of being redrawn.
            if (!configuration.isMultipleSelection()){
                selectedTournaments.clear();
            }else {
                Utilities.startAlphaAnimation(tournamentHolder.color, 500, true, 0.05f, 0.7f);
            }

            if (map != null){
                selectedTournaments.put(item.get_id(), map);
            }

            android.util.Log.e(TAG, "" + "configuration.isMultipleSelection(): " + configuration.isMultipleSelection());

            // Only single mode reports the click; in multiple mode callers read
            // getSelectedTournaments when they need the picks.
            if (!configuration.isMultipleSelection()){
                onItemClickListener.onClick(item);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * No notifyDataSetChanged here: the 500 ms fade from 0.7 to 0.05 alpha is the only visual
     * update, and other rows are untouched.
     */
    private void remove(final TournamentsModel item, final TournamentHolder tournamentHolder){
        selectedTournaments.remove(item.get_id());
        Utilities.startAlphaAnimation(tournamentHolder.color, 500, true, 0.7f, 0.05f);

    }

    /**
     * Single-selection click: always clears the map before storing the clicked tournament, then
     * reports it. The previously picked row needs no redraw because the overlay is hidden in this
     * mode.
     */
    private void addSingleTournament(final TournamentsModel item, final TournamentHolder tournamentHolder){
        ObjectMapper oMapper = new ObjectMapper();
        try {
            HashMap<String, Object> map = oMapper.readValue(
                    oMapper.writeValueAsString(item), HashMap.class);

            selectedTournaments.clear();

            if (map != null){
                selectedTournaments.put(item.get_id(), map);
            }

            android.util.Log.e(TAG, "" + "configuration.isMultipleSelection(): " + configuration.isMultipleSelection());

            // Called after the map is updated, so getSelectedTournaments inside onClick returns
            // just this tournament.
            onItemClickListener.onClick(item);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Looks up the row's views once per holder; a view missing from the layout comes back null,
     * which setData checks for before most uses. The itemView field shadows the one from
     * RecyclerView.ViewHolder but is set to the same view.
     */
    class TournamentHolder extends RecyclerView.ViewHolder  {
        AppCompatTextView tournamentName;
        ImageView tournamentImage;
        LinearLayout color;
        CardView cardView;
        View divider;
        View itemView;

        public TournamentHolder(View view) {
            super(view);
            tournamentName = view.findViewById(R.id.item_tournamentSelection_name);
            tournamentImage = view.findViewById(R.id.item_tournamentSelection_image);
            color = view.findViewById(R.id.item_tournamentSelection_color);
            cardView = view.findViewById(R.id.tournamentCV);
            divider = view.findViewById(R.id.item_tournamentSelection_divider);
            this.itemView = view;
        }

    }

    /**
     * Only forwards to the bind step; the position is passed through unchanged.
     */
    private void setViewHolder(int position, RecyclerView.ViewHolder viewHolder) {
        setData(position, viewHolder);
    }

    @Override
    public int getItemViewType(int id) {
        return 0;
    }

    /**
     * Maps a row position to its section in sectionsArray, so rows in the same section share one
     * sticky header. sectionsArray starts empty, and no method in this class adds to it.
     */
    @Override
    public long getHeaderId(int i) {
        return StickySectionAdapter.getSectionInterval(i, sectionsArray);
    }

    @Override
    public StickySectionAdapter onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).
                inflate(R.layout.item_section_recyclerview, parent, false);

        return new StickySectionAdapter(view, sectionsArray);
    }

    /**
     * Shows title and icon only when present, using GONE so hidden parts take no space. A bad
     * title colour string is caught and printed, leaving the default colour. A bad background
     * colour string is not caught.
     */
    @Override
    public void onBindHeaderViewHolder(StickySectionAdapter stickySectionAdapter, int i) {
        SectionModel tempSection = StickySectionAdapter.getSection(i, sectionsArray);
        if (tempSection != null) {
            if (tempSection.getTitle() != null) {
                stickySectionAdapter.sectionName.setVisibility(View.VISIBLE);
                stickySectionAdapter.sectionName.setText(""+tempSection.getTitleString());
                try {
                    stickySectionAdapter.sectionName.setTextColor(android.graphics.Color.parseColor(tempSection.getTextColor()));
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                stickySectionAdapter.sectionName.setVisibility(View.GONE);
            }
            if (tempSection.getIcon() != null) {
                stickySectionAdapter.sectionIcon.setVisibility(View.VISIBLE);
                Utilities.loadImage(context, stickySectionAdapter.sectionIcon, tempSection.getIcon(), R.drawable.square1x1);
            } else {
                stickySectionAdapter.sectionIcon.setVisibility(View.GONE);
            }
        }

        if (stickySectionAdapter.itemView != null && tempSection!=null && tempSection.getBackgroundColor()!=null)
            stickySectionAdapter.itemView.setBackgroundColor(android.graphics.Color.parseColor(tempSection.getBackgroundColor()));
    }

    /**
     * Must be set before any single-selection click, since add and addSingleTournament call the
     * listener.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){ this.onItemClickListener = onItemClickListener; }

}
