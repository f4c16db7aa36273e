/*
 * Binds a list of news items to RecyclerView cards and groups them under sticky section headers.
 * The configured card type string picks one of four layouts, and all four share one holder whose
 * optional views are null when a layout lacks them. Binding fills in the title, the date, the play
 * icon, the image and a bottom gradient. Each card's click either opens the item's details or
 * plays its videos. When endless scrolling is on, a scroll listener calls the LoadMore listener
 * near the end and sets the loading flag, and the caller must clear that flag with
 * setLoading(false) before another load can fire.
 */
package com.norvino.nunchee.fx.news.Adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.norvino.nunchee.fx.news.ActionsHandler.FxNewsActions;
import com.norvino.nunchee.fx.news.Configuration.NewsModuleConfiguration;
import com.norvino.nunchee.fx.news.Interfaces.DateFormatter;
import com.norvino.nunchee.fx.news.Interfaces.LoadMore;
import com.norvino.nunchee.fx.news.R;
import com.dalnenia.nunchee.fx.core.EventsHandler.EventsHandler;
import com.dalnenia.nunchee.fx.core.FXCoreApplication;
import com.dalnenia.nunchee.fx.core.adapters.StickyAdapter.StickyHeaderAdapter;
import com.dalnenia.nunchee.fx.core.adapters.StickyAdapter.StickySectionAdapter;
import com.dalnenia.nunchee.fx.core.datamodels.FXNewsModels.NewsModel;
import com.dalnenia.nunchee.fx.core.datamodels.SectionModel;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.FXImageModel;
import com.dalnenia.nunchee.fx.core.themes.NuncheeThemes;
import com.dalnenia.nunchee.fx.core.utils.Utilities;
import com.dalnenia.nunchee.fx.core.views.FXAspectRatioCardView;
import com.dalnenia.nunchee.fx.core.views.FXAspectRatioImageView;
import com.dalnenia.nunchee.fx.core.views.FXTextView;
import com.dalnenia.nunchee.fx.core.views.FXVideoSelectionDialogFragment;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * News Adapter for recyclerview
 *
 */

public class NewsAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements StickyHeaderAdapter<StickySectionAdapter> {

    private static final String TAG = "NewsAdapter";

    /**
     * The caller's list itself is kept, not a copy, so changes the caller makes to it show here
     * once the adapter is notified.
     */
    private ArrayList<NewsModel> items = new ArrayList<>();
    private Context context;
    private Activity activity;
    private HashMap sections = null;
    private LoadMore onLoadMoreListener;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Blocks further load-more calls while true. It is set by the scroll listener and cleared only
     * through setLoading.
     */
    private boolean loading = false;
    /**
     * How many positions from the end trigger a load. With 20 items, the last visible position
     * must reach 18 (18 + 2 >= 20).
     */
    private int visibleThreshold = 2;
    private DateFormatter dateFormater;
    /**
     * Filled by addAll in the constructor, so later changes to the caller's section list do not
     * reach the headers.
     */
    private ArrayList<SectionModel> sectionsArray = new ArrayList<>();
    /**
     * Card type names are matched against cardType ignoring case, so "newscardc" also selects this
     * card.
     */
    private final String CARD_C = "NewsCardC";
    private final String CARD_C_4x3 = "NewsCardC4x3";

    private final String CARD_B = "NewsCardB";
    private final String CARD_A = "NewsCardA";

    private RecyclerView recyclerView;
    private String actorID;
    /**
     * Chosen once per adapter: every row uses the same layout whatever the item is.
     */
    private final String cardType;
    /**
     * May be null, in which case clicks fall through to the video handling.
     */
    private final NewsModuleConfiguration configuration;
    private final FragmentManager fragmentManager;

    /**
     * View type ids returned by getType and read back in onCreateViewHolder; they must stay
     * distinct.
     */
    private static final int CARD_VERSION_C = 0;
    private static final int CARD_VERSION_C_4x3 = 1;
    private static final int CARD_VERSION_B = 2;
    private static final int CARD_VERSION_A = 3;


    /**
     * Lets the caller check whether a load-more request is still pending.
     */
    public boolean isLoading() {
        return loading;
    }


