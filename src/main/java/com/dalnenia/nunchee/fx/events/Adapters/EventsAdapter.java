/*
 * Turns a list of event records into RecyclerView cards with sticky section headers.
 * getItemViewType sorts each event by its type string (generic, simple, football, baseball), its
 * status category (future, live, finished) and whether it has videos, which gives one of 24
 * view-type codes. onCreateViewHolder maps each code to a layout and wraps it in one of two holder
 * classes, and onBindViewHolder picks setData or setDataBaseball by that holder class. Binding
 * fills whichever views the inflated layout has, wires the video, reminder and card clicks, and
 * styles text from the shared configuration. An optional scroll listener asks a LoadMore callback
 * for more items and relies on the caller to clear the loading flag afterwards.
 */
package com.dalnenia.nunchee.fx.events.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnenia.nunchee.fx.core.EventsHandler.EventsHandler;
import com.dalnenia.nunchee.fx.core.FXCoreApplication;
import com.dalnenia.nunchee.fx.core.adapters.StickyAdapter.StickyHeaderAdapter;
import com.dalnenia.nunchee.fx.core.adapters.StickyAdapter.StickySectionAdapter;
import com.dalnenia.nunchee.fx.core.datamodels.FXEventsModels.EventMediaModel;
import com.dalnenia.nunchee.fx.core.datamodels.FXEventsModels.EventModel;
import com.dalnenia.nunchee.fx.core.datamodels.FavoriteTeamModel.TournamentsModel;
import com.dalnenia.nunchee.fx.core.datamodels.SectionModel;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.FXImageModel;
import com.dalnenia.nunchee.fx.core.themes.NuncheeThemes;
import com.dalnenia.nunchee.fx.core.utils.LocalizedString;
import com.dalnenia.nunchee.fx.core.utils.Utilities;
import com.dalnenia.nunchee.fx.core.views.FXTextView;
import com.dalnenia.nunchee.fx.core.views.MediaSelectorFragment;
import com.dalnenia.nunchee.fx.events.EventModuleConfiguration;
import com.dalnenia.nunchee.fx.events.EventsHandler.FxEventsActions;
import com.dalnenia.nunchee.fx.events.Interfaces.DateFormatter;
import com.dalnenia.nunchee.fx.events.Interfaces.LoadMore;
import com.dalnenia.nunchee.fx.events.R;
import com.dalnenia.nunchee.fx.events.ReminderUtil;

import java.util.ArrayList;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Acts as both the list adapter and the sticky-header adapter: item rows come from items, while
 * header positions and header contents are looked up in sectionsArray through StickySectionAdapter
 * helpers.
 */
public class EventsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyHeaderAdapter<StickySectionAdapter> {


    private static final String TAG = "EventsAdapter";
    /**
     * Holds the caller's list by reference, so items the caller appends show up after a notify
     * call; getItemCount and every bind read it by position.
     */
    private final ArrayList<EventModel> items;
    private final FragmentManager fragmentManager;
    private final AppCompatActivity activity;
    /**
     * Comes from the application singleton rather than the activity and is used for image loading,
     * string resources and date formatting, while activity is what gets passed to ReminderUtil.
     */
    private final Context context;
    private LoadMore onLoadMoreListener;
    private DateFormatter dateFormater;
    /**
     * -1 is the int 0xFFFFFFFF, the same value as Color.WHITE, and it is used as the card color
     * whenever configuration gives no preferred card color.
     */
    private int defaultCardColor = -1;

    /**
     * View-type codes returned by getType and switched on in onCreateViewHolder; only their being
     * distinct matters, and 0 is also what getType returns for an unrecognised type or status.
     */
    private final int GENERIC_FUTURE_VIDEO = 0;
    private final int GENERIC_FUTURE = 1;
    private final int GENERIC_LIVE_VIDEO = 2;
    private final int GENERIC_LIVE = 3;
    private final int GENERIC_FINISHED_VIDEO = 4;
    private final int GENERIC_FINISHED = 5;

    private final int SIMPLE_FUTURE_VIDEO = 6;
    private final int SIMPLE_FUTURE = 7;
    private final int SIMPLE_LIVE_VIDEO = 8;
    private final int SIMPLE_LIVE = 9;
    private final int SIMPLE_FINISHED_VIDEO = 10;
    private final int SIMPLE_FINISHED = 11;

    private final int FOOTBALL_FUTURE_VIDEO = 12;
    private final int FOOTBALL_FUTURE = 13;
    private final int FOOTBALL_LIVE_VIDEO = 14;
    private final int FOOTBALL_LIVE = 15;
    private final int FOOTBALL_FINISHED_VIDEO = 16;
    private final int FOOTBALL_FINISHED = 17;

    private final int BASEBALL_LIVE = 18;
    private final int BASEBALL_LIVE_VIDEO = 19;
    private final int BASEBALL_FUTURE = 20;
    private final int BASEBALL_FUTURE_VIDEO = 21;
    private final int BASEBALL_FINISHED_VIDEO = 22;
    private final int BASEBALL_FINISHED = 23;

    /**
     * Status-category values that getType compares without regard to case, so "Live" and "LIVE"
     * both match.
     */
    private final String LIVE = "live";
    private final String FINISHED = "finished";
    private final String FUTURE = "future";
    /**
     * Set to true by the scroll listener just before it calls onLoadMore and never cleared in this
     * class; the caller must call setLoading(false) once new items arrive, or no further pages are
     * requested.
     */
    private boolean loading = false;
    /**
     * How many rows from the end the last visible row may be before a load is triggered.
     */
    private int visibleThreshold = 2;
    /**
     * The caller's own list, returned by getSections and searched in setData to find tournament
     * sections.
     */
    private ArrayList<SectionModel> sections;
    String actorID;
    private TournamentsModel[] tournaments;
    private EventModuleConfiguration configuration;
    /**
     * A separate list filled once in the constructor; header ids and header binding read only this
     * one, so later changes to the caller's sections list do not move the headers.
     */
    private ArrayList<SectionModel> sectionsArray = new ArrayList<>();


