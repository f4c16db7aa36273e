/*
 * Binds one paginated playlist into a RecyclerView as OTT content cards or news cards, along with
 * section headers and trailing progress and error rows, and loads further pages as the user
 * scrolls. The scroll listener set up in the constructor sets loading2 and posts onEndReached.
 * That method appends a progress row and requests the page named by pagination.getNext() through
 * getNextPlaylists. On reply it swaps that row for the mapped items, or for an error row whose
 * retry button repeats the request. getItemViewType sorts rows by model class, onCreateViewHolder
 * picks a layout from cellType, isViewPager, isNews and device type, and setData hands each row to
 * a typed binder.
 */
package com.dalnenia.nunchee.fx.ott.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.dalnenia.nunchee.fx.core.CoreComponents.SelectNotifications.Module.SelectNotificationsBaseSettings;
import com.dalnenia.nunchee.fx.core.EventsHandler.EventsHandler;
import com.dalnenia.nunchee.fx.core.adapters.NewStickyAdapter.NuncheeStickyHeaderAdapter;
import com.dalnenia.nunchee.fx.core.datamodels.FXError;
import com.dalnenia.nunchee.fx.core.datamodels.FXNewsModels.NewsModel;
import com.dalnenia.nunchee.fx.core.datamodels.FXOTTModels.OTTPlaylistDetailModel;
import com.dalnenia.nunchee.fx.core.datamodels.FXOTTModels.OTTPlaylistItemModel;
import com.dalnenia.nunchee.fx.core.datamodels.FXPagination;
import com.dalnenia.nunchee.fx.core.datamodels.FXResponse;
import com.dalnenia.nunchee.fx.core.datamodels.SectionModel;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.FXImageModel;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.NuncheeFilter;
import com.dalnenia.nunchee.fx.core.themes.NuncheeThemes;
import com.dalnenia.nunchee.fx.core.utils.DateFormatter;
import com.dalnenia.nunchee.fx.core.utils.FilterHashMap;
import com.dalnenia.nunchee.fx.core.utils.Utilities;
import com.dalnenia.nunchee.fx.core.views.FXAspectRatioImageView;
import com.dalnenia.nunchee.fx.core.views.FXTextView;
import com.dalnenia.nunchee.fx.core.views.FXVideoSelectionDialogFragment;
import com.dalnenia.nunchee.fx.ott.Module.FXOTTConfiguration;
import com.dalnenia.nunchee.fx.ott.ModuleComponents.Home.Models.PaginatedPlaylistData;
import com.dalnenia.nunchee.fx.ott.ModuleComponents.Home.Models.ProgressModel;
import com.dalnenia.nunchee.fx.ott.ModuleComponents.Home.Remote.OttRemoteInstance;
import com.dalnenia.nunchee.fx.ott.ViewHolders.ErrorHolder;
import com.dalnenia.nunchee.fx.ott.ViewHolders.ProgressHolder;
import com.dalnenia.nunchee.fx.ott.contentdetails.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * The items list mixes model types. Progress and error rows are appended at the end and removed
 * from the end, so the paging code relies on them being the last element while present.
 */
