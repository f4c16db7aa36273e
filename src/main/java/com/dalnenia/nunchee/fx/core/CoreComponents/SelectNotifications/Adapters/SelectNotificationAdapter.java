/*
 * Shows notification options in a RecyclerView, each row with a title, an optional icon and a
 * check mark whose tint reflects whether the option is on. The constructor fills the selection
 * list from the user's stored profile data under the configured preference key, or from the
 * configuration's base settings in their default states. Binding reads each row's state by
 * position from that selection list, and a tap flips the state and rebinds every row so the tint
 * follows. Callers read the resulting states through getSelectedNotifications.
 */
package com.dalnenia.nunchee.fx.core.CoreComponents.SelectNotifications.Adapters;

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

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.dalnenia.nunchee.fx.core.CoreComponents.SelectNotifications.Module.SelectNotificationConfiguration;
import com.dalnenia.nunchee.fx.core.CoreComponents.SelectNotifications.Module.SelectNotificationsBaseSettings;
import com.dalnenia.nunchee.fx.core.R;
import com.dalnenia.nunchee.fx.core.datamodels.UserModel.UserProfile;
import com.dalnenia.nunchee.fx.core.themes.NuncheeThemes;
import com.dalnenia.nunchee.fx.core.utils.Utilities;
import com.dalnenia.nunchee.fx.core.views.FXTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

