/*
 * Drives a sticky-header, collapsible RecyclerView whose items are section headers, full playlist
 * rows, cast rows, single content or news cards, a load-more spinner and a retry row.
 * getItemViewType sorts each entry of items (a SectionModel, ProgressModel, FXError, or a Pair of
 * cell-type code and payload) into a view type. createElementViewHolder inflates the matching
 * layout, and setElementData routes binding to the setter for that type. Playlist rows host a
 * nested RecyclerView driven by NestedPlaylistAdapter. Card taps either send a local broadcast or
 * ask EventsHandler to play a video. The longer constructor adds a scroll listener that raises the
 * public loading flag and posts a BottomReached request.
 */
package com.dalnenia.nunchee.fx.ott.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnenia.nunchee.fx.core.CoreComponents.SelectTeam.Adapters.CollapsibleStickyAdapter;
import com.dalnenia.nunchee.fx.core.EventsHandler.EventsHandler;
import com.dalnenia.nunchee.fx.core.adapters.NewStickyAdapter.NuncheeStickyHeaderAdapter;
import com.dalnenia.nunchee.fx.core.datamodels.FXError;
import com.dalnenia.nunchee.fx.core.datamodels.FXNewsModels.NewsModel;
import com.dalnenia.nunchee.fx.core.datamodels.FXOTTModels.OTTPlaylistItemModel;
import com.dalnenia.nunchee.fx.core.datamodels.FXOTTModels.OTTStaffModel;
import com.dalnenia.nunchee.fx.core.datamodels.SectionModel;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.FXImageModel;
import com.dalnenia.nunchee.fx.core.themes.NuncheeThemes;
import com.dalnenia.nunchee.fx.core.utils.DateFormatter;
import com.dalnenia.nunchee.fx.core.utils.Utilities;
import com.dalnenia.nunchee.fx.core.views.FXAspectRatioImageView;
import com.dalnenia.nunchee.fx.core.views.FXVideoSelectionDialogFragment;
import com.dalnenia.nunchee.fx.ott.Module.FXOTTConfiguration;
import com.dalnenia.nunchee.fx.ott.ModuleComponents.Home.BottomReached;
import com.dalnenia.nunchee.fx.ott.ModuleComponents.Home.Models.NewsPlaylist;
import com.dalnenia.nunchee.fx.ott.ModuleComponents.Home.Models.PaginatedPlaylistData;
import com.dalnenia.nunchee.fx.ott.ModuleComponents.Home.Models.ProgressModel;
import com.dalnenia.nunchee.fx.ott.ModuleComponents.Home.RetryLoadMore;
import com.dalnenia.nunchee.fx.ott.ModuleComponents.Home.ViewModel.PlaylistLayout;
import com.dalnenia.nunchee.fx.ott.ViewHolders.ElementViewHolder;
import com.dalnenia.nunchee.fx.ott.ViewHolders.ErrorHolder;
import com.dalnenia.nunchee.fx.ott.ViewHolders.PlaylistHolder;
import com.dalnenia.nunchee.fx.ott.ViewHolders.ProgressHolder;
import com.dalnenia.nunchee.fx.ott.components.common.playlist.PlaylistCellType;
import com.dalnenia.nunchee.fx.ott.components.common.playlist.PlaylistCellTypeExt;
import com.dalnenia.nunchee.fx.ott.contentdetails.R;