    /**
     * The caller should pass false once the new page is added; otherwise the scroll listener never
     * asks for more.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * May be replaced at any time, because the scroll listener reads the field on each scroll
     * event.
     */
    public void setOnLoadMoreListener(LoadMore onLoadMoreListener) {

        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * set listener for endless scrolling
     *
     * @param endless
     * @param recyclerView
     */
    private void setEndless(boolean endless, RecyclerView recyclerView) {
        // Nothing is registered when endless is false or when the view has no layout manager yet,
        // so the view should get its manager before the adapter is built.
        if (endless) {
            final LinearLayoutManager
                    linearLayoutManager;
            // GridLayoutManager is a subclass of LinearLayoutManager, so a grid manager also
            // matches this test and takes this branch.
            if (recyclerView.getLayoutManager()
                    instanceof LinearLayoutManager) {
                linearLayoutManager =
                        (LinearLayoutManager) recyclerView
                                .getLayoutManager();
                recyclerView.addOnScrollListener(
                        new RecyclerView.OnScrollListener() {
                            // Runs on every scroll step; it compares the last visible position
                            // with the item count to tell whether the end is near.
                            @Override
                            public void onScrolled(RecyclerView recyclerView,
                                                   int dx,
                                                   int dy) {
                                super.onScrolled(recyclerView, dx, dy);

                                // The count comes from the layout manager, which reflects the
                                // adapter's item count.
                                int totalItemCount = linearLayoutManager.
                                        getItemCount();
                                int lastVisibleItem =
                                        linearLayoutManager.
                                                findLastVisibleItemPosition();

                                // For example, with 10 items the check passes once position 8 is
                                // visible, because 10 <= 8 + 2.
                                if (!loading &&
                                        totalItemCount <= (
                                                lastVisibleItem + visibleThreshold) &&
                                        !loading) {
                                    // The check dy > 0 limits the request to downward scrolling,
                                    // so scrolling up near the end never triggers a load.
                                    if (onLoadMoreListener != null && dy > 0) {
                                        loading = true;
                                        setLoading(true);
                                        if (onLoadMoreListener != null) {
                                            onLoadMoreListener.onLoadMore();
                                        }
                                    }

                                }
                            }
                        }
                );
                // Stored for getType. It stays null when endless is off.
                this.layoutManager = recyclerView.getLayoutManager();
            }
            else if (recyclerView.getLayoutManager()
                    instanceof GridLayoutManager) {
                final GridLayoutManager
                        gridLayoutManager;
                gridLayoutManager =
                        (GridLayoutManager) recyclerView
                                .getLayoutManager();
                recyclerView.addOnScrollListener(
                        new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrolled(RecyclerView recyclerView,
                                                   int dx,
                                                   int dy) {
                                super.onScrolled(recyclerView, dx, dy);

                                int totalItemCount = gridLayoutManager.
                                        getItemCount();
                                int lastVisibleItem = gridLayoutManager.
                                        findLastVisibleItemPosition();

                                // Same end test as the linear branch: total <= last visible +
                                // threshold while no load is in progress.
                                if (!loading &&
                                        totalItemCount <= (
                                                lastVisibleItem + visibleThreshold)) {
                                    // End has been reached
                                    if (onLoadMoreListener != null && dy > 0) {
                                        // The flag is raised before the callback, so scroll events
                                        // during the load do not fire it again.
                                        loading = true;
                                        onLoadMoreListener.onLoadMore();
                                    }
                                }
                            }
                        }
                );
                this.layoutManager = recyclerView.getLayoutManager();
            }
        }
    }


    /**
     * open constructor to set adapter's params
     *
     * @param context
     * @param items
     * @param activity
     * @param endless
     * @param date
     * @param sectionsArray
     */
    public NewsAdapter(Context context, ArrayList<NewsModel> items,
                       Activity activity, boolean endless,
                       RecyclerView recyclerView,
                       DateFormatter date,
                       ArrayList<SectionModel> sectionsArray, String actorID,
                       String cardType,
                       NewsModuleConfiguration configuration,
                       FragmentManager fragmentManager) {
        // Field order matters. setEndless reads loading, visibleThreshold and the listener lazily,
        // inside the scroll callback, so they can still be set after construction.
        this.items = items;
        this.context = context;
        this.activity = activity;
        this.sectionsArray.addAll(sectionsArray);
        setDateFormatter(date);
        // The scroll listener is attached here, before the recyclerView field is assigned.
        setEndless(endless, recyclerView);
        this.recyclerView = recyclerView;
        this.actorID = actorID;
        this.cardType = cardType;
        this.configuration = configuration;
        this.fragmentManager = fragmentManager;
    }


