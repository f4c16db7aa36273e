/*
 * RecyclerView adapter in which each row is a LinearLayout that is filled, at bind time, with one
 * child view per DetailStatsModel in that row's inner list. Binding runs onBindViewHolder, then
 * setViewHolder, then setData, which clears the row and hands it to createView. createView picks
 * the progress layout for models whose type is "graph" (ignoring case) and the regular layout for
 * every other model, including null ones. Every row reports view type 0 and inflates
 * item_detail_stats.
 */
package com.dalnenia.nunchee.fx.sportsdetails.SubDetail.Football.Adapters;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PorterDuff;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnenia.nunchee.fx.core.datamodels.FXSportsDetail.FootballModels.FootballSubDetail.Detail.DetailStatsModel;
import com.dalnenia.nunchee.fx.core.themes.NuncheeThemes;
import com.dalnenia.nunchee.fx.core.utils.Utilities;
import com.dalnenia.nunchee.fx.sportsdetails.R;

import java.util.ArrayList;
import java.util.HashMap;

public class DetailStatsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private static final String TAG ="DetailStatsAdapter";
    /**
     * Outer index is the adapter position and each inner list holds the cells of one row; the
     * constructor replaces this empty list.
     */
    private ArrayList<ArrayList<DetailStatsModel>> items = new ArrayList<>();

    /**
     * Keeps a reference to the caller's list, not a copy, so models must be non-null; the size log
     * would throw otherwise.
     */
    public DetailStatsAdapter(Context context,ArrayList<ArrayList<DetailStatsModel>> models){
        this.context = context;

        Log.d(TAG,"items size "+ models.size());
        items = models;
    }


    private void completeItems(){

        for(int x = 0; x < items.size(); x++){

            ArrayList<DetailStatsModel> models = items.get(x);

            // The remainder is how far the row falls short of a multiple of three, e.g. 4 cells
            // give 1.
            int  value = models.size()%3;

        }
    }

    // Pads the list with empty models until its size is a multiple of 3
    private ArrayList<DetailStatsModel> complete(ArrayList<DetailStatsModel> items){

        // Mutates and returns the same list, adding at most two empty models: size 4 becomes 5,
        // still not divisible, so the recursive call adds one more and stops at 6.
        if(items.size()%3 == 0){
            return items;
        }

        items.add(new DetailStatsModel());

        if(items.size()%3 == 0){
            return items;
        }

        complete(items);

        return items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing attachToRoot false leaves attaching the row to the RecyclerView itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_detail_stats, parent, false);
        ViewHolder viewHolder= new ViewHolder(itemView);
        return viewHolder;
    }


    private void setData(int position, final RecyclerView.ViewHolder holder)
    {

        // Assumes the root of item_detail_stats is a LinearLayout, as the ViewHolder cast also
        // does.
        LinearLayout container = ((LinearLayout) holder.itemView);

        // Recycled holders still carry the children of the row they showed before; without this
        // the cells would pile up.
        container.removeAllViews();

        ArrayList<DetailStatsModel> element = this.items.get(position);

        createView(container,element);

    }



    private void createView(LinearLayout container,ArrayList<DetailStatsModel> element){
        for(int i = 0; i < element.size(); i++){

            DetailStatsModel model = element.get(i);

            // A null model falls through to createRegularView, which then shows only the styled,
            // empty text views.
            if(model != null && model.getType() != null && model.getType().equalsIgnoreCase("graph")){

                    container.addView(createProgressView(model,container));

            }else{
                container.addView(createRegularView(model,container));
            }

        }
    }

    private View createProgressView(final DetailStatsModel po,LinearLayout parent){

        LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = vi.inflate(R.layout.item_detail_stats_progress, parent, false);

        TextView title =  (TextView)view.findViewById(R.id.player_stats_title);
        TextView unity = (TextView)view.findViewById(R.id.player_stats_value);
        ProgressBar bar = (ProgressBar)view.findViewById(R.id.player_stats_progress);

        NuncheeThemes.applyStyle(title,"FONT_REGULAR","H4");
        title.setTextColor(NuncheeThemes.getTextColorByNuncheeColor(20005));

        NuncheeThemes.applyStyle(unity,"FONT_REGULAR","H4");
        unity.setTextColor(NuncheeThemes.getTextColorByNuncheeColor(20005));

        // The "value" entry must be a String that parses as a double, or the cast or the parse
        // below throws.
        String value = (String) po.getValue().getValue().get("value");

        title.setText(Utilities.getStringFromHash(po.getTitle()));

        // The fraction is truncated, so "57.8" shows as 57 and drives the bar to 57.
        int progressValue=  (int)Double.parseDouble(value);


        if(po.getFormat() != null){
            // When a format is present, only its presence matters: the player_progress resource is
            // used with the integer, and "%" is appended.
            unity.setText(String.format(context.getString(R.string.player_progress), progressValue)+"%");
        }else{
            unity.setText(progressValue+"%");
        }

        title.setMaxWidth(Utilities.getScreenWidth()/3);
        title.setText(Utilities.getStringFromHash(po.getTitle()));

        title.setMaxLines(2);
        title.setMinLines(2);
        title.setLines(2);
        title.setSingleLine(false);
        // Drives setProgress from 0 to the target over one second, slowing toward the end.
        ObjectAnimator animation = ObjectAnimator.ofInt(bar, "progress", 0, progressValue); // animate from 0 towards the progress value
        animation.setDuration (1000); //in milliseconds
        animation.setInterpolator(new DecelerateInterpolator());
        animation.start();

        bar.setProgress(progressValue);
        // SRC_IN tints the bar's drawable with the color looked up for 20001.
        bar.getProgressDrawable().setColorFilter(Utilities.getColor(20001), PorterDuff.Mode.SRC_IN);

        return view;

    }


    private View createRegularView(final DetailStatsModel po,LinearLayout parent){

        LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = vi.inflate(R.layout.item_detail_stats_regular, parent, false);

        TextView title =  (TextView)view.findViewById(R.id.player_stats_title);
        TextView unity = (TextView)view.findViewById(R.id.player_stats_value);
        TextView unityText = (TextView)view.findViewById(R.id.player_stats_unity);

        NuncheeThemes.applyStyle(title,"FONT_REGULAR","H4");
        title.setTextColor(NuncheeThemes.getTextColorByNuncheeColor(20005));

        NuncheeThemes.applyStyle(unity,"FONT_REGULAR","H4");
        unity.setTextColor(NuncheeThemes.getTextColorByNuncheeColor(20005));

        NuncheeThemes.applyStyle(unityText,"FONT_REGULAR","H4");
        unityText.setTextColor(NuncheeThemes.getTextColorByNuncheeColor(20005));

        // A null model skips every branch, leaving only the styles applied above.
        if(po != null){

            title.setMaxWidth(Utilities.getScreenWidth()/3);
            if(po.getTitle() != null){
                title.setText(Utilities.getStringFromHash(po.getTitle()));
            }
            title.setMaxLines(2);
            title.setMinLines(2);
            title.setLines(2);
            title.setSingleLine(false);
            NuncheeThemes.applyStyle(title,"FONT_REGULAR","H4");
            title.setTextColor(NuncheeThemes.getTextColorByNuncheeColor(20005));

            // A "number" type passes a Double to the format, so the format must use a floating
            // conversion such as %f. %d would throw IllegalFormatConversionException. Other types
            // pass the raw "value" object.
            if(po.getFormat()!= null && po.getValue() != null){
                if("number".equalsIgnoreCase(po.getType())){
                    double value = Double.parseDouble((String) po.getValue().getValue().get("value"));

                    if(po.getFormat() != null){
                        unity.setText(String.format(Utilities.getStringFromHash(po.getFormat()), value));
                    }
                }else{
                    if(po.getFormat() != null){
                        unity.setText(String.format(Utilities.getStringFromHash(po.getFormat()), po.getValue().getValue().get("value")));
                    }
                }
            }else{
                if(po.getValue() != null){
                    // With no format, "value" must be a HashMap; its resolved string gets "%"
                    // appended.
                    unity.setText(String.format("%s", Utilities.getStringFromHash((HashMap) po.getValue().getValue().get("value")) +"%"));
                    NuncheeThemes.applyStyle(unity,"FONT_REGULAR","H4");
                    unity.setTextColor(NuncheeThemes.getTextColorByNuncheeColor(20005));
                }
            }

            // unityText is only made visible here, when a subtitle exists.
            if(po.getSubtitle() != null){
                Log.d(TAG,po.getSubtitle()+"");
                unityText.setVisibility(View.VISIBLE);
                unityText.setText(Utilities.getStringFromHash(po.getSubtitle()));
                NuncheeThemes.applyStyle(unityText,"FONT_REGULAR","H4");
                unityText.setTextColor(NuncheeThemes.getTextColorByNuncheeColor(20005));
            }

        }

        return view;

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position)
    {
        setViewHolder(position, viewHolder);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int i) {
        ArrayList<DetailStatsModel> event = items.get(i);
        // getType returns 0 for any row, so all rows share one view type and one holder kind.
        return getType(event,i);
    }

    private void setViewHolder(final int position, final RecyclerView.ViewHolder holder)
    {
        setData(position, holder);
    }

    private int getType(ArrayList<DetailStatsModel> event,int position){
        return 0;
    }

    /**
     * Redeclares itemView with the LinearLayout type, hiding the field inherited from
     * RecyclerView.ViewHolder.
     */
    class ViewHolder extends RecyclerView.ViewHolder
    {

        LinearLayout itemView;

        public ViewHolder(final View itemView)
        {
            super(itemView);
            this.itemView = (LinearLayout) itemView;
        }
    }
}
