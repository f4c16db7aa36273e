/*
 * A RecyclerView adapter that shows tournaments as collapsible sticky section headers with team
 * rows beneath them, and tracks which teams and tournaments the user has selected. Before the
 * superclass is built, the static getSelectedTeams reads the user profile's stored preferences
 * under the configuration's keys and fills static maps of selected, excluded and highlighted
 * teams, keyed by "_id". items holds the rows currently shown, while allItems keeps every loaded
 * row, so collapse removes a section's children from items and expand copies them back from
 * allItems. Clicks toggle entries in selectedTeams or selectedTournament under the configuration's
 * multiple-selection and allow-empty rules, then redraw the list. A header with no children asks
 * the OnSelectTeamInterface listener for them, and addElementsToSection inserts them into both
 * lists.
 */
package com.dalnenia.nunchee.fx.core.CoreComponents.SelectTeam.Adapters;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;

import androidx.core.graphics.ColorUtils;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.dalnenia.nunchee.fx.core.CoreComponents.SelectTeam.Animator.FadeInAnimator;
import com.dalnenia.nunchee.fx.core.CoreComponents.SelectTeam.Module.SelectTeamConfiguration;
import com.dalnenia.nunchee.fx.core.CoreComponents.SelectTeam.Module.SelectTeamListConfiguration;
import com.dalnenia.nunchee.fx.core.FXCoreApplication;
import com.dalnenia.nunchee.fx.core.R;
import com.dalnenia.nunchee.fx.core.adapters.NewStickyAdapter.NuncheeStickyHeaderAdapter;
import com.dalnenia.nunchee.fx.core.datamodels.FXSportsDetail.FootballModels.TeamModel;
import com.dalnenia.nunchee.fx.core.datamodels.FavoriteTeamModel.TournamentsModel;
import com.dalnenia.nunchee.fx.core.datamodels.SectionModel;
import com.dalnenia.nunchee.fx.core.datamodels.UserModel.UserProfile;
import com.dalnenia.nunchee.fx.core.themes.NuncheeThemes;
import com.dalnenia.nunchee.fx.core.utils.Utilities;
import com.dalnenia.nunchee.fx.core.views.FXTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Fills in CollapsibleStickyAdapter's hooks for element and header binding and for collapse and
 * expand. Team selection state is static, so every instance shares it, while tournament selection
 * belongs to each instance.
 */
public class SelectTournamentAdapter extends CollapsibleStickyAdapter {
    
    List<Animator> animators;
    /**
     * Holder bound most recently by setElementData. Click handlers, selectTournaments and
     * unselectTournaments read this field, so it points at whichever row was bound last, not at a
     * particular row.
     */
    TeamsHolder genericHolder;

    // Manejo de Data
    private final Context context;
    /**
     * Every loaded row, including children of collapsed sections. expand copies a section's
     * children back from here, so this list must keep each header directly followed by its
     * numberOfElements children.
     */
    private List<Object> allItems = new ArrayList<>();
    /**
     * Copy of the rows as first given. It is replaced only by setAllItems and setAllItemsOriginal
     * and is read only through its getter.
     */
    private List<Object> allItemsOriginal = new ArrayList<>();
    LinkedHashMap<Integer, Pair<TournamentsModel, ArrayList<TeamModel>>> tournamentTeams;

    int lastPosition = -1;
    private HashMap profilePreference;
    /**
     * Set by getSelectedTeams when the stored preference is an array or a list.
     */
    private static ArrayList<HashMap> profilePreferenceArray;

    String TAG = "";
    
    // Configuration
    private SelectTeamConfiguration configuration;

    private OnSelectTeamInterface onSelectTeamInterface;

    // Teams Selected
    private static HashMap<String, HashMap> selectedTeams = new HashMap<>();    
    /**
     * Static like selectedTeams because getSelectedTeams runs inside the super(...) argument list,
     * before any instance field can be touched.
     */
    private static HashMap<String, HashMap> excludedTeams = new HashMap<>();
    /**
     * setElementData checks this map to draw the favorited icon on a team row, which overrides the
     * normal check.
     */
    private static HashMap<String, HashMap> highlightTeams = new HashMap<>();

    /**
     * Holds the last single-map exclude preference read by getSelectedTeams.
     */
    private static HashMap excludePreference = null;
    private static ArrayList<HashMap> excludePreferenceArray;

    /**
     * Holds the last single-map highlight preference read by getSelectedTeams.
     */
    private static HashMap highLightPreference = null;
    private static ArrayList<HashMap> highlightPreferenceArray;

    // Collapsible Table
    public ArrayList<SectionModel> collapsedItems = new ArrayList<>();
    public ArrayList<SectionModel> collapsedTournaments = new ArrayList<>();  