    /**
     * create the view per item
     *
     * @param parent
     * @param viewType
     * @return
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        // Each view type inflates its own layout, but all of them share GenericHolder, which looks
        // up every child id and leaves the absent ones null.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        if (viewType == CARD_VERSION_C){
            View view= inflater.inflate(
                    R.layout.news_card_c, parent, false);

            viewHolder = new GenericHolder(view);
        }
        else if (viewType == CARD_VERSION_C_4x3){
            View view= inflater.inflate(
                    R.layout.news_card_c_4x3, parent, false);

            viewHolder = new GenericHolder(view);
        }

        else if (viewType == CARD_VERSION_B){
            View view= inflater.inflate(
                    R.layout.news_card_b_related, parent, false);

            viewHolder = new GenericHolder(view);
        }
        else if (viewType == CARD_VERSION_A){
            View view= inflater.inflate(
                    R.layout.news_card_a_list, parent, false);

            viewHolder = new GenericHolder(view);
        }

        else {
            // An unknown view type falls back to the C card layout.
            View view= inflater.inflate(
                    R.layout.news_card_c, parent, false);

            viewHolder = new GenericHolder(view);
        }

        return viewHolder;

    }

    public void setDateFormatter(DateFormatter date){
        this.dateFormater = date;
    }
    /**
     * add the data to UI object
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 int position) {
        // Binding is delegated through setViewHolder to setGeneric, which does the work for every
        // card type.
        setViewHolder(position, holder);
    }

    /**
     * get the size of data
     *
     * @return
     */
    @Override
    public int getItemCount() {
        // No header or footer rows are counted; section headers are drawn by the sticky header
        // mechanism, not as items.
        return items.size();
    }
    /**
     * get the item type
     *
     * @param position
     * @return
     */
    @Override
    public int getItemViewType(int position) {
        // The item and the position are passed along but do not affect the result; only cardType
        // decides.
        return getType(items.get(position), position);
    }

    /**
     * get the item type
     *
     * @return - the number of the item template
     */
    private int getType(NewsModel matchModel,int position) {
        // Both branches give the same mapping. For example, cardType "NewsCardC4x3" yields 1,
        // while null or an unknown name yields CARD_VERSION_C.
        if (this.layoutManager instanceof GridLayoutManager){
            //check the card version in the config
            if(this.cardType != null){
                if(this.cardType.equalsIgnoreCase(CARD_C))
                    return CARD_VERSION_C;
                 if(this.cardType.equalsIgnoreCase(CARD_C_4x3))
                    return CARD_VERSION_C_4x3;
                 if(this.cardType.equalsIgnoreCase(CARD_A))
                    return CARD_VERSION_A;
                 if(this.cardType.equalsIgnoreCase(CARD_B))
                    return CARD_VERSION_B;
                }
            return CARD_VERSION_C;
        }
        else
        {
            //check the card version in the config
            if(this.cardType != null){
                if(this.cardType.equalsIgnoreCase(CARD_C))
                    return CARD_VERSION_C;
                if(this.cardType.equalsIgnoreCase(CARD_C_4x3))
                    return CARD_VERSION_C_4x3;
                if(this.cardType.equalsIgnoreCase(CARD_A))
                    return CARD_VERSION_A;
                if(this.cardType.equalsIgnoreCase(CARD_B))
                    return CARD_VERSION_B;
            }

            return CARD_VERSION_C;
        }

    }

    @Override
    public long getHeaderId(int position) {
        // Items that get the same header id share one sticky header. The id comes from
        // StickySectionAdapter over the copied sections list.
        return StickySectionAdapter.getSectionInterval(position,
                sectionsArray);
    }

    @Override
    public StickySectionAdapter onCreateHeaderViewHolder(ViewGroup parent) {
        //view for header of a section
        View view = LayoutInflater.from(context).inflate(R.layout.item_section_recyclerview, parent, false);
        // The holder also receives the section list so it can resolve sections itself.
        return new StickySectionAdapter(view, sectionsArray);
    }

