/*
 * Binds a list of days to the cells of the day strip: each position inflates item_epg_day, and a
 * bound cell shows its day formatted by FXEPGFragment.parseDate, or an empty text for a null
 * entry, in the regular font at H6 size. The adapter keeps the list it was given, not a copy, so
 * the item count follows that list and any change to it must be notified by whoever changes it.
 */
package com.dalnenia.nunchee.fx.epg.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnenia.nunchee.fx.core.themes.NuncheeThemes;
import com.dalnenia.nunchee.fx.core.views.FXTextView;
import com.dalnenia.nunchee.fx.epg.R;
import com.dalnenia.nunchee.fx.epg.fragments.FXEPGFragment;

import java.util.ArrayList;

import org.joda.time.DateTime;

/**
 * Day strip of the EPG as an adapter: one "item_epg_day" cell per day (null = empty slot at the ends)
 */
public class FXEPGDaysAdapter extends RecyclerView.Adapter<FXEPGDaysAdapter.GenericHolder> {

    private final ArrayList<DateTime> days;
    private final Context context;

    public FXEPGDaysAdapter(Context context, ArrayList<DateTime> days) {
        this.context = context;
        this.days = days;
    }

    @NonNull
    @Override
    public GenericHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_epg_day, parent, false);
        return new GenericHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull GenericHolder holder, int position) {
        DateTime day = days.get(position);
        // A null day sets "" rather than skipping, so a recycled cell never keeps the label of the
        // day it showed before.
        holder.dayText.setText(day != null ? FXEPGFragment.parseDate(day) : "");
        NuncheeThemes.applyStyle(holder.dayText, "FONT_REGULAR", "H6");
    }

    @Override
    public int getItemCount() {
        return days.size();
    }

    /**
     * Looks up the text view once per created cell, so binding only sets the text and style.
     */
    class GenericHolder extends RecyclerView.ViewHolder {
        private final FXTextView dayText;

        GenericHolder(View itemView) {
            super(itemView);
            dayText = (FXTextView) itemView.findViewById(R.id.item_epg_day_text);
        }
    }
}
