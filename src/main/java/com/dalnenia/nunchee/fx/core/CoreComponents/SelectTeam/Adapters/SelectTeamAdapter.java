/*
 * Shows teams in a RecyclerView under sticky section headers and lets the user toggle which teams
 * are selected. setConfigurationData reads the profile's data map under the configuration's
 * preference, exclude and highlight keys. It fills selectedTeams, excludedTeams and highlightTeams
 * keyed by each entry's "_id", and drops excluded teams from items. Binding tints each row's check
 * icon by whether its id is in selectedTeams; clicks go through actionClick to addTeam or
 * removeTeam, which then rebind every row with notifyDataSetChanged. Header ids and header
 * contents come from StickySectionAdapter's static lookups over sectionsArray.
 * setConfigurationData changes items without any notify call, so it belongs before the list is
 * first shown.
 */
package com.dalnenia.nunchee.fx.core.CoreComponents.SelectTeam.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.dalnenia.nunchee.fx.core.CoreComponents.SelectTeam.Module.SelectTeamConfiguration;
import com.dalnenia.nunchee.fx.core.R;
import com.dalnenia.nunchee.fx.core.adapters.StickyAdapter.StickyHeaderAdapter;
import com.dalnenia.nunchee.fx.core.adapters.StickyAdapter.StickySectionAdapter;
import com.dalnenia.nunchee.fx.core.datamodels.FXSportsDetail.FootballModels.TeamModel;
import com.dalnenia.nunchee.fx.core.datamodels.SectionModel;
import com.dalnenia.nunchee.fx.core.datamodels.UserModel.UserProfile;
import com.dalnenia.nunchee.fx.core.themes.NuncheeThemes;
import com.dalnenia.nunchee.fx.core.utils.Utilities;
import com.dalnenia.nunchee.fx.core.views.FXTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class SelectTeamAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyHeaderAdapter<StickySectionAdapter>{
    private static final String TAG ="SelectNotification" ;
    /**
     * Holds the same list object the caller passed in, so the exclusion pass in
     * setConfigurationData also shrinks the caller's list.
     */
    private ArrayList<TeamModel> items = new ArrayList<>();
    /**
     * Section start positions within items, read by the header lookups to group rows under sticky
     * headers.
     */
    private ArrayList<SectionModel> sectionsArray = new ArrayList<>();
    private Context context;
    /**
     * The last value read from the profile under each key when that value is a single map; only
     * setConfigurationData writes these.
     */
    private HashMap profilePreference = null;
    private HashMap excludePreference = null;
    private HashMap highLightPreference = null;

    /**
     * The entries read under each key when the profile value is an array or a JSON-convertible
     * collection.
     */
    private ArrayList<HashMap> profilePreferenceArray = null;
    private ArrayList<HashMap> excludePreferenceArray = null;
    private ArrayList<HashMap> highlightPreferenceArray = null;
    /**
     * Team id to the team's map form; binding and click handling both read this, and the map form
     * matches the shape of the profile entries.
     */
    private HashMap<String, HashMap> selectedTeams = new HashMap<>();
    private HashMap<String, HashMap> excludedTeams = new HashMap<>();
    /**
     * Ids whose rows show a star and keep only the log-only click listener, so they cannot be
     * toggled.
     */
    private HashMap<String, HashMap> highlightTeams = new HashMap<>();


    /**
     * Supplies the profile keys, colors and selection rules; the binding code calls
     * getCheckTintColor on it without a null check.
     */
    private final SelectTeamConfiguration configuration;
    private DrawerLayout drawerLayout;



    /**
     * Only stores references; the three id maps stay empty until setConfigurationData runs, so
     * every row first binds as unselected.
     */
    public SelectTeamAdapter(Context context,
                             ArrayList<TeamModel> items,
                             ArrayList<SectionModel> sectionsArray,
                             String emptyMessage, SelectTeamConfiguration configuration) {
        this.context = context;
        this.sectionsArray = sectionsArray;
        this.configuration = configuration;
        this.items = items;
    }

    /**
     * Returns the live map rather than a copy, so a caller that changes it changes what later
     * binds show.
     */
    public HashMap<String, HashMap> getSelectedTeams() {
        return selectedTeams;
    }

    /**
     * Loads the selected, excluded and highlighted teams from the user profile
     * using the keys of the configuration.
     */
    public void setConfigurationData() {
        // Without a preference key nothing is loaded at all, including exclusions and highlights.
        if(configuration.getPreferenceKey() != null) {
            ObjectMapper mapper = new ObjectMapper();

            HashMap hashMapPosts  = null;
            // With no profile or no profile data, hashMapPosts stays null and all three key blocks
            // below are skipped.
            if (UserProfile.getProfile() != null && UserProfile.getProfile().getData() != null) {
                hashMapPosts = UserProfile.getProfile().getData();
            }
            //PASSED INCLUDE KEY means SELECTED
            if ((hashMapPosts != null) && hashMapPosts.containsKey(configuration.getPreferenceKey())) {
                //Single map, array of maps, or anything else converted through JSON
                if(hashMapPosts.get(configuration.getPreferenceKey()) instanceof HashMap){
                    // A single map counts as a one-team selection under its "_id".
                    Log.d(TAG, "instance of hashmap");
                    // The "_id" cast to String throws ClassCastException for any other type; the
                    // catch prints it and that team is simply not added.
                    this.profilePreference = (HashMap) hashMapPosts.get(configuration.getPreferenceKey());
                    if (profilePreference != null && profilePreference.containsKey("_id")) {
                        try {
                            selectedTeams.put((String) profilePreference.get("_id"), profilePreference);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }else if(hashMapPosts.get(configuration.getPreferenceKey()) instanceof HashMap []){
                    Log.d(TAG, "instance of hashmap []");
                    // A typed HashMap array is copied into a list and each entry with an "_id" is
                    // added, so a later duplicate id replaces the earlier one.
                    this.profilePreferenceArray = new ArrayList<HashMap>(Arrays.asList((HashMap [])hashMapPosts.get(configuration.getPreferenceKey())));
                    for(HashMap prefer : this.profilePreferenceArray){
                        if (prefer != null && prefer.containsKey("_id")) {
                            try {
                                selectedTeams.put((String) prefer.get("_id"), prefer);
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                        }
                    }

                }else{
                    Log.d(TAG, "else");
                    try {
                        // Any other shape, such as a parsed JSON list, is written to JSON text by
                        // Jackson and read back as HashMap[]; for example a List of two maps
                        // becomes a two-element array. A value Jackson cannot read as an array of
                        // maps throws, is caught below, and adds nothing.
                        HashMap[] hashMapArray =  mapper.readValue(mapper.writeValueAsString(hashMapPosts.get(configuration.getPreferenceKey())), HashMap[].class);
                        this.profilePreferenceArray = new ArrayList<HashMap>(Arrays.asList((HashMap [])hashMapArray));
                        for(HashMap prefer : this.profilePreferenceArray){
                            if (prefer != null && prefer.containsKey("_id")) {
                                try {
                                    selectedTeams.put((String) prefer.get("_id"), prefer);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }

                            }
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }

                }

            }
            /* Exclude Array Team*/
            String excludeKey = configuration.getExcludeKey();

            //PASSED EXCLUDE KEY means EXCLUDED
            if ((hashMapPosts != null) && excludeKey != null && hashMapPosts.containsKey(excludeKey)) {
                //Single map, array of maps, or anything else converted through JSON
                if(hashMapPosts.get(excludeKey) instanceof HashMap){
                    // Same three-shape parsing as the preference key, filling excludedTeams
                    // instead.
                    Log.d(TAG, "instance of hashmap");
                    this.excludePreference = (HashMap) hashMapPosts.get(excludeKey);
                    if (excludePreference != null && excludePreference.containsKey("_id")) {
                        try {
                            excludedTeams.put((String) excludePreference.get("_id") ,excludePreference);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                }else if(hashMapPosts.get(excludeKey) instanceof HashMap []){
                    Log.d(TAG, "instance of hashmap []");
                    this.excludePreferenceArray = new ArrayList<HashMap>(Arrays.asList((HashMap [])hashMapPosts.get(excludeKey)));
                    for(HashMap prefer : this.excludePreferenceArray){
                        if (prefer != null && prefer.containsKey("_id")) {
                            try {
                                excludedTeams.put((String) prefer.get("_id") ,prefer);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }
                }else{
                    Log.d(TAG, "else");
                    try {
                        // Jackson round trip for exclusions; a failure leaves excludedTeams as it
                        // was.
                        HashMap[] hashMapArray =  mapper.readValue(mapper.writeValueAsString(hashMapPosts.get(excludeKey)), HashMap[].class);
                        this.excludePreferenceArray = new ArrayList<HashMap>(Arrays.asList((HashMap [])hashMapArray));
                        for(HashMap prefer : this.excludePreferenceArray){
                            if (prefer != null && prefer.containsKey("_id")) {
                                try {
                                    excludedTeams.put((String) prefer.get("_id"), prefer);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }

                            }
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }

                }
                if (excludedTeams != null) {
                    // Collects indexes first so the list is not changed during the scan; for ids
                    // [a,b,c,d] with b and d excluded, positions are [1,3], removed as 3 then 1,
                    // leaving [a,c].
                    ArrayList<Integer> positionArray = new ArrayList<>();
                    for (int i = 0; i < items.size(); i++) {
                        if (excludedTeams.containsKey(items.get(i).getId())) {
                            positionArray.add(i);
                        }
                    }
                    // Remove from the end so earlier removals don't shift later positions
                    for (int j = positionArray.size() - 1; j >= 0; j--) {
                        // intValue() selects remove(int index); passing the Integer would call
                        // remove(Object) and search for an Integer element instead.
                        items.remove(positionArray.get(j).intValue());
                    }
                }
            }
            // Highlights are read whatever the exclude key held, and an excluded team that is also
            // highlighted is already gone from items.
            String highlightKey = configuration.getHighlightKey();
            /* Highlight Array of Team*/
            if ((hashMapPosts != null) && hashMapPosts.containsKey(highlightKey)) {
                //Single map, array of maps, or anything else converted through JSON
                if(hashMapPosts.get(highlightKey) instanceof HashMap){
                    // Same three-shape parsing again, filling highlightTeams.
                    Log.d(TAG, "instance of hashmap");
                    this.highLightPreference = (HashMap) hashMapPosts.get(highlightKey);
                    if (highLightPreference != null && highLightPreference.containsKey("_id")) {
                        try {
                            highlightTeams.put((String) highLightPreference.get("_id") ,highLightPreference);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                }else if(hashMapPosts.get(highlightKey) instanceof HashMap []){
                    Log.d(TAG, "instance of hashmap []");
                    this.highlightPreferenceArray = new ArrayList<HashMap>(Arrays.asList((HashMap [])hashMapPosts.get(highlightKey)));
                    for(HashMap prefer : this.highlightPreferenceArray){
                        if (prefer != null && prefer.containsKey("_id")) {
                            try {
                                highlightTeams.put((String) prefer.get("_id") ,prefer);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }

                }else{
                    Log.d(TAG, "else");
                    try {
                        // Jackson round trip for highlights; a failure leaves highlightTeams as it
                        // was.
                        HashMap[] hashMapArray =  mapper.readValue(mapper.writeValueAsString(hashMapPosts.get(highlightKey)), HashMap[].class);
                        this.highlightPreferenceArray = new ArrayList<HashMap>(Arrays.asList((HashMap [])hashMapArray));
                        for(HashMap prefer : this.highlightPreferenceArray){
                            if (prefer != null && prefer.containsKey("_id")) {
                                try {
                                    highlightTeams.put((String) prefer.get("_id") ,prefer);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }

                            }
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }

                }
            }
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses one layout, matching the single view type returned by getItemViewType.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_selection_item, parent, false);
        return new GenericHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        setViewHolder(position, holder);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Binds text, flag, check icon, tint and click behavior for one row; every branch is set again
     * on each bind because holders are recycled between rows.
     */
    private void setData(int position, final RecyclerView.ViewHolder viewHolder) {
        final TeamModel item = items.get(position);
        if (item != null) {
            final GenericHolder holder = (GenericHolder) viewHolder;
            NuncheeThemes.applyStyle(holder.text, holder.itemView, "FONT_REGULAR_BOLD", "H4");
            if (item.getName() != null && !item.getName().isEmpty()) {
                // Prefers the full name and falls back to the short name when the name is null or
                // empty.
                holder.text.setText("" + item.getName());
            }else{
                holder.text.setText(item.getShortName());
            }

            Utilities.loadImage(context, holder.icon, item.getFlag(), R.drawable.square1x1);
            // Resets the icon to the check drawable each bind, so a recycled holder that last
            // showed a highlight star does not keep it.
            Glide.with(context).load(R.drawable.check_b).placeholder(R.drawable.square1x1).crossFade().centerCrop().into(holder.check);
            // Log-only default listener; highlighted rows keep it, while other rows replace it
            // below.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d(TAG, "Click ");
                }
            });

            //Unselected teams get a translucent tint
            if (configuration != null) {
                if (configuration.getTextColor() != null) {
                    holder.text.setTextColor(Color.parseColor(configuration.getTextColor()));
                }
                // Unselected rows prefix the tint with alpha 33 hex (51 of 255, about 20%
                // opacity): "#FF0000" becomes "FF0000" and then "#33FF0000". This yields a valid
                // color only when the configured tint is six-digit #RRGGBB.
                if (!selectedTeams.containsKey(item.getId())) {
                    String removeHash = configuration.getCheckTintColor().replace("#","");
                    removeHash = "#"+ "33" + removeHash;
                    holder.check.setColorFilter(Color.parseColor(removeHash), PorterDuff.Mode.SRC_IN);
                } else {
                    holder.check.setColorFilter(Color.parseColor(configuration.getCheckTintColor()), PorterDuff.Mode.SRC_IN);

                }
            }
            // Only rows outside highlightTeams get the toggling listener.
            if (!highlightTeams.containsKey(item.getId())) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The bounce plays even when removeTeam refuses to remove the last
                        // selected team.
                        actionClick(item, holder);
                            Animation bounce = AnimationUtils.loadAnimation(context, R.anim.animation_bounce);
                            holder.check.startAnimation(bounce);


                    }
                });
            } else {//Highlighted teams show a star and can't be toggled
                // The star replaces the check at full tint whether or not the team is selected.
                Glide.with(context).load(R.drawable.star).placeholder(R.drawable.square1x1).crossFade().centerCrop().into(holder.check);
                holder.check.setColorFilter(Color.parseColor(configuration.getCheckTintColor()), PorterDuff.Mode.SRC_IN);
            }

        }

    }

    /**
     * Caches the three row views found once at creation so binding avoids repeated findViewById
     * calls.
     */
    class GenericHolder extends RecyclerView.ViewHolder {
        FXTextView text;
        ImageView icon;
        ImageView check;

        View itemView;

        public GenericHolder(View itemView) {
            super(itemView);
            this.text = (FXTextView) itemView.findViewById(R.id.item_text);
            this.icon = (ImageView) itemView.findViewById(R.id.item_icon);
            this.check = (ImageView) itemView.findViewById(R.id.item_check);
            this.itemView = itemView;

        }
    }

    /**
     * A selected team is removed under the empty-selection rule and an unselected one is added
     * under the multiple-selection rule; with no configuration, clicks do nothing.
     */
    private void actionClick(TeamModel team, GenericHolder holder) {
        if (configuration != null) {
            if (selectedTeams.containsKey(team.getId())) {
                removeTeam(team, holder, configuration.isAllowEmptySelection());
            } else {
                addTeam(team, holder, configuration.isMultipleSelection());
            }
        }

    }

    /**
     * The Jackson round trip turns the TeamModel into a plain HashMap so stored values match the
     * profile entries. With single selection the map is cleared first: {a} plus a click on b gives
     * {b}. If serialization throws IOException, the selection is unchanged.
     */
    private void addTeam(TeamModel team, GenericHolder holder, boolean allowMultipleSelection) {
        tintIsSelected(false, holder.check);
        ObjectMapper mapper = new ObjectMapper();
        HashMap hashMap = null;
        try {
            hashMap = mapper.readValue(mapper.writeValueAsString(team), HashMap.class);
            if (!allowMultipleSelection) {
                selectedTeams.clear();
            }
            selectedTeams.put(team.getId(), hashMap);
            // A full rebind is needed because clearing can unselect a row other than the one
            // clicked.
            notifyDataSetChanged();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * When an empty selection is not allowed, a team is removed only while more than one is
     * selected: {a,b} minus a gives {b}, but clicking b then leaves {b}.
     */
    private void removeTeam(TeamModel team, GenericHolder holder, boolean allowEmptySelection) {
        if (allowEmptySelection) {
            tintIsSelected(false, holder.check);
            selectedTeams.remove(team.getId());
            notifyDataSetChanged();
        } else if (!allowEmptySelection && selectedTeams.size() > 1) {
            tintIsSelected(false, holder.check);
            selectedTeams.remove(team.getId());
            notifyDataSetChanged();
        }
    }

    /**
     * true gives the 20% alpha tint built as in setData and false gives the full tint; both
     * callers pass false, and notifyDataSetChanged rebinds the real tint right after.
     */
    private void tintIsSelected(boolean removeColor, ImageView check) {

        if (removeColor) {
            String removeHash = configuration.getCheckTintColor().replace("#","");
            removeHash = "#"+ "33" + removeHash;
            check.setColorFilter(Color.parseColor(removeHash), PorterDuff.Mode.SRC_IN);
        } else {
            check.setColorFilter(Color.parseColor(configuration.getCheckTintColor()), PorterDuff.Mode.SRC_IN);
        }

    }


    private void setViewHolder(int position, RecyclerView.ViewHolder holder) {
        setData(position, holder);
    }


    //Header Section Flow

    @Override
    public long getHeaderId(int position) {
        // Rows that share a section share this id, which is how the sticky header decides when to
        // change.
        return StickySectionAdapter.getSectionInterval(position,sectionsArray);
    }

    @Override
    public StickySectionAdapter onCreateHeaderViewHolder(ViewGroup parent) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_section_recyclerview_generic, parent, false);
        return  new StickySectionAdapter(view,sectionsArray);
    }

    @Override
    public void onBindHeaderViewHolder(StickySectionAdapter viewholder, int position) {
        // The lookup can return null, which skips all styling below.
        SectionModel section =  StickySectionAdapter.getSection(position, sectionsArray);
        if (section != null) {
            NuncheeThemes.applyStyle(viewholder.sectionName, viewholder.itemView, "FONT_REGULAR_BOLD", "H2");
            if (section.getTitle() != null){
                viewholder.sectionName.setVisibility(View.VISIBLE);
                viewholder.sectionName.setText(""+section.getTitleString());
                try {
                    // A missing or malformed color throws from Color.parseColor; the catch leaves
                    // the header's previous text color.
                    viewholder.sectionName.setTextColor(Color.parseColor(section.getTextColor()));
                }catch (Exception e){
                    e.printStackTrace();
                }

            }else{
                viewholder.sectionName.setVisibility(View.GONE);
            }

            if (section.getIcon() != null){
                viewholder.sectionIcon.setVisibility(View.VISIBLE);
                Utilities.loadImage(context, viewholder.sectionIcon, section.getIcon(), R.drawable.square1x1);
            }else{
                viewholder.sectionIcon.setVisibility(View.GONE);
            }
        }

        // The background is set only when one is given; otherwise a recycled header keeps the
        // background it last had.
        if ((viewholder.itemView != null) && (section != null) && (section.getBackgroundColor() != null)) {
            // Sections with a background color get that color as background
            viewholder.itemView.setBackgroundColor(Color.parseColor(section.getBackgroundColor()));
        }
    }



    public void collapseAllViews() {

    }

    @Override
    public int getItemViewType(int position) {
        // A single view type, so every row goes through GenericHolder.
        return 0;
    }
}
