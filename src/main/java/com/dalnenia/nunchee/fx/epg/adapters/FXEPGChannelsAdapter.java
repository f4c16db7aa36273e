package com.dalnenia.nunchee.fx.epg.adapters;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnenia.nunchee.fx.core.datamodels.EPGModels.FXEPGProviderModel;
import com.dalnenia.nunchee.fx.core.datamodels.EPGModels.FXEPGScheduleModel;
import com.dalnenia.nunchee.fx.epg.interfaces.ProgramChanged;
import com.dalnenia.nunchee.fx.epg.module.FXEPGConfiguration;

import java.io.IOException;

import org.joda.time.DateTime;

/**
 * The EPG's channel list: one row per provider, each a horizontal list of its programmes
 * (the rows, their snapping and the "scroll every row to this time" come from FXEPGHourAdapter).
 * Starts with every row on the programme on air at {@code now}, and tells the fragment through
 * {@link ProgramChanged} the start of the programme a row snapped to, so the day and hour strips follow.
 */
public class FXEPGChannelsAdapter extends FXEPGHourAdapter {

    private final Context context;
    private final ProgramChanged programChanged;
    private final RecyclerView channels;

    private final BroadcastReceiver programChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            FXEPGScheduleModel program = intent.getParcelableExtra("program");
            if (program != null && programChanged != null) {
                programChanged.onProgramChanged(program.getStart());
            }
        }
    };

    public FXEPGChannelsAdapter(Context context, FXEPGProviderModel[] items, RecyclerView recyclerView, FXEPGConfiguration config, ProgramChanged programChanged, DateTime now) throws IOException {
        super(context, items, recyclerView, config);
        this.context = context;
        this.programChanged = programChanged;
        this.selectedTime = now;
        this.channels = recyclerView;
    }

    /**
     * A jump (day strip, hour strip, "Now") puts every row straight on the programme at that time, as a row's
     * first bind does: a smooth scroll here sets the rows' snapping listener off, which takes it for a drag
     * and stops the row one programme along.
     */
    @Override
    public void findViewsToScroll(DateTime selectedTime, boolean startFromFirst) {
        this.selectedTime = selectedTime;
        for (int i = 0; i < channels.getChildCount(); i++) {
            GenericHolder holder = (GenericHolder) channels.findContainingViewHolder(channels.getChildAt(i));
            for (int p = 0; holder != null && p < holder.scheduleModels.size(); p++) {
                if (between(selectedTime, holder.scheduleModels.get(p).getStart(), holder.scheduleModels.get(p).getEnd())) {
                    holder.recyclerView.scrollToPosition(p);
                }
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        LocalBroadcastManager.getInstance(context).registerReceiver(programChangedReceiver, new IntentFilter("programChanged"));
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(programChangedReceiver);
        super.onDetachedFromRecyclerView(recyclerView);
    }
}