    // Tournaments Selected
    private HashMap<String, HashMap> selectedTournament = new HashMap<>();
    private HashMap<String, HashMap> excludedTournament = new HashMap<>();
    private HashMap<String, HashMap> highlightTournament = new HashMap<>();
    /**
     * Last clicked header: [0] its SectionModel, [1] its position, [2] its view holder, [3] its
     * header holder. expandSelectedRow replays the toggle from these values.
     */
    Object[] dataRow = new Object[4];
    RecyclerView recyclerView;

    /**
     * Set by addElementsToSection so that the next bind of that header rotates its arrow to 180
     * degrees once. setHeaderData then clears the flag.
     */
    private boolean isAddElementsToSectionRunning;
    private int lastAddedSectionPosition;

    public SelectTournamentAdapter(
            Context context,
            RecyclerView recyclerView,
            List<Object> items,
            boolean useLongClick,
            SelectTeamConfiguration configuration) {

        // getSelectedTeams returns its context argument unchanged. Calling it here loads the
        // preference maps as a side effect of computing the first super argument, which is the
        // only place code can run before super().
        super(getSelectedTeams(context, configuration), recyclerView, items, useLongClick);

        // Separate copies, so later inserts into allItems or allItemsOriginal leave the caller's
        // list untouched.
        this.allItems = new ArrayList<>(items);
        this.context = context;
        this.allItemsOriginal = new ArrayList<>(items);
        this.recyclerView = recyclerView;
        // Overshoot tension of 1 on the fade-in. The 20 ms add and remove durations below make
        // collapse and expand appear almost instantly.
        recyclerView.setItemAnimator(new FadeInAnimator(new OvershootInterpolator(1f)));
        recyclerView.getItemAnimator().setAddDuration(20);
        recyclerView.getItemAnimator().setRemoveDuration(20);

        this.configuration =configuration;
    }