    /**
     * endless and rv are used only during construction, to install the scroll listener; sections
     * must not be null, because addAll is called on it.
     */
    public EventsAdapter(AppCompatActivity activity, ArrayList<EventModel> items, FragmentManager fragmentManager,
                         boolean endless, RecyclerView rv, DateFormatter dateFormater,
                         ArrayList<SectionModel> sections, String actorID, EventModuleConfiguration configuration) {
        this.activity = activity;
        this.items = items;
        this.context = FXCoreApplication.getInstance();
        this.fragmentManager = fragmentManager;
        this.sectionsArray.addAll(sections);
        this.actorID = actorID;
        this.configuration = configuration;
        this.sections = sections;

        // The formatter passed here is the one setData uses for the startDate view on every card
        // that is not a tournament card.
        setDateFormatter(dateFormater);
        setEndless(endless, rv);

    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Call with false after appending items so the scroll listener can trigger the next load.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public ArrayList<SectionModel> getSections() {
        return this.sections;
    }

    /**
     * Installs the load-more listener only when endless is true and the RecyclerView already has a
     * LinearLayoutManager; with any other layout manager, or none, nothing is installed and
     * onLoadMore never fires.
     */
    private void setEndless(boolean endless, RecyclerView rv) {

        if (endless) {

            if (rv.getLayoutManager() instanceof LinearLayoutManager) {
                final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) rv.getLayoutManager();
                // Removes every scroll listener on the RecyclerView, not just one left by this
                // adapter, so building a new adapter for the same list does not stack two loaders.
                rv.clearOnScrollListeners(); //avoid duplicates
                rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                        super.onScrolled(recyclerView, dx, dy);

                        // Read on each scroll callback, so the count includes items added after
                        // the listener was installed.
                        int totalItemCount = linearLayoutManager.getItemCount();
                        int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                        // With 20 items and the last visible row at position 18, the test 20 <= 18
                        // + 2 holds and a load may start; at position 17 it does not. A listener
                        // set later through setOnLoadMoreListener is still picked up, because the
                        // field is read on every scroll.
                        if (!loading && totalItemCount <= (lastVisibleItem + visibleThreshold) && onLoadMoreListener != null) {
                            // Only downward scrolls (positive dy) start a load, so reaching the
                            // end by scrolling up, or through a layout pass with dy of 0, does
                            // not.
                            if (dy > 0) {
                                // Set before the callback so that further scroll events during the
                                // request are ignored.
                                loading = true;
                                onLoadMoreListener.onLoadMore();
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Inflates the layout for the given view-type code; codes 0 to 17 all produce a GeneralHolder
     * and codes 18 to 23 a BaseballlHolder, and that class later decides which bind method runs.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v;

        // Stays null for any code outside the switch cases, which getType never returns.
        RecyclerView.ViewHolder viewHolder = null;

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case GENERIC_FUTURE_VIDEO:
                v = inflater.inflate(R.layout.event_future_generic_video, parent, false);
                viewHolder = new GeneralHolder(v);
                break;
            case GENERIC_FUTURE:
                v = inflater.inflate(R.layout.event_future_generic, parent, false);
                viewHolder = new GeneralHolder(v);
                break;
            case GENERIC_LIVE_VIDEO:
                v = inflater.inflate(R.layout.event_live_generic_video, parent, false);
                viewHolder = new GeneralHolder(v);
                break;
            case GENERIC_LIVE:
                v = inflater.inflate(R.layout.event_live_generic, parent, false);
                viewHolder = new GeneralHolder(v);
                break;
            case GENERIC_FINISHED_VIDEO:
                v = inflater.inflate(R.layout.event_finished_generic_video, parent, false);
                viewHolder = new GeneralHolder(v);
                break;
            case GENERIC_FINISHED:
                v = inflater.inflate(R.layout.event_finished_generic, parent, false);
                viewHolder = new GeneralHolder(v);
                break;
            case SIMPLE_FUTURE_VIDEO:
                v = inflater.inflate(R.layout.event_future_simple_video, parent, false);
                viewHolder = new GeneralHolder(v);
                break;
            case SIMPLE_FUTURE:
                v = inflater.inflate(R.layout.event_future_simple, parent, false);
                viewHolder = new GeneralHolder(v);
                break;
            case SIMPLE_LIVE_VIDEO:
                v = inflater.inflate(R.layout.event_live_simple_video, parent, false);
                viewHolder = new GeneralHolder(v);
                break;
            case SIMPLE_LIVE:
                v = inflater.inflate(R.layout.event_live_simple, parent, false);
                viewHolder = new GeneralHolder(v);
                break;
            case SIMPLE_FINISHED_VIDEO:
                v = inflater.inflate(R.layout.event_finished_simple_video, parent, false);
                viewHolder = new GeneralHolder(v);
                break;
            case SIMPLE_FINISHED:
                v = inflater.inflate(R.layout.event_finished_simple, parent, false);
                viewHolder = new GeneralHolder(v);
                break;
            case FOOTBALL_FUTURE_VIDEO:
                // Football layouts also depend on the configuration's card string, matched without
                // regard to case: "A" and "TOURNAMENT" pick variant layouts, and anything else,
                // including a null configuration or card, picks the default one.
                // FOOTBALL_FUTURE_VIDEO has only the A and default variants.
                if (configuration != null
                    && configuration.getCard() != null
                    && configuration.getCard().equalsIgnoreCase("A")) {
                    v = inflater.inflate(R.layout.event_future_football_video_a, parent, false);
                } else {
                    v = inflater.inflate(R.layout.event_future_football_video, parent, false);
                }

                viewHolder = new GeneralHolder(v);
                break;
            case FOOTBALL_FUTURE:
                if (configuration != null
                    && configuration.getCard() != null
                    && configuration.getCard().equalsIgnoreCase("A")) {
                    v = inflater.inflate(R.layout.event_future_football_a_original, parent, false);
                } else if (configuration != null
                         && configuration.getCard() != null
                         && configuration.getCard().equalsIgnoreCase("TOURNAMENT")) {
                    v = inflater.inflate(R.layout.event_future_football_tournament, parent, false);
                } else {
                    v = inflater.inflate(R.layout.event_future_football, parent, false);
                }
                viewHolder = new GeneralHolder(v);
                break;
            case FOOTBALL_LIVE_VIDEO:
                if (configuration != null
                    && configuration.getCard() != null
                    && configuration.getCard().equalsIgnoreCase("A")) {
                    v = inflater.inflate(R.layout.event_live_football_video_a, parent, false);
                } else if (configuration != null
                         && configuration.getCard() != null
                         && configuration.getCard().equalsIgnoreCase("TOURNAMENT")) {
                    v = inflater.inflate(R.layout.event_live_football_video_tournament, parent, false);
                } else {
                    v = inflater.inflate(R.layout.event_live_football_video, parent, false);
                }
                viewHolder = new GeneralHolder(v);
                break;
            case FOOTBALL_LIVE:
                if (configuration != null
                    && configuration.getCard() != null
                    && configuration.getCard().equalsIgnoreCase("A")) {
                    v = inflater.inflate(R.layout.event_live_football_a, parent, false);
                } else if (configuration != null
                         && configuration.getCard() != null
                         && configuration.getCard().equalsIgnoreCase("TOURNAMENT")) {
                    v = inflater.inflate(R.layout.event_live_football_tournament, parent, false);
                } else {
                    v = inflater.inflate(R.layout.event_live_football, parent, false);
                }
                viewHolder = new GeneralHolder(v);
                break;

            case FOOTBALL_FINISHED_VIDEO:
                // Applies the same card test as the cases above, this time through the helper
                // methods.
                if (isCardTypeA()) {
                    v = inflater.inflate(R.layout.event_live_football_video_a, parent, false);
                } else if(isTournamentCard()) {
                    v = inflater.inflate(R.layout.event_finished_football_video_tournament, parent, false);
                } else {
                    v = inflater.inflate(R.layout.event_finished_football_video, parent, false);
                }
                viewHolder = new GeneralHolder(v);
                break;
            case FOOTBALL_FINISHED:
                if (configuration != null
                    && configuration.getCard() != null
                    && configuration.getCard().equalsIgnoreCase("A")) {
                    v = inflater.inflate(R.layout.event_finished_football_a, parent, false);
                } else if (configuration != null
                         && configuration.getCard() != null
                         && configuration.getCard().equalsIgnoreCase("TOURNAMENT")) {
                    v = inflater.inflate(R.layout.event_finished_football_tournament, parent, false);
                } else {
                    v = inflater.inflate(R.layout.event_finished_football, parent, false);
                }
                viewHolder = new GeneralHolder(v);
                break;

            // Baseball layouts do not vary with the configured card type.
            case BASEBALL_LIVE:
                v = inflater.inflate(R.layout.event_live_baseball, parent, false);
                viewHolder = new BaseballlHolder(v);
                Log.e("BASEBALL", "LIVE");
                break;

            case BASEBALL_LIVE_VIDEO:
                v = inflater.inflate(R.layout.event_live_baseball_video, parent, false);
                viewHolder = new BaseballlHolder(v);
                Log.e("BASEBALL_11", "LIVE VIDEO");
                break;
            case BASEBALL_FUTURE:
                v = inflater.inflate(R.layout.event_future_baseball, parent, false);
                viewHolder = new BaseballlHolder(v);
                Log.e("BASEBALL_12", "FUTURE");
                break;

            case BASEBALL_FUTURE_VIDEO:
                v = inflater.inflate(R.layout.event_future_baseball_video, parent, false);
                viewHolder = new BaseballlHolder(v);
                Log.e("BASEBALL_12", "FUTURE VIDEO");
                break;

            case BASEBALL_FINISHED_VIDEO:
                v = inflater.inflate(R.layout.event_live_finished_baseball_video, parent, false);
                viewHolder = new BaseballlHolder(v);
                break;

            case BASEBALL_FINISHED:
                v = inflater.inflate(R.layout.event_live_finished_baseball, parent, false);
                viewHolder = new BaseballlHolder(v);
                break;

        }

        return viewHolder;

    }


    /**
     * True only for a non-null configuration whose card string equals "TOURNAMENT" ignoring case;
     * setData uses it to choose the remember text on future football cards.
     */
    private boolean isTournamentCard() {
        return configuration != null
            && configuration.getCard() != null
            && configuration.getCard().equalsIgnoreCase("TOURNAMENT");
    }


    /**
     * True only for a non-null configuration whose card string equals "A" ignoring case; setData
     * uses it to keep the layout's own text on finished-video buttons.
     */
    private boolean isCardTypeA() {
        return configuration != null
            && configuration.getCard() != null
            && configuration.getCard().equalsIgnoreCase("A");
    }

    /**
     * Delegates the binding, so the holder's class, fixed in onCreateViewHolder, chooses the fill
     * method.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        setViewHolder(position, holder);
    }

    /**
     * Headers are not counted; only the items list decides positions.
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * RecyclerView uses this code to reuse holders that share a layout and passes it to
     * onCreateViewHolder; setData also calls it to tell football card kinds apart.
     */
    @Override
    public int getItemViewType(int position) {
        EventModel event = items.get(position);
        return getType(event, position);
    }

    /**
     * Makes a three-level decision: the type string, then the status category, then whether the
     * videos array is non-empty. For example, a football event with status "finished" and two
     * videos gives FOOTBALL_FINISHED_VIDEO (16), and the same event with a null or empty array
     * gives FOOTBALL_FINISHED (17).
     */
    private int getType(EventModel event, int position) {

        // A null array and a zero-length array both count as having no video.
        EventMediaModel[] videos = event.getVideos();

        // A null type or null status category throws a NullPointerException here, because
        // equalsIgnoreCase is called on the value itself.
        if (event.getType().equalsIgnoreCase("generic")) {
            if (event.getStatusCategory().equalsIgnoreCase(FUTURE)) {
                if (videos != null && videos.length > 0) {
                    return GENERIC_FUTURE_VIDEO;
                } else {
                    return GENERIC_FUTURE;
                }
            } else if (event.getStatusCategory().equalsIgnoreCase(LIVE)) {
                if (videos != null && videos.length > 0) {
                    return GENERIC_LIVE_VIDEO;
                } else {
                    return GENERIC_LIVE;
                }
            } else if (event.getStatusCategory().equalsIgnoreCase(FINISHED)) {
                if (videos != null && videos.length > 0) {
                    return GENERIC_FINISHED_VIDEO;
                } else {
                    return GENERIC_FINISHED;
                }
            }
        } else if (event.getType().equalsIgnoreCase("simple")) {
            if (event.getStatusCategory().equalsIgnoreCase(FUTURE)) {
                if (videos != null && videos.length > 0) {
                    return SIMPLE_FUTURE_VIDEO;
                } else {
                    return SIMPLE_FUTURE;
                }
            } else if (event.getStatusCategory().equalsIgnoreCase(LIVE)) {
                // Live simple events always use the video layout
                return SIMPLE_LIVE_VIDEO;
            } else if (event.getStatusCategory().equalsIgnoreCase(FINISHED)) {
                if (videos != null && videos.length > 0) {
                    return SIMPLE_FINISHED_VIDEO;
                } else {
                    return SIMPLE_FINISHED;
                }
            }
        } else if (event.getType().equalsIgnoreCase("football")) {

            if (event.getStatusCategory().equalsIgnoreCase(FUTURE)) {
                if (videos != null && videos.length > 0) {

                    return FOOTBALL_FUTURE_VIDEO;
                } else {
                    return FOOTBALL_FUTURE;
                }
            } else if (event.getStatusCategory().equalsIgnoreCase(LIVE)) {
                if (videos != null && videos.length > 0) {
                    return FOOTBALL_LIVE_VIDEO;
                } else {
                    return FOOTBALL_LIVE;
                }
            } else if (event.getStatusCategory().equalsIgnoreCase(FINISHED)) {
                if (videos != null && videos.length > 0) {
                    return FOOTBALL_FINISHED_VIDEO;
                } else {
                    return FOOTBALL_FINISHED;
                }
            }

        } else if (event.getType().equalsIgnoreCase("baseball")) {

            if (event.getStatusCategory().equalsIgnoreCase(FUTURE)) {

                if (videos != null && videos.length > 0) {

                    Log.e("BASEBALL", String.valueOf(BASEBALL_FUTURE_VIDEO));
                    return BASEBALL_FUTURE_VIDEO;
                } else {
                    Log.e("BASEBALL", String.valueOf(BASEBALL_FUTURE));
                    return BASEBALL_FUTURE;
                }
            } else if (event.getStatusCategory().equalsIgnoreCase(LIVE)) {

                if (videos != null && videos.length > 0) {

                    Log.e("BASEBALL", String.valueOf(BASEBALL_LIVE_VIDEO));
                    return BASEBALL_LIVE_VIDEO;

                } else {

                    Log.e("BASEBALL", String.valueOf(BASEBALL_LIVE));
                    return BASEBALL_LIVE;

                }

            }else if (event.getStatusCategory().equalsIgnoreCase(FINISHED)) {
                if (event.getVideos() != null && videos.length > 0) {

                    Log.e("BASEBALL", String.valueOf(BASEBALL_FINISHED_VIDEO));
                    return BASEBALL_FINISHED_VIDEO;

                } else {

                    Log.e("BASEBALL", String.valueOf(BASEBALL_FINISHED));
                    return BASEBALL_FINISHED;

                }

            }

        }

        // Reached for any other type or status category, so such events are shown with the generic
        // future-with-video layout.
        return 0;
    }

    /**
     * Applies the same non-null, non-empty test that getType uses to choose a video layout.
     */
    public boolean hasVideo(EventModel event) {
        EventMediaModel[] investigator = event.getVideos();
        return investigator != null && investigator.length > 0;
    }

    /**
     * Fallback source of tournament names and icons in setData, used only when the sections list
     * is null or empty; set it before binding, or refresh the list afterwards.
     */
    public TournamentsModel[] getTournaments() {
        return tournaments;
    }

    public void setTournaments(TournamentsModel[] tournaments) {
        this.tournaments = tournaments;
    }

    /**
     * Chooses by the size of getVideosList: more than one entry opens a MediaSelectorFragment
     * listing them, exactly one sends a play request, and a null or empty list does nothing.
     */
    private void videoClick(EventModel event) {

        if (event.getVideosList() != null && event.getVideosList().size() > 1) {
            MediaSelectorFragment sampleDialog = MediaSelectorFragment.newInstance(event.getVideosList());
            sampleDialog.show(fragmentManager, "hola");
        } else if (event.getVideosList() != null && event.getVideosList().size() > 0) {

            // The count comes from getVideosList but the id comes from the first element of the
            // getVideos array, so both must describe the same videos.
            EventsHandler.dispatchVideoPlayRequest(context, event.getVideos()[0].getId());

        }
    }

    /**
     * Fills a baseball card with team names and logos, scores with the leading side highlighted,
     * status text, the hour and long date, the reminder toggle buttons and the video buttons.
     * Every view is optional except the card itself and, when a reminder can be set, the active
     * remind button.
     */
    private void setDataBaseball(int position, final BaseballlHolder holder) {

        //getting the data
        final EventModel item = items.get(position);

        // Called without a null check, so every baseball layout must contain the
        // event_cardview_baseball view.
        holder.event_cardview_baseball.setBackgroundColor(Color.WHITE);

        // The short name takes priority over the full name; if the team or both names are null,
        // the text view is left untouched.
        if (holder.events_homeName_baseball != null
                && item.getHomeTeam() != null
                && item.getHomeTeam().getShortName() != null) {

            holder.events_homeName_baseball.setText(item.getHomeTeam().getShortName());
            NuncheeThemes.applyStyle(holder.events_homeName_baseball, holder.event_cardview_baseball, "FONT_REGULAR", "H4");
        } else if (holder.events_homeName_baseball != null
                && item.getHomeTeam() != null
                && item.getHomeTeam().getName() != null) {

            holder.events_homeName_baseball.setText(item.getHomeTeam().getName());
            NuncheeThemes.applyStyle(holder.events_homeName_baseball, holder.event_cardview_baseball, "FONT_REGULAR", "H4");
        }

        // A missing logo still calls loadImage, with an empty source and the square placeholder,
        // instead of leaving the view as it was.
        if (holder.events_homeImage_baseball != null
                && item.getHomeTeam() != null
                && item.getHomeTeam().getImage() != null) {
            Utilities.loadImage(context, holder.events_homeImage_baseball, item.getHomeTeam().getImage(), R.drawable.square1x1);
        } else if (holder.events_homeImage_baseball != null) {
            Utilities.loadImage(context, holder.events_homeImage_baseball, "", R.drawable.square1x1);
        }

        if (holder.liveTextBaseball != null) {
            holder.liveTextBaseball.setTextColor(NuncheeThemes.getTextColorByColor(Color.WHITE));
        }

        if (holder.edit_text_home_score_baseball != null) {
            holder.edit_text_home_score_baseball.setText(String.valueOf(item.getHomeScore()));
        }

        if (holder.edit_text_visit_score_baseball != null) {
            holder.edit_text_visit_score_baseball.setText(String.valueOf(item.getAwayScore()));
        }

        // The colors depend on both scores, so both views must exist. With home 5 and away 3, the
        // home score gets the relative_date background and the away score gets dark gray; a tie
        // such as 2 to 2 makes both gray.
        if (holder.edit_text_visit_score_baseball != null && holder.edit_text_home_score_baseball != null) {
            if (item.getHomeScore() > item.getAwayScore()) {

                holder.edit_text_home_score_baseball.setBackgroundResource(R.drawable.relative_date);
                holder.edit_text_visit_score_baseball.setBackgroundResource(android.R.color.darker_gray);

            } else if (item.getAwayScore() > item.getHomeScore()) {

                holder.edit_text_home_score_baseball.setBackgroundResource(android.R.color.darker_gray);
                holder.edit_text_visit_score_baseball.setBackgroundResource(R.drawable.relative_date);

            } else {


                holder.edit_text_home_score_baseball.setBackgroundResource(android.R.color.darker_gray);
                holder.edit_text_visit_score_baseball.setBackgroundResource(android.R.color.darker_gray);

            }
        }

        if (holder.events_date != null) {
            holder.events_date.setTextColor(NuncheeThemes.getTextColorByColor(Color.WHITE));
        }

        // With no event status the label is hidden with INVISIBLE, which keeps its space so the
        // layout does not shift.
        if (holder.liveTextBaseball != null && item.getEventStatus() != null) {
            holder.liveTextBaseball.setText(Utilities.getStringFromHash(item.getEventStatus().getName()));
        } else if (holder.liveTextBaseball != null && item.getEventStatus() == null) {
            holder.liveTextBaseball.setVisibility(View.INVISIBLE);
        }

//        AWAY TEAM

        if (holder.events_awayName_baseball != null
                && item.getAwayTeam() != null
                && item.getAwayTeam().getShortName() != null) {

            holder.events_awayName_baseball.setText(item.getAwayTeam().getShortName());
            NuncheeThemes.applyStyle(holder.events_awayName_baseball, holder.event_cardview_baseball, "FONT_REGULAR", "H4");
        } else if (holder.events_awayName_baseball != null
                && item.getAwayTeam() != null
                && item.getAwayTeam().getName() != null) {

            holder.events_awayName_baseball.setText(item.getAwayTeam().getName());
            NuncheeThemes.applyStyle(holder.events_awayName_baseball, holder.event_cardview_baseball, "FONT_REGULAR", "H4");
        }

        if (holder.events_awayImage_baseball != null
                && item.getAwayTeam() != null
                && item.getAwayTeam().getImage() != null) {
            Utilities.loadImage(context, holder.events_awayImage_baseball, item.getAwayTeam().getImage(), R.drawable.square1x1);
        } else if (holder.events_awayImage_baseball != null) {
            Utilities.loadImage(context, holder.events_awayImage_baseball, "", R.drawable.square1x1);
        }

//        DATE

        if (holder.DateText_baseball != null && item.getStartDate() != null) {
            Log.d(TAG, "parseDateToWords: " + DateTimeZone.getDefault().getID());
            // Built on each bind from the fixed pattern "HH:mm", a 24-hour clock, and independent
            // of the formatter passed to the constructor.
            DateFormatter hourPattern = setDateFormatter("HH:mm");
            holder.DateText_baseball.setText(hourPattern.dateFormatter(context, item.getStartDate(), null));
            NuncheeThemes.applyStyle(holder.DateText_baseball, holder.event_cardview_baseball, "FONT_REGULAR", "H6");
        }

//        DATE

        if (holder.events_date != null && item.getStartDate() != null) {
            Log.d(TAG, "parseDateToWords: " + DateTimeZone.getDefault().getID());
            DateFormatter dateDayPattern = setDateFormatter("EEEE dd ");
            DateFormatter dateMonthPattern = setDateFormatter(" MMMM");
            // Builds the long date from two separately formatted pieces, the weekday with the day
            // number and the month name, joined by the date_original string resource.
            holder.events_date.setText(dateDayPattern.dateFormatter(context, item.getStartDate(), null) + context.getString(R.string.date_original)
                    + dateMonthPattern.dateFormatter(context, item.getStartDate(), null));

            NuncheeThemes.applyStyle(holder.events_date, holder.event_cardview_baseball, "FONT_REGULAR", "H6");

            // A start date already in the past hides the inactive remind button; DateTime.parse
            // expects an ISO-8601 string and throws on anything else.
            if (holder.buttonRemindInactive != null && DateTime.parse(item.getStartDate()).isBefore(DateTime.now())) {
                holder.buttonRemindInactive.setVisibility(View.GONE);
            }

        } else if (holder.buttonRemindInactive != null) {
            // The button is also hidden when there is no start date or the layout has no
            // events_date view.
            holder.buttonRemindInactive.setVisibility(View.GONE);
        }

//        BUTTON REMIND

        //ADD BUTTON REMIND TO EVENTS
        if (holder.buttonRemindInactive != null && item.getStartDate() != null) {
            // This listener toggles the reminder: it removes the reminder when ReminderUtil
            // reports that one exists and adds one otherwise. It stays on the inactive button only
            // when a reminder already exists; otherwise it is replaced below by a listener that
            // only adds.
            holder.buttonRemindInactive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Log.d(TAG, "REMINDER_TEST " + holder.buttonRemindInactive.getId());

                    ReminderUtil rUtil = new ReminderUtil();

                    if (rUtil.eventExist(activity, item)) {
                        Log.d(TAG, "buttonRemind: exists");
                        rUtil.removeEvent(activity, item, rUtil.getEvent(FXCoreApplication.getInstance(), item));

                    } else {
                        Log.d(TAG, "buttonRemind: dont exists");
                        rUtil.addEvent(activity, item);

                    }
                    // Rebinding the row reads ReminderUtil again, so the visible button matches
                    // the new state; position is the value captured at bind time.
                    notifyItemChanged(position);

                }
            });

            // The current reminder state decides which of the two buttons is shown, and this block
            // leaves exactly one of them visible.
            ReminderUtil rUtil = new ReminderUtil();

            if (rUtil.eventExist(activity, item)) {
                holder.buttonRemindActive.setVisibility(View.VISIBLE);
                holder.buttonRemindInactive.setVisibility(View.GONE);

                // The active button only ever removes the reminder.
                holder.buttonRemindActive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        ReminderUtil rUtil = new ReminderUtil();

                        rUtil.removeEvent(activity, item, rUtil.getEvent(FXCoreApplication.getInstance(), item));
                        Log.d(TAG, "buttonRemind: exists");
                        notifyItemChanged(position);

                    }
                });

            } else {
                holder.buttonRemindActive.setVisibility(View.GONE);
                holder.buttonRemindInactive.setVisibility(View.VISIBLE);


                holder.buttonRemindInactive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        ReminderUtil rUtil = new ReminderUtil();
                        Log.d(TAG, "buttonRemind: dont exists");
                        rUtil.addEvent(activity, item);
                        notifyItemChanged(position);

                    }
                });
            }
        }


        // All three video buttons call videoClick, so a single video plays directly and several
        // open the selector.
        if (holder.buttonRemindVideo != null) {
            holder.buttonRemindVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    videoClick(item);

                }
            });

        }

        if (holder.buttonLiveBaseball != null) {
            holder.buttonLiveBaseball.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    videoClick(item);

                }
            });

        }

        if (holder.button_finish_video != null) {
            holder.button_finish_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    videoClick(item);

                }
            });

        }


        // Tapping anywhere else on the card dispatches an event click with the adapter's actorID.
        if (holder.itemView != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    eventCLick(context, item, actorID);
                }
            });
        }

        // The card is set to white both through setBackgroundColor above and through the
        // card-specific setter here; the baseball card does not use the configured card color.
        if (holder.event_cardview_baseball != null) {
            holder.event_cardview_baseball.setCardBackgroundColor(Color.WHITE);

        }


        if (configuration != null && configuration.getTextColor() != null) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse; only
            // the two team names receive this color.
            int textColor = Color.parseColor(configuration.getTextColor());

            if (holder.events_homeName_baseball != null) {
                holder.events_homeName_baseball.setTextColor(textColor);
            }

            if (holder.events_awayName_baseball != null) {
                holder.events_awayName_baseball.setTextColor(textColor);
            }


        }

    }


    //Builds a formatter that parses dates with the given pattern
    private DateFormatter setDateFormatter(final String cellDateFormatter) {

        // Each call returns a new formatter that ignores its DateTimeFormatter argument and builds
        // its own from the captured pattern, with the app's current language as locale; unlike the
        // public overload, the result is not stored in the adapter.
        DateFormatter localFormatter = new DateFormatter() {
            @Override
            public String dateFormatter(Context context, String date, DateTimeFormatter dateTimeFormatter) {

                DateTimeFormatter dateFormatter = null;

                if (cellDateFormatter != null) {
                    try {
                        // An empty pattern leaves the formatter null.
                        if (cellDateFormatter != null && !cellDateFormatter.isEmpty()) {
                            Log.d(TAG, "cellDateFormatter_test " + cellDateFormatter);
                            dateFormatter = DateTimeFormat.forPattern(cellDateFormatter).withLocale(new Locale(FXCoreApplication.getInstance().getLanguage()));
                        }
                    } catch (Exception e) {
                        // An invalid pattern is only printed, and the null formatter is then
                        // passed on to Utilities.parseDateToWords.
                        e.printStackTrace();
                    }
                }

                return Utilities.parseDateToWords(date, dateFormatter, context);
            }
        };

        return localFormatter;
    }


    /**
     * Passes the card's color to NuncheeThemes.applyStyle together with the font type and weight:
     * the configured preferred color when there is one, defaultCardColor otherwise. configuration
     * must not be null here.
     */
    private void applyCardsTextViewsStyle(final TextView textView, String fontType, String fontWeight) {
        if (configuration.getPreferredCardViewColor() == null) {
            NuncheeThemes.applyStyle(textView, defaultCardColor, fontType, fontWeight);
        } else {
            NuncheeThemes.applyStyle(textView, Color.parseColor(configuration.getPreferredCardViewColor()), fontType, fontWeight);
        }
    }


    /**
     * Fills every kind of GeneralHolder card. Each step runs only if the inflated layout has that
     * view, which lets one method serve the generic, simple and football layouts; the tournament
     * block near the end restyles names and rewrites dates for tournament layouts. configuration
     * is dereferenced without a check, so it must be set.
     */
    private void setData(int position, final GeneralHolder holder) {

        //getting the data
        final EventModel item = items.get(position);

        // The tint uses SRC_IN, so the background keeps its shape while its colors are replaced by
        // the card color.
        if (holder.cardView != null) {
            if (configuration.getPreferredCardViewColor() == null) {
                holder.cardView.getBackground().setColorFilter(defaultCardColor, PorterDuff.Mode.SRC_IN);
            } else {
                holder.cardView.getBackground().setColorFilter(Color.parseColor(configuration.getPreferredCardViewColor()), PorterDuff.Mode.SRC_IN);
            }
        }

        // getStringFromHash is called twice, once for the null test and once for the text.
        if (holder.title != null && Utilities.getStringFromHash(item.getTitle()) != null) {
            applyCardsTextViewsStyle(holder.title, "FONT_REGULAR", "H4");
            holder.title.setText(Utilities.getStringFromHash(item.getTitle()));
        }

        // Follows the same short-name-first rule as the baseball card, styled at H5.
        if (holder.homeName != null
                && item.getHomeTeam() != null
                && item.getHomeTeam().getShortName() != null) {
            holder.homeName.setText(item.getHomeTeam().getShortName());
            applyCardsTextViewsStyle(holder.homeName, "FONT_REGULAR", "H5");
        } else if (holder.homeName != null
                && item.getHomeTeam() != null
                && item.getHomeTeam().getName() != null) {
            holder.homeName.setText(item.getHomeTeam().getName());
            applyCardsTextViewsStyle(holder.homeName, "FONT_REGULAR", "H5");
        }

        // Handles a missing logo with the same placeholder as the baseball logos.
        if (holder.homeImage != null
                && item.getHomeTeam() != null
                && item.getHomeTeam().getImage() != null) {
            Utilities.loadImage(context, holder.homeImage, item.getHomeTeam().getImage(), R.drawable.square1x1);
        } else if (holder.homeImage != null) {
            Utilities.loadImage(context, holder.homeImage, "", R.drawable.square1x1);
        }

        // Scores are written as plain numbers on every layout that has a score view, future events
        // included.
        if (holder.homeScore != null) {
            holder.homeScore.setText("" + item.getHomeScore());
            applyCardsTextViewsStyle(holder.homeScore, "FONT_REGULAR_BOLD", "XH2");
        }

        // Follows the same status rule as the baseball card: a missing status hides the label but
        // keeps its space.
        if (holder.status != null && item.getEventStatus() != null) {
            holder.status.setText(Utilities.getStringFromHash(item.getEventStatus().getName()));
            applyCardsTextViewsStyle(holder.status, "FONT_REGULAR", "H6");
        } else if (holder.status != null && item.getEventStatus() == null) {
            holder.status.setVisibility(View.INVISIBLE);
        }

//        AWAY TEAM
        if (holder.awayName != null
                && item.getAwayTeam() != null
                && item.getAwayTeam().getShortName() != null) {
            holder.awayName.setText(item.getAwayTeam().getShortName());
            applyCardsTextViewsStyle(holder.awayName, "FONT_REGULAR", "H5");
        } else if (holder.awayName != null
                && item.getAwayTeam() != null
                && item.getAwayTeam().getName() != null) {
            holder.awayName.setText(item.getAwayTeam().getName());
            applyCardsTextViewsStyle(holder.awayName, "FONT_REGULAR", "H5");
        }
        if (holder.awayImage != null
                && item.getAwayTeam() != null
                && item.getAwayTeam().getImage() != null) {
            Utilities.loadImage(context, holder.awayImage, item.getAwayTeam().getImage(), R.drawable.square1x1);
        } else if (holder.awayImage != null) {
            Utilities.loadImage(context, holder.awayImage, "", R.drawable.square1x1);
        }

        if (holder.awayScore != null) {
            holder.awayScore.setText("" + item.getAwayScore());
            applyCardsTextViewsStyle(holder.awayScore, "FONT_REGULAR_BOLD", "XH2");
        }

        if (holder.location != null && Utilities.getStringFromHash(item.getLocation()) != null) {
            holder.location.setText(Utilities.getStringFromHash(item.getLocation()));
            applyCardsTextViewsStyle(holder.location, "FONT_REGULAR", "H6");
        }

//        Tint the location icon
        if (holder.image_place != null && holder.image_place.getDrawable() != null) {
            // The location icon is tinted with the text color NuncheeThemes picks for a white
            // background, not with the card color.
            holder.image_place.getDrawable().setColorFilter(
                    NuncheeThemes.getTextColorByColor(Color.WHITE),
                    PorterDuff.Mode.SRC_IN);
        }

        // Uses the formatter given to the constructor or to setDateFormatter; it must be set
        // before any card with a startDate view is bound, or this call throws a
        // NullPointerException.
        if (holder.startDate != null && item.getStartDate() != null) {
            Log.d(TAG, "parseDateToWords: " + DateTimeZone.getDefault().getID());
            holder.startDate.setText(dateFormater.dateFormatter(context, item.getStartDate(), null));
            applyCardsTextViewsStyle(holder.startDate, "FONT_REGULAR", "H6");

        } else if (holder.date_icon != null) {

            // When there is no date to show, the remind button is hidden together with the date
            // icon; this branch runs only if the layout has a date icon.
            if (holder.buttonRemind != null) {
                holder.buttonRemind.setVisibility(View.GONE);
            }

            holder.date_icon.setVisibility(View.GONE);
        }

        if (item.getStartDate() == null && holder.date_icon != null) {
            holder.date_icon.setVisibility(View.GONE);
        }

        if (holder.vs != null) {
            applyCardsTextViewsStyle(holder.vs, "FONT_REGULAR_SEMIBOLD", "H2");
            // The cast requires the vs view's background to be a GradientDrawable; the stroke is 3
            // pixels wide.
            GradientDrawable drawable = (GradientDrawable) holder.vs.getBackground();
            drawable.setStroke(3, NuncheeThemes.getColor(20004));
            holder.vs.setBackgroundDrawable(drawable);

        }

        if (holder.liveIcon != null) {
            holder.liveIcon.getDrawable().setColorFilter(NuncheeThemes.getColor(20003), PorterDuff.Mode.SRC_IN);
        }

        if (holder.liveText != null) {
            applyCardsTextViewsStyle(holder.liveText, "FONT_REGULAR", "H6");
        }

        // The live, to-begin and finished buttons all call videoClick.
        if (holder.buttonLive != null) {
            holder.buttonLive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    videoClick(item);

                }
            });

        }

        if (holder.buttonToBegin != null) {
            holder.buttonToBegin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    videoClick(item);
                }
            });
        }
        if (holder.buttonFinished != null) {
            holder.buttonFinished.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    videoClick(item);
                }
            });
        }

