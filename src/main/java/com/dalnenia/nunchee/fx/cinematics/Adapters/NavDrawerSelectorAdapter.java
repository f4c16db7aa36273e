/*
 * Shows a list of options, each with a title, an optional icon and a check mark, and keeps the ids
 * of the chosen options in a map. The constructor fills that map from the user's stored choices
 * under the props' preference key, or from the options flagged as default when nothing is stored.
 * Each bind draws the check from the map. A tap goes to actionClick, which adds or removes the id
 * according to the single/multiple and required flags and then rebinds every row. Callers read the
 * result through getSelectedOptions.
 */
package com.dalnenia.nunchee.fx.cinematics.Adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.dalnenia.nunchee.fx.cinematics.Model.Props.NavBarSelector.NavBarSelectorOptions;
import com.dalnenia.nunchee.fx.cinematics.Model.Props.NavBarSelector.NavBarSelectorProps;
import com.dalnenia.nunchee.fx.cinematics.R;
import com.dalnenia.nunchee.fx.core.database.Models.FXUserOptions;
import com.dalnenia.nunchee.fx.core.themes.NuncheeThemes;
import com.dalnenia.nunchee.fx.core.utils.Utilities;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class NavDrawerSelectorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "NavDrawerSelector";


    private ArrayList<NavBarSelectorOptions> items;
    private Context context;
    private boolean selectionRequired = true;
    private boolean multipleSelection = true;
    private NavBarSelectorProps prop = null;
    /**
     * Used as a set: each entry maps an option id to itself, so only the keys matter.
     */
    private HashMap<String,String> selectedOptions = new HashMap<>();

    public NavDrawerSelectorAdapter(Context context, NavBarSelectorOptions[] itemsArray, boolean multipleSelection, boolean selectionRequired ,NavBarSelectorProps props) {
        items = new ArrayList<>(Arrays.asList(itemsArray));
        this.context = context;
        this.selectionRequired = selectionRequired;
        this.multipleSelection = multipleSelection;
        this.prop = props;
        FXUserOptions userOptions= FXUserOptions.getUserOptions();
        ObjectMapper oMapper = new ObjectMapper();
        // The stored list takes priority over defaults whenever the key exists, even if that list
        // is empty. props is only dereferenced here once userOptions and its hash are non-null.
        if(userOptions!=null && userOptions.getUserOptionsHash()!=null && userOptions.getUserOptionsHash().containsKey(props.getPreferenceKey()))
        {

            // Unchecked cast: the stored value must be an ArrayList of String ids or this throws
            // ClassCastException. The ids are not matched against items, so an id with no matching
            // option is kept but never shown.
            ArrayList<String> names = (ArrayList<String>) userOptions.getUserOptionsHash().get(props.getPreferenceKey());
            for (String item : names)
            {
                selectedOptions.put(item,item);
            }
        }
        else{
            // If no option is flagged default, the map stays empty and no row starts checked.
            for (NavBarSelectorOptions option: itemsArray)
            {
                if(option.isDefault()==true)
                {

                    selectedOptions.put(option.get_id(),option.get_id());
                }
            }
        }

        try {
            Log.d(TAG,"selected_options "+oMapper.writeValueAsString(selectedOptions));
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the live map rather than a copy, so later taps change what the caller already holds.
     */
    public HashMap<String, String> getSelectedOptions() {
        return selectedOptions;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.nav_selector_item, parent, false);
        //calculate width
        double width = Utilities.getScreenWidth();
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) v.getLayoutParams();
        // Each row is 90% of the screen width, e.g. 1080 px gives 972 px.
        layoutParams.width = (int) (width * 0.90);

        RecyclerView.ViewHolder vh = new GenericHolder(v);

        return vh;
    }
    @Override
    public int getItemViewType(int position) {
        return 0;
    }
    @Override
    public int getItemCount() {
        return items.size();
    }


    private void  setData(int position, RecyclerView.ViewHolder holder) {
        NavBarSelectorOptions item = items.get(position);

        if (item != null) {
            Log.d(TAG, "item id:" + item.get_id());
            final GenericHolder viewHolder = (GenericHolder) holder;

            if (item.getTitle() != null) {
                viewHolder.text.setText(Utilities.getStringFromHash(item.getTitle()));
                NuncheeThemes.applyStyle(viewHolder.text, "FONT_REGULAR", "H5");
                viewHolder.text.setTextColor(NuncheeThemes.getTextColorByNuncheeColor(20001));
            }

            viewHolder.icon.setVisibility(View.INVISIBLE);
            if (item.getIcon() != null && item.getIcon().get_id() != null) {

                viewHolder.icon.setVisibility(View.VISIBLE);
                Utilities.loadImage(viewHolder.icon, item.getIcon(), 1);
            } else {
                // GONE rather than INVISIBLE, so a row without an icon gives the icon's space to
                // the text.
                viewHolder.icon.setVisibility(View.GONE);
            }


            //Default
            viewHolder.check.setBackground(ContextCompat.getDrawable(context, R.drawable.checkmark));
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d(TAG, "Click ");
                }
            });

            //Carga inicial los checks----------------------------------------------------
            boolean isSeleceted = selectedOptions.containsKey(item.get_id());
            if (item != null) {
                tintIsSelected(isSeleceted, viewHolder.check);
            }

            // Replaces the earlier listener. It captures the item bound here; every change calls
            // notifyDataSetChanged, which rebinds the row, so the captured item stays current.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                   // The bounce animation runs even when removeOption refuses the change.
                   actionClick(item, viewHolder);
                    Animation bounceAnimation = AnimationUtils.loadAnimation(context, R.anim.animation_bounce);
                    viewHolder.check.startAnimation(bounceAnimation);
                }
            });

        }
    }

    //Obtenemos los eventos----------------------------
    private void actionClick(NavBarSelectorOptions selectorOption, GenericHolder viewHolder) {

            // Toggle: a selected id is removed and an unselected one is added.
            if(selectedOptions.containsKey(selectorOption.get_id()))
            {
                //Remover la opcion de los que estan seleccionados
                removeOption(selectorOption,viewHolder,this.selectionRequired);
            }else
            {
                //Agregar la opcion como seleccionada
                addOption(selectorOption,viewHolder,this.selectionRequired);

            }

    }

    private void addOption(NavBarSelectorOptions selectorOption, GenericHolder viewHolder , boolean selectionRequired) {
        tintIsSelected(false,viewHolder.check);
        ObjectMapper oMapper = new ObjectMapper();
        // Single selection: clearing first leaves only the tapped id, e.g. {a} then a tap on b
        // gives {b}.
        if(!this.multipleSelection)
        {
            selectedOptions.clear();
        }
        selectedOptions.put(selectorOption.get_id(),selectorOption.get_id());
        // Rebinds all rows so that other checks are redrawn, which matters when single selection
        // has just cleared them.
        notifyDataSetChanged();
    }

    private void removeOption(NavBarSelectorOptions selectorOption, GenericHolder viewHolder, boolean selectionRequired) {
        // With no selection required, any option can be unchecked, down to an empty map.
        if(!selectionRequired)
        {
            tintIsSelected(false,viewHolder.check);
            selectedOptions.remove(selectorOption.get_id());
            notifyDataSetChanged();
        }
        else if(selectionRequired && selectedOptions.size()>1)
        {
            tintIsSelected(false,viewHolder.check);
            selectedOptions.remove(selectorOption.get_id());
            notifyDataSetChanged();
        }

    }

    private void tintIsSelected(boolean isSeleceted, ImageView check) {
        if(!isSeleceted)
        {
            // INVISIBLE keeps the check's space, so row layout does not shift between states.
            check.setVisibility(View.INVISIBLE);
        }else
        {

            check.setVisibility(View.VISIBLE);
            check.setColorFilter(Utilities.getColor(20002), PorterDuff.Mode.SRC_IN);

        }
    }



    private void setViewHolder(int position, RecyclerView.ViewHolder holder) {
        this.setData(position, holder);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.setViewHolder(position, holder);
    }

    class GenericHolder extends RecyclerView.ViewHolder {
        TextView text;
        ImageView icon;
        ImageView check;
        View itemView;

        public GenericHolder(View itemView) {
            super(itemView);
            text         = itemView.findViewById(R.id.item_text);
            icon         =  itemView.findViewById(R.id.item_icon);
            check        = itemView.findViewById(R.id.item_check);

            this.itemView = itemView;
        }
    }
}