    @Override
    public void onBindHeaderViewHolder(StickySectionAdapter viewholder, int position) {

        // May be null when no section covers the position; the header is then left as inflated.
        SectionModel sectionModel = StickySectionAdapter.
                getSection(position,
                        sectionsArray);
        if (sectionModel != null) {
            //check what data to show in the header
            if (viewholder.sectionName != null && sectionModel.getTitle() != null) {

                // The style is applied before the color, so the section's own text color wins over
                // any color the style sets.
                NuncheeThemes.applyStyle(viewholder.sectionName, "FONT_REGULAR_SEMIBOLD", "H4");

                viewholder.sectionName.setVisibility(View.VISIBLE);
                viewholder.sectionName.setText(sectionModel.getTitleString() + "");
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // so a section's text color must be a valid color string.
                viewholder.sectionName.setTextColor(Color.parseColor(sectionModel.getTextColor()));
            } else {
                if (viewholder.sectionName != null) {
                    viewholder.sectionName.setVisibility(View.GONE);
                }
            }

            // The icon is hidden rather than left alone when a section has none, so a recycled
            // header does not show an old icon.
            if (viewholder.sectionIcon != null && sectionModel.getIcon() != null) {
                viewholder.sectionIcon.setVisibility(View.VISIBLE);
                Utilities.loadImage(context, viewholder.sectionIcon, sectionModel.getIcon(), R.drawable.square1x1);
            } else {
                if (viewholder.sectionIcon != null) {
                    viewholder.sectionIcon.setVisibility(View.GONE);
                }
            }

        }

        // The background color is set only when the section supplies one.
        if (viewholder.itemView != null && sectionModel != null && sectionModel.getBackgroundColor() != null) {
            viewholder.itemView.setBackgroundColor(Color.parseColor(sectionModel.getBackgroundColor()));
        }


    }


