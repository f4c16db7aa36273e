/*
 * Shows one comparison row per stats entry from item_stats. Each row has a title, a home and an
 * away number, and two progress bars sized against the sum of both values. RecyclerView builds a
 * GenericHolder per row, and each bind runs through setViewHolder to setData. That method parses
 * the two string values, sets each bar's maximum and progress, formats the numbers and tints the
 * bars.
 */
package com.dalnenia.nunchee.fx.sportsdetails.Detail.Football.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnenia.nunchee.fx.core.datamodels.FXSportsDetail.FootballModels.StatsModel;
import com.dalnenia.nunchee.fx.core.themes.NuncheeThemes;
import com.dalnenia.nunchee.fx.core.views.FXTextView;
import com.dalnenia.nunchee.fx.sportsdetails.R;

import java.util.ArrayList;

public class StatsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // Logcat tag
    private static final String TAG = "StatsAdapter";

    /**
     * ArrayList of items
     */
    private ArrayList<StatsModel> items = new ArrayList<>();

    /**
     * Context to load resources
     */
    private Context context;

    /**
     * Creates the adapter
     *
     * @param items
     */
    public StatsAdapter(Context context, ArrayList<StatsModel> items) {

        // The caller's list is kept by reference, so a null list makes getItemCount throw.
        this.items = items;
        this.context = context;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GenericHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stats, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        setViewHolder(position, holder);
    }

    @Override
    public int getItemViewType(int position) {
        // Get item position view type
        return 0;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    private void setData(final int position, RecyclerView.ViewHolder holder) {
        // Get item at position
        final StatsModel item = items.get(position);

        if (item != null) {

            // Get holder object
            GenericHolder genericHolder = (GenericHolder) holder;

            String format = item.getValueFormatString();

            Log.d(TAG, "format " + format + "value " + item.getAwayValue() + " " + item.getHomeValue());
            // Both values must be numeric strings: Double.parseDouble throws NumberFormatException
            // on other text and NullPointerException on null, which ends this bind.
            double homeValue = Double.parseDouble(item.getHomeValue());
            double awayValue = Double.parseDouble(item.getAwayValue());
            // The sum is truncated toward zero, so for example 2.7 plus 1.5 gives 4.
            int maxProgress = (int) (homeValue + awayValue);
            genericHolder.title.setText(item.getTitleString());
            NuncheeThemes.applyStyle(genericHolder.title, "FONT_REGULAR", "H5");
            genericHolder.title.setTextColor(NuncheeThemes.getTextColorByNuncheeColor(20005));

            // A zero total falls back to 10, which gives both bars a maximum of 12 below.
            if (maxProgress == 0) {
                maxProgress = 10;
            }

            // The +2 on the maximum pairs with the +1 on progress, so each bar shows value + 1 out
            // of total + 2 and a value of zero still draws a small segment. Example: home 3 and
            // away 1 give maximum 6, home progress 4 and away progress 2.
            genericHolder.awayProgress.setMax(maxProgress + 2);
            genericHolder.homeProgress.setMax(maxProgress + 2);

            // A side whose value is zero gets a fixed maximum of 12 and shows 1 of 12; for example
            // home 5 and away 0 give the home bar 6 of 7 and the away bar 1 of 12.
            if (awayValue == 0) {
                genericHolder.awayProgress.setMax(12);
            }
            if (homeValue == 0) {
                genericHolder.homeProgress.setMax(12);
            }
            genericHolder.awayProgress.setProgress((int) awayValue + 1);
            genericHolder.homeProgress.setProgress((int) homeValue + 1);

            // The format string receives a double, so it needs a floating-point conversion such as
            // %.1f; an integer conversion such as %d makes String.format throw. Without a format
            // the plain double text is used, for example 3.0.
            if (format != null) {
                genericHolder.awayNumber.setText("" + String.format(format, awayValue));
                genericHolder.homeNumber.setText("" + String.format(format, homeValue));
            } else {
                genericHolder.awayNumber.setText("" + awayValue);
                genericHolder.homeNumber.setText("" + homeValue);
            }

            // Colour strings go through Color.parseColor, which throws IllegalArgumentException on
            // text it cannot read; without a colour the home bar is red and the away bar blue.
            if (item.getHomeColor() != null) {
                genericHolder.homeProgress.getProgressDrawable().setColorFilter(Color.parseColor(item.getHomeColor()), PorterDuff.Mode.SRC_IN);
            } else {
                genericHolder.homeProgress.getProgressDrawable().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
            }

            if (item.getAwayColor() != null) {
                genericHolder.awayProgress.getProgressDrawable().setColorFilter(Color.parseColor(item.getAwayColor()), PorterDuff.Mode.SRC_IN);
            } else {
                genericHolder.awayProgress.getProgressDrawable().setColorFilter(Color.BLUE, PorterDuff.Mode.SRC_IN);
            }

            // Both numbers get the regular H5 style and the theme text colour keyed 20005 on every
            // bind.
            NuncheeThemes.applyStyle(genericHolder.awayNumber, "FONT_REGULAR", "H5");
            genericHolder.awayNumber.setTextColor(NuncheeThemes.getTextColorByNuncheeColor(20005));
            NuncheeThemes.applyStyle(genericHolder.homeNumber, "FONT_REGULAR", "H5");
            genericHolder.homeNumber.setTextColor(NuncheeThemes.getTextColorByNuncheeColor(20005));

        }
    }

    private void setColor(String colorString, ProgressBar bar) {
        float[] radii = {5, 5, 0, 0, 0, 0, 0, 0};
        ShapeDrawable shape = new ShapeDrawable(new RoundRectShape(radii, null, null));
        shape.getPaint().setColor(Color.parseColor(colorString));
        ClipDrawable clip = new ClipDrawable(shape, Gravity.LEFT, ClipDrawable.HORIZONTAL);
        bar.setProgressDrawable(clip);
    }

    private void setViewHolder(final int position, final RecyclerView.ViewHolder holder) {
        // Here you set all the data for your HolderObject
        setData(position, holder);
    }

    /**
     * Looks up the title, both numbers and both bars once per holder; each cast assumes the
     * matching view type in item_stats.
     */
    class GenericHolder extends RecyclerView.ViewHolder {

        View itemView;

        FXTextView title;
        FXTextView awayNumber;
        FXTextView homeNumber;
        ProgressBar awayProgress;
        ProgressBar homeProgress;

        public GenericHolder(View itemView) {
            super(itemView);

            title = (FXTextView) itemView.findViewById(R.id.item_stats_title);
            awayNumber = (FXTextView) itemView.findViewById(R.id.item_stats_number_away);
            homeNumber = (FXTextView) itemView.findViewById(R.id.item_stats_number_home);
            awayProgress = (ProgressBar) itemView.findViewById(R.id.item_stats_progress_away);
            homeProgress = (ProgressBar) itemView.findViewById(R.id.item_stats_progress_home);

            this.itemView = itemView;
        }
    }


}