    /**
     * Handles three keys in turn: preference, exclude and highlight. Each stored value may be a
     * single map, an array of maps, or anything Jackson can round-trip into HashMap[], such as a
     * List of maps. Every map that has "_id" is stored under that id. If the preference key is
     * null, the whole method is skipped and nothing is loaded.
     */
    public static Context getSelectedTeams(Context context, SelectTeamConfiguration conf) {
        // Only the selection is reset here. Entries added earlier to excludedTeams and
        // highlightTeams stay in place.
        selectedTeams.clear();
        if (conf.getPreferenceKey() != null) {
            ObjectMapper mapper = new ObjectMapper();
            HashMap settings = null;

            // When there is no profile or no profile data, settings stays null and all three
            // blocks below are skipped.
            if (UserProfile.getProfile() != null &&
                    UserProfile.getProfile().getData() != null) {
                settings = UserProfile.getProfile().getData();

            }
            if (settings != null && settings.containsKey(conf.getPreferenceKey())) {
                Object preferenceAux = settings.get(conf.getPreferenceKey());
                if (preferenceAux instanceof HashMap) {
                    HashMap elementSelected = (HashMap)
                            settings.get(conf.getPreferenceKey());
                    if (elementSelected != null && elementSelected.containsKey("_id")) {
                        try {
                            // If "_id" is not a String, the cast throws ClassCastException. It is
                            // caught, so that entry is simply not selected.
                            selectedTeams.put((String) elementSelected.get("_id"), elementSelected);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                } else if (preferenceAux instanceof HashMap[]) {
                    profilePreferenceArray = new ArrayList<>(Arrays.asList((HashMap[])
                            settings.get(conf.getPreferenceKey())));
                    for (HashMap row : profilePreferenceArray) {
                        if (row != null && row.containsKey("_id")) {
                            try {
                                selectedTeams.put((String) row.get("_id"), row);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    try {
                        // Fallback: serialize the value to JSON and parse it back as an array of
                        // maps. For example, a List of LinkedHashMap becomes HashMap[]. A value
                        // that is not a JSON array throws, the exception is caught, and the
                        // selection stays empty.
                        String json = mapper.writeValueAsString(settings.get(conf.getPreferenceKey()));
                        HashMap myObjects[] = mapper.readValue(json, HashMap[].class);
                        profilePreferenceArray = new ArrayList<>(Arrays.asList(myObjects));
                        for (HashMap row : profilePreferenceArray) {
                            if (row != null && row.containsKey("_id")) {
                                try {
                                    selectedTeams.put((String) row.get("_id"), row);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }


            // Excluded
            String excludeKey = conf.getExcludeKey();
            // Unlike the highlight block, this one also checks that the key itself is non-null.
            if (settings != null && excludeKey != null && settings.containsKey(excludeKey)) {
                if (settings.get(excludeKey) instanceof HashMap) {
                    excludePreference = (HashMap) settings.get(excludeKey);

                    if (excludePreference != null && excludePreference.containsKey("_id")) {
                        try {
                            excludedTeams.put((String) excludePreference.get("_id"), excludePreference);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                } else if (settings.get(excludeKey) instanceof HashMap[]) {
                    excludePreferenceArray = new ArrayList<>(Arrays.asList((HashMap[])
                            settings.get(excludeKey)));
                    for (HashMap row : excludePreferenceArray) {
                        if (row != null && row.containsKey("_id")) {
                            try {
                                excludedTeams.put((String) row.get("_id"), row);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    try {
                        String json = mapper.writeValueAsString(settings.get(excludeKey));
                        HashMap myObjects[] = mapper.readValue(json, HashMap[].class);
                        excludePreferenceArray = new ArrayList<>(Arrays.asList(myObjects));
                        for (HashMap row : excludePreferenceArray) {
                            if (row != null && row.containsKey("_id")) {
                                try {
                                    excludedTeams.put((String) row.get("_id"), row);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Highlight
            String highlightKey = conf.getHighlightKey();
            if (settings != null && settings.containsKey(highlightKey)) {
                if (settings.get(highlightKey) instanceof HashMap) {
                    highLightPreference = (HashMap) settings.get(highlightKey);

                    if (highLightPreference != null && highLightPreference.containsKey("_id")) {
                        try {
                            highlightTeams.put((String) highLightPreference.get("_id"), highLightPreference);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                } else if (settings.get(highlightKey) instanceof HashMap[]) {
                    highlightPreferenceArray = new ArrayList<>(Arrays.asList((HashMap[])
                            settings.get(highlightKey)));
                    for (HashMap row : highlightPreferenceArray) {
                        if (row != null && row.containsKey("_id")) {
                            try {
                                highlightTeams.put((String) row.get("_id"), row);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    try {
                        String json = mapper.writeValueAsString(settings.get(highlightKey));
                        HashMap myObjects[] = mapper.readValue(json, HashMap[].class);
                        highlightPreferenceArray = new ArrayList<>(Arrays.asList(myObjects));
                        for (HashMap row : highlightPreferenceArray) {
                            if (row != null && row.containsKey("_id")) {
                                try {
                                    highlightTeams.put((String) row.get("_id"), row);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Returned only so the call can sit in the super(...) argument list.
        return context;
    }


    /**
     * Left empty. Header clicks are handled by the listeners that setHeaderData attaches.
     */
    @Override
    public void headerClick(RecyclerView.ViewHolder holder, int sectionPosition, Object element) {
        // This method will trigger when clicked

    }

    /**
     * Returns the visible rows, not allItems, so children of collapsed sections are not included.
     */
    public List<Object> getAllItems() {
        return items;
    }

    /**
     * Sets the visible, full and original lists to the same content. Because the visible list then
     * contains every child, all sections are drawn expanded.
     */
    public void setAllItems(List<Object> newItems) {
        items = new ArrayList<>(newItems);
        allItems = new ArrayList<>(newItems);
        allItemsOriginal = new ArrayList<>(newItems);
        notifyDataSetChanged();
    }

    public List<Object> getAllItemsOriginal() {
        return allItemsOriginal;
    }

    public void setAllItemsOriginal(List<Object> allItemsOriginal) {
        this.allItemsOriginal = new ArrayList<>(allItemsOriginal);
    }

    public void setConfiguration(SelectTeamConfiguration configuration) {
        this.configuration = configuration;
    }

    public void setOnSelectTeamInterface(OnSelectTeamInterface interfaceTeams) {
        this.onSelectTeamInterface = interfaceTeams;
    }



    /**
     * Element Code
     **/
    @Override
    public RecyclerView.ViewHolder createElementViewHolder(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        // Each team row is inflated from item_view_selection_item and wrapped in a TeamsHolder.
        View view = layoutInflater.inflate(R.layout.item_view_selection_item, parent, false);
        return new TeamsHolder(view);
    }

    @Override
    public void setElementData(final RecyclerView.ViewHolder viewHolder, int position) {
        // The cast assumes the row at this position is a team, not a header.
        final TeamModel item = (TeamModel) items.get(position);
        if (item != null) {

            genericHolder = (TeamsHolder) viewHolder;
            // Falls back to the short name when the full name is null. The "" + prefix turns the
            // name into a String.
            if (item.getName() != null) {
                genericHolder.text.setText("" + item.getName());
            } else {
                genericHolder.text.setText(item.getShortName());
            }
            NuncheeThemes.applyStyle(genericHolder.text,"FONT_REGULAR","H5");
            int nunchee_black=20005;
            // Default text color. The configuration block below may override it.
            genericHolder.text.setTextColor(NuncheeThemes.getTextColorByNuncheeColor(nunchee_black));
            Utilities.loadImage(context, genericHolder.icon, item.getFlag(), R.drawable.square1x1);
            
            // Uses a custom check icon when one is configured. Otherwise it uses the default
            // drawable at half alpha, so the check looks inactive.
            if (configuration != null && configuration.getCheckIcon() != null) {
                Utilities.loadImage(genericHolder.check, configuration.getCheckIcon(), 0);
            } else {
                Utilities.loadImage(context, genericHolder.check, null, R.drawable.check_b);
                genericHolder.check.setAlpha(0.5f);

            }
            // Both the row and its check toggle selection. The listener reads the genericHolder
            // field at click time, and the notifyDataSetChanged that follows repaints every row
            // from selectedTeams anyway.
            genericHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    actionClick(item, genericHolder);
                }
            });
            genericHolder.check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    actionClick(item, genericHolder);
                }
            });
            // Color precedence: the tournament-list config first, then a valid textColor string
            // with a faint backdrop, then the default colors.
            if (configuration != null) {
                if (configuration.getTournamentList() != null) {
                    SelectTeamListConfiguration configItems = configuration.getTournamentList();
                    if (configItems.getItemTextColor() != null) {
                        genericHolder.text.setTextColor(configItems.getItemTextColor().getColorInt());
                    }
                    if (configItems.getItemBackgroundColor() != null) {
                        genericHolder.itemView.setBackgroundColor(configItems.getItemBackgroundColor().getColorInt());
                    }
                } else if (configuration.getTextColor() != null && Utilities.isColorStringValid(configuration.getTextColor())) {
                    genericHolder.text.setTextColor(Color.parseColor(configuration.getTextColor()));
                    // setAlphaComponent(Color.BLACK, 20) gives black at 20 of 255 opacity, about 8
                    // percent.
                    genericHolder.itemView.setBackgroundColor(ColorUtils.setAlphaComponent(Color.BLACK, 20));
                } else {
                    int black=20004;
                    genericHolder.text.setTextColor(Utilities.getColor(black));
                    genericHolder.itemView.setBackgroundColor(ColorUtils.setAlphaComponent(Color.BLACK, 20));

                }

                /**
                 *Check
                 */

                if (selectedTeams.containsKey(item.getId())) {

                    // Selected: clears any tint and sets full alpha, so the check shows its own
                    // colors.
                    genericHolder.check.setColorFilter(null);
                    genericHolder.check.setAlpha(1f);
                } else {
                    // Not selected: loads the configured selected-icon image if one exists.
                    // Otherwise it tints the check with SRC_IN, which replaces the icon's colors
                    // with the tint while keeping its shape.
                    if (configuration != null && configuration.getItemSelectedIcon() != null) {
                        Utilities.loadImage(FXCoreApplication.getAppContext(), genericHolder.check, configuration.getItemSelectedIcon().get_id(), R.drawable.check_b, configuration.getItemSelectedIcon().getType(), configuration.getItemSelectedIcon().getMode());
                    } else {
                        genericHolder.check.setColorFilter(Color.parseColor(configuration.getCheckTintColor()), PorterDuff.Mode.SRC_IN);
                    }
                }

            }

            /**
             *Fav Icon
             */
            if (highlightTeams.containsKey(item.getId())) {
                int color=20001;

                // Runs after the selection styling, so a highlighted team always shows the tinted
                // favorited drawable, whether or not it is selected.
                Glide.with(context).load(R.drawable.btn_favorited).placeholder(R.drawable.square1x1).crossFade().centerCrop().into(genericHolder.check);
                genericHolder.check.setColorFilter(Utilities.getColor(color), PorterDuff.Mode.SRC_IN);
            }

        }
    }
    
    /**
     * Caches the three child views of a team row. Its itemView field holds the same view as the
     * base class's itemView.
     */
    class TeamsHolder extends RecyclerView.ViewHolder {
        FXTextView text;
        ImageView icon, check;
        View itemView;

        public TeamsHolder(View itemView) {
            super(itemView);
            text = (FXTextView) itemView.findViewById(R.id.item_text);
            icon = (ImageView) itemView.findViewById(R.id.item_icon);
            check = (ImageView) itemView.findViewById(R.id.item_check);
            this.itemView = itemView;
        }
    }


    /**
     * On Click
     **/
    private void actionClick(TeamModel item, TeamsHolder holder) {
        // Without a configuration, clicks do nothing. Otherwise the team's id decides between
        // removing and adding.
        if (configuration != null) {
            if (selectedTeams.containsKey(item.getId())) {
                removeTeam(item, holder, configuration.isAllowEmptySelection());

            } else {

                Log.d("CAMBIAR", String.valueOf(configuration.isMultipleSelection()));
                addTeam(item, holder, configuration.isMultipleSelection());

            }
        }
    }

    /**
     * Converts the model to a plain HashMap through JSON, so the stored entry has the same shape
     * as entries read from the profile. In single-select mode the map is cleared first: selecting
     * B while A is selected leaves only B. If serialization fails, the selection is unchanged,
     * though the tint has already been applied.
     */
    private void addTeam(TeamModel item, TeamsHolder holder, boolean multipleSelection) {

        // Tints the clicked check right away. notifyDataSetChanged then rebinds every row from the
        // updated map.
        tintIsSelected(false, holder.check);
        ObjectMapper objectMapper = new ObjectMapper();
        try {
            String jsonString = objectMapper.writeValueAsString(item);
            HashMap elementSelected = objectMapper.readValue(jsonString, HashMap.class);
            if (!multipleSelection) {
                selectedTeams.clear();
            }
            selectedTeams.put(item.getId(), elementSelected);
            notifyDataSetChanged();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like addTeam, but stores null as the value. Entries added this way only mark the
     * selection, so code reading the values must handle null.
     */
    private void addAllTeams(TeamModel item, TeamsHolder holder, boolean multipleSelection) {
        tintIsSelected(false, holder.check);
        if (!multipleSelection) {
            selectedTeams.clear();
        }
        selectedTeams.put(item.getId(), null);
        notifyDataSetChanged();

    }

    /**
     * With allowEmptySelection the team is always removed. Otherwise it is removed only while more
     * than one team is selected, so with a single selection a click does nothing.
     */
    private void removeAllTeam(TeamModel item, TeamsHolder holder, boolean allowEmptySelection) {
        if (allowEmptySelection) {
            tintIsSelected(true, holder.check);
            selectedTeams.remove(item.getId());
            notifyDataSetChanged();

        } else {
            if (!allowEmptySelection && selectedTeams.size() > 1) {
                tintIsSelected(true, holder.check);
                selectedTeams.remove(item.getId());
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Same removal rule as removeAllTeam: without allowEmptySelection, the last selected team
     * cannot be removed. For example, a click when the size is 1 leaves the map unchanged.
     */
    private void removeTeam(TeamModel item, TeamsHolder holder, boolean allowEmptySelection) {

        if (allowEmptySelection) {
            tintIsSelected(true, holder.check);
            selectedTeams.remove(item.getId());
            notifyDataSetChanged();

        } else {
            if (!allowEmptySelection && selectedTeams.size() > 1) {
                tintIsSelected(true, holder.check);
                selectedTeams.remove(item.getId());
                notifyDataSetChanged();
            }
        }
    }

    /**
     * The same toggle as actionClick, applied to selectedTournament and keyed by the section's
     * _id.
     */
    private void tournamentClick(SectionModel tournament, NuncheeStickyHeaderAdapter.SectionHeaderViewHolder stickyHolder) {
        if (configuration != null) {
            if (selectedTournament.containsKey(tournament.get_id())) {
                unSelectTournament(tournament, stickyHolder, configuration.isAllowEmptySelection());
            } else {
                Log.d("CAMBIAR", String.valueOf(configuration.isMultipleSelection()));
                selectTournament(tournament, stickyHolder, configuration.isMultipleSelection());
            }
        }
    }

    /**
     * Stores a JSON-converted HashMap of the section. Single-select mode clears the map first,
     * just as addTeam does for teams.
     */
    private void selectTournament(SectionModel tournamentItem, NuncheeStickyHeaderAdapter.SectionHeaderViewHolder stickyHolder, boolean multipleSelection) {

        tintIsSelected(false, stickyHolder.sectionCheck);
        ObjectMapper objectMapper = new ObjectMapper();
        try {
            String jsonString = objectMapper.writeValueAsString(tournamentItem);
            HashMap elementSelected = objectMapper.readValue(jsonString, HashMap.class);
            if (!multipleSelection) {
                selectedTournament.clear();
            }
            selectedTournament.put(tournamentItem.get_id(), elementSelected);
            Log.d(TAG + "IRE", objectMapper.writeValueAsString(tournamentItem.get_id()));
            notifyDataSetChanged();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same rule as removeTeam: without allowEmptySelection, a tournament is removed only while
     * more than one is selected.
     */
    private void unSelectTournament(SectionModel tournament, NuncheeStickyHeaderAdapter.SectionHeaderViewHolder stickyHolder, boolean allowEmptySelection) {

        ObjectMapper objectMapper = new ObjectMapper();
        if (allowEmptySelection) {
            tintIsSelected(true, stickyHolder.sectionCheck);
            selectedTournament.remove(tournament.get_id());
            notifyDataSetChanged();

        } else {
            if (!allowEmptySelection && selectedTournament.size() > 1) {
                tintIsSelected(true, stickyHolder.sectionCheck);
                selectedTournament.remove(tournament.get_id());
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Entry point for the header check listeners. sectionPosition is not used.
     */
    public void tournamentSelectorClick(NuncheeStickyHeaderAdapter.SectionHeaderViewHolder stickyHolder, int sectionPosition, SectionModel tournament) {
        tournamentClick(tournament, stickyHolder);
    }

    /**
     * reset clears the tint. Otherwise the check tint is applied only when the color string is
     * valid, so an invalid string leaves the icon as it is. Requires a non-null configuration.
     */
    private void tintIsSelected(boolean reset, View view) {
        if (reset) {
            ((ImageView) view).setColorFilter(null);
        } else {
            if (Utilities.isColorStringValid(configuration.getCheckTintColor())) {
                ((ImageView) view).setColorFilter(Color.parseColor(configuration.getCheckTintColor()), PorterDuff.Mode.SRC_IN);
            }
        }
    }

    /**
     * Returns the live map, not a copy, so a caller's changes alter the adapter's selection.
     */
    public HashMap<String, HashMap> getSelectedTournamentStickyAdapter() {
        return selectedTournament;
    }

    /**
     * Same live map as getSelectedTournamentStickyAdapter.
     */
    public HashMap<String, HashMap> getSelectedTournament() {
        return getSelectedTournamentStickyAdapter();
    }


    /**
     * Replays the collapse or expand toggle for the header stored in dataRow, so a header must
     * have been clicked first. The section's current position is looked up again by id because
     * rows may have moved since the click. If the id is not found, position 0 is used.
     */
    public void expandSelectedRow() {

        SectionModel sectionModel;
        int sectionPosition = 0;

        if (dataRow != null && dataRow.length == 4) {

            sectionModel = (SectionModel) dataRow[0];
            for (int i = 0; i < items.size(); i++) {
                // Compares by _id rather than by reference to find the stored section in the
                // visible list.
                if (items.get(i) instanceof SectionModel && ((SectionModel) items.get(i)).get_id().equals(sectionModel.get_id())) {
                    sectionPosition = i;
                    break;
                }
            }

            SectionModel section = (SectionModel) items.get(sectionPosition);

            listAction(section, sectionPosition, (RecyclerView.ViewHolder) dataRow[2], (NuncheeStickyHeaderAdapter.SectionHeaderViewHolder) dataRow[3]);
        }

    }



    /**
     *  Sticky Elements code
     * */

    @Override
    public void setHeaderData(final RecyclerView.ViewHolder viewHolder, final int position) {
        // sectionViewHolder and holder below are the same object cast twice.
        final SectionModel section = (SectionModel) items.get(position);
        final NuncheeStickyHeaderAdapter.SectionHeaderViewHolder sectionViewHolder = (NuncheeStickyHeaderAdapter.SectionHeaderViewHolder) viewHolder;

        if (section != null) {
            final NuncheeStickyHeaderAdapter.SectionHeaderViewHolder holder = (NuncheeStickyHeaderAdapter.SectionHeaderViewHolder) viewHolder;
            NuncheeThemes.applyStyle(sectionViewHolder.sectionName,holder.itemView,"FONT_REGULAR_SEMIBOLD","H5");
          
            if(sectionViewHolder.sectionName!=null && section.getTitle()!=null){
                sectionViewHolder.sectionName.setVisibility(View.VISIBLE);
                sectionViewHolder.sectionName.setText(section.getTitle() != null ? Utilities.getStringFromHash(section.getTitle()) : "");
                NuncheeThemes.applyStyle(sectionViewHolder.sectionName,"FONT_REGULAR_SEMIBOLD","H5");
     
                int nunchee_black=20005;
                sectionViewHolder.sectionName.setTextColor(NuncheeThemes.getTextColorByNuncheeColor(nunchee_black));
                
                
            }

            // Shows the icon with 10 px of left padding. Otherwise it uses INVISIBLE, which keeps
            // the icon's space so titles stay aligned.
            if(sectionViewHolder.sectionIcon!=null && section.getIcon()!=null){
                sectionViewHolder.sectionIcon.setVisibility(View.VISIBLE);
                sectionViewHolder.sectionIcon.setPadding(10,0,0,0);
                Utilities.loadImage(context,sectionViewHolder.sectionIcon,section.getIcon(),R.drawable.square1x1,"icon");
            }else{
                sectionViewHolder.sectionIcon.setVisibility(View.INVISIBLE);
            }

            if (configuration != null && configuration.getTournamentTextColor() != null) {
                // Color.parseColor throws IllegalArgumentException for a bad string. The exception
                // is caught, so the earlier text color stays.
                try {
                    sectionViewHolder.sectionName.setTextColor(Color.parseColor(configuration.getTournamentTextColor()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
           
            if (configuration != null && configuration.getTournamentHeaderColor() != null) {
                try {
                    // On a parse failure the header background falls back to the same default
                    // color used when nothing is configured.
                    sectionViewHolder.sectionCardView.getBackground().setColorFilter(Color.parseColor(configuration.getTournamentHeaderColor()), android.graphics.PorterDuff.Mode.SRC_IN);
                } catch (Exception e) {
                    sectionViewHolder.sectionCardView.getBackground().setColorFilter(Utilities.getColor(20005), android.graphics.PorterDuff.Mode.SRC_IN);
                }
            }else{
                sectionViewHolder.sectionCardView.getBackground().setColorFilter(Utilities.getColor(20005), android.graphics.PorterDuff.Mode.SRC_IN);
            }
            if(sectionViewHolder.itemView!=null){
              
                if(section!=null){
                    section.getBackgroundColor();
                }
            }


            // The check listener is attached here and again below when tournaments can be
            // selected. The second one replaces the first.
            sectionViewHolder.sectionCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tournamentSelectorClick(sectionViewHolder, position, section);
                }
            });

            if (holder.itemView != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the row at the bound position when the click happens and stores it
                        // in dataRow for expandSelectedRow. A section with 0 children asks the
                        // listener to load them, and they come back through addElementsToSection.
                        // Other sections toggle between collapsed and expanded.
                        // onSelectTeamInterface must be set before such a click.
                        SectionModel sectionItem = (SectionModel) items.get(position);
                        dataRow[0] = sectionItem;
                        dataRow[1] = position;
                        dataRow[2] = viewHolder;
                        dataRow[3] = sectionViewHolder;
                        if (sectionItem.getNumberOfElements() == 0) {
                            onSelectTeamInterface.onHeaderClickListener(sectionViewHolder, position, sectionItem, null);
                        } else {
                            listAction(sectionItem, position, viewHolder, sectionViewHolder);
                        }
                    }
                });
            }

            if (configuration != null) {

                Log.d(TAG + "con", String.valueOf(configuration.getCanSelectTournaments()));

                // The check is made visible here but hidden again just below unless the section
                // has a check value.
                if (configuration.getCanSelectTournaments()) {
                    sectionViewHolder.sectionCheck.setVisibility(View.VISIBLE);
                    sectionViewHolder.sectionCheck.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            tournamentSelectorClick(sectionViewHolder, position, section);
                        }
                    });

                    if (sectionViewHolder.sectionCheck != null && section.getCheck() != null) {
                        sectionViewHolder.sectionCheck.setVisibility(View.VISIBLE);

                        Utilities.loadImage(FXCoreApplication.getAppContext(), sectionViewHolder.sectionCheck, section.getIcon(), R.drawable.check_b);
                        // Loads the favorited drawable into the same check view that the line
                        // above targets.
                        Glide.with(FXCoreApplication.getAppContext()).load(R.drawable.btn_favorited).placeholder(R.drawable.square1x1).crossFade().centerCrop().into(sectionViewHolder.sectionCheck);
                    } else if (sectionViewHolder.sectionCheck != null) {
                        sectionViewHolder.sectionCheck.setVisibility(View.GONE);
                    }
                }
                // Tournaments List Configuration

                if (configuration.getTournamentList() != null) {
                    SelectTeamListConfiguration configItems = configuration.getTournamentList();

                    if (configItems.getHeaderTextColor() != null) {
                        sectionViewHolder.sectionName.setTextColor(configItems.getHeaderTextColor().getColorInt());
                        sectionViewHolder.sectionArrow.setColorFilter(configItems.getHeaderTextColor().getColorInt());

                        // After addElementsToSection, the arrow turns to 180 degrees, matching the
                        // expanded state in listAction. Clearing the flag stops later rebinds from
                        // animating again.
                        if(lastAddedSectionPosition==position && isAddElementsToSectionRunning){
                            sectionViewHolder.sectionArrow.animate().rotation(180f).setDuration(500).start();
                            isAddElementsToSectionRunning=false;
                        }
                    }
                    if (configItems.getHeaderBackgroundColor() != null) {
                        sectionViewHolder.sectionCardView.getBackground().setColorFilter(Color.parseColor(configItems.getHeaderBackgroundColor().getColorString()), android.graphics.PorterDuff.Mode.SRC_IN);
                    }
                }

                // Selected tournaments get the check tint color.
                if (selectedTournament.containsKey(section.get_id())) {
                    sectionViewHolder.sectionCheck.setColorFilter(Color.parseColor(configuration.getCheckTintColor()), PorterDuff.Mode.SRC_IN);
                }
            }

            // Highlighted tournaments show the favorite-team icon with the check tint. This runs
            // last, so it overrides the check drawn above.
            if (highlightTournament.containsKey(section.get_id())) {
                Glide.with(FXCoreApplication.getAppContext()).load(R.drawable.icon_favteam).placeholder(R.drawable.square1x1).crossFade().centerCrop().into(sectionViewHolder.sectionCheck);
                sectionViewHolder.sectionCheck.setColorFilter(Color.parseColor(configuration.getCheckTintColor()), PorterDuff.Mode.SRC_IN);
            }


        }
    }
    /**
     * Inserts children right after the header in both items and allItems, and sets the section's
     * count so collapse and expand know how many rows belong to it. Example: a header at visible
     * position 3 and at index 5 in allItems, with 4 elements, receives them at items 4..7 and
     * allItems 6..9. The section must already be in allItems.
     */
    public void addElementsToSection(int position, ArrayList<Object> elements) {
        Object sectionObject = items.get(position);

        /*
         * Add elements to existing section
         * */
        if (sectionObject instanceof SectionModel) {
            isAddElementsToSectionRunning=true;
            lastAddedSectionPosition=position;


            SectionModel sectionModel = (SectionModel) sectionObject;
            // The count is replaced, not increased, so the section is expected to have no children
            // yet.
            sectionModel.setNumberOfElements(elements.size());

            items.addAll(position + 1, elements);
            int sectionPosition = 0;

            // Counts the rows before the matching section, which gives the section's index in
            // allItems.
            for (Object aux : allItems) {
                if (aux instanceof SectionModel && ((SectionModel) aux).get_id().equalsIgnoreCase(sectionModel.get_id())) {
                    break;
                }
                sectionPosition = sectionPosition + 1;
            }
            allItems.addAll(sectionPosition + 1, elements);

            notifyDataSetChanged();

        }
    }

    /**
     * collapsedItems decides the direction. collapse itself records the section, so the add here
     * makes a second entry. expand and the remove here each take out one entry, keeping the two
     * balanced. The arrow ends at 180 degrees when expanded and 0 when collapsed.
     */
    private void listAction(SectionModel section, int position, RecyclerView.ViewHolder viewHolder, NuncheeStickyHeaderAdapter.SectionHeaderViewHolder sectionViewHolder) {
        if (collapsedItems != null && collapsedItems.contains(section)) {
            expand(viewHolder, position);
            collapsedItems.remove(section);
            sectionViewHolder.sectionArrow.animate().rotation(180f).setDuration(500).start();
        } else {
            collapse(viewHolder, position);
            collapsedItems.add(section);
            sectionViewHolder.sectionArrow.animate().rotation(0).setDuration(500).start();
        }

    }

    /**
     * Treats sectionModel.getIndex() as the section's index in allItems and walks its children
     * backwards. Example: index 10 with 3 children visits j = 13, 12, 11. Each team is added with
     * a null value.
     */
    public void selectTournaments(RecyclerView.ViewHolder viewHolder, int position) {


        SectionModel sectionModel = (SectionModel) items.get(position);
        int i = sectionModel.getNumberOfElements();

        for (int j = (i + sectionModel.getIndex()); j > sectionModel.getIndex(); j--) {

            addAllTeams((TeamModel) allItems.get(j), genericHolder, configuration.isMultipleSelection());
            notifyItemChanged(position + 1);

        }
    }

    /**
     * Reads children from the visible list, so the section must be expanded. Example: a header at
     * position 4 with 2 children visits items 5 and 6.
     */
    public void unselectTournaments(RecyclerView.ViewHolder viewHolder, int position) {


        SectionModel sectionModel = (SectionModel) items.get(position);
        Log.d(TAG, "unselectAllTeams: sec " +sectionModel.getName());

        int i = sectionModel.getNumberOfElements();

        for (int j = 1; j <= i; j++) {

            Log.d(TAG, "unselectAllTeams: " +((TeamModel) items.get(position + j)).getName());
            removeAllTeam((TeamModel) items.get(position + j), genericHolder, configuration.isMultipleSelection());
            notifyItemChanged(position + j);

        }

    }

    /**
     * Live static map shared by every instance of this adapter.
     */
    public HashMap<String, HashMap> getSelectedTeams() {
        return selectedTeams;
    }


    /**
     * items shrinks inside the loop, and because each header's children directly follow it and are
     * removed, the next index is the following header. collapse does not use the holder, so
     * passing null works.
     */
    public void collapseAllItems() {
        for (int position = 0; position < (items.size()); position++) {
            if (items.get(position) instanceof SectionModel) {
                SectionModel section = (SectionModel) items.get(position);
                if (collapsedItems != null && !collapsedItems.contains(section)) {
                    collapse(null, position);
                    collapsedItems.add(section);
                }

            }
        }
    }

    @Override
    public void collapse(RecyclerView.ViewHolder viewHolder, int position) {
        // The section must be expanded; otherwise the rows after it, which would be the next
        // headers, get removed. Each pass removes the row now at position + 1.
        final SectionModel section = (SectionModel) items.get(position);
       
        for (int i = section.getNumberOfElements(); i > 0; i--) {
            Object itemToRemove = items.get(position + 1);
            items.remove(itemToRemove);
        }
        // The range-changed call rebinds every row from the header onward, which is needed because
        // the header click listeners capture their position at bind time.
        notifyItemRangeRemoved(position + 1, section.getNumberOfElements());
        notifyItemRangeChanged(position, items.size());
        collapsedItems.add(section);
    }

    /**
     * Finds the section's index in allItems by id, then copies its children into the visible list
     * after the header. Example: a section at allItems index 5 with 3 children inserts subList(6,
     * 9) at position + 1.
     */
    @Override
    public void expand(RecyclerView.ViewHolder viewHolder, int position) {
        SectionModel clickedElement = (SectionModel) items.get(position);

        int i = 0;

        for (Object aux : allItems) {
            if (aux instanceof SectionModel && ((SectionModel) aux).get_id().equalsIgnoreCase(clickedElement.get_id())) {
                break;
            }

            i = i + 1;
        }

        items.addAll(position + 1, allItems.subList(i + 1, clickedElement.getNumberOfElements() + (i + 1)));
        notifyItemRangeInserted(position + 1, clickedElement.getNumberOfElements());
        // Rebinds from the header to the end so that shifted rows pick up their new positions.
        notifyItemRangeChanged(position, items.size());

        collapsedItems.remove(clickedElement);
    }

}
