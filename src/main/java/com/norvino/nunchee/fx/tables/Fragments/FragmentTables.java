/*
 * Shows a set of tables as horizontally swiped pages, one full-width page per TableModel, with a
 * sliding tab strip whose titles follow the pages. The tables and configuration come in through
 * newInstance before the view exists. onCreateView then finds the views and either builds the page
 * adapter and tabs or, when there are no tables, shows the configured empty text and icon. Each
 * page is a nested vertical RecyclerView driven by a TableAdapter with sticky section headers. The
 * page adapter keeps those header decorations in a map by position, so a recycled page can drop
 * the ones from its previous bind.
 */
package com.norvino.nunchee.fx.tables.Fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.norvino.nunchee.fx.tables.Adapters.TableAdapter;
import com.dalnenia.nunchee.fx.core.adapters.StickyAdapter.StickyHeaderDecoration;
import com.norvino.nunchee.fx.tables.R;
import com.norvino.nunchee.fx.tables.TableOfTablesConfiguration;
import com.dalnenia.nunchee.fx.core.FXCoreApplication;
import com.dalnenia.nunchee.fx.core.TabAdapters.SlidingRecyclerViewTabLayout;
import com.dalnenia.nunchee.fx.core.datamodels.FXTableModels.TableModel;
import com.dalnenia.nunchee.fx.core.datamodels.FXTableModels.TableRow;
import com.dalnenia.nunchee.fx.core.themes.NuncheeThemes;
import com.dalnenia.nunchee.fx.core.utils.Utilities;
import com.dalnenia.nunchee.fx.core.views.FXAspectRatioImageView;
import com.dalnenia.nunchee.fx.core.views.FXTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class FragmentTables extends Fragment {

    private View rootView;
    private LinearLayout linearLayout;
    /**
     * Set only by newInstance; null or empty switches the view to the empty state.
     */
    private TableModel[] tables;
    private int footballDetailPageSelected = 0;
    private RecyclerView recyclerView;
    private SlidingRecyclerViewTabLayout slidingTabs;
    private SlidingRecyclerViewTabLayout mSlidingTabLayout;
    private FXTextView emptyState;
    private FXAspectRatioImageView emptyIcon;
    private ProgressBar progress;
    /**
     * Read on every page bind too, since its table options are passed to each TableAdapter.
     */
    private TableOfTablesConfiguration configuration;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.table_of_tables_frame,container,false);
        // setViews must run first: setViewPager uses recyclerView, linearLayout, emptyState and
        // emptyIcon, which are only assigned there.
        setViews();
        setViewPager(tables);

        return rootView;
    }

    private void setViews() {
        recyclerView = rootView.findViewById(R.id.component_tableOfTables_fragment_recyclerView);
        linearLayout = rootView.findViewById(R.id.component_tableOfTables_fragment_linearComponent);

        slidingTabs = rootView.findViewById(R.id.component_tableOfTables_fragment_slidingTabLayout);
        slidingTabs.setBackgroundColor(Utilities.getColor(20005));
        slidingTabs.setSelectedIndicatorColors(Utilities.getColor(20001));

        emptyState = rootView.findViewById(R.id.empty_state);
        emptyIcon = rootView.findViewById(R.id.empty_state_icon);

        progress = rootView.findViewById(R.id.progress);
        progress.setVisibility(View.GONE);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // A horizontal layout plus the PagerSnapHelper below make the list act as a pager, so a
        // fling settles on one whole table page rather than between two.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                Log.d("FragmentTables", "onScrolled: " + dx);
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(recyclerView);
    }

    private void setViewPager(TableModel[] tables) {
        if (getActivity() != null) {
            // Only a non-empty array builds pages; null and zero-length arrays both fall through
            // to the empty-state branch.
            if(recyclerView != null && tables != null && tables.length>0){
                Log.d("FragmentTables", "setViewPager: have tables");

                    DetailPageAdapter rAdapter = new DetailPageAdapter(getChildFragmentManager(),tables);
                    recyclerView.setAdapter(rAdapter);
                    rAdapter.notifyDataSetChanged();

                    ArrayList<String> titles = new ArrayList<>();
                    // Same view id as slidingTabs in setViews, so this configures that same tab
                    // layout again, now with the custom tab view.
                    mSlidingTabLayout = (SlidingRecyclerViewTabLayout) rootView.findViewById(R.id.component_tableOfTables_fragment_slidingTabLayout);
                    mSlidingTabLayout.setCustomTabView(R.layout.view_tab_indicator, R.id.tabID);
                    mSlidingTabLayout.setSelectedIndicatorColors(Utilities.getColor(20001));
                    mSlidingTabLayout.setDistributeEvenly(true);

                    // One title per table in array order, so tab i matches adapter position i.
                    for (TableModel table : tables) {
                        titles.add(Utilities.getStringFromHash(table.getTitle()));
                    }

                    mSlidingTabLayout.setRecyclerView(recyclerView,titles);
            }
            else {
                linearLayout.setBackgroundColor(NuncheeThemes.getColor(20005));
                Log.d("FragmentTables", "setViewPager: doesn't have tables, setting empty states");
                // Empty text and empty icon are checked separately, so either can appear alone;
                // with no configuration or table options, only the background colour changes.
                if(configuration != null && configuration.getTableOptions() != null && configuration.getTableOptions().getEmptyText() != null){
                    Log.d("FragmentTables", "setViewPager: doesn't have tables, empty text is now set");
                    emptyState.setText(Utilities.getStringFromHash(configuration.getTableOptions().getEmptyText()));
                    emptyState.setTextColor(NuncheeThemes.getTextColorByNuncheeColor(20005));
                    emptyState.setVisibility(View.VISIBLE);
                }
                if(configuration != null && configuration.getTableOptions() != null && configuration.getTableOptions().getEmptyIcon() != null){
                    Log.d("FragmentTables", "setViewPager: doesn't have tables, empty image is now set");
                    Utilities.loadImage(FXCoreApplication.getAppContext(),emptyIcon,configuration.getTableOptions().getEmptyIcon().get_id(), R.drawable.square1x1,configuration.getTableOptions().getType(),configuration.getTableOptions().getEmptyIcon().getMode());
                    emptyIcon.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Assigns the fields directly; they must be set before onCreateView runs, because it reads
     * them straight away.
     */
    public static FragmentTables newInstance(TableModel[] tables1, TableOfTablesConfiguration configuration1){
        FragmentTables fragmentNextMatch = new FragmentTables();
        fragmentNextMatch.tables = tables1;
        fragmentNextMatch.configuration = configuration1;
        return fragmentNextMatch;
    }

    /**
     * Adapter for the outer horizontal list; each item is a page holding one table in its own
     * vertical RecyclerView.
     */
    private class DetailPageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

        FragmentManager fm;
        TableModel[] tables;

        public DetailPageAdapter(FragmentManager fm, TableModel[] tables) {
            this.fm = fm;
            this.tables = tables;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_table, parent, false);
            return new TableViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            TableViewHolder tableViewHolder = (TableViewHolder) holder;

            // A fresh vertical layout manager on each bind, because a recycled holder's inner list
            // gets a new adapter below.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            // drop decorations left over from a previous bind of this recycled holder
            try{
                // Removes every decoration stored in the shared map, not only this position's,
                // from this holder's list, so a recycled holder drops the sticky header it got
                // while showing another page; any exception is printed and the bind carries on.
                for(Map.Entry<Integer,StickyHeaderDecoration> entry: decorations.entrySet()){
                    tableViewHolder.recyclerView.removeItemDecoration(entry.getValue());
                }
                tableViewHolder.recyclerView.invalidateItemDecorations();
            }catch (Exception ex){
                ex.printStackTrace();
            }

            tableViewHolder.recyclerView.invalidateItemDecorations();
            tableViewHolder.recyclerView.setLayoutManager(linearLayoutManager);
            TableModel table = tables[position];
            ArrayList<TableRow> rows = table.getRowsList();
            ArrayList<TableRow> sections = table.getSectionsList();
            // Rows are passed as given and sections sorted by index; the empty string and the
            // configuration's table options go straight through to TableAdapter.
            TableAdapter adapter_table = new TableAdapter(getActivity(),rows, getSectionsSortList(sections),"",configuration.getTableOptions());
            tableViewHolder.recyclerView.setAdapter(adapter_table);
            tableViewHolder.recyclerView.setItemAnimator(new DefaultItemAnimator());
            StickyHeaderDecoration decoration = new StickyHeaderDecoration(adapter_table, false);
            // Stored by position, replacing any earlier decoration for that position, so later
            // binds can remove it.
            decorations.put(position,decoration);
            tableViewHolder.recyclerView.addItemDecoration(decoration);

        }

        /**
         * Sorts the given list in place and returns that same list object, so the caller's list is
         * reordered as well.
         */
        private ArrayList<TableRow> getSectionsSortList(ArrayList<TableRow> sectionsList) {
            Collections.sort(sectionsList, new Comparator<TableRow>() {
                @Override
                public int compare(TableRow a, TableRow b) {
                    int res = 0;

                    // Ascending by getIndex: for indexes 3 and 1 compare returns 1, so the section
                    // with index 1 goes first; equal indexes return 0, and Collections.sort is
                    // stable, so those keep their original order.
                    if (a.getIndex() == b.getIndex())
                    {
                        res = 0;
                    }
                    else if (a.getIndex() < b.getIndex())
                    {
                        res = -1;
                    }
                    else if (a.getIndex() > b.getIndex())
                    {
                        res = 1;
                    }

                    return res;
                }
            });
            return sectionsList;
        }

        @Override
        public int getItemCount() {
            // One page per table, matching the number of tab titles built in setViewPager from the
            // same array.
            return tables.length;
        }

        /**
         * Shared by all holders of this adapter and keyed by adapter position; it is never
         * cleared, so it holds at most one decoration per position.
         */
        HashMap<Integer,StickyHeaderDecoration> decorations = new HashMap<>();
        public class TableViewHolder extends RecyclerView.ViewHolder {


            View itemView;
            private RecyclerView recyclerView;

            public TableViewHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;
                // The inner vertical list that shows one table's rows.
                this.recyclerView = (RecyclerView) itemView.findViewById(R.id.item_table_frame);
            }
        }
    }


}
