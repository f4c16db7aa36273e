/*
 * Shows an electronic programme guide as a vertical list of channel rows, where each row holds its
 * own horizontal RecyclerView of programmes driven by FXEPGProgramsAdapter. Binding a row installs
 * a fresh layout manager, adapter and scroll listener, then jumps the row to the programme that
 * covers selectedTime, if one is set. When a row's scroll settles on a partly visible edge
 * programme, the listener snaps that programme into view, stores its start as selectedTime, and
 * scrolls every on-screen row to the programme covering that time. It then sends a local
 * "programChanged" broadcast carrying the programme. selectedTime is the state shared between
 * rows, and it is also what newly bound rows follow.
 */
package com.dalnenia.nunchee.fx.epg.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnenia.nunchee.fx.core.datamodels.EPGModels.FXEPGProviderModel;
import com.dalnenia.nunchee.fx.core.datamodels.EPGModels.FXEPGScheduleModel;
import com.dalnenia.nunchee.fx.core.utils.Utilities;
import com.dalnenia.nunchee.fx.epg.R;
import com.dalnenia.nunchee.fx.epg.module.FXEPGConfiguration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.joda.time.DateTime;

public class FXEPGHourAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "NotificationAdapter";
    /**
     * One entry per channel row; getItemCount returns its length, and each entry's schedule feeds
     * that row's horizontal list.
     */
    private final FXEPGProviderModel[] items;
    private Context context;
    private final RecyclerView channelsRecyclerView;
    private final FXEPGConfiguration configuration;
    HashMap<String, Integer> chanels = new HashMap<>();
    boolean hasToScrollOtherViews = true;
    /**
     * Shared time that all rows align to. It is set by a settled scroll in any row or by the
     * public findViewsToScroll, and read again whenever a row is bound.
     */
    DateTime selectedTime;

    HashMap<Long, GenericHolder> egp = new HashMap<>();

    public FXEPGHourAdapter(Context context, FXEPGProviderModel[] items, RecyclerView recyclerView, FXEPGConfiguration config) throws IOException {
        this.items = items;
        this.context = context;
        this.channelsRecyclerView = recyclerView;
        this.configuration = config;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup
                                                              parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v1;
        v1 = inflater.inflate(R.layout.item_epg_adapter_channel, parent, false);
        viewHolder = new GenericHolder(v1);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder
                                         holder, int position) {
        setViewHolder(position, holder);
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    /**
     * Takes the reference time from this row's own schedule at index lastVisible, then re-aligns
     * every visible row to it. The holder must still be bound, because getAdapterPosition is used
     * directly as an index into items.
     */
    private void findViewsToScroll(int lastVisible, GenericHolder genericHolder, boolean startFromFirst) {
        int position;
        position = genericHolder.getAdapterPosition();
        selectedTime = items[position].getSchedule().get(lastVisible).getStart();

        hasToScrollOtherViews = false;
        // Only rows currently attached to channelsRecyclerView are visited; off-screen rows catch
        // up through the selectedTime check in setData when they are bound.
        for (int i = 0; i < channelsRecyclerView.getChildCount(); i++) {
            GenericHolder holder = (GenericHolder) channelsRecyclerView.findContainingViewHolder(channelsRecyclerView.getChildAt(i));
            if (holder != null) {
                // A result of -1 means no programme in that row is fully visible, and such rows
                // are left where they are.
                int lastVisibleItemPosition = ((LinearLayoutManager) holder.recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
                if (lastVisibleItemPosition != -1) {
                    scrollPrograms(lastVisibleItemPosition, holder, i, startFromFirst);
                }
            }
        }
    }

    /**
     * Entry point for callers outside the adapter: sets the shared time, then aligns each visible
     * row that has at least one fully visible programme.
     */
    public void findViewsToScroll(DateTime selectedTime, boolean startFromFirst) {
        this.selectedTime = selectedTime;

        hasToScrollOtherViews = false;
        for (int i = 0; i < channelsRecyclerView.getChildCount(); i++) {
            GenericHolder holder = (GenericHolder) channelsRecyclerView.findContainingViewHolder(channelsRecyclerView.getChildAt(i));
            if (holder != null) {
                int lastVisibleItemPosition = ((LinearLayoutManager) holder.recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
                if (lastVisibleItemPosition != -1) {
                    scrollPrograms(lastVisibleItemPosition, holder, i, startFromFirst);
                }
            }
        }
    }

    /**
     * Scrolls the row to every schedule index whose range covers selectedTime. If two adjacent
     * programmes both match, two smooth scrolls are issued and the later index is requested last.
     */
    private void scrollPrograms(int lastVisibleItemPosition, GenericHolder holder, int linePosition, boolean startFromFirst) {
        for (int i = 0; i < holder.scheduleModels.size(); i++) {
            // With startFromFirst, the index equal to the row's last fully visible position is
            // skipped.
            if (startFromFirst) {
                if (i == lastVisibleItemPosition) {
                    continue;
                }
                if (between(selectedTime, holder.scheduleModels.get(i).getStart(),
                        holder.scheduleModels.get(i).getEnd())) {
                    holder.recyclerView.smoothScrollToPosition(i);
                }
            } else {
                if (between(selectedTime, holder.scheduleModels.get(i).getStart(),
                        holder.scheduleModels.get(i).getEnd())) {
                    holder.recyclerView.smoothScrollToPosition(i);
                }
            }
        }
    }

    /**
     * Returns false if any argument is null; otherwise it checks start <= now < end, or now ==
     * end.
     */
    public static boolean between(DateTime now, DateTime startTime, DateTime endTime) {
        if (now == null || startTime == null || endTime == null) {
            return false;
        }

        // Example: for a 10:00–11:00 programme, 10:00 and 10:59 match and 11:00 also matches
        // through the final isEqual. So an instant at a boundary matches both the programme that
        // ends there and the one that starts there.
        return ((now.isAfter(startTime) || now.isEqual(startTime)) && now.isBefore(endTime)) || now.isEqual(endTime);
    }

    private void setData(final int position, RecyclerView.ViewHolder viewHolder) {
        if (position < items.length) {
            final GenericHolder holder = ((GenericHolder) viewHolder);

            try {
                // Padding makes an item of 90% of the screen width sit centred. With a 1080 px
                // screen the item is 972 px, and the padding is 540 - 486 = 54 px on each side.
                final CustomLayoutManager linearLayoutManager = new CustomLayoutManager(context, Utilities.getScreenWidth(), (int) (Utilities.getScreenWidth() * 0.9));
                linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
                holder.recyclerView.setLayoutManager(linearLayoutManager);
                FXEPGProgramsAdapter notificationAdapter = new FXEPGProgramsAdapter(context, items[position].getSchedule(), "", holder.recyclerView, configuration, items[position].getIcon());

                holder.recyclerView.setAdapter(notificationAdapter);
                holder.recyclerView.setNestedScrollingEnabled(false);

                // The holder keeps its own copy of the schedule, so scrollPrograms and the
                // listener index into this list rather than into items.
                holder.position = position;
                holder.scheduleModels = new ArrayList<>();
                holder.scheduleModels.addAll(items[position].getSchedule());
                notificationAdapter.notifyDataSetChanged();

                // Rows bound after a selection jump straight to the covering programme, without
                // animation, so newly visible rows line up with the others.
                if (selectedTime != null) {
                    for (int i = 0; i < holder.scheduleModels.size(); i++) {
                        if (i == position) {
                            continue;
                        }
                        if (between(selectedTime, holder.scheduleModels.get(i).getStart(),
                                holder.scheduleModels.get(i).getEnd())) {
                            holder.recyclerView.scrollToPosition(i);
                        }
                    }
                }

                // Holders are recycled, so the listener from a previous binding is removed first.
                // Otherwise several listeners would pile up on one row.
                if (holder.scrollListener != null) {
                    holder.recyclerView.removeOnScrollListener(holder.scrollListener);
                }
                holder.scrollListener = new RecyclerView.OnScrollListener() {
                    private boolean scrollingUp; // used to track the direction of scrolling

                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        // Horizontal list, so only dx matters; a negative dx sets the flag, and
                        // zero or positive clears it.
                        scrollingUp = dx < 0;
                        if (dx < 0) {
                            scrollingUp = true;
                        } else {
                            scrollingUp = false;
                        }
                    }

                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        // Picks the edge programme in the direction of travel: the first visible
                        // one when dx was negative, else the last visible one.
                        int firstVisibleItemPosition;
                        if (scrollingUp) {
                            firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                        } else {
                            firstVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                        }

                        // Snaps only when that edge programme is partly visible. For example,
                        // moving forward with last visible 3 and last fully visible 2 scrolls to
                        // 3, aligns the other rows to its start time and broadcasts programme 3.
                        if (firstVisibleItemPosition != (scrollingUp ? linearLayoutManager.findFirstCompletelyVisibleItemPosition() : linearLayoutManager.findLastCompletelyVisibleItemPosition())) {
                            recyclerView.smoothScrollToPosition(firstVisibleItemPosition);
                            findViewsToScroll(firstVisibleItemPosition, holder, true);

                            // Listeners receive the chosen FXEPGScheduleModel under the "program"
                            // extra of a "programChanged" intent.
                            LocalBroadcastManager bManager = LocalBroadcastManager.getInstance(context);
                            Intent intent = new Intent("programChanged");
                            intent.putExtra("program", holder.scheduleModels.get(firstVisibleItemPosition));
                            bManager.sendBroadcast(intent);
                        }
                    }
                };
                holder.recyclerView.addOnScrollListener(holder.scrollListener);

                // Only the first row gets a 65 dp top margin. The else branch resets it to 0, so a
                // recycled holder that once showed row 0 does not keep the gap.
                if (position == 0) {
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
                    params.setMargins(0, (int) Utilities.convertDpToPixel(65f), 0, 0);
                    holder.itemView.setLayoutParams(params);
                } else {
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
                    params.setMargins(0, 0, 0, 0);
                    holder.itemView.setLayoutParams(params);
                }

            } catch (IOException e) {
                // If an IOException is thrown, the rest of the binding steps are skipped and only
                // the stack trace is printed.
                e.printStackTrace();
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
     * LinearLayoutManager whose left and right padding come from the widths passed in, not from
     * the view's own padding.
     */
    public class CustomLayoutManager extends LinearLayoutManager {

        private int mParentWidth;
        private int mItemWidth;

        public CustomLayoutManager(Context context, int parentWidth, int childWidth) {
            super(context);
            this.mParentWidth = parentWidth;
            this.mItemWidth = childWidth;
        }

        /**
         * Half the leftover width, so the first and last item can also be centred.
         */
        @Override
        public int getPaddingLeft() {
            return Math.round(mParentWidth / 2f - mItemWidth / 2f);
        }

        @Override
        public int getPaddingRight() {
            return getPaddingLeft();
        }
    }

    /**
     * Row holder: the nested programme list, a copy of the row's schedule, the listener now
     * attached to that list, and the position it was bound for.
     */
    public class GenericHolder extends RecyclerView.ViewHolder {

        public ArrayList<FXEPGScheduleModel> scheduleModels = new ArrayList<>();
        public RecyclerView recyclerView;
        RecyclerView.OnScrollListener scrollListener;
        Integer position;
        View itemView;

        public GenericHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            recyclerView = itemView.findViewById(R.id.item_epg_channel_recyclerView);
            scheduleModels = new ArrayList<>();
        }
    }
}
