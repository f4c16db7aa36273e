/*
 * Binds a list of EPG schedule entries to RecyclerView rows, each showing a localized title, a
 * shared channel icon, a programme image, start and end times, and a progress bar for the
 * programme airing now. onBindViewHolder passes through setViewHolder to setData, which uses the
 * entry's content, or its default content when content is null, to fill the views cached in
 * GenericHolder. Tapping a row built from content sends a local broadcast with the content id and
 * the actor id given to the constructor. Rows built from default content get a click listener that
 * does nothing. The progress value is the share of elapsed minutes, worked out by between and
 * getPercentage.
 */
package com.dalnenia.nunchee.fx.epg.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnenia.nunchee.fx.core.FXCoreApplication;
import com.dalnenia.nunchee.fx.core.datamodels.EPGModels.FXEPGScheduleModel;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.FXImageModel;
import com.dalnenia.nunchee.fx.core.themes.NuncheeThemes;
import com.dalnenia.nunchee.fx.core.utils.LocalizedString;
import com.dalnenia.nunchee.fx.core.utils.Utilities;
import com.dalnenia.nunchee.fx.core.views.FXAspectRatioImageView;
import com.dalnenia.nunchee.fx.core.views.FXTextView;
import com.dalnenia.nunchee.fx.epg.R;
import com.dalnenia.nunchee.fx.epg.module.FXEPGConfiguration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.Minutes;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.DateTimeFormatterBuilder;

