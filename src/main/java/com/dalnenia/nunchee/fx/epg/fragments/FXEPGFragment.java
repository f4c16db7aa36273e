/*
 * Shows a schedule guide: it downloads channel schedules for a configured guide id over a window
 * from now to a configured number of days ahead (default 5), then builds a day selector, a time
 * ruler and a vertical channel list. onCreateView reads the configuration, applies the theme,
 * shows progress and starts the download; on success setData runs formDaySelectorView, which in
 * turn runs formHourSelection, and then creates the channel adapter. The three views are kept in
 * step through the shared fields days and dateTime and a common milliseconds-per-pixel scale.
 * Releasing a touch on either selector tells the adapter through findViewsToScroll, and the
 * adapter reports back through ProgramChanged, which moves both selectors.
 */
package com.dalnenia.nunchee.fx.epg.fragments;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.material.snackbar.Snackbar;
import com.dalnenia.nunchee.fx.core.BaseModulesConfig.FxBaseModuleConfiguration;
import com.dalnenia.nunchee.fx.core.FXServiceManager;
import com.dalnenia.nunchee.fx.core.NetworkCallback.FXNuncheeServicesCallback;
import com.dalnenia.nunchee.fx.core.R;
import com.dalnenia.nunchee.fx.core.Transitions.TransitionsIntents;
import com.dalnenia.nunchee.fx.core.datamodels.EPGModels.FXEPGProviderModel;
import com.dalnenia.nunchee.fx.core.datamodels.EPGModels.FXEPGResponseModel;
import com.dalnenia.nunchee.fx.core.datamodels.EPGModels.FXEPGScheduleModel;
import com.dalnenia.nunchee.fx.core.datamodels.FXError;
import com.dalnenia.nunchee.fx.core.datamodels.FXResponse;
import com.dalnenia.nunchee.fx.core.themes.NuncheeThemes;
import com.dalnenia.nunchee.fx.core.utils.DialogUtils;
import com.dalnenia.nunchee.fx.core.utils.NetworkConnection;
import com.dalnenia.nunchee.fx.core.utils.Utilities;
import com.dalnenia.nunchee.fx.core.views.FXTextView;
import com.dalnenia.nunchee.fx.core.views.NuncheeBaseFragment;
import com.dalnenia.nunchee.fx.epg.adapters.FXEPGChannelsAdapter;
import com.dalnenia.nunchee.fx.epg.adapters.FXEPGDaysAdapter;
import com.dalnenia.nunchee.fx.epg.adapters.FXEPGHourSelectorAdapter;
import com.dalnenia.nunchee.fx.epg.adapters.NuncheeHorizontalScrollView;
import com.dalnenia.nunchee.fx.epg.interfaces.ProgramChanged;
import com.dalnenia.nunchee.fx.epg.module.FXEPGConfiguration;

import java.io.IOException;
import java.util.ArrayList;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Days;
import org.joda.time.Duration;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.DateTimeFormatterBuilder;

import retrofit2.Call;

/**
 * Starts view,
 * download data,
 * add listeners, etc
 *
 *
 */
public class FXEPGFragment extends NuncheeBaseFragment {

    private static final String TAG ="FXEPGFragment";
    /**
     * Module configuration. It comes from the arguments through a Jackson conversion, or from
     * saved state as an already converted object; it stays null if the arguments bundle is null.
     */
    private FXEPGConfiguration configuration;
    private View rootView;
    private android.widget.RelativeLayout progressOverlay;
    private RelativeLayout background;
    private ProgressBar progress;
    /**
     * Copied from the arguments or saved state, and written back in onSaveInstanceState under the
     * same keys.
     */
    private String actorID, serializedExtras, finishTrigger ;
    private RecyclerView providersRecyclerView;
    private FXEPGChannelsAdapter channelsAdapter;
    private NuncheeHorizontalScrollView dayRecyclerView;
    private NuncheeHorizontalScrollView hourRecyclerView;
    private FXTextView hour;
    /**
     * Formats a time as a two-digit, 24-hour hour and minute, for example 09:30, for the label
     * above the time ruler.
     */
    DateTimeFormatter hourFormatt = new DateTimeFormatterBuilder()
            .appendHourOfDay(2)
            .appendLiteral(':')
            .appendMinuteOfHour(2)
            .toFormatter();
    /**
     * Moment of view creation. It serves as "now" for the download window, for the lower clamp of
     * the time ruler, and as the origin of the ruler scale, which starts at the beginning of the
     * previous day.
     */
    private DateTime dateTime;
    /**
     * Last date reported by the channel adapter through ProgramChanged.
     */
    DateTime selectedDate;
    private ImageView nowIcon;
    private CardView nowButton;
    private boolean hasToScrollDay = true;

    /**
     * DAY SELECTOR
     */
    private ArrayList<DateTime> days;
    private FXEPGDaysAdapter daysAdapter;
    /**
     * Both are reset to the first schedule day and position 0 each time formDaySelectorView builds
     * the day list.
     */
    private DateTime daySelected;
    private int daySelectedPosition;