public class NestedPlaylistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids returned by getItemViewType. DATA covers both OTT and news items;
     * onCreateViewHolder then chooses their holder from cellType and isNews.
     */
    private static final int PROGRESS = 1;
    private static final int ERROR = 2;
    private Fragment fragment;
    private FXOTTConfiguration configuration;
    private String actorID;
    private ArrayList<SelectNotificationsBaseSettings> selectedNotifications = new ArrayList<>();
    /**
     * Rows shown by the adapter, seeded from the first page and grown by each loaded page. It may
     * hold SectionModel, OTTPlaylistItemModel, NewsModel, ProgressModel and FXError objects.
     */
    private ArrayList<Object> items;
    private Context context;
    /**
     * Paging cursor of the most recently loaded page. A null cursor or a null next value ends
     * paging.
     */
    private FXPagination pagination;
    private final RecyclerView recyclerView;
    /**
     * Playlist id sent with every page request.
     */
    private String id;
    /**
     * Set when a scroll starts a page load. It is cleared only after a page has been added or
     * after retry is tapped, so repeated scroll events cannot start parallel requests.
     */
    private boolean loading2 = false;
    private final FragmentManager fragmentManager;
    /**
     * Layout key matched case-insensitively against the PLAYLIST_ constants. A null value selects
     * the news layouts or the default 4:3 layout.
     */
    private String cellType;
    private String defaultCellType;
    /**
     * Created by setDateFormatter on the first news bind and reused by every later bind.
     */
    private DateFormatter dateFormatter;
    /**
     * One gradient instance, set as the background of every image overlay this adapter binds.
     */
    private final GradientDrawable gd;
    private boolean isViewPager;
    private static final int DATA = 3;
    private static final int SECTION = 4;
    private final boolean isNews;
    /**
     * Optional cell color for OTT titles. When it is null, setData falls back to a palette color.
     */
    private final Integer color;
    private static final String TAG = "NotificationAdapter";

    /**
     * Cell type keys. Since every comparison uses equalsIgnoreCase, the letter case of a
     * configured cell type does not matter.
     */
    public static final String PLAYLIST_HORIZONTAL_POSTER = "hposter";
    /**
     * Grid horizontal 4:3
     * Poster 2:3
     * Backdrop 16:9
     * MediumH 4:3
     */
    public static final String PLAYLIST_HORIZONTAL_MEDIUM_H = "hmediumh";
    public static final String PLAYLIST_HORIZONTAL_BACKDROP = "hbackdrop";

    public static final String PLAYLIST_HORIZONTAL_BIG_BACKDROP = "hbiggerbackdrop";

    public static final String PLAYLIST_HORIZONTAL_SMALL_MEDIUM_H = "hsmallmediumh";

    /**
     * Grid vertical
     * Square 1:1
     * Backdrop 16:9
     * MediumH 4:3
     */
    public static final String PLAYLIST_VERTICAL_MEDIUM_H_CUSTOM = "vmediumh_custom";
    public static final String PLAYLIST_VERTICAL_BACKDROP = "vbackdrop";
    public static final String PLAYLIST_VERTICAL_MEDIUM_H = "vmediumh";
    public static final String PLAYLIST_VERTICAL_SQUARE = "vsquare";

    /**
     * Builds the adapter like the main constructor, then, inside a view pager, replaces a cell
     * type that FXCollapsiblePlaylistAdapter.isHorizontal accepts with defaultCellType. The swap
     * runs after delegation, so the first page, cursor and scroll listener are already in place.
     * defaultCellType is stored whether or not the swap happens.
     */
    public NestedPlaylistAdapter(Fragment fragment, String defaultCellType, PaginatedPlaylistData items, FXOTTConfiguration configuration, String actorID, RecyclerView recyclerView, String cellType, FragmentManager fragmentManager, Integer color, boolean isViewNews, boolean isViewPager) {
        this(fragment, items, configuration, actorID, recyclerView, cellType, fragmentManager, color, isViewNews, isViewPager);
        this.defaultCellType = defaultCellType;
        if(FXCollapsiblePlaylistAdapter.isHorizontal(cellType) && isViewPager){
            this.cellType = this.defaultCellType;
        }
    }

    /**
     * Returns the field itself rather than a copy, so changes a caller makes to the list are seen
     * by this adapter.
     */
    public ArrayList<SelectNotificationsBaseSettings> getSelectedNotifications(){
        return selectedNotifications;
    }

    /**
     * Copies the first page's items into a new list, so later appends leave listPlaylists
     * untouched, and keeps its pagination and id for further requests. The RecyclerView must
     * already have a LinearLayoutManager, because it is cast here and then read on every scroll
     * event.
     */
    public NestedPlaylistAdapter(Fragment fragment, PaginatedPlaylistData listPlaylists, FXOTTConfiguration configuration, String actorID, RecyclerView recyclerView, String cellType, FragmentManager fragmentManager, Integer color, boolean isNews, boolean isViewPager) {
        items = new ArrayList<>(listPlaylists.getItems());
        context = fragment.getContext();
        this.fragment = fragment;
        this.configuration = configuration;
        this.actorID = actorID;
        this.cellType = cellType;
        this.recyclerView = recyclerView;
        this.fragmentManager = fragmentManager;
        this.color = color;
        this.isNews = isNews;
        this.isViewPager = isViewPager;
        this.pagination = listPlaylists.getPagination();
        this.id = listPlaylists.getId();
        // Four-stop top-to-bottom gradient of one palette color at alpha 0.1, 0.3, 0.5 and 0.95,
        // so the overlay grows more opaque toward the bottom of the image.
        this.gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Utilities.getColorWithAlpha(Utilities.getColor(20004), 0.1f), Utilities.getColorWithAlpha(Utilities.getColor(20004), 0.3f), Utilities.getColorWithAlpha(Utilities.getColor(20004), 0.5f), Utilities.getColorWithAlpha(Utilities.getColor(20004), 0.95f)});
        this.gd.setCornerRadius(0f);
        // Captured once. The scroll listener keeps reading this manager even if another one is set
        // on the view later.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Orientation 1 is LinearLayoutManager.VERTICAL, so vertical lists measure
                // progress with dy and horizontal lists with dx.
                int orientation = linearLayoutManager.getOrientation();
                int totalItemCount = linearLayoutManager.getItemCount();
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // Triggers when the last visible position is within two of the end. With 20 items
                // and a last visible index of 18, 20 <= 20 holds. Only a positive delta, meaning
                // scrolling toward the end, counts, so scrolling back while near the end does not
                // load.
                if (!loading2 && totalItemCount <= (lastVisibleItem + 2)) {
                    int scrollPos = orientation == 1 ? dy : dx;
                    if (!loading2 && scrollPos > 0) {
                        // Set before posting, so further scroll events in the same frame are
                        // ignored.
                        loading2 = true;
                        // Posting moves the adapter change out of the scroll callback, where
                        // RecyclerView refuses notify calls.
                        recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                onEndReached();
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Loads the next page when the cursor has one: it appends a progress row, fetches the page,
     * then replaces that row with the results or with an error row. With no next page it does
     * nothing and loading2 stays set, so scrolling stops asking. The retry button calls it as
     * well.
     */
    private void onEndReached() {
        if (pagination != null && pagination.getNext() != null) {
            showLoading();
            // Observes with the fragment as lifecycle owner, so replies are delivered only while
            // the fragment is at least started. A new observer is attached for each request.
            getNextPlaylists().observe(fragment, new Observer<FXResponse<OTTPlaylistDetailModel>>() {
                @Override
                public void onChanged(FXResponse<OTTPlaylistDetailModel> ottPlaylistDetailModelFXResponse) {
                    // Removes the progress row added by showLoading, which is the last item at
                    // this point. The callback must therefore run once per showLoading.
                    removeProgress();
                    ObjectMapper oMapper = new ObjectMapper();
                    ArrayList<?> list = null;
                    if (ottPlaylistDetailModelFXResponse.getData() != null && ottPlaylistDetailModelFXResponse.getError() == null) {
                        int oldSize = items.size();
                        // A page whose children list contains "news" is mapped to NewsModel; any
                        // other page is mapped to OTTPlaylistItemModel.
                        if (ottPlaylistDetailModelFXResponse.getData().getChildrens() != null && ottPlaylistDetailModelFXResponse.getData().getChildrens().size() > 0 && ottPlaylistDetailModelFXResponse.getData().getChildrens().contains("news")) {
                            try {
                                // Round-trips the raw items through JSON so that Jackson builds
                                // the typed models by field mapping. A mapping failure is printed
                                // and leaves list null.
                                list = new ArrayList<>(Arrays.asList(oMapper.readValue(oMapper.writeValueAsString(ottPlaylistDetailModelFXResponse.getData().getItems()), NewsModel[].class)));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                list = new ArrayList<>(Arrays.asList(oMapper.readValue(oMapper.writeValueAsString(ottPlaylistDetailModelFXResponse.getData().getItems()), OTTPlaylistItemModel[].class)));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        // After a mapping failure an error row is shown and loading2 stays set, so
                        // only the retry button continues paging.
                        if (list == null) {
                            showError();
                            return;
                        }
                        items.addAll(list);
                        // The cursor advances before loading2 is cleared, so the next
                        // scroll-triggered request asks for the following page.
                        pagination = ottPlaylistDetailModelFXResponse.getData().getPagination();
                        // The inserted count is the raw item count, which equals the mapped list
                        // size because each JSON element becomes one model. For example, 20 old
                        // rows and 10 new ones notify positions 20 to 29.
                        notifyItemRangeInserted(oldSize, ottPlaylistDetailModelFXResponse.getData().getItems().length);
                        loading2 = false;
                    } else if (ottPlaylistDetailModelFXResponse.getError() != null) {
                        showError();
                    }
                }
            });
        }
    }

    /**
     * Turns the configuration's extra filters into request parameters. A String value is put as
     * is, an ArrayList is joined by Utilities.generateStringFromArrayList, and any other value,
     * including null, is skipped. A null configuration or null filter map yields an empty map.
     */
    private static FilterHashMap setFilters(FXOTTConfiguration configuration) {
        FilterHashMap mFilters = new FilterHashMap();
        if (configuration != null) {
            if (configuration.getExtraFilters() != null) {
                Set<Map.Entry<String, NuncheeFilter>> entries = configuration.getExtraFilters().entrySet();

                for (Map.Entry<String, NuncheeFilter> entry : entries) {
                    String key = entry.getKey();
                    Object ob = entry.getValue().getValueFrom(1);
                    if (ob instanceof String) {
                        if (ob != null)
                            mFilters.put(key, (String) ob);
                    } else if (ob instanceof ArrayList<?>) {
                        mFilters.put(key, Utilities.generateStringFromArrayList((ArrayList) ob));
                    }

                }
            }

        }
        return mFilters;
    }

    /**
     * Builds the request for the page named in pagination.getNext(). Sort fields go to the
     * descending list when isSortDesc() is set and to the ascending list otherwise; the other list
     * stays null. getNext() must parse as an int, or Integer.parseInt throws
     * NumberFormatException. configuration must be non-null here, unlike in setFilters.
     */
    private MutableLiveData<FXResponse<OTTPlaylistDetailModel>> getNextPlaylists() {
        FilterHashMap filterHashMap = setFilters(configuration);
        ArrayList<String> sortList = null;
        ArrayList<String> sortListDesc = null;
        if (configuration.getSortFields() != null && configuration.getSortFields().length > 0 && configuration.isSortDesc()) {
            sortListDesc = new ArrayList<>(Arrays.asList(configuration.getSortFields()));
        } else if (configuration.getSortFields() != null && configuration.getSortFields().length > 0 && !configuration.isSortDesc()) {
            sortList = new ArrayList<>(Arrays.asList(configuration.getSortFields()));
        }

        OttRemoteInstance remoteInstance = new OttRemoteInstance();
        return remoteInstance.getApiInstance().getPlaylistDetailsByPage(id, filterHashMap, Utilities.generateStringFromArrayList(sortList),
                Utilities.generateStringFromArrayList(sortListDesc), Utilities.generateStringFromArrayList(null), Integer.parseInt(pagination.getNext()));
    }

    /**
     * Appends a ProgressModel row at the end. It pairs with removeProgress, which removes the last
     * row.
     */
    public void showLoading() {
        // Pagination
        int size = this.items.size();
        this.items.add(new ProgressModel());
        notifyItemRangeInserted(size, 1);
    }

    /**
     * Appends an FXError row at the end, which getItemViewType turns into the retry row.
     */
    public void showError() {
        int size = this.items.size();
        this.items.add(new FXError());
        notifyItemRangeInserted(size, 1);
    }

    /**
     * Removes the last row, expecting it to be the error row. On an empty list the index is -1 and
     * remove throws.
     */
    public void removeRetry() {
        int size = items.size();
        this.items.remove(size - 1);
        notifyItemRangeRemoved(size - 1, 1);
    }

    /**
     * Same end-of-list removal as removeRetry, used for the progress row once a reply arrives.
     */
    private void removeProgress() {
        int size = this.items.size();
        this.items.remove(size - 1);
        notifyItemRangeRemoved(size - 1, 1);
    }

    /**
     * Picks the holder by view type. For data rows it picks the layout from cellType, then
     * isViewPager, isNews and tablet detection. Every data row that does not get a NewsHolder gets
     * a GenericHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v;
        if (viewType == NestedPlaylistAdapter.SECTION) {
            v = inflater.inflate(R.layout.item_section_recyclerview_generic, parent, false);
            return new NuncheeStickyHeaderAdapter.SectionHeaderViewHolder(v);
        } else if (viewType == NestedPlaylistAdapter.PROGRESS) {
            v = inflater.inflate(R.layout.item_progress, parent, false);
            return new ProgressHolder(v);
        } else if (viewType == NestedPlaylistAdapter.ERROR) {
            v = inflater.inflate(R.layout.item_error, parent, false);
            return new ErrorHolder(v);
        } else {
            if (cellType != null) {
                // isViewPager takes precedence over every cell type and gives the vertical 16:9
                // layout on tablets and phones alike.
                if (cellType.equalsIgnoreCase(NestedPlaylistAdapter.PLAYLIST_VERTICAL_BACKDROP) || isViewPager) {
                    if (Utilities.isTablet(context)) {
                        v = inflater.inflate(R.layout.item_ott_content_detail_playlist_16x9_v, parent, false);
                    } else {
                        v = inflater.inflate(R.layout.item_ott_content_detail_playlist_16x9_v, parent, false);
                    }

                } else if (cellType.equalsIgnoreCase(NestedPlaylistAdapter.PLAYLIST_HORIZONTAL_MEDIUM_H)) {
                    if (Utilities.isTablet(context)) {
                        v = inflater.inflate(R.layout.item_ott_content_detail_playlist_4x3_h_tablet, parent, false);
                    } else {
                        v = inflater.inflate(R.layout.item_ott_content_detail_playlist_4x3_h, parent, false);
                    }
                } else if (cellType.equalsIgnoreCase(NestedPlaylistAdapter.PLAYLIST_HORIZONTAL_POSTER)) {
                    if (Utilities.isTablet(context)) {
                        v = inflater.inflate(R.layout.item_ott_content_detail_playlist_2x3_tablet, parent, false);
                    } else {
                        v = inflater.inflate(R.layout.item_ott_content_detail_playlist_2x3, parent, false);

                    }
                } else if (cellType.equalsIgnoreCase(NestedPlaylistAdapter.PLAYLIST_HORIZONTAL_BACKDROP)) {
                    if (Utilities.isTablet(context)) {
                        v = inflater.inflate(R.layout.item_ott_content_detail_playlist_16x9_h_tablet, parent, false);
                    } else {
                        v = inflater.inflate(R.layout.item_ott_content_detail_playlist_16x9_h, parent, false);
                    }
                } else if (cellType.equalsIgnoreCase(NestedPlaylistAdapter.PLAYLIST_HORIZONTAL_BIG_BACKDROP)) {
                    // hbiggerbackdrop and hsmallmediumh use the phone layouts on tablets too.
                    v = inflater.inflate(R.layout.item_ott_content_detail_playlist_16x9_h, parent, false);

                } else if (cellType.equalsIgnoreCase(NestedPlaylistAdapter.PLAYLIST_HORIZONTAL_SMALL_MEDIUM_H)) {

                    v = inflater.inflate(R.layout.item_ott_content_detail_playlist_4x3_h, parent, false);
                } else {
                    //Default playlist
                    v = inflater.inflate(R.layout.item_ott_content_detail_playlist_4x3_h, parent, false);
                }
            } else {
                // A NewsHolder is created only here, when cellType is null and isNews is set; a
                // news pager gets the vertical card.
                if (isNews) {
                    if (isViewPager) {
                        v = inflater.inflate(R.layout.news_card_ott_v, parent, false);
                    } else {
                        v = inflater.inflate(R.layout.news_card_ott, parent, false);
                    }
                    return new NewsHolder(v);
                } else {
                    v = inflater.inflate(R.layout.item_ott_content_detail_playlist_4x3_h, parent, false);
                }

            }
            return new GenericHolder(v);
        }

    }


    /**
     * Binding goes through setViewHolder to setData, which dispatches by item class.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        setViewHolder(position, holder);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Classifies rows by model class. OTT items, news items and any other object all share DATA.
     */
    @Override
    public int getItemViewType(int position) {
        if (items.get(position) instanceof SectionModel)
            return SECTION;
        else if (items.get(position) instanceof FXError)
            return ERROR;
        else if (items.get(position) instanceof ProgressModel)
            return PROGRESS;
        else
            return NestedPlaylistAdapter.DATA;
    }

    /**
     * Dispatches the row at position to its binder by model class; a position past the end does
     * nothing. Exceptions from the OTT and news binders are caught and printed, so a bad item
     * leaves its row partly bound instead of stopping the list.
     */
    private void setData(int position, RecyclerView.ViewHolder holder) {
        if (position < items.size() && items != null) {
            // The constructor's color, when given, overrides this palette default for OTT cells.
            int cellColor = Utilities.getColor(20005);
            if (color != null)
                cellColor = color;
            if (items.get(position) instanceof SectionModel) {
                setHeaderData(holder, position);
            } else if (items.get(position) instanceof OTTPlaylistItemModel) {
                try {
                    setOttData((OTTPlaylistItemModel) items.get(position), cellColor, holder);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (items.get(position) instanceof NewsModel) {
                try {
                    setCardNewsData(holder, (NewsModel) items.get(position));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (items.get(position) instanceof FXError) {
                setErrorData(holder, position);
            } else if (items.get(position) instanceof ProgressModel) {
                setProgressData(holder);
            }
        }
    }


    /**
     * Binds a section header: a faint tinted background, an optional title and icon, and custom
     * colors from the section. Caps and text style are applied last, even when the section object
     * is null.
     */
    private void setHeaderData(RecyclerView.ViewHolder holder, int position) {
        SectionModel object = (SectionModel) items.get(position);
        NuncheeStickyHeaderAdapter.SectionHeaderViewHolder sectionViewHolder = (NuncheeStickyHeaderAdapter.SectionHeaderViewHolder) holder;
        if (object != null) {
            // Alpha 10 of 255 keeps about 4% of the color, giving a light tint.
            int backgroundColor = ColorUtils.setAlphaComponent(Utilities.getColor(20005), 10);
            sectionViewHolder.itemView.setBackgroundColor(backgroundColor);
            if (object.getTitle() != null) {
                sectionViewHolder.sectionName.setVisibility(View.VISIBLE);
                sectionViewHolder.sectionName.setText("  " + object.getTitleString());
            } else {
                sectionViewHolder.sectionName.setVisibility(View.GONE);
            }
            if (object.getIcon() != null) {
                sectionViewHolder.sectionIcon.setVisibility(View.VISIBLE);
                Utilities.loadImage(context, sectionViewHolder.sectionIcon, object.getIcon(), R.drawable.square1x1);
            } else {
                sectionViewHolder.sectionIcon.setVisibility(View.GONE);
            }

            // Both color strings must be valid for either to apply, so a valid background with an
            // invalid text color keeps the default colors.
            if (object.getBackgroundColor() != null && Utilities.isColorStringValid(object.getBackgroundColor()) && object.getTextColor() != null && Utilities.isColorStringValid(object.getTextColor())) {
                sectionViewHolder.itemView.setBackgroundColor(Color.parseColor(object.getBackgroundColor()));
                sectionViewHolder.sectionName.setTextColor(Color.parseColor(object.getTextColor()));
            }
        }
        sectionViewHolder.sectionName.setAllCaps(false);
        NuncheeThemes.applyStyle(sectionViewHolder.sectionName, sectionViewHolder.itemView, "FONT_REGULAR_SEMIBOLD", "H4");
    }

    /**
     * Styles the retry button. A tap clears loading2, drops the error row (the last item) and runs
     * onEndReached again, which adds a fresh progress row before requesting.
     */
    private void setErrorData(RecyclerView.ViewHolder holder, int position) {
        ErrorHolder errorHolder = (ErrorHolder) holder;
        errorHolder.itemView.setVisibility(View.VISIBLE);
        errorHolder.button.setText(context.getString(R.string.retry));
        errorHolder.button.setButtonColor("clear");
        errorHolder.button.setTextColor(NuncheeThemes.getTextColorByNuncheeColor(20005));
        errorHolder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loading2 = false;
                removeRetry();
                onEndReached();
            }
        });
    }

    /**
     * Tints the spinner's indeterminate drawable with a palette color. Any failure, such as a null
     * drawable, is caught and printed.
     */
    private void setProgressData(RecyclerView.ViewHolder holder) {
        ProgressHolder progressHolder = (ProgressHolder) holder;
        progressHolder.progressBar.setVisibility(View.VISIBLE);
        try {
            progressHolder.progressBar.getIndeterminateDrawable().setColorFilter(NuncheeThemes.getColor(20002), android.graphics.PorterDuff.Mode.SRC_IN);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the item's backdrop image into the view with the 16:9 placeholder. A null item leaves
     * the view unchanged.
     */
    private void findImage(NewsModel item, FXAspectRatioImageView image) {
        if (item != null) {
            FXImageModel imageModel = Utilities.findImage(item.getImages(), "backdrop", false);
            Utilities.loadImage(context, image, imageModel.get_id(), R.drawable.backdrop16x9, imageModel.getType());
        }
    }

    /**
     * Announces a selected news item by local broadcast, carrying its id as "extras" and this
     * adapter's actorID as "actorSender".
     */
    private void dispatchNewsClick(NewsModel item) {
        Intent intent = new Intent("com.dalnenia.nunchee.fx.news.FXNewsListItemSelected");
        intent.putExtra("extras", item.get_id());
        intent.putExtra("actorSender", actorID);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }


    /**
     * Binds a news card: title, backdrop, date icon tint, date text, play badge and click
     * handling. Every click target reacts the same way. With a configuration it broadcasts the
     * selection. Without one it opens a video selection dialog for more than one video, plays a
     * single video directly, or does nothing when there are no videos.
     */
    private void setCardNewsData(final RecyclerView.ViewHolder holder, final NewsModel item) {
        NewsHolder newsHolder = (NewsHolder) holder;
        if (newsHolder.title != null && item.getTitle() != null) {
            newsHolder.title.setText(Utilities.getStringFromHash(item.getTitle()));
            NuncheeThemes.applyStyle(newsHolder.title, "FONT_REGULAR_SEMIBOLD", "H5");
            newsHolder.title.setTextColor(NuncheeThemes.getTextColorByNuncheeColor(20004));
        }
        if (newsHolder.backgroundImage != null) {
            if (item != null) {
                findImage(item, newsHolder.backgroundImage);
            }
        }

        if (newsHolder.dateIcon != null) {
            // The ImageView filter and its drawable's filter are both set; the drawable's filter
            // takes a color derived by getTextColorByColor.
            newsHolder.dateIcon.setColorFilter(NuncheeThemes.getTextColorByNuncheeColor(20004), android.graphics.PorterDuff.Mode.SRC_IN);
            newsHolder.dateIcon.getDrawable().setColorFilter(NuncheeThemes.getTextColorByColor(Utilities.getColor(20004)), PorterDuff.Mode.SRC_IN);
        }
        if (newsHolder.itemView != null) {
            newsHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same broadcast as dispatchNewsClick, built inline.
                    if (configuration != null) {
                        Intent intent = new Intent("com.dalnenia.nunchee.fx.news.FXNewsListItemSelected");
                        intent.putExtra("extras", item.get_id());
                        intent.putExtra("actorSender", actorID);
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                    } else {
                        if (item.getVideosList() != null && item.getVideosList().size() > 1) {
                            FXVideoSelectionDialogFragment.newInstance(item.getVideos(), Utilities.getStringFromHash(item.getTitle())).show(fragmentManager, "BSDialog");
                        } else if (item.getVideosList() != null && item.getVideosList().size() == 1) {
                            EventsHandler.dispatchVideoPlayRequest(context, item.getVideos()[0].getId());
                        }
                    }
                }
            });
        }
        if (newsHolder.touchView != null) {
            newsHolder.touchView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (configuration != null) {
                        dispatchNewsClick(item);
                    } else {
                        if (item.getVideosList() != null && item.getVideosList().size() > 1) {
                            FXVideoSelectionDialogFragment.newInstance(item.getVideos(), Utilities.getStringFromHash(item.getTitle())).show(fragmentManager, "BSDialog");
                        } else if (item.getVideosList() != null && item.getVideosList().size() == 1) {
                            EventsHandler.dispatchVideoPlayRequest(context, item.getVideos()[0].getId());
                        }
                    }
                }
            });
        }
        // Set without a null check, so this is the listener itemView keeps, replacing the one set
        // above.
        newsHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (configuration != null) {
                    dispatchNewsClick(item);
                } else {
                    if (item.getVideosList() != null && item.getVideosList().size() > 1) {
                        FXVideoSelectionDialogFragment.newInstance(item.getVideos(), Utilities.getStringFromHash(item.getTitle())).show(fragmentManager, "BSDialog");
                    } else if (item.getVideosList() != null && item.getVideosList().size() == 1) {
                        EventsHandler.dispatchVideoPlayRequest(context, item.getVideos()[0].getId());
                    }
                }
            }
        });
        if (newsHolder.cardView != null) {
            newsHolder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (configuration != null) {
                        dispatchNewsClick(item);
                    } else {
                        if (item.getVideosList() != null && item.getVideosList().size() > 1) {
                            FXVideoSelectionDialogFragment.newInstance(item.getVideos(), Utilities.getStringFromHash(item.getTitle())).show(fragmentManager, "BSDialog");
                        } else if (item.getVideosList() != null && item.getVideosList().size() == 1) {
                            EventsHandler.dispatchVideoPlayRequest(context, item.getVideos()[0].getId());
                        }
                    }
                }
            });
        }
        // The pattern takes effect only the first time. setDateFormatter returns the stored
        // formatter on later binds.
        dateFormatter = setDateFormatter("dd-MMMM-yyyy");
        if (newsHolder.date != null && dateFormatter != null) {
            // Date source order: the "from" entry of the availability map, then the publish date,
            // then the create date. With none set, setText is not called and the view keeps its
            // previous text.
            if (item.getAvailable() != null && item.getAvailable().containsKey("from") && item.getAvailable().get("from") != null) {
                newsHolder.date.setText(dateFormatter.dateFormatter(context, (String) item.getAvailable().get("from"), null));
            } else if (item.getPublishDate() != null) {
                newsHolder.date.setText(dateFormatter.dateFormatter(context, item.getPublishDate(), null));
            } else if (item.getCreateDate() != null) {
                newsHolder.date.setText(dateFormatter.dateFormatter(context, item.getCreateDate(), null));
            }
            NuncheeThemes.applyStyle(newsHolder.date, "FONT_REGULAR", "H6");
            newsHolder.date.setTextColor(NuncheeThemes.getTextColorByNuncheeColor(20004));
        }
        // The play badge shows only when the item has at least one video.
        if (newsHolder.play != null && item.getVideosList().size() > 0) {
            newsHolder.play.setVisibility(View.VISIBLE);
        } else newsHolder.play.setVisibility(View.GONE);
        LinearLayout layout = newsHolder.overloy;
    }


    /**
     * Returns the stored formatter when there is one. Otherwise it returns a new formatter that
     * renders dates with cellDateFormatter through Utilities.parseDateToWords. The caller stores
     * the result, so the pattern from the first call is the one used afterward. An invalid pattern
     * leaves the Joda formatter null, and that null is passed on as is.
     */
    private DateFormatter setDateFormatter(final String cellDateFormatter) {
        if (dateFormatter == null) {
            return new DateFormatter() {
                @Override
                public String dateFormatter(final Context context, String date, DateTimeFormatter dateTimeFormatter) {
                    DateTimeFormatter formatter = null;
                    try {
                        formatter = DateTimeFormat.forPattern(cellDateFormatter);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return Utilities.parseDateToWords(date, formatter, context);
                }
            };
        }
        return dateFormatter;
    }

    /**
     * Binds an OTT item into a GenericHolder; a null item binds nothing. With a cellType, the
     * image kind and placeholder follow it: mediumh for the 4:3 cells, poster for 2:3, and
     * backdrop with the gradient overlay for the backdrop cells and unknown types. The mediumh and
     * poster cells color the title from cellColor, while the backdrop cells derive it from a fixed
     * palette color.
     */
    private void setOttData(final OTTPlaylistItemModel item, final int cellColor, RecyclerView.ViewHolder viewHolder) {
        if (item != null) {
            final GenericHolder holder = (GenericHolder) viewHolder;

            // Shows the play badge for any item with videos. This method only ever makes the badge
            // visible.
            if (holder.play != null && item.getVideos().length > 0) {
                holder.play.setVisibility(View.VISIBLE);
            }

            if (cellType != null) {
                if (holder.title != null) {
                    HashMap<String, String> title = item.getTitle();
                    // A null or empty title map hides the title view instead of showing blank
                    // text.
                    if (title != null && !title.isEmpty()) {
                        holder.title.setTextColor(NuncheeThemes.getTextColorByColor(cellColor));
                        holder.title.setText(Utilities.getStringFromHash(item.getTitle()));
                        NuncheeThemes.applyStyle(holder.title, "FONT_REGULAR", "H4");
                    } else {
                        holder.title.setVisibility(View.GONE);
                    }

                }
                if (holder.subtitle != null) {
                    // Subtitles are hidden for every typed cell.
                    holder.subtitle.setVisibility(View.GONE);
                }

                if (holder.image != null) {
                    if (cellType.equalsIgnoreCase(NestedPlaylistAdapter.PLAYLIST_HORIZONTAL_MEDIUM_H)) {
                        if (item.getImages() != null) {
                            FXImageModel imageModel = Utilities.findImage(item.getImages(), "mediumh", false);
                            Utilities.loadImage(context, holder.image, imageModel.get_id(), R.drawable.medium4x3, imageModel.getType());
                        }
                        holder.title.setTextColor(NuncheeThemes.getTextColorByColor(cellColor));
                    } else if (cellType.equalsIgnoreCase(NestedPlaylistAdapter.PLAYLIST_HORIZONTAL_POSTER)) {
                        if (item.getImages() != null) {
                            FXImageModel imageModel = Utilities.findImage(item.getImages(), "poster", false);
                            Utilities.loadImage(context, holder.image, imageModel.get_id(), R.drawable.poster2x3, imageModel.getType());
                        }
                        // After each layout pass of the title, tries to shrink its text to fit the
                        // view; see changeTextWidth. The listener is added on every bind and stays
                        // attached.
                        holder.title.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                changeTextWidth(holder.title, 11, 11);
                            }
                        });
                        holder.title.setTextColor(NuncheeThemes.getTextColorByColor(cellColor));
                    } else if (cellType.equalsIgnoreCase(NestedPlaylistAdapter.PLAYLIST_HORIZONTAL_BACKDROP)) {
                        if (item.getImages() != null) {
                            FXImageModel imageModel = Utilities.findImage(item.getImages(), "backdrop", false);

                            Utilities.imageUrlGenerator(context, imageModel.get_id(), imageModel.getType(), 0.25f).toStringUrl();
                            loadImageWithOverlay(holder.image, imageModel, holder.overlay, R.drawable.backdrop16x9);
                            // Both the image id and type must be present to load the image.
                            // Otherwise the 16:9 placeholder resource is set directly.
                            if (imageModel != null && imageModel.get_id() != null && imageModel.getType() != null) {
                                Utilities.loadImage(context, holder.image, imageModel.get_id(), R.drawable.backdrop16x9, imageModel.getType());
                            } else {
                                holder.image.setImageResource(R.drawable.backdrop16x9);
                            }
                        }
                        if (holder.title != null) {
                            holder.title.setTextColor(NuncheeThemes.getTextColorByColor(Utilities.getColor(20004)));
                            holder.title.setText(Utilities.getStringFromHash(item.getTitle()));
                        }
                    } else if (cellType.equalsIgnoreCase(NestedPlaylistAdapter.PLAYLIST_HORIZONTAL_BIG_BACKDROP)) {
                        if (item.getImages() != null) {
                            FXImageModel imageModel = Utilities.findImage(item.getImages(), "backdrop", false);

                            Utilities.imageUrlGenerator(context, imageModel.get_id(), imageModel.getType(), 0.25f).toStringUrl();
                            loadImageWithOverlay(holder.image, imageModel, holder.overlay, R.drawable.backdrop16x9);

                            if (imageModel != null && imageModel.get_id() != null && imageModel.getType() != null) {
                                Utilities.loadImage(context, holder.image, imageModel.get_id(), R.drawable.backdrop16x9, imageModel.getType());
                            } else {
                                holder.image.setImageResource(R.drawable.backdrop16x9);
                            }
                        }
                        if (holder.title != null) {
                            holder.title.setTextColor(NuncheeThemes.getTextColorByColor(Utilities.getColor(20004)));
                            holder.title.setText(Utilities.getStringFromHash(item.getTitle()));
                        }
                    } else if (cellType.equalsIgnoreCase(NestedPlaylistAdapter.PLAYLIST_HORIZONTAL_SMALL_MEDIUM_H)) {
                        // In this cell type the title is set only when the item has images.
                        if (item.getImages() != null) {
                            FXImageModel imageModel = Utilities.findImage(item.getImages(), "mediumh", false);
                            Utilities.loadImage(context, holder.image, imageModel.get_id(), R.drawable.medium4x3, imageModel.getType());
                            if (holder.title != null) {
                                holder.title.setTextColor(NuncheeThemes.getTextColorByColor(cellColor));
                                holder.title.setText(Utilities.getStringFromHash(item.getTitle()));
                            }
                        }
                    } else {
                        // Unknown cell types get the backdrop treatment. The item's images are
                        // also logged as JSON at debug level.
                        if (item.getImages() != null) {
                            FXImageModel imageModel = Utilities.findImage(item.getImages(), "backdrop", false);

                            ObjectMapper mapper = new ObjectMapper();

                            try {
                                Log.d(TAG, "setData " + mapper.writeValueAsString(item.getImages()));
                            } catch (JsonProcessingException e) {
                                e.printStackTrace();
                            }
                            Utilities.imageUrlGenerator(context, imageModel.get_id(), imageModel.getType(), 0.25f).toStringUrl();
                            loadImageWithOverlay(holder.image, imageModel, holder.overlay, R.drawable.backdrop16x9);

                            if (imageModel != null && imageModel.get_id() != null && imageModel.getType() != null) {
                                Utilities.loadImage(context, holder.image, imageModel.get_id(), R.drawable.backdrop16x9, imageModel.getType());
                            } else {
                                holder.image.setImageResource(R.drawable.backdrop16x9);
                            }

                        }
                        if (holder.title != null) {
                            holder.title.setTextColor(NuncheeThemes.getTextColorByColor(Utilities.getColor(20004)));
                            holder.title.setText(Utilities.getStringFromHash(item.getTitle()));
                        }
                    }
                } else {
                    if (holder.image != null) {
                        //BACKDROP
                        FXImageModel imageModel = Utilities.findImage(item.getImages(), "backdrop", false);
                        Utilities.imageUrlGenerator(context, imageModel.get_id(), imageModel.getType(), 0.25f).toStringUrl();
                        loadImageWithOverlay(holder.image, imageModel, holder.overlay, R.drawable.backdrop16x9);
                        if (imageModel != null && imageModel.get_id() != null && imageModel.getType() != null) {
                            Utilities.loadImage(context, holder.image, imageModel.get_id(), R.drawable.backdrop16x9, imageModel.getType());
                        } else {
                            holder.image.setImageResource(R.drawable.backdrop16x9);
                        }
                    }
                    // When the layout has no image view, only the title is bound, using the
                    // backdrop title color.
                    if (holder.title != null) {
                        holder.title.setTextColor(NuncheeThemes.getTextColorByColor(Utilities.getColor(20004)));
                        holder.title.setText(Utilities.getStringFromHash(item.getTitle()));
                    }
                }
            } else {
                // Without a cellType the backdrop treatment applies. The title color here is
                // passed through Utilities.getColor, unlike in the typed branches.
                if (holder.image != null) {
                    FXImageModel imageModel = Utilities.findImage(item.getImages(), "backdrop", false);
                    Utilities.imageUrlGenerator(context, imageModel.get_id(), imageModel.getType(), 0.25f).toStringUrl();
                    loadImageWithOverlay(holder.image, imageModel, holder.overlay, R.drawable.backdrop16x9);
                    if (imageModel != null && imageModel.get_id() != null && imageModel.getType() != null) {
                        Utilities.loadImage(context, holder.image, imageModel.get_id(), R.drawable.backdrop16x9, imageModel.getType());
                    } else {
                        holder.image.setImageResource(R.drawable.backdrop16x9);
                    }
                }
                if (holder.title != null) {
                    holder.title.setTextColor(Utilities.getColor(NuncheeThemes.getTextColorByColor(cellColor)));
                    holder.title.setText(Utilities.getStringFromHash(item.getTitle()));
                }
            }

            if (holder.play != null && item.getVideos().length > 1) {
                holder.play.setVisibility(View.VISIBLE);
            }
            if (holder.itemView != null) {
                // With isDisplayDetail, a tap broadcasts a ContentSelected intent carrying the
                // item id and actorID. Otherwise it opens the video selection dialog for several
                // videos, plays the only video, or does nothing when there are none.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.d(TAG, "onClick: item.isDisplayDetail (): " + item.isDisplayDetail ());
                        if (item.isDisplayDetail()) {
                            Intent intent = new Intent("com.dalnenia.nunchee.fx.ott.ContentSelected");
                            intent.putExtra("extras", item.get_id());
                            intent.putExtra("actorSender", actorID);
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                        } else {
                            if (item.getVideos().length > 1) {
                                // This is the OTT content-detail dialog class, not the imported
                                // core FXVideoSelectionDialogFragment that the news cards use.
                                com.dalnenia.nunchee.fx.ott.ModuleComponents.ContentDetail.ViewElements.FXVideoSelectionDialogFragment.newInstance(item.getVideos(), Utilities.getStringFromHash(item.getTitle())).show(fragmentManager, "BSDialog");
                            } else if (item.getVideos().length == 1) {
                                EventsHandler.dispatchVideoPlayRequest(context, item.getVideos()[0].getId());
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Steps the text size down by 2 from initialValue while the measured text is at least as wide
     * as the view. Each pass measures at the current size and applies the next size only if the
     * text does not fit. Sizes run from initialValue down to just above finalValue, so 15 and 11
     * give 15 then 13. Equal values, as in the poster call, give no sizes and leave the text
     * unchanged. Sizes are in sp, the unit of TextView.setTextSize(float).
     */
    public void changeTextWidth(TextView textView, int initialValue, int finalValue) {
        List<Integer> fontSizes = new ArrayList<Integer>();
        for (int i = initialValue; i > finalValue; i -= 2) {
            fontSizes.add(i);
        }
        int columnWidth;
        int fontSize;
        for (int i = 0; i < fontSizes.size(); i++) {
            columnWidth = getColumnWidth(textView, textView.getText().length());
            fontSize = fontSizes.get(i);
            if (columnWidth < textView.getWidth()) {
                break;
            } else {
                textView.setTextSize(fontSize);
            }
        }
    }

    /**
     * Measures the pixel width of the whole current text using the view's paint via getTextBounds,
     * logs it and returns it. The length argument does not change the result.
     */
    public int getColumnWidth(TextView textView, int textLength) {
        Rect bounds = new Rect();
        String string = new String(textView.getText().toString());
        textView.getPaint().getTextBounds(string, 0, string.length(), bounds);
        int width = bounds.width();
        Log.d("TEST_SIZE", "getColumnWidth " + width);
        return width;
    }

    /**
     * Returns the HSL lightness of color, from 0 for black to 1 for white; alpha is ignored. For
     * example, pure red 0xFFFF0000 gives (1 + 0) / 2 = 0.5.
     */
    public float getLightness(int color) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        float[] hsl;
        hsl = new float[3];
        ColorUtils.RGBToHSL(red, green, blue, hsl);
        return hsl[2];
    }

    /**
     * Sets the shared gradient as the overlay view's background when an overlay exists.
     * View.setBackground needs API 16, so older devices keep the layout's own background. The
     * callers load the image itself.
     */
    private void loadImageWithOverlay(ImageView imageView, FXImageModel imageModel, View overlayView, int placeholderRes) {
        if (overlayView != null)
            if (Build.VERSION.SDK_INT >= 16)
                overlayView.setBackground(gd);
    }

    /**
     * Sets the title color from the text color derived for the default cell palette color.
     * holder.title must be non-null.
     */
    private void setTheme(GenericHolder holder) {
        if (configuration != null && configuration.getTheme() != null && configuration.getTheme().equalsIgnoreCase("light")) {
            holder.title.setTextColor(Utilities.getColor(NuncheeThemes.getTextColorByColor(Utilities.getColor(20005))));
        } else {
            holder.title.setTextColor(Utilities.getColor(NuncheeThemes.getTextColorByColor(Utilities.getColor(20005))));
        }
    }

    /**
     * Looks up the optional parts of the OTT cell layouts. findViewById returns null for any id a
     * layout lacks, which is why the binders check each view before use. Each id that is present
     * must match the view type it is cast to.
     */
    class GenericHolder extends RecyclerView.ViewHolder {
        FXTextView title;
        FXTextView subtitle;
        ImageView image;
        LinearLayout overlay;
        ImageView play;
        /**
         * The same object as the inherited itemView, kept in a field of its own.
         */
        View itemView;

        public GenericHolder(View itemView) {
            super(itemView);
            title = (FXTextView) itemView.findViewById(R.id.item_ott_playlist_title);
            subtitle = (FXTextView) itemView.findViewById(R.id.item_ott_playlist_subtitle);
            image = (ImageView) itemView.findViewById(R.id.item_ott_playlist_image);
            overlay = (LinearLayout) itemView.findViewById(R.id.item_ott_playlist_overlay);
            play = (ImageView) itemView.findViewById(R.id.item_ott_playlist_play);
            this.itemView = itemView;
        }
    }

    /**
     * Thin step between onBindViewHolder and setData, passing the arguments in setData's order.
     */
    private void setViewHolder(int position, RecyclerView.ViewHolder holder) {
        setData(position, holder);
    }




}