//        BUTTON REMIND

        //ADD BUTTON REMIND TO EVENTS
        if (holder.buttonRemind != null && item.getStartDate() != null) {
            // The same toggle as the baseball inactive button, except that one button carries both
            // states and its text changes instead of its visibility.
            holder.buttonRemind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Log.d(TAG, "REMINDER_TEST " + holder.buttonRemind.getId());

                    ReminderUtil rUtil = new ReminderUtil();

                    if (rUtil.eventExist(activity, item)) {
                        Log.d(TAG, "buttonRemind: exists");
                        rUtil.removeEvent(activity, item, rUtil.getEvent(FXCoreApplication.getInstance(), item));
                    } else {
                        Log.d(TAG, "buttonRemind: dont exists");
                        rUtil.addEvent(activity, item);
                    }

                    notifyItemChanged(position);

                }
            });

            // The button's background and text colors follow palette 20001 rather than the card
            // color.
            NuncheeThemes.applyStyle(holder.buttonRemind, "FONT_REGULAR_SEMIBOLD", "H6");
            holder.buttonRemind.getBackground().setColorFilter(Utilities.getColorPalette(20001).getColor(), PorterDuff.Mode.SRC_IN);
            holder.buttonRemind.setTextColor(NuncheeThemes.getTextColorByColor(Utilities.getColorPalette(20001).getColorDark()));

            // Saves the layout's own label in the tag the first time this holder is bound, before
            // a rebind can replace it with the forget text; later binds restore the label from the
            // tag.
            if (holder.buttonRemind.getTag() == null) {
                holder.buttonRemind.setTag(holder.buttonRemind.getText());
            }

            // A second ReminderUtil lookup decides the label: an existing reminder shows the
            // configured forget text, or the forget string resource when none is configured.
            if (new ReminderUtil().eventExist(activity, item)) {
                if (configuration.getForgetEventText() != null) {
                    holder.buttonRemind.setText(LocalizedString.getLocalizedString(configuration.getForgetEventText()));
                } else {
                    holder.buttonRemind.setText(context.getResources().getString(R.string.forget));
                }
            } else {

                holder.buttonRemind.setText((CharSequence) holder.buttonRemind.getTag());

                // Only future football cards of the TOURNAMENT card type swap in the configured
                // remember text; other cards keep the saved layout label.
                if (getItemViewType(position) == FOOTBALL_FUTURE && isTournamentCard()) {
                    if (configuration.getRememberEventText() != null) {
                        holder.buttonRemind.setText(LocalizedString.getLocalizedString(configuration.getRememberEventText()));
                    }
                }

            }

        } else if (holder.buttonRemind != null) {
            // A card without a start date gets no reminder button.
            holder.buttonRemind.setVisibility(View.GONE);
        }

        if (holder.itemView != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    eventCLick(context, item, actorID);
                }
            });
        }

        // Only values of 60 or more are shown, as whole minutes: 2730 becomes 2730 / 60 = 45 with
        // integer division and is shown as 45'. Values below 60, including 0, hide the time view.
        int matchTime = item.getMatchTime();

        if (holder.time != null && matchTime >= 60) {
            matchTime = matchTime / 60;
            holder.time.setText(matchTime + "\'");
            NuncheeThemes.applyStyle(holder.time, "FONT_REGULAR_SEMIBOLD", "H6");
            holder.time.setTextColor(NuncheeThemes.getTextColorByColor(NuncheeThemes.getColorPalette(20001).getColorDark()));
        } else if (holder.time != null) {
            holder.time.setVisibility(View.GONE);
        }

        // Penalties are drawn when both containers exist and at least one side has entries; a side
        // whose array is null or empty is still passed on, but setPenalties leaves its container
        // untouched.
        if (holder.homePenalties != null && holder.awayPenalties != null && ((item.getHomePenalties() != null && item.getHomePenalties().length > 0) || (item.getAwayPenalties() != null && item.getAwayPenalties().length > 0))) {

            setPenalties(item.getHomePenalties(), holder.homePenalties);
            setPenalties(item.getAwayPenalties(), holder.awayPenalties);

        }

        // Tournament-only block: the presence of the tournamentName view marks a tournament
        // layout, and the steps here restyle the names at H1 and replace the dates set earlier.
        if (holder.tournamentName != null) {

            if (holder.vsTournament != null) {
                applyCardsTextViewsStyle(holder.vsTournament, "FONT_REGULAR_BOLD", "H1");
            }

            // Team names are set again in the H1 style of tournament layouts, with the same
            // short-name-first rule.
            if (holder.homeName != null
                    && item.getHomeTeam() != null
                    && item.getHomeTeam().getShortName() != null) {
                holder.homeName.setText(item.getHomeTeam().getShortName());
                applyCardsTextViewsStyle(holder.homeName, "FONT_REGULAR_BOLD", "H1");
            } else if (holder.homeName != null
                    && item.getHomeTeam() != null
                    && item.getHomeTeam().getName() != null) {
                holder.homeName.setText(item.getHomeTeam().getName());
                applyCardsTextViewsStyle(holder.homeName, "FONT_REGULAR_BOLD", "H1");
            }

            if (holder.awayName != null
                    && item.getAwayTeam() != null
                    && item.getAwayTeam().getShortName() != null) {
                holder.awayName.setText(item.getAwayTeam().getShortName());
                applyCardsTextViewsStyle(holder.awayName, "FONT_REGULAR_BOLD", "H1");
            } else if (holder.awayName != null
                    && item.getAwayTeam() != null
                    && item.getAwayTeam().getName() != null) {
                holder.awayName.setText(item.getAwayTeam().getName());
                applyCardsTextViewsStyle(holder.awayName, "FONT_REGULAR_BOLD", "H1");
            }

            if (holder.tournamentName != null) {
                applyCardsTextViewsStyle(holder.tournamentName, "FONT_REGULAR_BOLD", "H6");
            }

            // Stays null when the event has no tournament id or no match is found, which clears
            // the name and loads the placeholder image below.
            SectionModel section = null;

            if (item.get__belong() != null
                    && item.get__belong().getTournament() != null
                    && item.get__belong().getTournament().length > 0) {

                // Only the event's first tournament id is used.
                String tournamentId = item.get__belong().getTournament()[0];

                // The sections list takes priority: if it has any entries, tournaments is not
                // consulted, even when no section matches.
                if (getSections() != null && getSections().size() > 0) {

                    for (int i = 0; i < getSections().size(); i++) {

                        // get_id must not be null on any section checked, since equals is called
                        // on it; the first match wins.
                        if (getSections().get(i).get_id().equals(tournamentId)) {
                            section = getSections().get(i);
                            break;
                        }
                    }

                } else if (getTournaments() != null) {

                    // There is no break here, so if several tournaments share the id, the last one
                    // supplies the title and icon.
                    for (TournamentsModel tourn : getTournaments()) {
                        if (tourn.get_id().equals(tournamentId)) {
                            section = new SectionModel();
                            section.setTitle(tourn.getName());
                            section.setIcon(tourn.getIcon());
                        }
                    }

                }
            }


            if (section != null) {

                if (holder.tournamentName != null) {
                    holder.tournamentName.setText(section.getTitleString());
                }

                // The section's icon id is wrapped in an image model marked remote and of type
                // icon.
                if (holder.tournamentImage != null) {
                    FXImageModel imageModel = new FXImageModel();
                    imageModel.set_id(section.getIcon());
                    imageModel.setMode("remote");
                    imageModel.setType("icon");
                    Utilities.loadImage(holder.tournamentImage, imageModel, 0);
                }
            } else {

                if (holder.tournamentImage != null) {
                    Utilities.loadImage(context, holder.tournamentImage, "", R.drawable.square1x1);
                }

                if (holder.tournamentName != null) {
                    holder.tournamentName.setText("");
                }
            }

            // The fixed date and hour captions come from string resources and appear only when
            // there is a start date.
            if (holder.titleOnlyDate != null && item.getStartDate() != null) {
                holder.titleOnlyDate.setText(context.getResources().getString(R.string.events_date));
                applyCardsTextViewsStyle(holder.titleOnlyDate, "FONT_REGULAR_BOLD", "H7");
            }

            if (holder.titleOnlyHour != null && item.getStartDate() != null) {
                holder.titleOnlyHour.setText(context.getResources().getString(R.string.events_hour));
                applyCardsTextViewsStyle(holder.titleOnlyHour, "FONT_REGULAR_BOLD", "H7");
            }

            if (holder.onlyDate != null) {

                if (item.getStartDate() != null) {

                    // Tournament cards split the start time into "E d MMM" for the day and "h:mm
                    // a", a 12-hour clock with an AM/PM marker, for the hour, each in the app
                    // language; with no start date, both views are blanked.
                    DateFormatter dateDayPattern = setDateFormatter("E d MMM");
                    holder.onlyDate.setText(dateDayPattern.dateFormatter(context, item.getStartDate(), null));
                } else {
                    holder.onlyDate.setText("");
                }


                applyCardsTextViewsStyle(holder.onlyDate, "FONT_REGULAR_BOLD", "H7");
            }

            if (holder.onlyHour != null) {

                if (item.getStartDate() != null) {
                    DateFormatter dateHourPattern = setDateFormatter("h:mm a");
                    holder.onlyHour.setText(dateHourPattern.dateFormatter(context, item.getStartDate(), null));
                } else {
                    holder.onlyHour.setText("");
                }

                applyCardsTextViewsStyle(holder.onlyHour, "FONT_REGULAR_BOLD", "H7");
            }

            // Overwrites the text set earlier by the constructor's formatter with a one-line day
            // and hour pattern.
            if (holder.startDate != null && item.getStartDate() != null) {

                DateFormatter dateHourPattern = setDateFormatter("E d MMM | h:mm a");
                holder.startDate.setText(dateHourPattern.dateFormatter(context, item.getStartDate(), null));
            }
        }

        // The action buttons share the palette 20001 background and text color.
        if (holder.buttonToBegin != null) {
            holder.buttonToBegin.getBackground().setColorFilter(Utilities.getColorPalette(20001).getColor(), PorterDuff.Mode.SRC_IN);
            holder.buttonToBegin.setTextColor(NuncheeThemes.getTextColorByColor(Utilities.getColorPalette(20001).getColorDark()));
        }

        if (holder.buttonFinished != null) {
            holder.buttonFinished.getBackground().setColorFilter(Utilities.getColorPalette(20001).getColor(), PorterDuff.Mode.SRC_IN);
            holder.buttonFinished.setTextColor(NuncheeThemes.getTextColorByColor(Utilities.getColorPalette(20001).getColorDark()));
            // The configured watch-VOD label applies only to finished football cards with video
            // whose card type is not A.
            if(getItemViewType(position) == FOOTBALL_FINISHED_VIDEO && !isCardTypeA()) {
                setWatchVODTextIfExists(holder.buttonFinished);
            }
        }
        if (holder.buttonLive != null) {
            holder.buttonLive.getBackground().setColorFilter(Utilities.getColorPalette(20001).getColor(), PorterDuff.Mode.SRC_IN);
            holder.buttonLive.setTextColor(NuncheeThemes.getTextColorByColor(Utilities.getColorPalette(20001).getColorDark()));
        }

    }

    /**
     * Leaves the layout's text unchanged when no watch-VOD text is configured.
     */
    private void setWatchVODTextIfExists(Button finishedButton) {
        if(configuration.getWatchVODText() != null) {
            finishedButton.setText(LocalizedString.getLocalizedString(configuration.getWatchVODText()));
        }
    }


    /**
     * Every card click goes through FxEventsActions with the actorID given to the constructor.
     */
    private void eventCLick(Context context, EventModel item, String actorID) {
        FxEventsActions.dispatchEventClick(context, item, actorID);
    }

    /**
     * The two holder classes are unrelated, so exactly one of the checks matches and only one fill
     * method runs.
     */
    private void setViewHolder(int position, RecyclerView.ViewHolder holder) {
        if (holder instanceof GeneralHolder) {
            setData(position, (GeneralHolder) holder);
        }
        if (holder instanceof BaseballlHolder) {
            setDataBaseball(position, (BaseballlHolder) holder);
        }
    }

    /**
     * May be set after construction; the scroll listener reads the field on every event and does
     * nothing while it is null.
     */
    public void setOnLoadMoreListener(LoadMore onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Replaces the start-date formatter for later binds; rows already on screen keep their text
     * until they are rebound.
     */
    public void setDateFormatter(DateFormatter dateFormater) {
        this.dateFormater = dateFormater;
    }

    @Override
    public long getHeaderId(int position) {
        // StickySectionAdapter computes the id from the position and sectionsArray; positions that
        // return the same id share one header.
        return StickySectionAdapter.getSectionInterval(position, sectionsArray);
    }

    @Override
    public StickySectionAdapter onCreateHeaderViewHolder(ViewGroup parent) {
        // The header holder receives sectionsArray itself together with the inflated section
        // layout.
        View view = LayoutInflater.from(context).inflate(R.layout.item_section_recyclerview_generic, parent, false);
        return new StickySectionAdapter(view, sectionsArray);
    }

    @Override
    public void onBindHeaderViewHolder(final StickySectionAdapter viewholder, int position) {

        // A null result skips the name and icon binding but still sets the default background
        // below.
        SectionModel sectionModel = StickySectionAdapter.getSection(position, sectionsArray);

        if (sectionModel != null) {

            if (sectionModel.getTitle() != null) {
                viewholder.sectionName.setVisibility(View.VISIBLE);

                viewholder.sectionName.setText("" + sectionModel.getTitleString());

                // A section's text color is parsed with Color.parseColor; without one, the text
                // color chosen for a white background is used.
                if (sectionModel.getTextColor() != null) {
                    viewholder.sectionName.setTextColor(Color.parseColor(sectionModel.getTextColor()));
                } else {
                    viewholder.sectionName.setTextColor(NuncheeThemes.getTextColorByColor(Color.WHITE));
                }

            } else {
                viewholder.sectionName.setVisibility(View.GONE);
            }

            // The icon view is hidden when the section has no icon, so such headers show text
            // only.
            if (sectionModel.getIcon() != null) {
                viewholder.sectionIcon.setVisibility(View.VISIBLE);
                Utilities.loadImage(context, viewholder.sectionIcon, sectionModel.getIcon(), R.drawable.square1x1);
            } else {
                viewholder.sectionIcon.setVisibility(View.GONE);
            }

        }

        // The background falls back to Utilities.getColor(20005) when there is no section or the
        // section has no background color.
        if (viewholder.itemView != null && sectionModel != null && sectionModel.getBackgroundColor() != null) {
            viewholder.itemView.setBackgroundColor(Color.parseColor(sectionModel.getBackgroundColor()));
        } else {
            viewholder.itemView.setBackgroundColor(Utilities.getColor(20005));
        }


    }

    /**
     * Draws one tinted penalty icon per kick: the goal color for true, the failed color for false,
     * the pending color for null, and always at least five icons for a non-empty array. For
     * example, [true, false] draws a goal icon, a failed icon and then three pending icons, while
     * a seven-entry array draws seven.
     */
    private void setPenalties(Boolean[] penalties, LinearLayout container) {

        // penalties.length > 0 is already implied by >= 5; this branch draws exactly one icon per
        // entry.
        if (penalties != null && penalties.length > 0 && penalties.length >= 5) {

            // Old icons are removed first, so a rebound container never piles up icons.
            container.removeAllViews();

            for (int i = 0; i < penalties.length; i++) {
                ImageView imageView = new ImageView(context);
                imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.penalty));
                // Each icon's tag is an Integer: the container's view id plus the kick index.
                imageView.setTag(container.getId() + i);


                if (penalties[i] != null && penalties[i]) {
                    imageView.getDrawable().setColorFilter(ContextCompat.getColor(context, R.color.penalty_goal), PorterDuff.Mode.SRC_IN);
                } else if (penalties[i] != null) {
                    imageView.getDrawable().setColorFilter(ContextCompat.getColor(context, R.color.penalty_failed), PorterDuff.Mode.SRC_IN);
                } else {
                    imageView.getDrawable().setColorFilter(ContextCompat.getColor(context, R.color.penalty_pending), PorterDuff.Mode.SRC_IN);
                }

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Two pixels of margin on each side; LayoutParams margins are raw pixels.
                params.leftMargin = 2;
                params.rightMargin = 2;
                container.addView(imageView, params);
            }


        } else if (penalties != null && penalties.length > 0) {

            container.removeAllViews();

            // Pads to five slots; indexes past the end of the array fall into the pending branch.
            for (int i = 0; i < 5; i++) {
                ImageView imageView = new ImageView(context);
                imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.penalty));
                imageView.setTag(container.getId() + i);

                if ((penalties.length > i) && penalties[i] != null && penalties[i]) {
                    imageView.getDrawable().setColorFilter(ContextCompat.getColor(context, R.color.penalty_goal), PorterDuff.Mode.SRC_IN);
                } else if ((penalties.length > i) && penalties[i] != null && !penalties[i]) {
                    imageView.getDrawable().setColorFilter(ContextCompat.getColor(context, R.color.penalty_failed), PorterDuff.Mode.SRC_IN);
                } else {
                    imageView.getDrawable().setColorFilter(ContextCompat.getColor(context, R.color.penalty_pending), PorterDuff.Mode.SRC_IN);
                }

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.leftMargin = 2;
                params.rightMargin = 2;
                container.addView(imageView, params);
            }

        }

    }

    /**
     * Holds every view that any generic, simple or football layout may contain; findViewById
     * returns null for views a layout lacks, and setData tests each field before using it.
     */
    class GeneralHolder extends RecyclerView.ViewHolder {

        FXTextView title;
        FXTextView description;
        FXTextView location;
        ImageView image_place;
        ImageView date_icon;
        ImageView liveIcon;
        ImageView mainImage;
        Button buttonToBegin;
        Button buttonFinished;
        Button buttonLive;
        Button buttonRemind;
        FXTextView startDate;
        FXTextView status;
        CardView cardView;
        FXTextView homeName;
        FXTextView awayName;
        ImageView homeImage;
        ImageView awayImage;
        FXTextView homeScore;
        FXTextView awayScore;
        FXTextView vs;
        FXTextView liveText;
        FXTextView time;
        LinearLayout homePenalties;
        LinearLayout awayPenalties;


        FXTextView vsTournament;

        FXTextView tournamentName;
        ImageView tournamentImage;

        TextView titleOnlyDate;
        TextView titleOnlyHour;
        TextView onlyDate;
        TextView onlyHour;
        /**
         * The same view as the inherited itemView field, which this field hides.
         */
        View itemView;


        public GeneralHolder(View itemView) {
            super(itemView);

            title = (FXTextView) itemView.findViewById(R.id.events_title);
            description = (FXTextView) itemView.findViewById(R.id.events_description);
            location = (FXTextView) itemView.findViewById(R.id.events_location);
            image_place = (ImageView) itemView.findViewById(R.id.events_location_icon);
            date_icon = (ImageView) itemView.findViewById(R.id.events_date_icon);
            liveIcon = (ImageView) itemView.findViewById(R.id.events_live_icon);
            mainImage = (ImageView) itemView.findViewById(R.id.main_image);
            buttonToBegin = (Button) itemView.findViewById(R.id.events_button_begin);
            buttonFinished = (Button) itemView.findViewById(R.id.events_button_finish);
            buttonLive = (Button) itemView.findViewById(R.id.events_button_live);
            buttonRemind = (Button) itemView.findViewById(R.id.events_button_remind);
            startDate = (FXTextView) itemView.findViewById(R.id.events_startDate);
            status = (FXTextView) itemView.findViewById(R.id.event_status);
            cardView = (CardView) itemView.findViewById(R.id.event_cardview);
            homeName = (FXTextView) itemView.findViewById(R.id.events_homeName);
            awayName = (FXTextView) itemView.findViewById(R.id.events_awayName);
            homeImage = (ImageView) itemView.findViewById(R.id.events_homeImage);
            awayImage = (ImageView) itemView.findViewById(R.id.events_awayImage);
            homeScore = (FXTextView) itemView.findViewById(R.id.events_homeScore);
            awayScore = (FXTextView) itemView.findViewById(R.id.events_awayScore);
            vs = (FXTextView) itemView.findViewById(R.id.vs_resource);
            liveText = (FXTextView) itemView.findViewById(R.id.live_text);
            time = (FXTextView) itemView.findViewById(R.id.view_time_text);
            homePenalties = (LinearLayout) itemView.findViewById(R.id.penalty_container_home);
            awayPenalties = (LinearLayout) itemView.findViewById(R.id.penalty_container_away);

            vsTournament = (FXTextView) itemView.findViewById(R.id.vs_resource3);

            tournamentName = (FXTextView) itemView.findViewById(R.id.events_tournamentName);
            tournamentImage = (ImageView) itemView.findViewById(R.id.events_tournamentImage);

            titleOnlyDate = (TextView) itemView.findViewById(R.id.events_title_onlyDate);
            titleOnlyHour = (TextView) itemView.findViewById(R.id.events_title_onlyHour);
            onlyDate = (TextView) itemView.findViewById(R.id.events_onlyDate);
            onlyHour = (TextView) itemView.findViewById(R.id.events_onlyHour);

            this.itemView = itemView;
        }

    }


    /**
     * View set for the six baseball layouts; as with GeneralHolder, ids a layout lacks leave their
     * fields null.
     */
    class BaseballlHolder extends RecyclerView.ViewHolder {

        CardView event_cardview_baseball;
        Button button_finish_video;
        Button buttonLiveBaseball;
        FXTextView DateText_baseball;
        Button buttonRemindVideo;
        Button buttonRemindInactive;
        Button buttonRemindActive;
        FXTextView liveTextBaseball;
        FXTextView events_homeName_baseball;
        ImageView events_homeImage_baseball;
        Integer value = 0;
        FXTextView events_awayName_baseball;
        ImageView events_awayImage_baseball;
        FXTextView events_date;
        FXTextView edit_text_home_score_baseball;
        FXTextView edit_text_visit_score_baseball;
        View itemView;

        public BaseballlHolder(View v) {
            super(v);
            event_cardview_baseball = (CardView) v.findViewById(R.id.event_cardview_baseball);
            // The finished-video button is looked up by the button_live_video id, and the live
            // button by button_live.
            button_finish_video = (Button) v.findViewById(R.id.button_live_video);
            buttonLiveBaseball = (Button) v.findViewById(R.id.button_live);
            DateText_baseball = (FXTextView) v.findViewById(R.id.DateText_baseball);
            buttonRemindVideo = (Button) v.findViewById(R.id.button_remind_video);
            buttonRemindInactive = (Button) v.findViewById(R.id.button_remind_baseball_inc);
            buttonRemindActive = (Button) v.findViewById(R.id.button_remind_baseball_ac);
            liveTextBaseball = (FXTextView) v.findViewById(R.id.text_live_baseball);
            events_homeName_baseball = (FXTextView) v.findViewById(R.id.events_homeName_baseball);
            events_homeImage_baseball = (ImageView) v.findViewById(R.id.events_homeImage_baseball);
            events_awayName_baseball = (FXTextView) v.findViewById(R.id.events_awayName_baseball);
            events_awayImage_baseball = (ImageView) v.findViewById(R.id.events_awayImage_baseball);
            events_date = (FXTextView) v.findViewById(R.id.events_date);
            edit_text_home_score_baseball = (FXTextView) v.findViewById(R.id.edit_text_home_score_baseball);
            edit_text_visit_score_baseball = (FXTextView) v.findViewById(R.id.edit_text_visit_score_baseball);

            itemView = v;
        }
    }


}