    /**
     * HOUR SELECTOR
     */
    private FXEPGHourSelectorAdapter hoursAdapter;
    private boolean hasToScrollOtherViews;

    /**
     * Callback handed to the channel adapter; it moves the time ruler and the day selector to the
     * program the adapter reports.
     */
    private ProgramChanged programChanged;


    /**
     * The framework needs a public no-argument constructor to re-create the fragment; data arrives
     * through newInstance arguments instead.
     */
    public FXEPGFragment() {

    }


    /**
     * Refresh events are ignored here.
     */
    @Override
    public void eventRefresh() {

    }

    /**
     * Inflation must come first because setTheme and showProgress use the views it binds.
     * Configuration then comes from saved state if present, otherwise from the arguments. The
     * download is skipped when no guide id is configured, which leaves the progress indicator
     * showing.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflateViews(inflater, container);
        Log.d(TAG, "onCreateView");
        if (savedInstanceState != null) {
            try {
                // Saved state already holds an FXEPGConfiguration, so no JSON conversion is needed
                // on this path.
                restoreInstance(savedInstanceState);
                setTheme();
                showProgress(true);
                providersRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                dateTime = DateTime.now();
                // Requests schedules up to now plus getTotalDays days, or 5 when that is null;
                // "60" is passed to the service as the interval.
                if (configuration.getEpgId() != null)
                    downloadEPG(configuration.getEpgId(), dateTime.plusDays(configuration.getTotalDays() != null ? configuration.getTotalDays() : 5).toString(DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZ")), "60");
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            try {
                // Throws IOException if the base configuration cannot be converted into
                // FXEPGConfiguration; the catch below then stops the global loader.
                getBundle(getArguments());
                setTheme();
                showProgress(true);
                if (configuration != null && configuration.isUseFullscreenLoader()) {
                    TransitionsIntents.startLoading();
                }
                providersRecyclerView.setHasFixedSize(true);
                // use a linear layout manager
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                providersRecyclerView.setLayoutManager(mLayoutManager);
                dateTime = DateTime.now();

                // Z prints the zone offset without a colon, for example +0100, after the seconds.
                DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZ");
                String toDate = configuration.getTotalDays() != null ? dateTime.plusDays(configuration.getTotalDays()).toString(formatter): dateTime.plusDays(5).toString(formatter);
                if(configuration.getEpgId() != null)
                    downloadEPG(this.configuration.getEpgId(), toDate, "60");
            } catch (IOException e) {
                TransitionsIntents.stopLoading();
                e.printStackTrace();
            }
        }
        return rootView;
    }

    /**
     * Checks connectivity first: when offline, no request is made and only the no-internet
     * snackbar appears. Otherwise the call is enqueued asynchronously. Success passes the
     * providers array to setData, and both a service error and a transport failure show the
     * generic error snackbar.
     */
    private void downloadEPG(String epgId, String endDate, String interval) {
        NetworkConnection nc = new NetworkConnection(getActivity());
        if (nc.isNetworkOnline()) {
            FXServiceManager fxServiceManager = new FXServiceManager();
            fxServiceManager.setupRestClient(getActivity());
            Call<FXResponse<FXEPGResponseModel>> replyCallBack = fxServiceManager.getOTT().getEPG(epgId, endDate, interval);
            replyCallBack.enqueue(new FXNuncheeServicesCallback<FXEPGResponseModel>() {
                @Override
                public void onSuccess(Call<FXResponse<FXEPGResponseModel>> call, FXResponse<FXEPGResponseModel> response) {
                    // The providers array goes to setData unchecked; any exception thrown while
                    // building the views is caught there and turned into the error snackbar.
                    setData(response.getData().getProviders());
                }

                @Override
                public void onError(Call<FXResponse<FXEPGResponseModel>> call, FXError error) {
                    getloadLoadMoreError();
                }

                @Override
                public void onFailure(Call<FXResponse<FXEPGResponseModel>> call, Throwable t) {
                    getloadLoadMoreError();
                }

            });
        } else {
            getLoadMoreNoInet();
        }
    }