public class FXEPGProgramsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, not copied, so getItemCount and setData always read the caller's current
     * list.
     */
    private final ArrayList<FXEPGScheduleModel> items;
    /**
     * Used for the tablet check, image loading, date wording and the local broadcast.
     */
    private Context context;
    private final FXEPGConfiguration configuration;
    /**
     * One image shared by every row; when it is null each row's icon is loaded with a null id and
     * the square placeholder.
     */
    private final FXImageModel icon;
    private final RecyclerView recyclerView;
    /**
     * Sent as the "actorSender" extra with every content-selected broadcast.
     */
    private String actorID;
    private static final String TAG = "NotificationAdapter";


    /**
     * Stores its arguments as given, with no null checks and no copying.
     */
    public FXEPGProgramsAdapter(Context context,
                                ArrayList<FXEPGScheduleModel> items,
                                String actorID,
                                RecyclerView rv,
                                FXEPGConfiguration configuration,
                                FXImageModel icon) throws IOException {
        this.items = items;
        this.context = context;
        this.actorID = actorID;
        this.recyclerView = rv;
        this.configuration = configuration;
        this.icon = icon;
    }

    /**
     * There is a single row type; the layout depends on whether the adapter's context is a tablet.
     * attachToRoot is false because RecyclerView attaches the row itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v;
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Only a default branch exists, because getItemViewType returns 0 for every position.
        switch (viewType) {
            default:
            {
                if (Utilities.isTablet(context)) {
                    v = layoutInflater.inflate(R.layout.item_epg_program_tablet, parent, false);
                }else{
                    v = layoutInflater.inflate(R.layout.item_epg_program, parent, false);
                }
                return new GenericHolder(v);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            setViewHolder(position, holder);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Every row shares one type, so each position ends up in the default branch of
     * onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * Sets the title, click behaviour, images, theme colours, time labels and progress in that
     * order. Later steps override earlier ones, such as the live highlight on the start date
     * replacing the theme colour.
     */
    private void setData(final int position, RecyclerView.ViewHolder viewHolder) {
            // A position at or past the end of the list, or a null entry, leaves the holder
            // untouched.
            if(position < items.size()) {
                final FXEPGScheduleModel item = items.get(position);
                if (item != null) {
                    GenericHolder holder = (GenericHolder) viewHolder;
                    // Content takes precedence, and the default content is used only when content
                    // is null. If both are null, nothing in the row is set.
                    if(item.getContent() != null){
                        if (holder.title != null && item.getContent() != null && item.getContent().getTitle() != null) {
                            holder.title.setText(getLocalizedString(item.getContent().getTitle()));
                        }

                        // The listener is replaced on every bind, so a recycled row never keeps
                        // the previous item's listener.
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                    // The broadcast is local, so only receivers registered with
                                    // this app's LocalBroadcastManager get it. "extras" carries
                                    // the content id.
                                    Intent intent = new Intent("com.dalnenia.nunchee.fx.ott.ContentSelected");
                                    intent.putExtra("extras", item.getContent().get_id());
                                    intent.putExtra("actorSender", actorID);
                                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                            }
                        });

                        // The else branch passes a null id with the square placeholder resource.
                        if (holder.icon != null && icon != null) {
                            Utilities.loadImage(context, holder.icon, icon.get_id(), R.drawable.square1x1, "icon", "remote");
                        }else{
                            Utilities.loadImage(context, holder.icon, null, R.drawable.square1x1, "icon", "remote");
                        }

                        if (holder.image != null && item.getContent() != null && item.getContent().getImages() != null) {
                            // Chooses the entry tagged "mediumh" from the content's image list and
                            // loads its id with the 4:3 placeholder.
                            FXImageModel img = Utilities.findImage(item.getContent().getImages(), "mediumh", false);
                            Utilities.loadImage(context, holder.image, img.get_id(), R.drawable.medium4x3, "mediumh", "remote");
                        }else if(holder.image != null) {
                            Utilities.loadImage(context, holder.image, null, R.drawable.medium4x3, "mediumh", "remote");
                        }

                        // The theme name is compared case-insensitively. "light" swaps the two
                        // colour lookups, so the background takes the text colour and the text
                        // takes the base colour. A missing configuration or any other theme falls
                        // to the else branch, where the dates get alpha 0.6 instead of 0.3.
                        if(configuration != null && configuration.getTheme() != null && configuration.getTheme().equalsIgnoreCase("light")){
                            holder.itemView.setBackgroundColor(NuncheeThemes.getTextColorByNuncheeColor(20004));
                            holder.title.setTextColor(NuncheeThemes.getColor(20004));
                            holder.progressBackground.getProgressDrawable().setColorFilter(NuncheeThemes.getColor(20004), PorterDuff.Mode.SRC_IN);
                            holder.progressBackground.setAlpha(0.2f);
                            holder.startDate.setTextColor(NuncheeThemes.getColor(20004));
                            holder.startDate.setAlpha(0.3f);
                            holder.endDate.setTextColor(NuncheeThemes.getColor(20004));
                            holder.endDate.setAlpha(0.3f);

                        }else{
                            holder.itemView.setBackgroundColor(NuncheeThemes.getColor(20004));
                            holder.title.setTextColor(NuncheeThemes.getTextColorByNuncheeColor(20004));
                            holder.progressBackground.getProgressDrawable().setColorFilter(NuncheeThemes.getTextColorByNuncheeColor(20004), PorterDuff.Mode.SRC_IN);
                            holder.progressBackground.setAlpha(0.2f);
                            holder.startDate.setTextColor(NuncheeThemes.getTextColorByNuncheeColor(20004));
                            holder.startDate.setAlpha(0.6f);
                            holder.endDate.setTextColor(NuncheeThemes.getTextColorByNuncheeColor(20004));
                            holder.endDate.setAlpha(0.6f);
                        }

                        // Tinted with the same colour as the live progress bar, whatever the
                        // theme.
                        holder.iconDate.setColorFilter(Utilities.getColor(20001), PorterDuff.Mode.SRC_IN);

                        // Time labels and progress are set only when the layout has a progress
                        // bar.
                        if(holder.progressBar!=null){
                            DateTime now = DateTime.now();
                            // Start and end are formatted as text with a zone offset and passed to
                            // parseDateToWords together with dtf2. dtf2 prints a two-digit hour
                            // and minute, such as 09:05.
                            DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZ");
                            if(holder.startDate != null && item != null && item.getStart() != null){
                                DateTimeFormatter dtf2 = new DateTimeFormatterBuilder().appendHourOfDay(2).appendLiteral(':').appendMinuteOfHour(2).toFormatter();
                                holder.startDate.setText(Utilities.parseDateToWords(item.getStart().toString(formatter), dtf2, context));
                            }
                            if(holder.endDate != null && item != null && item.getEnd() != null) {
                                DateTimeFormatter dtf2 = new DateTimeFormatterBuilder().appendHourOfDay(2).appendLiteral(':').appendMinuteOfHour(2).toFormatter();
                                holder.endDate.setText(Utilities.parseDateToWords(item.getEnd().toString(formatter), dtf2, context));
                            }

                            // Live check: start inclusive, end exclusive, with now taken once per
                            // bind.
                            if(between(now, item.getStart(), item.getEnd())){

                                holder.progressBar.setMax(100);
                                // Elapsed minutes over total minutes. For example, start 20:00,
                                // end 21:00 and now 20:15 give 15 / 60, which is 25.0.
                                float progress = getPercentage(Minutes.minutesBetween(item.getStart(), now).getMinutes(), Minutes.minutesBetween(item.getStart(), item.getEnd()).getMinutes());
                                Log.e(TAG, "setData: progress " + progress + " " +  Minutes.minutesBetween(item.getStart(), now).getMinutes()+ " " + Minutes.minutesBetween(item.getStart(), item.getEnd()).getMinutes());
                                // The cast truncates, so 24.9 shows as 24.
                                holder.progressBar.setProgress((int) progress);
                                // Only the live row's start date gets the highlight colour at full
                                // opacity. The theme block above runs first, so a recycled row
                                // loses any earlier highlight.
                                holder.startDate.setTextColor(Utilities.getColor(20001));
                                holder.startDate.setAlpha(1.0f);

                            }else{
                                // Past and upcoming programmes show an empty bar.
                                holder.progressBar.setMax(100);
                                holder.progressBar.setProgress(0);
                            }

                            holder.progressBar.getProgressDrawable().setColorFilter(Utilities.getColor(20001), PorterDuff.Mode.SRC_IN);

                            // background track is always drawn full
                            holder.progressBackground.setMax(100);
                            holder.progressBackground.setProgress(100);
                        }
                    }else if(item.getDefaultContent() != null){
                        if (holder.title != null && item.getDefaultContent() != null && item.getDefaultContent().getTitle() != null) {
                            holder.title.setText(getLocalizedString(item.getDefaultContent().getTitle()));
                        }

                        // The empty listener overrides any listener left by an earlier bind of
                        // this recycled view, so tapping a default-content row sends no broadcast.
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });

                        if (holder.icon != null && icon != null) {
                            Utilities.loadImage(context, holder.icon, icon.get_id(), R.drawable.square1x1, "icon", "remote");
                        }else{
                            Utilities.loadImage(context, holder.icon, null, R.drawable.square1x1, "icon", "remote");
                        }

                        if (holder.image != null && item.getDefaultContent() != null && item.getDefaultContent().getImages() != null) {
                            FXImageModel img = Utilities.findImage(item.getDefaultContent().getImages(), "mediumh", false);
                            Utilities.loadImage(context, holder.image, img.get_id(), R.drawable.medium4x3, "mediumh", "remote");
                        }else if(holder.image != null) {
                            Utilities.loadImage(context, holder.image, null, R.drawable.medium4x3, "mediumh", "remote");
                        }

                        if(configuration != null && configuration.getTheme() != null && configuration.getTheme().equalsIgnoreCase("light")){
                            holder.itemView.setBackgroundColor(NuncheeThemes.getTextColorByNuncheeColor(20004));
                            holder.title.setTextColor(NuncheeThemes.getColor(20004));
                            holder.title.setAlpha(0.9f);
                            holder.progressBackground.getProgressDrawable().setColorFilter(NuncheeThemes.getColor(20004), PorterDuff.Mode.SRC_IN);
                            holder.progressBackground.setAlpha(0.2f);
                            holder.startDate.setTextColor(NuncheeThemes.getColor(20004));
                            holder.startDate.setAlpha(0.3f);
                            holder.endDate.setTextColor(NuncheeThemes.getColor(20004));
                            holder.endDate.setAlpha(0.3f);

                        }else{
                            holder.itemView.setBackgroundColor(NuncheeThemes.getColor(20004));
                            holder.title.setTextColor(NuncheeThemes.getTextColorByNuncheeColor(20004));
                            holder.title.setAlpha(0.9f);
                            holder.progressBackground.getProgressDrawable().setColorFilter(NuncheeThemes.getTextColorByNuncheeColor(20004), PorterDuff.Mode.SRC_IN);
                            holder.progressBackground.setAlpha(0.2f);
                            holder.startDate.setTextColor(NuncheeThemes.getTextColorByNuncheeColor(20004));
                            holder.startDate.setAlpha(0.6f);
                            holder.endDate.setTextColor(NuncheeThemes.getTextColorByNuncheeColor(20004));
                            holder.endDate.setAlpha(0.6f);
                        }

                        holder.iconDate.setColorFilter(Utilities.getColor(20001), PorterDuff.Mode.SRC_IN);

                        if(holder.progressBar!=null){
                            DateTime now = DateTime.now();
                            DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZ");
                            if(holder.startDate != null && item != null && item.getStart() != null){
                                DateTimeFormatter dtf2 = new DateTimeFormatterBuilder().appendHourOfDay(2).appendLiteral(':').appendMinuteOfHour(2).toFormatter();
                                holder.startDate.setText(Utilities.parseDateToWords(item.getStart().toString(formatter), dtf2, context));
                            }

                            if(holder.endDate != null && item != null && item.getEnd() != null) {
                                DateTimeFormatter dtf2 = new DateTimeFormatterBuilder().appendHourOfDay(2).appendLiteral(':').appendMinuteOfHour(2).toFormatter();
                                holder.endDate.setText(Utilities.parseDateToWords(item.getEnd().toString(formatter), dtf2, context));
                            }

                            // Uses the same live test and percentage as the content branch. For
                            // example, start 18:00, end 18:30 and now 18:10 give 10 / 30, which
                            // shows as 33.
                            if(between(now, item.getStart(), item.getEnd())){

                                holder.progressBar.setMax(100);
                                float progress = getPercentage(Minutes.minutesBetween(item.getStart(), now).getMinutes(), Minutes.minutesBetween(item.getStart(), item.getEnd()).getMinutes());
                                Log.e(TAG, "setData: progress " + progress + " " +  Minutes.minutesBetween(item.getStart(), now).getMinutes()+ " " + Minutes.minutesBetween(item.getStart(), item.getEnd()).getMinutes());
                                holder.progressBar.setProgress((int) progress);
                                holder.startDate.setTextColor(Utilities.getColor(20001));
                                holder.startDate.setAlpha(1.0f);
                            }else{
                                holder.progressBar.setMax(100);
                                holder.progressBar.setProgress(0);
                            }

                            holder.progressBar.getProgressDrawable().setColorFilter(Utilities.getColor(20001), PorterDuff.Mode.SRC_IN);

                            // background track is always drawn full
                            holder.progressBackground.setMax(100);
                            holder.progressBackground.setProgress(100);
                        }
                    }
            }
        }
    }

    /**
     * The map is keyed by language. The key comes from the application's current language, and
     * LocalizedString picks the matching text.
     */
    private String getLocalizedString(Map<String, String> map) {
        String languageKey = FXCoreApplication.getInstance().getLanguage();
        return LocalizedString.getLocalizedString(map, languageKey);
    }

    /**
     * Forwards to setData, which does all the binding.
     */
    private void setViewHolder(int position, RecyclerView.ViewHolder viewHolder) {
        setData(position, viewHolder);
    }

    /**
     * Looks up each child view once per inflated row. An id missing from the inflated layout
     * leaves its field null, and setData checks some of these fields before use.
     */
    class GenericHolder extends RecyclerView.ViewHolder {
        private FXTextView title;
        private FXTextView startDate;
        private FXTextView endDate;
        private ImageView iconDate;
        private ImageView icon;
        private FXAspectRatioImageView image;
        private ProgressBar progressBar;
        private final ProgressBar progressBackground;
        private View itemView;

        public GenericHolder(View itemView){
            super(itemView);
            title = (FXTextView) itemView.findViewById(R.id.item_epg_program_title);
            startDate = (FXTextView) itemView.findViewById(R.id.item_epg_program_startDate);
            endDate = (FXTextView) itemView.findViewById(R.id.item_epg_program_endDate);
            iconDate = (ImageView) itemView.findViewById(R.id.item_epg_program_dateIcon);
            icon = (ImageView) itemView.findViewById(R.id.item_epg_program_icon);
            image = (FXAspectRatioImageView) itemView.findViewById(R.id.item_epg_program_image);
            progressBar = (ProgressBar) itemView.findViewById(R.id.item_epg_program_progress);
            progressBackground = (ProgressBar) itemView.findViewById(R.id.item_epg_program_progressBackground);
            // This is the same view that was passed to the superclass.
            this.itemView = itemView;
        }
    }

    /**
     * check if the current datetime is between 2 datetimes
     */
    public static boolean between(DateTime current, DateTime start, DateTime end) {
        // A null argument gives false. For start 20:00 and end 21:00, now at 20:00 is true and now
        // at 21:00 is false.
        return current != null && start != null && end != null &&
                (current.isAfter(start) || current.isEqual(start)) && current.isBefore(end);
    }

    /**
     * get percentage value based in programs time interval diff
     */
    public static float getPercentage(int value, int size) {
        // Float division times 100. For example, value 45 and size 90 give 0.5 * 100, which is
        // 50.0.
        return (((float)value/(float)size) * 100);
    }

}
