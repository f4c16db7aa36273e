/*
 * Draws one cell per entry in a list of DateTime values, each cell holding four icons for early
 * morning, morning, afternoon and night. A null entry hides all four icons and uses a separate
 * background colour; a non-null entry shows them and applies theme colours. Under the "light"
 * theme the background and icon tint swap between the two colours taken from NuncheeThemes for the
 * same colour key. Only whether an entry is null matters; its time value is never read.
 */
package com.dalnenia.nunchee.fx.epg.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnenia.nunchee.fx.core.themes.NuncheeThemes;
import com.dalnenia.nunchee.fx.epg.R;
import com.dalnenia.nunchee.fx.epg.module.FXEPGConfiguration;

import java.util.ArrayList;

import org.joda.time.DateTime;

public class FXEPGHourSelectorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "NotificationAdapter";
    /**
     * Entries may be null; a null entry makes a blank cell.
     */
    private ArrayList<DateTime> days = new ArrayList<>();
    private Context context;
    private final FXEPGConfiguration configuration;
    private String actorID;

    public FXEPGHourSelectorAdapter(Context context, ArrayList<DateTime> days, FXEPGConfiguration config, String actor) {
        this.days = days;
        this.context = context;
        this.configuration = config;
        this.actorID = actor;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v1;
        v1 = inflater.inflate(R.layout.item_epg_hour, parent, false);

        viewHolder = new GenericHolder(v1);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        setViewHolder(position, holder);
    }

    @Override
    public int getItemCount() {
        return days.size();
    }

    /**
     * Re-applies visibility and colours on every bind, because a recycled holder may last have
     * shown an entry of the other kind.
     */
    private void setData(int position, RecyclerView.ViewHolder viewHolder) {
        final GenericHolder holder = ((GenericHolder) viewHolder);

        // A null entry gives a blank cell: all icons are hidden and only the background colour is
        // set.
        if (days.get(position) == null) {
            holder.afternoon.setVisibility(View.GONE);
            holder.night.setVisibility(View.GONE);
            holder.earlyMorning.setVisibility(View.GONE);
            holder.morning.setVisibility(View.GONE);
            holder.itemView.setBackgroundColor(NuncheeThemes.getColor(20002));
        } else {
            holder.afternoon.setVisibility(View.VISIBLE);
            holder.night.setVisibility(View.VISIBLE);
            holder.earlyMorning.setVisibility(View.VISIBLE);
            holder.morning.setVisibility(View.VISIBLE);
            // Theme matching ignores case; a null configuration or theme falls back to the
            // non-light colours.
            if (configuration != null && configuration.getTheme() != null && configuration.getTheme().equalsIgnoreCase("light")) {
                holder.itemView.setBackgroundColor(NuncheeThemes.getTextColorByNuncheeColor(20004));
                holder.earlyMorning.getDrawable().setColorFilter(NuncheeThemes.getColor(20004), PorterDuff.Mode.SRC_IN);
                holder.morning.getDrawable().setColorFilter(NuncheeThemes.getColor(20004), PorterDuff.Mode.SRC_IN);
                holder.afternoon.getDrawable().setColorFilter(NuncheeThemes.getColor(20004), PorterDuff.Mode.SRC_IN);
                holder.night.getDrawable().setColorFilter(NuncheeThemes.getColor(20004), PorterDuff.Mode.SRC_IN);
            } else {
                holder.itemView.setBackgroundColor(NuncheeThemes.getColor(20004));
                holder.earlyMorning.getDrawable().setColorFilter(NuncheeThemes.getTextColorByNuncheeColor(20004), PorterDuff.Mode.SRC_IN);
                holder.morning.getDrawable().setColorFilter(NuncheeThemes.getTextColorByNuncheeColor(20004), PorterDuff.Mode.SRC_IN);
                holder.afternoon.getDrawable().setColorFilter(NuncheeThemes.getTextColorByNuncheeColor(20004), PorterDuff.Mode.SRC_IN);
                holder.night.getDrawable().setColorFilter(NuncheeThemes.getTextColorByNuncheeColor(20004), PorterDuff.Mode.SRC_IN);
            }
        }

    }

    private void setViewHolder(int position, RecyclerView.ViewHolder viewHolder) {
        setData(position, viewHolder);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * Looks up the four icon views once. It also applies the same non-null colouring as setData,
     * so the cell is tinted even before its first bind.
     */
    class GenericHolder extends RecyclerView.ViewHolder {
        ImageView earlyMorning, morning, afternoon, night;
        View itemView;

        public GenericHolder(View itemView) {
            super(itemView);
            earlyMorning = itemView.findViewById(R.id.item_epg_hour_earlyMorning);
            morning = itemView.findViewById(R.id.item_epg_hour_morning);
            afternoon = itemView.findViewById(R.id.item_epg_hour_afternoon);
            night = itemView.findViewById(R.id.item_epg_hour_night);
            this.itemView = itemView;


            // Uses the same theme check as setData; the configuration is read from the enclosing
            // adapter, which is why this holder is an inner class.
            if (configuration != null && configuration.getTheme() != null && configuration.getTheme().equalsIgnoreCase("light")) {
                this.itemView.setBackgroundColor(NuncheeThemes.getTextColorByNuncheeColor(20004));
                earlyMorning.getDrawable().setColorFilter(NuncheeThemes.getColor(20004), PorterDuff.Mode.SRC_IN);
                morning.getDrawable().setColorFilter(NuncheeThemes.getColor(20004), PorterDuff.Mode.SRC_IN);
                afternoon.getDrawable().setColorFilter(NuncheeThemes.getColor(20004), PorterDuff.Mode.SRC_IN);
                night.getDrawable().setColorFilter(NuncheeThemes.getColor(20004), PorterDuff.Mode.SRC_IN);
            } else {
                this.itemView.setBackgroundColor(NuncheeThemes.getColor(20004));
                earlyMorning.getDrawable().setColorFilter(NuncheeThemes.getTextColorByNuncheeColor(20004), PorterDuff.Mode.SRC_IN);
                morning.getDrawable().setColorFilter(NuncheeThemes.getTextColorByNuncheeColor(20004), PorterDuff.Mode.SRC_IN);
                afternoon.getDrawable().setColorFilter(NuncheeThemes.getTextColorByNuncheeColor(20004), PorterDuff.Mode.SRC_IN);
                night.getDrawable().setColorFilter(NuncheeThemes.getTextColorByNuncheeColor(20004), PorterDuff.Mode.SRC_IN);
            }

        }
    }
}