import java.io.IOException;
import java.util.List;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class FXCollapsiblePlaylistAdapter extends CollapsibleStickyAdapter {


    /**
     * View type codes returned by getItemViewType and read by createElementViewHolder and
     * setElementData. Section headers use 0 and unknown objects use -1, so neither of those values
     * may be reused here.
     */
    public final int TYPE_ELEMENT_PLAYLIST = 1;
    public final int TYPE_ELEMENT_BACKDROP = 2;
    public final int TYPE_ELEMENT_MEDIUM_H = 3;
    public final int TYPE_ELEMENT_MEDIUM_H_CUSTOM = 4;
    public final int TYPE_ELEMENT_SQUARE = 5;
    public final int TYPE_ELEMENT_PLAYLIST_CAST = 6;
    public final int TYPE_ELEMENT_NEWS = 7;
    public final int TYPE_ELEMENT_NEWS_V = 10;
    public final int TYPE_PROGRESS = 8;
    public final int TYPE_ERROR_LOAD_MORE = 9;

    /**
     * Stays Other unless the longer constructor sets it. ViewPager and VerticalList turn every
     * Pair into a TYPE_ELEMENT_PLAYLIST row, whatever its cell type or payload.
     */
    private PlaylistLayout playlistLayout = PlaylistLayout.Other;

    /**
     * Cell-type codes carried in Pair.first. getItemViewType compares them with case-sensitive
     * equals, while isHorizontal and the binders use equalsIgnoreCase.
     */
    public final static String PLAYLIST_HORIZONTAL_BACKDROP = "hbackdrop";
    public final static String PLAYLIST_HORIZONTAL_BIG_BACKDROP = "hbiggerbackdrop";
    public final static String PLAYLIST_HORIZONTAL_SMALL_MEDIUM_H = "hsmallmediumh";
    public final static String PLAYLIST_HORIZONTAL_MEDIUM_H = "hmediumh";
    public final static String PLAYLIST_VERTICAL_MEDIUM_H = "vmediumh";
    public final static String PLAYLIST_VERTICAL_MEDIUM_H_CUSTOM = "vmediumh_custom";
    public final static String PLAYLIST_VERTICAL_SQUARE = "vsquare";
    public final static String PLAYLIST_VERTICAL_BACKDROP = "vbackdrop";
    public final static String PLAYLIST_HORIZONTAL_CAST = "hcast";
    public final static String PLAYLIST_HORIZONTAL_POSTER = "hposter";
    /**
     * The outer list this adapter feeds. setPlaylistData can resize it to MATCH_PARENT in both
     * directions for vertical playlist rows.
     */
    private final RecyclerView recyclerView;
    public Context context;
    private Fragment fragment;


    private GradientDrawable overlayGradient; // Gradient applied behind card overlays

    private FragmentManager fragmentManager;
    private String actorID;
    private RecyclerView.OnScrollListener listener;

    /**
     * Raised by the scroll listener before it requests more data. Nothing in this class sets it
     * back to false, so another bottom-reached request fires only after the owner clears this
     * public flag.
     */
    public boolean loading;
    /**
     * Look-ahead used outside ViewPager layout. With 20 items and last visible position 18, 20 <=
     * 18 + 2 holds and a load is requested two rows before the end.
     */
    private int visibleThreshold = 2;

    private FXOTTConfiguration configuration;

    /**
     * Created lazily by setDateFormatter on the first news bind and reused for every later bind.
     */
    private DateFormatter dateFormatter;
    /**
     * May be null. The retry button then does nothing when tapped.
     */
    private RetryLoadMore retryLoadMore = null;


    /**
     * Null when the shorter constructor is used. setCardOttData then keeps its themed default text
     * colour, except in the null-cell-type branch, which calls intValue() on it.
     */
    private Integer color_2; // Color for texts




    /**
     * Shorter constructor: builds the overlay gradient and stores collaborators, but adds no
     * scroll listener and no retry callback, and keeps playlistLayout as Other.
     */
    public FXCollapsiblePlaylistAdapter(final Fragment fragment, final RecyclerView recyclerView,
                                        List<Object> items, boolean collapsible, FragmentManager fragmentManager, String actorId, FXOTTConfiguration ottConfiguration) {

        super(fragment.getContext(), recyclerView, items, collapsible);
        this.context = fragment.getContext();
        this.fragment = fragment;
        // The five colours are spread evenly over the card height, at 0, 25, 50, 75 and 100
        // percent. The top half stays fully transparent, then darkens to 70% black at three
        // quarters and 95% black at the bottom edge.
        int transparent = ContextCompat.getColor(context, R.color.colorTransparent);

        int color1 = transparent;
        int color2 = transparent;
        int color3 = transparent;
        int color4 = Utilities.getColorWithAlpha(Color.BLACK, 0.7f);
        int color5 = Utilities.getColorWithAlpha(Color.BLACK, 0.95f);

        // A single drawable instance is shared by every card overlay that loadImageWithOverlay
        // touches.
        overlayGradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{color1, color2, color3, color4, color5});
        overlayGradient.setCornerRadius(0f);
        this.fragmentManager = fragmentManager;
        this.actorID = actorId;
        this.configuration = ottConfiguration;
        this.recyclerView = recyclerView;
    }

    /**
     * Full constructor: takes header section objects and items separately, plus text colour,
     * pagination callback, retry callback and layout mode. It also wires endless scrolling on the
     * outer list.
     */
    public FXCollapsiblePlaylistAdapter(final Fragment fragment, final RecyclerView recyclerView, List<Object> playlistHeaderDataSectionObjects,
                                        boolean collapsible, List<Object> items, FragmentManager fragmentManager,
                                        String actorId, FXOTTConfiguration ottConfiguration, Integer color_2,
                                        final BottomReached callback, RetryLoadMore retryLoadMore, PlaylistLayout pl) {
        super(fragment.getContext(), recyclerView, playlistHeaderDataSectionObjects, collapsible, items);
        this.context = fragment.getContext();
        this.fragment = fragment;
        int transparent = ContextCompat.getColor(fragment.getContext(), R.color.colorTransparent);

        int color1 = transparent;
        int color2 = transparent;
        int color3 = transparent;
        int color4 = Utilities.getColorWithAlpha(Color.BLACK, 0.7f);
        int color5 = Utilities.getColorWithAlpha(Color.BLACK, 0.95f);
        overlayGradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{color1, color2, color3, color4, color5});
        overlayGradient.setCornerRadius(0f);

        this.fragmentManager = fragmentManager;
        this.actorID = actorId;
        this.configuration = ottConfiguration;
        this.color_2 = color_2;
        this.retryLoadMore = retryLoadMore;
        this.recyclerView = recyclerView;

        this.playlistLayout = pl;

        // The cast holds for LinearLayoutManager and its subclasses such as GridLayoutManager. The
        // outer list must already have its layout manager set before this constructor runs.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        // Reacts only when scrolling settles (SCROLL_STATE_IDLE), not on each scroll frame, so one
        // fling produces at most one check.
        listener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // In ViewPager layout a load is requested only when the very last item is
                    // visible. With 10 items, last visible position 9 gives 10 == 9 + 1.
                    if (playlistLayout == PlaylistLayout.ViewPager) {

                        int totalItemCount = linearLayoutManager.getItemCount();
                        int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                        if (!loading && totalItemCount == (lastVisibleItem + 1)) {
                            if (!loading && callback != null) {
                                // Set before posting, so idle events arriving before the callback
                                // runs do not queue a second request.
                                loading = true;
                                final RecyclerView theRecyclerView = recyclerView;
                                Runnable handler = new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onBottomIsReached();
                                    }
                                };
                                // Posting defers the callback until the scroll dispatch has
                                // finished, so the callback can change the adapter's data outside
                                // RecyclerView's scroll callback.
                                theRecyclerView.post(handler);
                            }
                        }
                    } else {
                        // Other layouts use the visibleThreshold look-ahead instead of waiting for
                        // the final row.
                        int totalItemCount = linearLayoutManager.getItemCount();
                        int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                        if (!loading &&
                                totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                            if (!loading && callback != null) {
                                if (callback != null) {
                                    loading = true;
                                    final RecyclerView theRecyclerView = recyclerView;
                                    Runnable handler = new Runnable() {
                                        @Override
                                        public void run() {
                                            callback.onBottomIsReached();
                                        }
                                    };
                                    theRecyclerView.post(handler);
                                }
                            }
                        }
                    }
                }
            }
        };

        // Added once per adapter instance, and never removed by this class.
        recyclerView.addOnScrollListener(listener);
    }

    /**
     * Every section header uses the same generic section layout and the shared sticky-header
     * holder type.
     */
    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_section_recyclerview_generic, parent, false);
        return new NuncheeStickyHeaderAdapter.SectionHeaderViewHolder(view);
    }

    @Override
    public void setHeaderData(RecyclerView.ViewHolder rviewHolder, int position) {
        // The sticky base class calls this only for header positions. Any other object at this
        // position would fail the cast.
        SectionModel sectionModel = (SectionModel) items.get(position);
        NuncheeStickyHeaderAdapter.SectionHeaderViewHolder viewHolder = (NuncheeStickyHeaderAdapter.SectionHeaderViewHolder) rviewHolder;
        if (sectionModel != null) {

            viewHolder.itemView.setBackgroundColor(ColorUtils.setAlphaComponent(Utilities.getColor(20005), 10));

            if (sectionModel.getTitle() != null) {
                viewHolder.sectionName.setVisibility(View.VISIBLE);
                // The two leading spaces keep the title apart from the icon shown beside it.
                viewHolder.sectionName.setText("  " + sectionModel.getTitleString());
            } else {
                viewHolder.sectionName.setVisibility(View.GONE);
            }
            if (sectionModel.getIcon() != null) {

                viewHolder.sectionIcon.setVisibility(View.VISIBLE);
                Utilities.loadImage(context, viewHolder.sectionIcon, sectionModel.getIcon(), R.drawable.square1x1);
            } else {
                viewHolder.sectionIcon.setVisibility(View.GONE);
            }

            // Both colours must be present and valid. If only one passes, neither is applied, and
            // the default tint and theme text colour remain.
            if (sectionModel.getBackgroundColor() != null && Utilities.isColorStringValid(sectionModel.getBackgroundColor())
                    && sectionModel.getTextColor() != null && Utilities.isColorStringValid(sectionModel.getTextColor())) {
                viewHolder.itemView.setBackgroundColor(Color.parseColor(sectionModel.getBackgroundColor()));
                viewHolder.sectionName.setTextColor(Color.parseColor(sectionModel.getTextColor()));
            }
        }

        // Runs even when sectionModel is null, so a recycled header always gets the same font
        // style and case setting.
        viewHolder.sectionName.setAllCaps(false);
        NuncheeThemes.applyStyle(viewHolder.sectionName, viewHolder.itemView, "FONT_REGULAR_SEMIBOLD", "H4");
    }

    /**
     * Order matters here. The playlist test runs before the NewsModel test, so in ViewPager or
     * VerticalList layout even a news Pair becomes a playlist row. In Other layout, ("vsquare",
     * item) yields 5, ("hposter", data) yields 1, and a null cell type yields 2.
     */
    @Override
    public int getItemViewType(int position) {
        Object currentObject = items.get(position);
        if (currentObject instanceof SectionModel) { // SECTIONHEADER
            return 0;
        } else if (currentObject instanceof ProgressModel) { // PROGRESS
            return TYPE_PROGRESS;
        } else if (currentObject instanceof FXError) {  // ERROR
            return TYPE_ERROR_LOAD_MORE;
        } else if (currentObject instanceof Pair) {
            // Pair.first must be a String or null. Any other type throws ClassCastException.
            String cellType = (String) ((Pair) currentObject).first;

            boolean isPlaylist = isHorizontal(cellType) || playlistLayout == PlaylistLayout.ViewPager || playlistLayout == PlaylistLayout.VerticalList;
            if (isPlaylist) {
                return TYPE_ELEMENT_PLAYLIST;// PLAYLIST
            }
            if (((Pair) currentObject).second instanceof NewsModel) {
                return TYPE_ELEMENT_NEWS;
            }

            if (cellType == null || cellType.equals(PLAYLIST_VERTICAL_BACKDROP)) {
                return TYPE_ELEMENT_BACKDROP;
            } else if (cellType.equals(PLAYLIST_VERTICAL_MEDIUM_H)) {
                return TYPE_ELEMENT_MEDIUM_H;
            } else if (cellType.equals(PLAYLIST_VERTICAL_MEDIUM_H_CUSTOM)) {
                return TYPE_ELEMENT_MEDIUM_H_CUSTOM;
            } else if (cellType.equals(PLAYLIST_VERTICAL_SQUARE)) {
                return TYPE_ELEMENT_SQUARE;
            } else if (cellType.equals(PLAYLIST_HORIZONTAL_CAST)) {
                return TYPE_ELEMENT_PLAYLIST_CAST;
            }

            return TYPE_ELEMENT_BACKDROP;
        }

        // Any unrecognised object maps to -1. createElementViewHolder then falls through to the
        // default 16x9 backdrop card.
        return -1;
    }


    /**
     * Recomputes the view type from the item at this position, so the holder it receives must
     * match what createElementViewHolder built for that type.
     */
    @Override
    public void setElementData(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_ELEMENT_PLAYLIST) {
            setPlaylistData(holder, position, type);
        } else if (type == TYPE_ELEMENT_PLAYLIST_CAST) {
            setCastData(holder, position, type);
        } else if (type == TYPE_PROGRESS) {
            ProgressHolder progressHolder = (ProgressHolder) holder;
            progressHolder.progressBar.setVisibility(View.VISIBLE);
            // Tinting failures are only logged. The spinner stays visible with its original
            // colour.
            try {
                progressHolder.progressBar.getIndeterminateDrawable().
                        setColorFilter(NuncheeThemes.getColor(20002),
                                android.graphics.PorterDuff.Mode.SRC_IN);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (type == TYPE_ERROR_LOAD_MORE) { // ERROR LOADING MORE
            setErrorData(holder, position);
        } else {
            setCardData(holder, position, type);
        }
    }

    /**
     * Binds the load-more failure row. Every bind replaces the click listener, so the current
     * retryLoadMore callback is the one invoked.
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
                if (retryLoadMore != null) {
                    retryLoadMore.onRetryPressed();
                }

            }
        });
    }

    /**
     * The payload must be an OTTStaffModel array. A null or empty array skips all binding, and a
     * recycled holder keeps whatever its previous row set.
     */
    private void setCastData(RecyclerView.ViewHolder holder, int position, int type) {
        PlaylistHolder playlistHolder = (PlaylistHolder) holder;
        Pair pair = (Pair) items.get(position);
        if (pair.second != null && ((OTTStaffModel[]) pair.second).length > 0) {
            playlistHolder.recyclerView.setHasFixedSize(true);

            playlistHolder.recyclerView.setNestedScrollingEnabled(false);

            LinearLayoutManager layoutManager = new LinearLayoutManager(context);

            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            playlistHolder.recyclerView.setLayoutManager(layoutManager);

            // 24dp left inset only. The cast row scrolls horizontally, and the other sides keep no
            // padding.
            playlistHolder.recyclerView.setPadding((int) Utilities.convertDpToPixel(24),0,0,0);

            // Phones get a 20% black backing behind the cast row. Tablets keep the layout's own
            // background.
            if(!Utilities.isTablet(context)){
                playlistHolder.recyclerView.setBackgroundColor(Utilities.getColorWithAlpha(Color.BLACK,0.2f));
            }

            // The cast adapter's constructor can throw IOException. In that case the exception is
            // only logged and no new adapter is attached.
            FXOTTContentDetailCastAdapter adapter = null;
            try {
                adapter = new FXOTTContentDetailCastAdapter(context,
                        ((OTTStaffModel[]) pair.second), "1", color_2);
                playlistHolder.recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Chooses a binder from the payload's runtime type. Payloads that are neither NewsModel nor
     * OTTPlaylistItemModel leave the holder unbound.
     */
    public void setCardData(RecyclerView.ViewHolder holder, final int position, final int type) {

        Pair pair = (Pair) items.get(position);

        if (pair.second instanceof NewsModel) { // print news item
            setCardNewsData(holder, position, type, (NewsModel) pair.second);
        } else if (pair.second instanceof OTTPlaylistItemModel) {
            setCardOttData(holder, position, type, (OTTPlaylistItemModel) pair.second);
        }

    }

    /**
     * Picks the backdrop image from the news item's images and loads it, with the 16x9 drawable as
     * placeholder.
     */
    private void findImage(NewsModel item, FXAspectRatioImageView imageView) {
        if (item != null) {
            FXImageModel image = Utilities.findImage(item.getImages(), "backdrop", false);
            Utilities.loadImage(context, imageView, image.get_id(), R.drawable.backdrop16x9, image.getType());
        }
    }

    /**
     * Called only for TYPE_ELEMENT_NEWS, whose holder createOttElementViewHolder builds as a
     * NewsHolder.
     */
    private void setCardNewsData(RecyclerView.ViewHolder holder, final int position, int type, final NewsModel item) {
        NewsHolder NewsHolder = (NewsHolder) holder;

        if (NewsHolder.title != null && item.getTitle() != null) {
            NewsHolder.title.setText(Utilities.getStringFromHash(item.getTitle()));

            NuncheeThemes.applyStyle(NewsHolder.title, "FONT_REGULAR_SEMIBOLD", "H5");
            NewsHolder.title.setTextColor(NuncheeThemes.getTextColorByNuncheeColor(20004));

        }
        if (NewsHolder.backgroundImage != null && item != null) {
            findImage(item, NewsHolder.backgroundImage);
        }

        if (NewsHolder.dateIcon != null) {
            NewsHolder.dateIcon.setColorFilter(NuncheeThemes.getTextColorByNuncheeColor(20004), android.graphics.PorterDuff.Mode.SRC_IN);
            NewsHolder.dateIcon.getDrawable().setColorFilter(NuncheeThemes.getTextColorByColor(Utilities.getColor(20004)), PorterDuff.Mode.SRC_IN);
        }

        if (NewsHolder.itemView != null) {

            // With a configuration, a tap broadcasts the news-selected action carrying the item id
            // and actorID. Without one, more than one video opens the selection dialog, exactly
            // one starts playback, and zero does nothing.
            NewsHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (configuration != null) {

                        Intent myIntent = new Intent("com.dalnenia.nunchee.fx.news.FXNewsListItemSelected");
                        myIntent.putExtra("extras", item.get_id());
                        myIntent.putExtra("actorSender", actorID);
                        LocalBroadcastManager.getInstance(context).sendBroadcast(myIntent);


                    } else {
                        if (item.getVideosList() != null && item.getVideosList().size() > 1) {
                            FXVideoSelectionDialogFragment.newInstance(item.getVideos(), Utilities.getStringFromHash(item.getTitle())).show(fragmentManager, "BSDialog");
                        } else {
                            if (item.getVideosList() != null && item.getVideosList().size() == 1)
                                EventsHandler.dispatchVideoPlayRequest(context, item.getVideos()[0].getId());
                        }
                    }
                }
            });
        }

        // The touch overlay follows the same branching, sending the broadcast through
        // dispatchNewsClick.
        if (NewsHolder.touchView != null) {
            NewsHolder.touchView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (configuration != null) {
                        dispatchNewsClick(item);
                    } else {
                        if (item.getVideosList() != null && item.getVideosList().size() > 1 ) {
                            FXVideoSelectionDialogFragment.newInstance(item.getVideos(), Utilities.getStringFromHash(item.getTitle())).show(fragmentManager, "BSDialog");
                        } else {
                            if (item.getVideosList() != null && item.getVideosList().size() == 1 )
                                EventsHandler.dispatchVideoPlayRequest(context, item.getVideos()[0].getId());
                        }
                    }
                }
            });
        }

        // Setting a click listener replaces any earlier one, so this unconditional assignment is
        // the itemView handler that actually runs.
        NewsHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (configuration != null) {

                    dispatchNewsClick(item);

                } else {
                    if (item.getVideosList() != null && item.getVideosList().size() > 1) {
                        FXVideoSelectionDialogFragment.newInstance(item.getVideos(), Utilities.getStringFromHash(item.getTitle())).show(fragmentManager, "BSDialog");
                    } else {
                        if (item.getVideosList() != null && item.getVideosList().size() == 1)
                            EventsHandler.dispatchVideoPlayRequest(context, item.getVideos()[0].getId());
                    }
                }
            }
        });

        // The card view gets the same tap handling, so a touch on any of these views behaves
        // alike.
        if (NewsHolder.cardView != null) {
            NewsHolder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (configuration != null) {
                        dispatchNewsClick(item);
                    } else {
                        if (item.getVideosList() != null && item.getVideosList().size() > 1) {
                            FXVideoSelectionDialogFragment.newInstance(item.getVideos(), Utilities.getStringFromHash(item.getTitle())).show(fragmentManager, "BSDialog");
                        } else {
                            if (item.getVideosList() != null && item.getVideosList().size() == 1)
                                EventsHandler.dispatchVideoPlayRequest(context, item.getVideos()[0].getId());
                        }
                    }
                }
            });
        }


        // Joda pattern: two-digit day, full month name, four-digit year, joined by hyphens.
        String datePattern = "dd-MMMM-yyyy";
        // The first call builds the formatter. After that the cached instance is returned, so the
        // pattern passed here only counts the first time.
        dateFormatter = setDateFormatter(datePattern);

        if (NewsHolder.date != null && dateFormatter != null) {

            // Date source precedence: the availability map's "from" entry, then publish date, then
            // create date. When all three are absent, the text keeps whatever the holder showed
            // before.
            if (item.getAvailable() != null && item.getAvailable().containsKey("from") && item.getAvailable().get("from") != null) {
                NewsHolder.date.setText(dateFormatter.dateFormatter(context, (String) item.getAvailable().get("from"), null));
            } else if (item.getPublishDate() != null) {
                NewsHolder.date.setText(dateFormatter.dateFormatter(context, item.getPublishDate(), null));
            } else if (item.getCreateDate() != null) {
                NewsHolder.date.setText(dateFormatter.dateFormatter(context, item.getCreateDate(), null));
            }

            NuncheeThemes.applyStyle(NewsHolder.date, "FONT_REGULAR", "H6");
            NewsHolder.date.setTextColor(NuncheeThemes.getTextColorByNuncheeColor(20004));
        }

        // The play badge shows only when the item has at least one video.
        if (NewsHolder.play != null && item.getVideosList().size() > 0) {
            NewsHolder.play.setVisibility(View.VISIBLE);
        } else {
            NewsHolder.play.setVisibility(View.GONE);
        }
        LinearLayout overloy = NewsHolder.overloy;
    }

    /**
     * The returned formatter ignores its dateFormat argument and compiles cellDateFormatter on
     * every call. If the pattern is invalid, a null formatter is passed on to
     * Utilities.parseDateToWords.
     */
    private DateFormatter setDateFormatter(final String cellDateFormatter) {
        if (dateFormatter == null) {
            return new DateFormatter() {
                @Override
                public String dateFormatter(Context context, String dt, DateTimeFormatter dateFormat) {
                    DateTimeFormatter fDt;
                    try {
                        fDt = DateTimeFormat.forPattern(cellDateFormatter);
                    } catch (Exception e) {
                        e.printStackTrace();
                        fDt = null;
                    }
                    return Utilities.parseDateToWords(dt, fDt, context);
                }
            };
        }
        return dateFormatter;
    }

    /**
     * Local broadcast of the news-selected action with the item id and the sender's actorID.
     * Listeners elsewhere decide what to open.
     */
    private void dispatchNewsClick(NewsModel item) {
        Intent myIntent = new Intent("com.dalnenia.nunchee.fx.news.FXNewsListItemSelected");
        myIntent.putExtra("extras", item.get_id());
        myIntent.putExtra("actorSender", actorID);
        LocalBroadcastManager.getInstance(context).sendBroadcast(myIntent);
    }

    /**
     * Binds one playlist item card. Text colour starts from themed colour 20005, and color_2
     * replaces it when set.
     */
    private void setCardOttData(RecyclerView.ViewHolder holder, final int position, int type, OTTPlaylistItemModel item) {
        Pair pair = (Pair) items.get(position);
        String cellType = (String) pair.first;
        int textColorBase = Utilities.getColor(20005);

        if (color_2 != null) {
            textColorBase = color_2;
        }

        ElementViewHolder elementViewHolder = (ElementViewHolder) holder;

        // Branches on the cell type, ignoring case. Each branch picks the image kind and
        // placeholder that match the inflated layout's aspect ratio.
        if (cellType != null) {
            if (elementViewHolder.title != null) {
                elementViewHolder.title.setTextColor(NuncheeThemes.getTextColorByColor(textColorBase));
                elementViewHolder.title.setText(Utilities.getStringFromHash(item.getTitle()));
            }

            if (elementViewHolder.image != null) {

                // Custom and plain medium-h cards both load the "mediumh" image with the 4:3
                // placeholder. They differ only in the layout inflated for them.
                if (cellType.equalsIgnoreCase(PLAYLIST_VERTICAL_MEDIUM_H_CUSTOM)) {
                    if (item.getImages() != null) {
                        FXImageModel cardImage = Utilities.findImage(item.getImages(), "mediumh", false);
                        String url = Utilities.imageUrlGenerator(context, cardImage.get_id(), cardImage.getType(), 0.25f).toStringUrl();
                        elementViewHolder.title.setTextColor(NuncheeThemes.getTextColorByColor(textColorBase));

                        // Loads remotely only when the image has both an id and a type. Otherwise
                        // the placeholder is shown directly.
                        if (cardImage != null && cardImage.get_id() != null && cardImage.getType() != null) {
                            Utilities.loadImage(context, elementViewHolder.image, cardImage.get_id(), R.drawable.medium4x3, cardImage.getType());
                        } else {
                            elementViewHolder.image.setImageResource(R.drawable.medium4x3);
                        }
                    }
                } else if (cellType.equalsIgnoreCase(PLAYLIST_VERTICAL_MEDIUM_H)) {
                    if (item.getImages() != null) {
                        FXImageModel cardImage = Utilities.findImage(item.getImages(), "mediumh", false);
                        String url = Utilities.imageUrlGenerator(context, cardImage.get_id(), cardImage.getType(), 0.25f).toStringUrl();
                        elementViewHolder.title.setTextColor(NuncheeThemes.getTextColorByColor(textColorBase));

                        if (cardImage != null && cardImage.get_id() != null && cardImage.getType() != null) {
                            Utilities.loadImage(context, elementViewHolder.image, cardImage.get_id(), R.drawable.medium4x3, cardImage.getType());
                        } else {
                            elementViewHolder.image.setImageResource(R.drawable.medium4x3);
                        }
                    }
                } else if (cellType.equalsIgnoreCase(PLAYLIST_VERTICAL_BACKDROP)) {
                    if (item.getImages() != null) {
                        FXImageModel cardImage = Utilities.findImage(item.getImages(), "backdrop", false);
                        String url = Utilities.imageUrlGenerator(context, cardImage.get_id(), cardImage.getType(), 0.25f).toStringUrl();

                        loadImageWithOverlay(elementViewHolder.image, cardImage, elementViewHolder.overlay, R.drawable.backdrop16x9);

                        if (cardImage != null && cardImage.get_id() != null && cardImage.getType() != null) {
                            Utilities.loadImage(context, elementViewHolder.image, cardImage.get_id(), R.drawable.backdrop16x9, cardImage.getType());
                        } else {
                            elementViewHolder.image.setImageResource(R.drawable.backdrop16x9);
                        }
                    }
                    // Backdrop titles use the fixed themed colour from Utilities.getColor(20004)
                    // rather than textColorBase, because they sit on the dark overlay.
                    if (elementViewHolder.title != null) {
                        elementViewHolder.title.setTextColor(NuncheeThemes.getTextColorByColor(Utilities.getColor(20004)));
                        elementViewHolder.title.setText(Utilities.getStringFromHash(item.getTitle()));
                    }
                } else if (cellType.equalsIgnoreCase(PLAYLIST_VERTICAL_SQUARE)) {
                    // Square cards load the "square" image with a 1:1 placeholder and get no
                    // overlay.
                    if (item.getImages() != null) {
                        FXImageModel cardImage = Utilities.findImage(item.getImages(), "square", false);
                        String url = Utilities.imageUrlGenerator(context, cardImage.get_id(), cardImage.getType(), 0.25f).toStringUrl();
                        if (cardImage != null && cardImage.get_id() != null && cardImage.getType() != null) {
                            Utilities.loadImage(context, elementViewHolder.image, cardImage.get_id(), R.drawable.square1x1, cardImage.getType());
                        } else {
                            elementViewHolder.image.setImageResource(R.drawable.square1x1);
                        }
                    }
                    if (elementViewHolder.title != null) {
                        elementViewHolder.title.setTextColor(NuncheeThemes.getTextColorByColor(textColorBase));
                        elementViewHolder.title.setText(Utilities.getStringFromHash(item.getTitle()));
                    }
                } else {
                    // Any other non-null code is bound exactly like a vertical backdrop.
                    if (item.getImages() != null) {
                        FXImageModel cardImage = Utilities.findImage(item.getImages(), "backdrop", false);
                        String url = Utilities.imageUrlGenerator(context, cardImage.get_id(), cardImage.getType(), 0.25f).toStringUrl();

                        loadImageWithOverlay(elementViewHolder.image, cardImage, elementViewHolder.overlay, R.drawable.backdrop16x9);

                        if (cardImage != null && cardImage.get_id() != null && cardImage.getType() != null) {
                            Utilities.loadImage(context, elementViewHolder.image, cardImage.get_id(), R.drawable.backdrop16x9, cardImage.getType());
                        } else {
                            elementViewHolder.image.setImageResource(R.drawable.backdrop16x9);
                        }
                    }
                    if (elementViewHolder.title != null) {
                        elementViewHolder.title.setTextColor(NuncheeThemes.getTextColorByColor(Utilities.getColor(20004)));
                        elementViewHolder.title.setText(Utilities.getStringFromHash(item.getTitle()));
                    }
                }
            }
        } else {
            // A null cell type also renders as a backdrop card.
            if (elementViewHolder.image != null) {
                FXImageModel cardImage = Utilities.findImage(item.getImages(), "backdrop", false);
                String url = Utilities.imageUrlGenerator(context, cardImage.get_id(), cardImage.getType(), 0.25f).toStringUrl();

                loadImageWithOverlay(elementViewHolder.image, cardImage, elementViewHolder.overlay, R.drawable.backdrop16x9);

                if (cardImage != null && cardImage.get_id() != null && cardImage.getType() != null) {
                    Utilities.loadImage(context, elementViewHolder.image, cardImage.get_id(), R.drawable.backdrop16x9, cardImage.getType());
                } else {
                    elementViewHolder.image.setImageResource(R.drawable.backdrop16x9);
                }
            }
            // This branch calls intValue() on color_2, so it requires color_2 to be non-null.
            if (elementViewHolder.title != null) {
                elementViewHolder.title.setTextColor(Utilities.getColor(NuncheeThemes.getTextColorByColor(color_2.intValue())));
                elementViewHolder.title.setText(Utilities.getStringFromHash(item.getTitle()));
            }
        }

        if (elementViewHolder.itemView != null) {

            // Items flagged to display detail broadcast the content-selected action with id and
            // actorID. Otherwise the video count decides: more than one opens the content-detail
            // selection dialog, exactly one plays, zero does nothing. getVideos() must be non-null
            // on that path.
            elementViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.isDisplayDetail()) {
                        Intent myIntent = new Intent("com.dalnenia.nunchee.fx.ott.ContentSelected");
                        myIntent.putExtra("extras", item.get_id());
                        myIntent.putExtra("actorSender", actorID);
                        LocalBroadcastManager.getInstance(context).sendBroadcast(myIntent);
                    } else {
                        if (item.getVideos().length > 1) {
                            com.dalnenia.nunchee.fx.ott.ModuleComponents.ContentDetail.ViewElements.FXVideoSelectionDialogFragment.newInstance(item.getVideos(), Utilities.getStringFromHash(item.getTitle())).show(fragmentManager, "BSDialog");
                        } else if (item.getVideos().length == 1) {
                            EventsHandler.dispatchVideoPlayRequest(context, item.getVideos()[0].getId());
                        }
                    }
                }
            });
        }
    }

    /**
     * Configures the nested list of one playlist row and then attaches a fresh
     * NestedPlaylistAdapter.
     */
    public void setPlaylistData(RecyclerView.ViewHolder holder, int position, int type) {
        PlaylistHolder playlistHolder = (PlaylistHolder) holder;
        Pair pair = (Pair) items.get(position);

        if (position < items.size()){
            playlistHolder.recyclerView.setHasFixedSize(true);
            if(pair.first != null){
                String cellType = (String)pair.first;
                // Vertical cell types, or any row in ViewPager layout, get a vertical nested list.
                // Both the nested list and the outer list are then stretched to MATCH_PARENT.
                if(cellType.equalsIgnoreCase(PLAYLIST_VERTICAL_BACKDROP) || cellType.equalsIgnoreCase(PLAYLIST_VERTICAL_MEDIUM_H) ||
                        cellType.equalsIgnoreCase(PLAYLIST_VERTICAL_MEDIUM_H_CUSTOM) || cellType.equalsIgnoreCase(PLAYLIST_VERTICAL_SQUARE)
                        || this.playlistLayout == PlaylistLayout.ViewPager){

                    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    playlistHolder.recyclerView.setLayoutManager(layoutManager);

                    ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    recyclerView.setLayoutParams(params);

                    // This cast holds only while the nested list is the root view of its item
                    // layout, because only then is its parent the outer RecyclerView.
                    RecyclerView.LayoutParams aparams = (RecyclerView.LayoutParams) playlistHolder.recyclerView.getLayoutParams();
                    aparams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    aparams.width = ViewGroup.LayoutParams.MATCH_PARENT;

                    playlistHolder.recyclerView.setLayoutParams(aparams);
                } else if(cellType.equalsIgnoreCase(PLAYLIST_HORIZONTAL_MEDIUM_H) ||
                        cellType.equalsIgnoreCase(PLAYLIST_HORIZONTAL_POSTER) ||
                        cellType.equalsIgnoreCase(PLAYLIST_HORIZONTAL_BACKDROP) ||
                        cellType.equalsIgnoreCase(PLAYLIST_HORIZONTAL_BIG_BACKDROP) ||
                        cellType.equalsIgnoreCase(PLAYLIST_HORIZONTAL_SMALL_MEDIUM_H)){

                    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    playlistHolder.recyclerView.setLayoutManager(layoutManager);
                } else {
                    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    playlistHolder.recyclerView.setLayoutManager(layoutManager);
                }
            } else {
                // With no cell type, phones and tablets both get a horizontal row.
                if (Utilities.isTablet(context)) {
                    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    playlistHolder.recyclerView.setLayoutManager(layoutManager);
                } else {

                    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    playlistHolder.recyclerView.setLayoutManager(layoutManager);

                }
            }
        } else {
            if (configuration != null && configuration.getDefaultCellType() != null) {
                String cellType = configuration.getDefaultCellType();
                if(cellType.equalsIgnoreCase(PLAYLIST_HORIZONTAL_MEDIUM_H) ||
                        cellType.equalsIgnoreCase(PLAYLIST_HORIZONTAL_POSTER) ||
                        cellType.equalsIgnoreCase(PLAYLIST_HORIZONTAL_BACKDROP) ||
                        cellType.equalsIgnoreCase(PLAYLIST_HORIZONTAL_BIG_BACKDROP) ||
                        cellType.equalsIgnoreCase(PLAYLIST_HORIZONTAL_SMALL_MEDIUM_H)){
                    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    playlistHolder.recyclerView.setLayoutManager(layoutManager);
                } else if (Utilities.isTablet(context)) {
                    playlistHolder.recyclerView.setLayoutManager(new GridLayoutManager(context, 2, RecyclerView.VERTICAL, false));

                } else {
                    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    playlistHolder.recyclerView.setLayoutManager(layoutManager);
                }
            } else if (Utilities.isTablet(context)) {
                playlistHolder.recyclerView.setLayoutManager(new GridLayoutManager(context, 2, RecyclerView.VERTICAL, false));
            } else {
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                playlistHolder.recyclerView.setLayoutManager(layoutManager);
            }
        }

        // Nested scrolling is on only for codes that PlaylistCellType recognises as a vertical
        // variation. An unknown code maps to null and disables it.
        if (pair.first != null) {
            PlaylistCellType playlistCellType = PlaylistCellType.fromCellTypeCode((String) pair.first);
            boolean isVerticalLayout =  playlistCellType!=null&&PlaylistCellTypeExt.isVerticalVariation(playlistCellType);
            playlistHolder.recyclerView.setNestedScrollingEnabled(isVerticalLayout);
        } else {
            playlistHolder.recyclerView.setNestedScrollingEnabled(false);
        }

        NestedPlaylistAdapter adapter;
        String cellType = (String) pair.first;
        String predefinedType = null;
        boolean isNewsModelHorizontalPlaylist = false;

        // predefinedType mirrors the cell type, except for NewsPlaylist payloads. Those pass null
        // and set the news flag, so the nested adapter picks its own card style.
        if(pair.first != null) {
            predefinedType = (String) pair.first;
        }
        if(pair.second instanceof NewsPlaylist){
            isNewsModelHorizontalPlaylist = true;
            predefinedType = null;
        }

        // pair.second is cast to PaginatedPlaylistData, so any payload reaching a playlist row
        // must be of that type. The final flag tells the nested adapter whether the outer layout
        // is ViewPager.
        adapter = new NestedPlaylistAdapter(fragment, (String) pair.first, (PaginatedPlaylistData) pair.second, configuration, actorID, playlistHolder.recyclerView, predefinedType, fragmentManager, color_2, isNewsModelHorizontalPlaylist,playlistLayout == PlaylistLayout.ViewPager);
        playlistHolder.recyclerView.setAdapter(adapter);

        // A new adapter is created on every bind, so nothing from the holder's previous row
        // carries over into the nested list.
        adapter.notifyDataSetChanged();
        if (playlistHolder.recyclerView != null) {
            // Alpha 0 makes the background fully transparent, whatever the themed colour is.
            playlistHolder.recyclerView.setBackgroundColor(ColorUtils.setAlphaComponent(Utilities.getColor(20005), 0));
        }
    }

    /**
     * Header taps are deliberately ignored: this override has an empty body.
     */
    @Override
    public void headerClick(RecyclerView.ViewHolder headerViewHolder, int position, Object item) {

    }

    /**
     * Playlist and cast rows share the item_playlists layout and PlaylistHolder. Spinner and error
     * rows get their own holders, and card types are delegated.
     */
    @Override
    public RecyclerView.ViewHolder createElementViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder recyclerViewHolder;
        View v;

        if (viewType == TYPE_ELEMENT_PLAYLIST) {
            v = inflater.inflate(R.layout.item_playlists, parent, false);
            recyclerViewHolder = new PlaylistHolder(v);
        } else if (viewType == TYPE_ELEMENT_PLAYLIST_CAST) {
            v = inflater.inflate(R.layout.item_playlists, parent, false);
            recyclerViewHolder = new PlaylistHolder(v);
        } else if(viewType == TYPE_PROGRESS) {
            v = inflater.inflate(R.layout.item_progress, parent, false);
            recyclerViewHolder = new ProgressHolder(v);
        } else if(viewType == TYPE_ERROR_LOAD_MORE) {
            v = inflater.inflate(R.layout.item_error, parent, false);
            recyclerViewHolder = new ErrorHolder(v);
        } else {
            recyclerViewHolder = createOttElementViewHolder(inflater, parent, viewType);
        }

        return recyclerViewHolder;
    }

    /**
     * News cards return a NewsHolder. Every other card returns an ElementViewHolder, and unknown
     * types, such as -1, get the 16x9 backdrop layout.
     */
    private RecyclerView.ViewHolder createOttElementViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_view_selection_item, parent, false);

        if (viewType == TYPE_ELEMENT_BACKDROP) {
            v = inflater.inflate(R.layout.item_ott_content_detail_playlist_16x9_v, parent, false);

        } else if (viewType == TYPE_ELEMENT_MEDIUM_H_CUSTOM) {
            v = inflater.inflate(R.layout.item_ott_content_detail_playlist_4x3_v_custom, parent, false);

        } else if (viewType == TYPE_ELEMENT_MEDIUM_H) {
            v = inflater.inflate(R.layout.item_ott_content_detail_playlist_4x3_v, parent, false);

        } else if (viewType == TYPE_ELEMENT_SQUARE) {
            v = inflater.inflate(R.layout.item_ott_content_detail_playlist_square, parent, false);

        } else if (viewType == TYPE_ELEMENT_NEWS) {
            v = inflater.inflate(R.layout.news_card_ott, parent, false);
            NewsHolder mh = new NewsHolder(v);
            return mh;
        } else { // DEFAULT
            v = inflater.inflate(R.layout.item_ott_content_detail_playlist_16x9_v, parent, false);

        }

        ElementViewHolder mh = new ElementViewHolder(v);
        return mh;
    }


    /**
     * Applies the gradient overlay background to the card's overlay view.
     *
     * @param imageView
     * @param cardImage
     */
    private void loadImageWithOverlay(ImageView imageView, FXImageModel cardImage, View overlay, int defaultPlaceholder) {
        // Only the overlay background changes here, and only on card layouts that have an overlay
        // view. View.setBackground needs API 16, hence the version check.
        if (overlay != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            overlay.setBackground(overlayGradient);
        }
    }

    /**
     * Returns true for the five horizontal codes ("hbackdrop", "hbiggerbackdrop", "hmediumh",
     * "hposter", "hsmallmediumh"), ignoring case, so "HPoster" also counts. "hcast", the vertical
     * codes, unknown codes and null all return false; in Other layout that lets getItemViewType go
     * on to pick the cast type.
     */
    public static boolean isHorizontal(String cellType){
        if (cellType != null) {
            if (cellType.equalsIgnoreCase(PLAYLIST_HORIZONTAL_BACKDROP)) {
                return true;
            }else if (cellType.equalsIgnoreCase(PLAYLIST_HORIZONTAL_BIG_BACKDROP)) {
                return true;
            }
            else if (cellType.equalsIgnoreCase(PLAYLIST_HORIZONTAL_MEDIUM_H)) {
                return true;
            }else if (cellType.equalsIgnoreCase(PLAYLIST_HORIZONTAL_POSTER)) {
                return true;
            }else if (cellType.equalsIgnoreCase(PLAYLIST_HORIZONTAL_SMALL_MEDIUM_H)) {
                return true;
            }else if (cellType.equalsIgnoreCase(PLAYLIST_VERTICAL_BACKDROP)) {
                return false;
            }else if(cellType.equalsIgnoreCase(PLAYLIST_VERTICAL_MEDIUM_H)) {
                return false;
            }else if(cellType.equalsIgnoreCase(PLAYLIST_VERTICAL_MEDIUM_H_CUSTOM)) {
                return false;
            }else if(cellType.equalsIgnoreCase(PLAYLIST_VERTICAL_SQUARE)) {
                return false;
            }
        }

        // Reached for null and for any code not listed above.
        return false;
    }
}