    /**
     * set the data in UI objects per template
     *
     * @param position
     * @param holder
     */
    private void setGeneric(int position,
                            RecyclerView.ViewHolder holder) {
        // Each optional view is checked for null because the four layouts do not all contain the
        // same children.
        final NewsModel item = items.get(position);

        final GenericHolder genericHolder =
                (GenericHolder) holder;

        if (genericHolder.title != null && item.getTitle() != null){
            genericHolder.title.setText(Utilities.getStringFromHash(item.getTitle()));
            NuncheeThemes.applyStyle(genericHolder.title,"FONT_REGULAR_SEMIBOLD","H5");
            // The color is set after applyStyle so that it overrides the style's text color.
            genericHolder.title.setTextColor(NuncheeThemes.getTextColorByNuncheeColor(20004));

        }

        // The type is recomputed so that image lookup and icon tint follow the same card type that
        // chose the layout.
        final int type = getType(item, position);


        if (genericHolder.backgroundImage != null && item != null){

            // Picks the image by the name that matches the card's shape, falling back to a
            // placeholder.
            findImage(item, type, genericHolder.backgroundImage);

        }

        if (genericHolder.dateIcon != null ){

            // The view-level tint is set first, and then the drawable itself is tinted with a
            // color that depends on the card type: C and C 4x3 cards use one color, A and B cards
            // another.
            genericHolder.dateIcon.setColorFilter(ContextCompat.getColor(context,R.color.icon_date_tintColor), android.graphics.PorterDuff.Mode.SRC_IN);

            if (type!= CARD_VERSION_C_4x3 && type!= CARD_VERSION_C){
                genericHolder.dateIcon.getDrawable().setColorFilter(NuncheeThemes.getTextColorByColor(Utilities.getColor(20005)), android.graphics.PorterDuff.Mode.SRC_IN);
            }
            else {
                genericHolder.dateIcon.getDrawable().setColorFilter(NuncheeThemes.getTextColorByColor(Utilities.getColor(20004)), android.graphics.PorterDuff.Mode.SRC_IN);
            }
        }


        if (genericHolder.itemView != null){

            // Click rule, shared by itemView, touchView and cardView. If details are enabled in
            // the configuration, the news click is dispatched. Otherwise two or more videos open a
            // selection bottom sheet, exactly one video is played directly, and no videos does
            // nothing.
            genericHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Log.d(TAG, "onClick news adapter");

                    if (configuration != null && configuration.isDisplayDetails()){

                        FxNewsActions.dispatchNewsClick(context,item,position,actorID);

                    }
                    else {

                        if (item.getVideosList() != null && item.getVideosList().size()>1) {

                            // The dialog receives the item's video array and its resolved title
                            // string.
                            FXVideoSelectionDialogFragment bsdFragment = FXVideoSelectionDialogFragment.newInstance(item.getVideos(),Utilities.getStringFromHash(item.getTitle()));

                            // Show BottomSheetDialog
                            bsdFragment.show(fragmentManager, "BSDialog");
                        } else if (item.getVideosList() != null && item.getVideosList().size()==1) {
                            // A single video is played directly, with no chooser.
                            EventsHandler.dispatchVideoPlayRequest(context, item.getVideos()[0].getId());
                        }
                    }

                }
            });
        }


        // touchView is a separate clickable overlay in some layouts, so it gets the same behavior
        // as the card.
        if (genericHolder.touchView != null){

            genericHolder.touchView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (configuration != null && configuration.isDisplayDetails()){

                        FxNewsActions.dispatchNewsClick(context,item,position,actorID);

                    }
                    else {

                        if (item.getVideosList() != null && item.getVideosList().size()>1) {

                            FXVideoSelectionDialogFragment bsdFragment = FXVideoSelectionDialogFragment.newInstance(item.getVideos(),Utilities.getStringFromHash(item.getTitle()));

                            // Show BottomSheetDialog
                            bsdFragment.show(fragmentManager, "BSDialog");
                        } else if (item.getVideosList() != null && item.getVideosList().size()==1) {
                            EventsHandler.dispatchVideoPlayRequest(context, item.getVideos()[0].getId());
                        }

                    }

                }
            });
        }

        // This one is set with no null check, because the holder's itemView is always the inflated
        // root.
        genericHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (configuration != null && configuration.isDisplayDetails()){

                    FxNewsActions.dispatchNewsClick(context,item,position,actorID);

                }
                else {

                    if (item.getVideosList() != null && item.getVideosList().size()>1) {

                        FXVideoSelectionDialogFragment bsdFragment = FXVideoSelectionDialogFragment.newInstance(item.getVideos(),Utilities.getStringFromHash(item.getTitle()));

                        // Show BottomSheetDialog
                        bsdFragment.show(fragmentManager, "BSDialog");
                    } else if (item.getVideosList() != null && item.getVideosList().size()==1) {
                        EventsHandler.dispatchVideoPlayRequest(context, item.getVideos()[0].getId());
                    }
                }
            }
        });

        if (genericHolder.cardView != null){

            // The card view can take touches itself, so it repeats the same click handling.
            genericHolder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (configuration != null && configuration.isDisplayDetails()){

                        FxNewsActions.dispatchNewsClick(context,item,position,actorID);

                    }
                    else {

                        if (item.getVideosList() != null && item.getVideosList().size()>1) {

                            FXVideoSelectionDialogFragment bsdFragment = FXVideoSelectionDialogFragment.newInstance(item.getVideos(),Utilities.getStringFromHash(item.getTitle()));

                            // Show BottomSheetDialog
                            bsdFragment.show(fragmentManager, "BSDialog");
                        } else if (item.getVideosList() != null && item.getVideosList().size()==1) {
                            EventsHandler.dispatchVideoPlayRequest(context, item.getVideos()[0].getId());
                        }

                    }

                }
            });
        }



        // Dates are tried in order: the "from" entry of the availability map, then the publish
        // date, then the create date. The "from" value is cast to String, so any other type there
        // throws ClassCastException.
        if (genericHolder.date != null && dateFormater != null){

            if (item.getAvailable() != null && item.getAvailable().containsKey("from") && item.getAvailable().get("from") != null) {
                genericHolder.date.setText(dateFormater.dateFormatter(context, (String) item.getAvailable().get("from"),null));
            } else if (item.getPublishDate() != null){
                genericHolder.date.setText(dateFormater.dateFormatter(context,item.getPublishDate(),null));
            }
            else if (item.getCreateDate() != null){
                genericHolder.date.setText(dateFormater.dateFormatter(context,item.getCreateDate(),null));
            }

            NuncheeThemes.applyStyle(genericHolder.date,"FONT_REGULAR","H6");
            genericHolder.date.setTextColor(NuncheeThemes.getTextColorByNuncheeColor(20004));
        }

        // The play icon shows only when the item has at least one video, matching the click rule.
        if (genericHolder.play != null && item.getVideosList() != null && item.getVideosList().size() >0){
            genericHolder.play.setVisibility(View.VISIBLE);
        }
        else if (genericHolder.play != null) {
            genericHolder.play.setVisibility(View.GONE);
        }


        if (genericHolder.overloy != null){

            // The gradient is rebuilt on every bind, always ending in black.
            setOverlay(genericHolder.overloy,Color.BLACK);
        }
    }



    /**
     * load the image from url to view
     *
     * @param view
     * @param url
     */
    private void setImage(Context context, FXAspectRatioImageView view,
                          String url) {
        // Chooses a placeholder to match the image view's aspect ratio. Ratios are compared after
        // round, so small float differences do not stop a match.
        int placeholder = R.drawable.backdrop16x9;
        TypedValue typedValue = new TypedValue();

        // A single TypedValue is reused, and each getValue overwrites it, so each float is read
        // right after its own lookup.
        context.getResources().getValue(R.dimen.aspectRatio16_9, typedValue, true);
        final float aspectRation16_9 = typedValue.getFloat();

        context.getResources().getValue(R.dimen.aspectRatio1_1, typedValue, true);
        final float aspectRation1_1 = typedValue.getFloat();

        context.getResources().getValue(R.dimen.aspectRatio4_3, typedValue, true);
        final float aspectRation4_3 = typedValue.getFloat();

        context.getResources().getValue(R.dimen.aspectRatio16_9, typedValue, true);
        final float aspectRation2_3 = typedValue.getFloat();

        // For example, a view ratio of 1.3333334 rounds up to 1.334. It matches a 4:3 dimension
        // that also rounds to 1.334, which selects medium4x3.
        if (round(view.getAspectRatio()) == round(aspectRation16_9)) {
            placeholder = R.drawable.backdrop16x9;
        } else if (round(view.getAspectRatio()) == round(aspectRation1_1)) {
            placeholder = R.drawable.square1x1;

        } else if (round(view.getAspectRatio()) == round(aspectRation4_3)) {
            placeholder = R.drawable.medium4x3;

        } else if (round(view.getAspectRatio()) == round(aspectRation2_3)) {
            placeholder = R.drawable.poster2x3;

        }
        // Glide cross-fades the loaded image in over the chosen placeholder.
        Glide.with(context).load(url).crossFade().placeholder(placeholder).into(view);

    }


    /**
     * Prefers the image flagged as default and otherwise uses the first image. The placeholder
     * shape depends on the card type: medium for C 4x3, square for A, backdrop for the rest.
     */
    private boolean findAndLoadImage(NewsModel item,
                                     FXAspectRatioImageView imageView, int type) {

        // getImages must not be null here, since its length is read directly.
        if ( item.getImages().length >0 ) {
            boolean setdDefaultIfFound = false;
            //Check if there is default image
            for (FXImageModel zone : item.getImages()) {

                if (zone.isDefault_value()) {

                    Log.d(TAG, "default image ");

                    // For C 4x3 and the other non-A cards the method returns right after loading.
                    // For card A it keeps looping and sets the found flag instead.
                    if (type==CARD_VERSION_C_4x3){

                        Utilities.loadImage(context, imageView, zone.get_id(), R.drawable.medium4x3, zone.getType());
                        return true;

                    }
                    else if (type==CARD_VERSION_A) {

                            Utilities.loadImage(context, imageView, zone.get_id(), R.drawable.square1x1, zone.getType());

                    }
                    else {
                         Utilities.loadImage(context, imageView, zone.get_id(), R.drawable.backdrop16x9, zone.getType());
                         return true;
                    }

                    setdDefaultIfFound = true;

                }
            }

            // Reached only when no image is flagged as default; the first image in the array is
            // used.
            if (!setdDefaultIfFound) {


                String url = "";

                if(item.getImages().length > 0){
                    url = item.getImages()[0].get_id();
                }

                if (type==CARD_VERSION_C_4x3){
                    Utilities.loadImage(context, imageView, item.getImages()[0].get_id(), R.drawable.medium4x3, item.getImages()[0].getType());
                    return true;

                }
                else if (type==CARD_VERSION_A){
                        Utilities.loadImage(context, imageView, item.getImages()[0].get_id(), R.drawable.square1x1, item.getImages()[0].getType());

                }
                else {
                    Utilities.loadImage(context, imageView, item.getImages()[0].get_id(), R.drawable.backdrop16x9, item.getImages()[0].getType());
                    return true;
                }

            }
        }
        else{
            // An empty image array loads a null url, so the view shows the placeholder that fits
            // its aspect ratio.
            setImage(context,imageView,null);
            return true;
        }

        return false;

    }


    /**
     * Looks up an image by a kind name tied to the card type ("mediumV", "square" or "backdrop")
     * and loads it with a placeholder of the matching shape.
     */
    private void findImage(NewsModel item,
                           int type,
                           FXAspectRatioImageView imageView){

        if (item!= null) {
            FXImageModel image = null;

            if (type==CARD_VERSION_C_4x3) {

                image = Utilities.findImage(item.getImages(), "mediumV", false);
                if (image != null)
                    Utilities.loadImage(context, imageView,  image.get_id(), R.drawable.medium4x3, image.getType());
            }
            else if (type==CARD_VERSION_A){
                image = Utilities.findImage(item.getImages(), "square", false);
                if (image != null)
                    Utilities.loadImage(context, imageView,  image.get_id(), R.drawable.square1x1, image.getType());

            }
            else {
                image = Utilities.findImage(item.getImages(), "backdrop", false);
                if (image != null)
                    Utilities.loadImage(context, imageView,  image.get_id(), R.drawable.backdrop16x9, image.getType());

            }

            // If no image of the wanted kind exists, a null url goes to setImage, which leaves
            // only the aspect-ratio placeholder.
            if (image == null) {

                Log.d(TAG, "findImage: don't find image");
                setImage(context, imageView, null);
            }
        }

    }

    /**
     * Rounds to three decimals away from zero. For example, 1.7777778 becomes 1.778 and 1.0 stays
     * 1.0. The BigDecimal is built from the float's exact binary value before scaling.
     */
    public static float round(float d) {
        BigDecimal bigDecimal = new BigDecimal(d);
        bigDecimal = bigDecimal.setScale(3,
                BigDecimal.ROUND_UP);
        d = bigDecimal.floatValue();
        return d;
    }



    /**
     * Holds every child id used by any news layout; the ones the inflated layout lacks are null.
     */
    class GenericHolder extends RecyclerView.ViewHolder {
        FXAspectRatioImageView backgroundImage;
        FXTextView title,date;
        ImageView dateIcon;
        /**
         * Shadows the ViewHolder field of the same name and is assigned the same root view.
         */
        View itemView;
        ImageView play;
        LinearLayout overloy;
        LinearLayout touchView;
        FXAspectRatioCardView cardView;

        public GenericHolder(View v) {
            super(v);
            cardView = (FXAspectRatioCardView) v.findViewById(R.id.news_card);
            backgroundImage = (FXAspectRatioImageView) v.findViewById(R.id.news_card_backgroundImage);
            title = (FXTextView) v.findViewById(R.id.news_card_title);
            date = (FXTextView) v.findViewById(R.id.textview_date);
            dateIcon= (ImageView)  v.findViewById(R.id.date_icon);
            touchView= (LinearLayout) v.findViewById(R.id.card_touchView);
            overloy = (LinearLayout) v.findViewById(R.id.news_overlay);
            play  = (ImageView) v.findViewById(R.id.image_play);
            itemView = v;
        }
    }

    /**
     * set new gradient background view
     * @param view
     * @param color - background color
     */
    public void setOverlay(View view, int color){
        // The transparent color is read through the application instance, not the adapter's
        // context.
        int transparent = ContextCompat.getColor(FXCoreApplication.getInstance(), R.color.colorTransparent);
        // GradientDrawable spaces the eight colors evenly from top to bottom. The top five stops,
        // up to 4/7 of the height, are transparent; then come 65% and 75% alpha, and the bottom
        // edge is the full color.
        int[] colors = {transparent, transparent, transparent, transparent, transparent,
               Utilities.getColorWithAlpha(color,0.65f), Utilities.getColorWithAlpha(color,0.75f), color};

        GradientDrawable gradient = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,colors);
        gradient.setCornerRadius(0f);

        // The gradient is built even when view is null; the null check only guards setting the
        // background.
        if (view != null) {
            view.setBackground(gradient);
        }
    }


    private void setViewHolder(int position,
                               RecyclerView.ViewHolder holder) {

        // Every view type is bound the same way, because GenericHolder covers all the layouts.
        setGeneric(position, holder);

    }

}