    /**
     * Shows an indefinite snackbar whose action button only dismisses it, then hides the progress
     * indicators.
     */
    private void getLoadMoreNoInet() {
        final Snackbar snack = Snackbar.make(rootView, R.string.no_internet_access, Snackbar.LENGTH_INDEFINITE);
        DialogUtils.setSnackbarColor(snack, getActivity(), null);
        DialogUtils.addActionSnackBar(snack, getActivity(), null, getString(com.dalnenia.nunchee.fx.epg.R.string.retry), null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                snack.dismiss();
            }
        });
        snack.show();
        showProgress(false);
    }

    /**
     * Returns early when the fragment is detached, since getString and the snackbar need an
     * attached activity; the callback can arrive after the user has left.
     */
    private void getloadLoadMoreError() {
        if (getActivity() == null) return;
        final Snackbar snack = Snackbar.make(rootView, R.string.snackbar_error, Snackbar.LENGTH_INDEFINITE);
        DialogUtils.setSnackbarColor(snack, getActivity(), null);
        DialogUtils.addActionSnackBar(snack, getActivity(), null, getString(com.dalnenia.nunchee.fx.epg.R.string.retry), null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                snack.dismiss();
            }
        });
        snack.show();
        showProgress(false);
    }

    /**
     * Builds the day selector and time ruler from the providers, then creates the channel adapter
     * with the callback that keeps the selectors in step. The width here is half the screen on
     * tablets and the full screen on phones, matching the width of one ruler item.
     */
    private void setData(FXEPGProviderModel[] providers) {
        try {
            formDaySelectorView(providers);
            int width;
            if (Utilities.isTablet(getActivity())) {
                width = Utilities.getScreenWidth() / 2;
            } else {
                width = (int) Utilities.getScreenWidth();
            }
            // When the adapter reports a program time, that time is rounded to the step, and the
            // ruler is scrolled so that the time sits under the centre of the visible area. The
            // hour label is updated and the day selector highlights that day.
            programChanged = new ProgramChanged() {
                @Override
                public void onProgramChanged(final DateTime selectedDate) {
                    Log.d(TAG, "onProgramChanged: ");
                    hasToScrollDay = false;
                    FXEPGFragment.this.selectedDate = selectedDate;
                    // Pixel length used for the scale: one width per list entry, padding included,
                    // plus one. With 9 entries and width 1080, that is 10800.
                    int totalDays = width * (days.size() + 1);
                    DateTime mininumDate = dateTime.minusDays(1).withTimeAtStartOfDay();
                    long startTime = mininumDate.getMillis();
                    DateTime maximumDate = dateTime.withTimeAtStartOfDay().plusDays(days.size() - 1).plusHours(23).plusMinutes(59).plusSeconds(59);
                    long totalTime = maximumDate.getMillis() - startTime;
                    // Milliseconds per pixel. The span runs from the previous midnight to 23:59:59
                    // on the day days.size()-1 after today; with 9 entries it is just under 10
                    // days, about 864,000,000 ms over 10800 pixels, roughly 80,000 ms per pixel,
                    // so one day covers about one width.
                    int div = (int) (totalTime / totalDays);

                    DateTime startDate = dateTime.minusDays(1).withTimeAtStartOfDay();
                    DateTime endDate = dateTime.plusDays(days.size() - 2);

                    int stepWidth = 30;
                    if(configuration != null && configuration.getTimeStep() != null) {
                        stepWidth = configuration.getTimeStep();
                    }

                    // Uses the configured step in minutes, default 30; roundDate throws if the
                    // step does not divide 60.
                    DateTime formatedDate = roundDate(selectedDate, stepWidth);
                    long millis = formatedDate.getMillis();
                    long offset = millis - startTime;
                    // Converts the time offset to pixels, then subtracts half a width so the time
                    // lands in the middle of the viewport rather than at its left edge.
                    long scrollx = (long) ((offset / div) - width / 2);

                    /**
                     * HOUR SELECTOR SCROLL
                     */
                    hourRecyclerView.smoothScrollTo((int) scrollx, 0);
                    hour.setText(formatedDate.toString(hourFormatt));
                    // indexOf matches exact start-of-day instants; when the day is not in the list
                    // it returns -1, and scrollDay then highlights no day.
                    scrollDay(days.indexOf(formatedDate.withTimeAtStartOfDay()));
                    Log.d(TAG, "onProgramChanged daySelected: " + formatedDate.getDayOfMonth());
                    Utilities.animateViewLeftToRight(nowButton);
                }
            };
            // The adapter gets dateTime as well, so its idea of "now" matches the selectors.
            channelsAdapter = new FXEPGChannelsAdapter(getActivity(), providers, providersRecyclerView, configuration, programChanged, dateTime);
            providersRecyclerView.setAdapter(channelsAdapter);
            channelsAdapter.notifyDataSetChanged();
            showProgress(false);
        } catch (Exception ex) {
            ex.printStackTrace();
            getloadLoadMoreError();
        }
    }

    /**
     * Scrolls the time ruler to a date and returns the date actually used. The date is rounded to
     * the step, clamped between rounded now and rounded end date, and converted to a centred
     * scroll offset with the same scale as setData. Callers pass the returned value to the
     * adapter, so a date in the past becomes the current time slot.
     */
    private DateTime scrollHour(DateTime date) {
        int width;
        if (Utilities.isTablet(getActivity())) {
            width = Utilities.getScreenWidth() / 2;
        } else {
            width = (int) Utilities.getScreenWidth();
        }

        int totalDays = width * (days.size() + 1);
        DateTime mininumDate = dateTime.minusDays(1).withTimeAtStartOfDay();
        long startTime = mininumDate.getMillis();
        DateTime maximumDate = dateTime.withTimeAtStartOfDay().plusDays(days.size() - 1).plusHours(23).plusMinutes(59).plusSeconds(59);
        long totalTime = maximumDate.getMillis() - startTime;
        int div = (int) (totalTime / totalDays);

        DateTime startDate = dateTime.minusDays(1).withTimeAtStartOfDay();
        DateTime endDate = dateTime.plusDays(days.size() - 2);
        int stepWidth = 30;
        if(configuration != null && configuration.getTimeStep() != null) {
            stepWidth = configuration.getTimeStep();
        }
        date = roundDate(date, stepWidth);

        if (date.isBefore(roundDate(dateTime, stepWidth))) {
            date = roundDate(dateTime, stepWidth);
        }
        if (date.isAfter(roundDate(endDate, stepWidth))) {
            date = roundDate(endDate, stepWidth);
        }

        long millis = date.getMillis();
        long offset = millis - startTime;
        int scrollx = (int) ((offset / div) - width / 2);
        hourRecyclerView.smoothScrollTo(scrollx, 0);
        hour.setText(date.toString(hourFormatt));
        return date;
    }

    /**
     * Derives the list of calendar days from the provider with the longest schedule, builds one
     * tappable item per day, three per viewport, and wires scroll and touch handling. It ends by
     * building the time ruler from the same list. With no providers nothing is built and days
     * stays null.
     */
    private void formDaySelectorView(FXEPGProviderModel[] providers) {

        if (providers.length > 0) {
            FXEPGProviderModel maxProvider = null;
            // A strict greater-than keeps the earliest provider on ties.
            for (FXEPGProviderModel p : providers) {
                if (maxProvider == null || p.getSchedule().size() > maxProvider.getSchedule().size()) {
                    maxProvider = p;
                }
            }
            days = new ArrayList<>();
            // The range runs from the start of this provider's first schedule entry to the end of
            // its last entry.
            DateTime firstDate = ((FXEPGScheduleModel) maxProvider.getSchedule().get(0)).getStart();
            DateTime lastDate = ((FXEPGScheduleModel) maxProvider.getSchedule().get(maxProvider.getSchedule().size() - 1)).getEnd();
            // Counts whole days from the first midnight to 23:59:59 on the last day, then adds 2.
            // Entries spanning Monday to Wednesday give 2 + 2 = 4.
            int diff = Days.daysBetween(firstDate.withTimeAtStartOfDay(), lastDate.withTimeAtStartOfDay().plusHours(23).plusMinutes(59).plusSeconds(59)).getDays() + 2;
            daySelected = firstDate.withTimeAtStartOfDay();
            daySelectedPosition = 0;
            Log.d(TAG, "formDaySelectorView: " + firstDate.getDayOfMonth() + " " + lastDate.getDayOfMonth() + " " + diff);

            // Adds diff + 1 consecutive midnights; in the Monday-to-Wednesday example that is
            // Monday to Friday, five days, and seven entries once the null padding is added.
            for (int i = 0; i <= diff; i++) {
                if (i > 0) {
                    firstDate = firstDate.plusDays(1);
                }
                days.add(firstDate.withTimeAtStartOfDay());
            }
            // empty slots at both ends so the first and last day can be centered
            days.add(0, null);
            days.add(null);
            LinearLayout daysLayout = new LinearLayout(getContext());
            daysLayout.setOrientation(LinearLayout.HORIZONTAL);
            // Day selector width is 70% of the screen on tablets, unlike the half-screen width
            // used for the ruler.
            int width;
            if (Utilities.isTablet(getActivity())) {
                width = (int) (Utilities.getScreenWidth() * 0.7f);
            } else {
                width = (int) Utilities.getScreenWidth();
            }
            daysLayout.setLayoutParams(new FrameLayout.LayoutParams(width, (int) Utilities.convertDpToPixel(50)));
            daysLayout.setBackgroundColor(NuncheeThemes.getColor(20004));
            for (int i = 0; i < days.size(); i++) {
                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
                LinearLayout itemLayout = (LinearLayout) inflater.inflate(com.dalnenia.nunchee.fx.epg.R.layout.item_epg_day, null);
                // Each item is a third of the selector width, so exactly three items fill the
                // viewport and the centred one is the selected day.
                itemLayout.setLayoutParams(new LinearLayout.LayoutParams(width / 3, (int) Utilities.convertDpToPixel(50)));
                FXTextView dayText = (FXTextView) itemLayout.findViewById(com.dalnenia.nunchee.fx.epg.R.id.item_epg_day_text);
                // Null padding entries get an empty, unclickable item but still take up a slot, so
                // index i in days matches child i in the layout.
                if (days.get(i) != null) {
                    dayText.setText(parseDate(days.get(i)));
                    dayText.setAlpha(0.5f);
                    NuncheeThemes.applyStyle(dayText, "FONT_REGULAR", "H6");
                    dayText.setTextColor(Utilities.getColor(20003));
                    final int finalI = i;
                    itemLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Posted so the scroll runs after any pending layout. The day is
                            // selected first, then the ruler jumps to that day's midnight, clamped
                            // by scrollHour, and the adapter follows the clamped time.
                            dayRecyclerView.post(new Runnable() {
                                @Override
                                public void run() {
                                    scrollDay(finalI);
                                    channelsAdapter.findViewsToScroll(scrollHour(days.get(finalI).withTimeAtStartOfDay()), false);
                                }
                            });
                        }
                    });
                }
                itemLayout.setBackgroundColor(Utilities.getColor(20001));
                daysLayout.addView(itemLayout);
            }

            dayRecyclerView.addView(daysLayout);
            dayRecyclerView.setScrollBarSize(0);
            // The same selector width is captured under several names for the listeners below.
            final int finalWidth = width;
            final int finalWidth1 = width / 3;
            final int finalWidth2 = width;
            // Only logs the day under the centre; selection happens on touch release instead.
            dayRecyclerView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    int centerScroll = dayRecyclerView.getScrollX() + finalWidth / 2;
                    int centerOfScrollPosition = centerScroll / (finalWidth / 3);
                    Log.d(TAG, "dayRecyclerView onScrollChangedListener daySelected: " + days.get(centerOfScrollPosition).getDayOfMonth());
                }
            });

            // When the finger lifts, the item under the centre is chosen: (scrollX + width/2) /
            // (width/3). Returning false lets the scroll view still handle the gesture itself.
            dayRecyclerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        final int centerScroll = dayRecyclerView.getScrollX() + finalWidth2 / 2;
                        final int centerOfScrollPosition = centerScroll / finalWidth1;
                        scrollDay(centerOfScrollPosition);
                        channelsAdapter.findViewsToScroll(days.get(centerOfScrollPosition), false);
                    }
                    return false;
                }
            });

            // The ruler is built from the padded list, so its item count matches the scale
            // computations.
            formHourSelection(days);
        }
    }

    /**
     * Formats a date as the weekday name followed by a two-digit day of month, in the device's
     * default zone. The value is first written out and parsed back with a second-resolution
     * pattern, which drops milliseconds. Returns null if formatting or parsing fails.
     */
    public static String parseDate(DateTime dateDB) {
        String formattedDate = null;
        DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZ");
        try {
            DateTimeFormatter dtf = new DateTimeFormatterBuilder().appendDayOfWeekText().appendLiteral(' ').appendDayOfMonth(2).toFormatter();
            DateTime dbUTCDate = DateTime.parse(dateDB.toString(formatter), formatter);
            formattedDate = dbUTCDate.withZone(DateTimeZone.getDefault()).toString(dtf);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formattedDate;
    }

    /**
     * Builds the time ruler as one full-width item per entry in days, then installs listeners that
     * turn the ruler's scroll position back into a time using the same scale as setData and
     * scrollHour.
     */
    private void formHourSelection(final ArrayList<DateTime> days) {
        int width;
        if (Utilities.isTablet(getActivity())) {
            width = Utilities.getScreenWidth() / 2;
        } else {
            width = (int) Utilities.getScreenWidth();
        }
        LinearLayout hoursLayout = new LinearLayout(getContext());
        hoursLayout.setOrientation(LinearLayout.HORIZONTAL);
        hoursLayout.setLayoutParams(new FrameLayout.LayoutParams(width, (int) Utilities.convertDpToPixel(50)));
        hoursLayout.setBackgroundColor(NuncheeThemes.getColor(20004));

        // The date itself is not used; each entry, padding included, adds one width of ruler.
        for (DateTime date : days) {
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
            LinearLayout itemLayout = (LinearLayout) inflater.inflate(com.dalnenia.nunchee.fx.epg.R.layout.item_epg_hour, null);

            itemLayout.setLayoutParams(new LinearLayout.LayoutParams(width, (int) Utilities.convertDpToPixel(50)));
            ImageView earlyMorning = (ImageView) itemLayout.findViewById(com.dalnenia.nunchee.fx.epg.R.id.item_epg_hour_earlyMorning);
            ImageView morning = (ImageView) itemLayout.findViewById(com.dalnenia.nunchee.fx.epg.R.id.item_epg_hour_morning);
            ImageView afternoon = (ImageView) itemLayout.findViewById(com.dalnenia.nunchee.fx.epg.R.id.item_epg_hour_afternoon);
            ImageView night = (ImageView) itemLayout.findViewById(com.dalnenia.nunchee.fx.epg.R.id.item_epg_hour_night);
            if(configuration != null && configuration.getTheme() != null && configuration.getTheme().equalsIgnoreCase("light")) {
                itemLayout.setBackgroundColor(NuncheeThemes.getColor(20004));

                // SRC_IN keeps each icon's shape and replaces its colour with the theme colour.
                earlyMorning.getDrawable().setColorFilter(NuncheeThemes.getColor(20004), PorterDuff.Mode.SRC_IN);
                morning.getDrawable().setColorFilter(NuncheeThemes.getColor(20004), PorterDuff.Mode.SRC_IN);
                afternoon.getDrawable().setColorFilter(NuncheeThemes.getColor(20004), PorterDuff.Mode.SRC_IN);
                night.getDrawable().setColorFilter(NuncheeThemes.getColor(20004), PorterDuff.Mode.SRC_IN);
            } else {
                itemLayout.setBackgroundColor(NuncheeThemes.getColor(20004));

                earlyMorning.getDrawable().setColorFilter(NuncheeThemes.getColor(20004), PorterDuff.Mode.SRC_IN);
                morning.getDrawable().setColorFilter(NuncheeThemes.getColor(20004), PorterDuff.Mode.SRC_IN);
                afternoon.getDrawable().setColorFilter(NuncheeThemes.getColor(20004), PorterDuff.Mode.SRC_IN);
                night.getDrawable().setColorFilter(NuncheeThemes.getColor(20004), PorterDuff.Mode.SRC_IN);
            }
            hoursLayout.addView(itemLayout);

        }

        hourRecyclerView.addView(hoursLayout);
        // Same scale as setData: roughly one width of pixels per day, starting at the previous
        // midnight.
        int totalDays = width * (days.size() + 1);
        DateTime mininumDate = dateTime.minusDays(1).withTimeAtStartOfDay();
        long startTime = mininumDate.getMillis();
        DateTime maximumDate = dateTime.withTimeAtStartOfDay().plusDays(days.size() - 1).plusHours(23).plusMinutes(59).plusSeconds(59);
        long totalTime = maximumDate.getMillis() - startTime;
        final int div = (int) (totalTime / totalDays);

        final DateTime startDate = dateTime.minusDays(1).withTimeAtStartOfDay();
        // The upper clamp for touch release is today plus days.size()-3 days, at the current time
        // of day.
        DateTime endDate = dateTime.plusDays(days.size() - 3);

        int stepWidth = 30;
        if(configuration != null && configuration.getTimeStep() != null) {
            stepWidth = configuration.getTimeStep();
        }

        final int roundMinutes = stepWidth;
        final int finalWidth = width;

        // While scrolling, the centre pixel is turned into a time: start plus div times pixels,
        // rounded to the step. The label never shows a time before rounded now.
        hourRecyclerView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                int centerScroll = hourRecyclerView.getScrollX() + finalWidth / 2;
                DateTime mininumDate = startDate.withTimeAtStartOfDay();
                DateTime dayToBeCalled = mininumDate.plusMillis(div * centerScroll);
                dayToBeCalled = roundDate(dayToBeCalled, roundMinutes);
                if (dayToBeCalled.isBefore(roundDate(dateTime, roundMinutes))) {
                    dayToBeCalled = roundDate(dateTime, roundMinutes);
                }
                hour.setText(dayToBeCalled.toString(hourFormatt));
            }
        });
        final DateTime finalEndDate = endDate;
        // On release, the same centre time is computed. If it falls before rounded now or after
        // the rounded end, it is clamped, and the ruler scrolls back to the clamped point. The
        // adapter and day selector then follow the final time.
        hourRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    int centerScroll = hourRecyclerView.getScrollX() + finalWidth / 2;
                    DateTime day = startDate.withTimeAtStartOfDay();
                    DateTime dayToBeCalled = day.plusMillis(div * centerScroll);
                    dayToBeCalled = roundDate(dayToBeCalled, roundMinutes);
                    if (dayToBeCalled.isBefore(roundDate(dateTime, roundMinutes))) {
                        dayToBeCalled = roundDate(dateTime, roundMinutes);
                        long millis = dayToBeCalled.getMillis();
                        long offset = millis - startTime;
                        long scrollx = (long) ((offset / div) - finalWidth / 2);
                        hourRecyclerView.smoothScrollTo((int) scrollx, 0);
                    }
                    if (dayToBeCalled.isAfter(roundDate(finalEndDate, roundMinutes))) {
                        dayToBeCalled = roundDate(finalEndDate, roundMinutes);
                        long millis = dayToBeCalled.getMillis();
                        long offset = millis - startTime;
                        long scrollx = (long) ((offset / div) - finalWidth / 2);
                        hourRecyclerView.smoothScrollTo((int) scrollx, 0);
                    }
                    channelsAdapter.findViewsToScroll(dayToBeCalled, false);
                    Log.d(TAG, "daySelected " + dayToBeCalled.getDayOfMonth());
                    // If that day is not in the list, indexOf gives -1 and no day is highlighted.
                    scrollDay(days.indexOf(dayToBeCalled.withTimeAtStartOfDay()));
                }
                return false;
            }
        });
    }


    /**
     * Scrolls the day selector so that item i is centred, then restyles every item: the selected
     * one gets full opacity and capitals, and the others get half opacity.
     */
    private void scrollDay(final int i) {

        int width;
        if (Utilities.isTablet(getActivity())) {
            width = (int) (Utilities.getScreenWidth() * 0.7f);
        } else {
            width = (int) Utilities.getScreenWidth();
        }
        int containerWidth = width / 3;
        // With a phone width of 1080, each item is 360 wide; for i = 2 the offset is 720 + 180 -
        // 540 = 360, which centres the item spanning 720 to 1080.
        final int scroll = 0 + (containerWidth * i) + containerWidth / 2 - width / 2;

        // Posted so the scroll and restyle run after the day items are laid out.
        dayRecyclerView.post(new Runnable() {
            @Override
            public void run() {

                dayRecyclerView.smoothScrollTo(scroll, 0);
                // Expects the day row added by formDaySelectorView to be the scroll view's first
                // child.
                LinearLayout ll = (LinearLayout) dayRecyclerView.getChildAt(0);
                for (int j = 0; j < ll.getChildCount(); j++) {
                    LinearLayout lls = (LinearLayout) ll.getChildAt(j);
                    FXTextView tv = (FXTextView) lls.findViewById(com.dalnenia.nunchee.fx.epg.R.id.item_epg_day_text);
                    if (j == i) {
                        tv.setAlpha(1f);
                        tv.setAllCaps(true);
                        tv.setTextColor(NuncheeThemes.getTextColorByNuncheeColor(20004));
                    } else {
                        tv.setAlpha(0.5f);
                        tv.setAllCaps(false);
                        tv.setTextColor(NuncheeThemes.getTextColorByNuncheeColor(20004));
                    }
                }

            }
        });
    }

    /**
     * Rounds to the nearest multiple of the given minutes within the hour; a half step rounds up.
     * With 30: 14:44:30 gives 44.5/30 = 1.48, rounded to 1, so 14:30. 14:46 gives 1.53, rounded to
     * 2, so 60 minutes, which becomes 15:00. Throws IllegalArgumentException when minutes is below
     * 1 or does not divide 60.
     */
    private DateTime roundDate(DateTime dt, int minutes) {
        if (minutes < 1 || 60 % minutes != 0) {
            throw new IllegalArgumentException("minutes must be a factor of 60");
        }

        // Floors to the start of the hour, so rounding is measured within that hour.
        DateTime hour = dt.hourOfDay().roundFloorCopy();

        long millisSinceHour = new Duration(hour, dt).getMillis();
        int roundedMinutes = ((int) Math.round(
                millisSinceHour / 60000.0 / minutes)) * minutes;

        return hour.plusMinutes(roundedMinutes);
    }

    /**
     * Picks the tablet or phone layout and binds the shared views. nowIcon is found and tinted
     * only in the tablet layout, so it stays null on phones. Also sets up the now button.
     */
    private void inflateViews(LayoutInflater inflater, ViewGroup container) {
        Log.e(TAG, "inflateViews:"+Utilities.isTablet(getContext()));
        if (Utilities.isTablet(getActivity())) {
            rootView = inflater.inflate(com.dalnenia.nunchee.fx.epg.R.layout.fragment_epg_tablet, container, false);
            dayRecyclerView = (NuncheeHorizontalScrollView) rootView.findViewById(com.dalnenia.nunchee.fx.epg.R.id.fragment_epg_daySelectorRecyclerView);
            hourRecyclerView = (NuncheeHorizontalScrollView) rootView.findViewById(com.dalnenia.nunchee.fx.epg.R.id.fragment_epg_hourSelectorRecyclerView);
            providersRecyclerView = (RecyclerView) rootView.findViewById(com.dalnenia.nunchee.fx.epg.R.id.fragment_epg_providersRecyclerView);
            nowButton = (CardView) rootView.findViewById(com.dalnenia.nunchee.fx.epg.R.id.fragment_epg_now);
            background = (RelativeLayout) rootView.findViewById(com.dalnenia.nunchee.fx.epg.R.id.fragment_epg_background);
            hour = (FXTextView) rootView.findViewById(com.dalnenia.nunchee.fx.epg.R.id.fragment_epg_hour);

            progress = (ProgressBar) rootView.findViewById(com.dalnenia.nunchee.fx.epg.R.id.progress);
            progressOverlay = (RelativeLayout) rootView.findViewById(com.dalnenia.nunchee.fx.epg.R.id.progress_overlay);
            nowIcon = (ImageView) rootView.findViewById(com.dalnenia.nunchee.fx.epg.R.id.fragment_epg_now_icon);
            int color = NuncheeThemes.getTextColorByNuncheeColor(20004);
            nowIcon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        } else {
            rootView = inflater.inflate(com.dalnenia.nunchee.fx.epg.R.layout.fragment_epg_smartphone, container, false);
            dayRecyclerView = (NuncheeHorizontalScrollView) rootView.findViewById(com.dalnenia.nunchee.fx.epg.R.id.fragment_epg_daySelectorRecyclerView);
            hourRecyclerView = (NuncheeHorizontalScrollView) rootView.findViewById(com.dalnenia.nunchee.fx.epg.R.id.fragment_epg_hourSelectorRecyclerView);
            providersRecyclerView = (RecyclerView) rootView.findViewById(com.dalnenia.nunchee.fx.epg.R.id.fragment_epg_providersRecyclerView);
            nowButton = (CardView) rootView.findViewById(com.dalnenia.nunchee.fx.epg.R.id.fragment_epg_now);
            background = (RelativeLayout) rootView.findViewById(com.dalnenia.nunchee.fx.epg.R.id.fragment_epg_background);
            hour = (FXTextView) rootView.findViewById(com.dalnenia.nunchee.fx.epg.R.id.fragment_epg_hour);

            progress = (ProgressBar) rootView.findViewById(com.dalnenia.nunchee.fx.epg.R.id.progress);
            progressOverlay = (RelativeLayout) rootView.findViewById(com.dalnenia.nunchee.fx.epg.R.id.progress_overlay);
        }

        // Tells the adapter to go to the creation time and selects index 1, the first real day,
        // since index 0 is padding. The ruler is not scrolled here directly; it moves only if the
        // adapter reports back through ProgramChanged.
        nowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                channelsAdapter.findViewsToScroll(dateTime, false);
                scrollDay(1);
                Utilities.animateViewRightToLeft(nowButton);
            }
        });
        // The same animation runs once at setup and again after each tap.
        nowButton.getBackground().setColorFilter(Utilities.getColor(20001), PorterDuff.Mode.SRC_IN);
        Utilities.animateViewRightToLeft(nowButton);
    }

    /**
     * With the fullscreen loader, showing starts the global loader and reveals only the overlay;
     * otherwise both the overlay and the inline bar are shown. Hiding always stops the global
     * loader and hides both views, whichever mode was used.
     */
    private void showProgress(boolean show) {
        if (show) {
            if (configuration != null && configuration.isUseFullscreenLoader()) {
                TransitionsIntents.startLoading();
                progressOverlay.setVisibility(View.VISIBLE);
            } else {
                progressOverlay.setVisibility(View.VISIBLE);
                progress.setVisibility(View.VISIBLE);
            }
        } else {
            TransitionsIntents.stopLoading();
            progressOverlay.setVisibility(View.GONE);
            progress.setVisibility(View.GONE);
        }
    }

    /**
     * Colours the overlay, background and channel list; the light theme is matched
     * case-insensitively, and any other or null theme uses the default branch.
     */
    private void setTheme() {
        if(configuration != null && configuration.getTheme() != null && configuration.getTheme().equalsIgnoreCase("light")) {
            progressOverlay.setBackgroundColor(NuncheeThemes.getTextColorByNuncheeColor(20004));
            background.setBackgroundColor(NuncheeThemes.getTextColorByNuncheeColor(20004));
            // Alpha 220 of 255 makes the list about 86% opaque over the background.
            providersRecyclerView.setBackgroundColor(ColorUtils.setAlphaComponent(NuncheeThemes.getTextColorByNuncheeColor(20004), 220));
            background.setBackgroundColor(NuncheeThemes.getTextColorByNuncheeColor(20004));
        } else {
            // The overlay uses 95% opacity of the theme colour.
            progressOverlay.setBackgroundColor(Utilities.getColorWithAlpha(NuncheeThemes.getColor(20004), 0.95f));
            background.setBackgroundColor(NuncheeThemes.getTextColorByNuncheeColor(20004));
            providersRecyclerView.setBackgroundColor(ColorUtils.setAlphaComponent(NuncheeThemes.getColor(20004), 220));
            background.setBackgroundColor(NuncheeThemes.getTextColorByNuncheeColor(20004));
        }
    }

    /**
     * Copies the plain strings from the arguments, then converts the generic base configuration
     * into the module's own type. A null bundle leaves every field unset.
     */
    private void getBundle(Bundle bundle) throws IOException {
        if (bundle != null) {
            this.actorID = bundle.getString("actorID");
            this.serializedExtras = bundle.getString("serializedExtras");
            this.finishTrigger = bundle.getString("finishTrigger");
            FxBaseModuleConfiguration fxBaseModuleConfiguration = bundle.getParcelable("configuration");
            ObjectMapper objectMapper = new ObjectMapper();
            // Jackson writes the base configuration to JSON and reads it back as
            // FXEPGConfiguration, mapping matching property names; an IOException propagates to
            // onCreateView.
            String configJson = objectMapper.writeValueAsString(fxBaseModuleConfiguration.getBaseConfig());
            configuration = objectMapper.readValue(configJson, FXEPGConfiguration.class);
        }
    }

    private void restoreInstance(Bundle savedInstanceState) throws IOException {
        if (savedInstanceState != null) {
            this.actorID = savedInstanceState.getString("actorID");
            this.serializedExtras = savedInstanceState.getString("serializedExtras");
            this.finishTrigger = savedInstanceState.getString("finishTrigger");
            // This reads back the FXEPGConfiguration stored by onSaveInstanceState under the same
            // key that the arguments use for the base configuration.
            this.configuration = savedInstanceState.getParcelable("configuration");
        }
    }

    /**
     * Keys must match restoreInstance; the configuration is saved as the converted module type, so
     * restoring skips the JSON step.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("actorID", actorID);
        outState.putString("serializedExtras", serializedExtras);
        outState.putString("finishTrigger", finishTrigger);
        outState.putParcelable("configuration", this.configuration);
    }

    /**
     * Packs the values under the keys that getBundle reads.
     */
    public static FXEPGFragment newInstance(FxBaseModuleConfiguration configuration, String actorID, String serializedExtras, String finishTrigger) {
        FXEPGFragment epgFragment = new FXEPGFragment();
        Bundle args = new Bundle();
        args.putString("actorID", actorID);
        args.putString("serializedExtras", serializedExtras);
        args.putString("finishTrigger", finishTrigger);
        args.putParcelable("configuration", configuration);
        // debug
        ObjectMapper objectMapper = new ObjectMapper();
        // Serialisation is only for the log; a JsonProcessingException is printed, and the
        // fragment is still returned.
        try {
            String configJson = objectMapper.writeValueAsString(configuration);
            Log.d(TAG, "newInstance "+ configJson);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        // end debug
        epgFragment.setArguments(args);
        return epgFragment;
    }
}