public class SelectNotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "NotificationAdapter";
    private final SelectNotificationConfiguration configuration;
    /**
     * Holds the on/off state of each option, matched to items by position rather than by id; the
     * constructor may replace it with a different list.
     */
    private ArrayList<SelectNotificationsBaseSettings> selectedNotifications = new ArrayList<SelectNotificationsBaseSettings>();
    private ArrayList<SelectNotificationsBaseSettings> items;
    private Context context;

    /**
     * Returns the live list itself, so states flipped by taps are visible to the caller with no
     * extra step.
     */
    public ArrayList<SelectNotificationsBaseSettings> getSelectedNotifications() {
        return selectedNotifications;
    }

    public SelectNotificationAdapter(Context context, SelectNotificationsBaseSettings[] items,
                                     String listName, final SelectNotificationConfiguration configuration) throws IOException {
        this.items = new ArrayList<>(Arrays.asList(items));
        this.context = context;
        this.configuration = configuration;

        // Without a preference key or a loaded profile, the selection list stays empty and every
        // row falls back to its own item's state.
        if (configuration.getPreferenceKey() != null && UserProfile.getProfile() != null && UserProfile.getProfile().getClass() != null) {
            HashMap<String, Object> dataInit = (UserProfile.getProfile()).getData();
            // A missing data map is treated as empty, which sends control to the base-settings
            // branch below.
            if (dataInit == null) dataInit = new HashMap<>();
            if (dataInit.containsKey(configuration.getPreferenceKey())) {
                ObjectMapper mapper = new ObjectMapper();

                ArrayList<HashMap<String, Object>> dataList = ((ArrayList<HashMap<String, Object>>) dataInit.get(configuration.getPreferenceKey()));
                for (HashMap<String, Object> data : dataList) {
                    // Each stored entry is a generic map; writing it to JSON and reading it back
                    // converts it into a settings object, and a failure in either step escapes the
                    // constructor as an IOException.
                    selectedNotifications.add(mapper.readValue(mapper.writeValueAsString(data), SelectNotificationsBaseSettings.class));
                }

                // When fewer options are stored than the configuration defines, the full base list
                // replaces the stored one, and each base entry whose id matches a stored id,
                // ignoring case, is switched on. For example, base A, B, C with stored [a] gives A
                // on, with B and C left as they were. The base entries are the configuration's own
                // objects, so their states change in place.
                if (configuration.getBaseSettings() != null && selectedNotifications.size() < configuration.getBaseSettings().length) {
                    ArrayList<SelectNotificationsBaseSettings> list = new ArrayList<SelectNotificationsBaseSettings>();
                    Collections.addAll(list, configuration.getBaseSettings());
                    for (int i = 0; i < list.size(); i++) {
                        for (int j = 0; j < selectedNotifications.size(); j++) {
                            if (list.get(i).get_id().equalsIgnoreCase(selectedNotifications.get(j).get_id())) {
                                list.get(i).setState(true);
                            }
                        }
                    }
                    selectedNotifications = list;
                }

                try {
                    Log.d(TAG, "TEST_NOTIFICATIONS " + mapper.writeValueAsString(dataInit.get(configuration.getPreferenceKey())));
                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                }
            } else {
                // When nothing is stored under the key, every base setting is used and starts in
                // its default state.
                Collections.addAll(selectedNotifications, configuration.getBaseSettings());
                for (int i = 0; i < selectedNotifications.size(); i++) {
                    selectedNotifications.get(i).setState(selectedNotifications.get(i).isDefaultState());
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_view_selection_item, parent, false);
        return new GenericHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        setViewHolder(position, holder);
    }

    @Override
    public int getItemCount() {
        // The row count comes from items, while states come from selectedNotifications by index,
        // and the two lists can differ in length.
        return items.size();
    }

    private void setData(final int position, final RecyclerView.ViewHolder viewHolder) {
        final SelectNotificationsBaseSettings data = items.get(position);
        if (data != null) {
            final GenericHolder holder = (GenericHolder) viewHolder;

            // The background is applied only when the configured string passes the color check, so
            // Color.parseColor is not reached with text that check rejects.
            if (configuration.getBackgroundColor() != null && Utilities.isColorStringValid(configuration.getBackgroundColor())) {
                holder.itemView.setBackgroundColor(Color.parseColor(configuration.getBackgroundColor()));
            }

            if (data.getTitle() != null) {
                holder.text.setText(Utilities.getStringFromHash(data.getTitle()));
                NuncheeThemes.setTextColorByParentViewBackgroundColor(holder.text, holder.itemView);
                NuncheeThemes.applyStyle(holder.text, "FONT_REGULAR_SEMIBOLD", "H5");
            }

            if (configuration.getTextColor() != null) {
                holder.text.setTextColor(configuration.getTextColor().getColorInt());
            }

            // Icon load failures are printed and ignored so the rest of the row still binds.
            try {
                // load icon image
                if (data.getIcon() != null && holder.icon != null) {
                    Utilities.loadImage(context, holder.icon, data.getIcon().get_id(), R.drawable.square1x1, data.getIcon().getType(), data.getIcon().getMode());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Every row loads the same check drawable; only the tint set below tells on from off.
            Glide.with(context)
                    .load(R.drawable.check_b)
                    .placeholder(R.drawable.square1x1)
                    .crossFade()
                    .fitCenter()
                    .into(holder.check);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d(TAG, "Click ");
                }
            });

            if (configuration != null) {
                // An entry in the selection list at this position supplies the state; otherwise
                // the item's own state is used. With three items and two selections, position 2
                // reads the item. An option that is off gets the tint with alpha 0x33, about 20%
                // opacity, so "#FF0000" becomes "#33FF0000".
                if (!(position < selectedNotifications.size() ? selectedNotifications.get(position) : data).isState()) {
                    String colorTransparent = "#33" + configuration.getCheckTintColor().replace("#", "");
                    holder.check.setColorFilter(Color.parseColor(colorTransparent), PorterDuff.Mode.SRC_IN);
                } else {
                    holder.check.setColorFilter(Color.parseColor(configuration.getCheckTintColor()), PorterDuff.Mode.SRC_IN);
                }
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same position rule chooses the object whose state the tap flips, so what
                    // is shown and what is toggled are the same entry.
                    actionClick(position < selectedNotifications.size() ? selectedNotifications.get(position) : data, holder);
                    Animation bounceAnimation = AnimationUtils.loadAnimation(context, R.anim.animation_bounce);
                    holder.check.startAnimation(bounceAnimation);
                }
            });

        }

    }

    private void actionClick(SelectNotificationsBaseSettings selected, GenericHolder holder) {

        if (configuration != null) {
            // The state is inverted: an option that is off is switched on and one that is on is
            // switched off.
            if (!selected.isState()) {
                changeState(selected, holder, true);

            } else {
                changeState(selected, holder, false);
            }

        }
    }

    private void changeState(SelectNotificationsBaseSettings selected, GenericHolder holder, boolean trueIfChange) {
        // The check is tinted full color at once; notifyDataSetChanged then rebinds every row, and
        // setData recolors each check from its current state.
        tintIsSelected(false, holder.check);
        selected.setState(trueIfChange);
        notifyDataSetChanged();
    }

    private void tintIsSelected(boolean selected, ImageView icon) {
        if (selected) {
            String colorTransparent = "#33" + configuration.getCheckTintColor().replace("#", "");
            icon.setColorFilter(Color.parseColor(colorTransparent), PorterDuff.Mode.SRC_IN);
        } else {
            icon.setColorFilter(Color.parseColor(configuration.getCheckTintColor()), PorterDuff.Mode.SRC_IN);
        }
    }

    private void setViewHolder(int position, final RecyclerView.ViewHolder holder) {
        setData(position, holder);
    }

    @Override
    public int getItemViewType(int i) {
        // All rows share one layout, so a single view type is enough.
        return 0;
    }

    class GenericHolder extends RecyclerView.ViewHolder {

        FXTextView text;
        ImageView icon;
        ImageView check;
        View itemView;

        /**
         * The three row views are looked up once per inflated layout rather than on every bind;
         * binding checks icon for null before it loads an image.
         */
        public GenericHolder(View itemView) {
            super(itemView);
            text = (FXTextView) itemView.findViewById(R.id.item_text);
            icon = (ImageView) itemView.findViewById(R.id.item_icon);
            check = (ImageView) itemView.findViewById(R.id.item_check);
            this.itemView = itemView;
        }
    }
}
