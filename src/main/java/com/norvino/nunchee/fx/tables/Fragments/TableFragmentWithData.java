/*
 * Shows one table as a list with sticky section headers, using a TableModel handed in directly or
 * one downloaded by a 24-hex-digit id. onViewCreated and eventRefresh pick the source: a
 * configured table id, an id found in serializedExtras, or the given table. Loaded data flows into
 * setTableAdapter, which rebuilds the adapter and header decoration from tableRows and
 * tableSections. checkState then switches between the list and the empty state and stops the
 * fullscreen loader. setViews must run before either of these, because both use the views it looks
 * up.
 */
package com.norvino.nunchee.fx.tables.Fragments;

import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.norvino.nunchee.fx.tables.Adapters.TableAdapter;
import com.dalnenia.nunchee.fx.core.adapters.StickyAdapter.StickyHeaderDecoration;
import com.norvino.nunchee.fx.tables.R;
import com.norvino.nunchee.fx.tables.TablesModuleConfiguration;
import com.dalnenia.nunchee.fx.core.FXCoreApplication;
import com.dalnenia.nunchee.fx.core.FXServiceManager;
import com.dalnenia.nunchee.fx.core.NetworkCallback.FXNuncheeServicesCallback;
import com.dalnenia.nunchee.fx.core.Transitions.TransitionsIntents;
import com.dalnenia.nunchee.fx.core.datamodels.FXError;
import com.dalnenia.nunchee.fx.core.datamodels.FXResponse;
import com.dalnenia.nunchee.fx.core.datamodels.FXTableModels.TableModel;
import com.dalnenia.nunchee.fx.core.datamodels.FXTableModels.TableRow;
import com.dalnenia.nunchee.fx.core.themes.NuncheeThemes;
import com.dalnenia.nunchee.fx.core.utils.NetworkConnection;
import com.dalnenia.nunchee.fx.core.utils.Utilities;
import com.dalnenia.nunchee.fx.core.views.FXTextView;
import com.dalnenia.nunchee.fx.core.views.NuncheeBaseFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;

public class TableFragmentWithData extends NuncheeBaseFragment {

    private static final String TAG = "TableFragmentWithData";
    /**
     * Passed unchanged to each new TableAdapter, and saved and restored with the instance state.
     */
    String actorID;
    /**
     * Rows and section rows currently displayed. They are replaced wholesale by a given table, a
     * download or a restored state, and read by setTableAdapter and checkState.
     */
    private ArrayList<TableRow> tableRows = new ArrayList<>();
    private ArrayList<TableRow> tableSections = new ArrayList<>();
    private RecyclerView recyclerView;
    private TableAdapter tableAdapter;
    /**
     * Kept so setTableAdapter can detach the previous decoration before adding a fresh one;
     * otherwise each rebuild would add another decoration to the list.
     */
    private StickyHeaderDecoration headersDecor;
    private boolean hasStickyHeaders;
    private View rootView;
    /**
     * Either a string containing "tables/" plus a 24-hex-digit id, such as a link path, or a bare
     * id. It is parsed in onViewCreated and eventRefresh.
     */
    private String serializedExtras;
    private ProgressBar progress;
    private TableModel table;
    private TablesModuleConfiguration configuration;
    private FXTextView emptyState;
    private ImageView emptyIcon;
    private FrameLayout frameLayout;
    private RelativeLayout relativeLayout;
    /**
     * Searched for anywhere in serializedExtras with find(), e.g.
     * "x/tables/0123456789abcdef01234567"; the id itself is then taken from the URI's last path
     * segment.
     */
    Pattern tablesPattern = Pattern.compile("tables/[0-9a-fA-F]{24}");
    /**
     * Used with matches(), so the whole string must be exactly 24 hex digits:
     * "0123456789abcdef01234567" passes, but the same with a trailing "/x" does not.
     */
    Pattern tablesIdPattern = Pattern.compile("[0-9a-fA-F]{24}");
    /**
     * When true, eventRefresh returns without reloading; the table then arrives only through
     * newInstance.
     */
    private boolean fromTableOfTables = false;

    public TableFragmentWithData() {
        //mandatory empty public constructor
    }

    /**
     * For a table already in hand: configuration stays null, so onViewCreated shows the table's
     * own rows without a download. Fields are set directly rather than as arguments, so after
     * recreation they come back only through onSaveInstanceState.
     */
    public static TableFragmentWithData newInstance(TableModel table, String actorID, boolean fromTableOfTables) {
        TableFragmentWithData tableFragmentWithData = new TableFragmentWithData();
        tableFragmentWithData.table = table;
        tableFragmentWithData.actorID = actorID;
        tableFragmentWithData.fromTableOfTables = fromTableOfTables;
        return tableFragmentWithData;
    }

    /**
     * Same as above but with a configuration; if that configuration carries a table id,
     * onViewCreated downloads that table and ignores the one given here.
     */
    public static TableFragmentWithData newInstance(TablesModuleConfiguration configuration, TableModel table, String actorID, boolean fromTableOfTables) {
        TableFragmentWithData tableFragmentWithData = new TableFragmentWithData();
        tableFragmentWithData.table = table;
        tableFragmentWithData.actorID = actorID;
        tableFragmentWithData.configuration = configuration;
        tableFragmentWithData.fromTableOfTables = fromTableOfTables;
        return tableFragmentWithData;
    }

    /**
     * No table is given; onViewCreated resolves an id from serializedExtras (or from the
     * configured table id) and downloads it.
     */
    public static TableFragmentWithData newInstance(TablesModuleConfiguration configuration, String actorID, String serializedExtras) {
        TableFragmentWithData tableFragmentWithData = new TableFragmentWithData();
        tableFragmentWithData.serializedExtras = serializedExtras;
        tableFragmentWithData.actorID = actorID;
        tableFragmentWithData.configuration = configuration;

        return tableFragmentWithData;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_table, container, false);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views must be bound before setTableAdapter or checkState touch them.
        setViews();

        if (savedInstanceState == null) {
            // Attaches an adapter over the still-empty lists so the list exists before any
            // download; this also hides the progress bar.
            setTableAdapter();

            // A configured table id takes priority over serializedExtras and over a passed table.
            if (configuration != null && configuration.getTableId() != null) {
                if (configuration != null && configuration.isUseFullscreenLoader()) {
                    TransitionsIntents.startLoading();
                }
                downloadData(configuration.getTableId());
            } else if (serializedExtras != null) {
                Log.d(TAG, "serializedExtras " + serializedExtras);

                try {
                    final Matcher matcher = tablesPattern.matcher(serializedExtras);

                    // A "tables/<id>" path anywhere in the string: the id comes from the last path
                    // segment. If that segment is not a bare id, nothing is downloaded and
                    // checkState is not called.
                    if (matcher.find()) {
                        final Uri uri = Uri.parse(serializedExtras);
                        if (uri.getLastPathSegment() != null && tablesIdPattern.matcher(uri.getLastPathSegment()).matches()) {
                            if (configuration != null && configuration.isUseFullscreenLoader()) {
                                TransitionsIntents.startLoading();
                            }
                            downloadData(uri.getLastPathSegment());
                        }
                    } else {
                        // Otherwise the whole string must itself be an id; anything else is shown
                        // as empty through checkState.
                        final Matcher idMatcher = tablesIdPattern.matcher(serializedExtras);
                        if (idMatcher.matches()) {
                            if (configuration != null && configuration.isUseFullscreenLoader()) {
                                TransitionsIntents.startLoading();
                            }
                            downloadData(serializedExtras);
                        } else {
                            checkState();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Uses the table given to newInstance. If that fails, the exception is logged and
                // the lists keep their earlier contents, so checkState shows the empty state on a
                // first display.
                try {
                    tableRows = table.getRowsList();
                    tableSections = table.getSectionsList();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Rebuilt because tableRows and tableSections now point at the table's lists
                // rather than the ones the earlier adapter was given.
                setTableAdapter();
                checkState();
            }

        } else {
            // On recreation the fields come from the saved bundle instead of newInstance.
            // restoreInstance may itself call eventRefresh when no table was saved.
            restoreInstance(savedInstanceState);
            setTableAdapter();
        }
    }

    @Override
    public void eventRefresh() {
        // Repeats the source selection of onViewCreated, with two differences: an unmatched
        // serializedExtras does nothing, and with no source only the progress bar is hidden.
        if (!fromTableOfTables) {
            setViews();
            setTableAdapter();

            if (configuration != null && configuration.getTableId() != null) {
                if (configuration != null && configuration.isUseFullscreenLoader()) {
                    TransitionsIntents.startLoading();
                }
                downloadData(configuration.getTableId());
            } else if (serializedExtras != null) {
                Log.d(TAG, "serializedExtras " + serializedExtras);

                try {
                    final Matcher matcher = tablesPattern.matcher(serializedExtras);

                    if (matcher.find()) {
                        final Uri uri = Uri.parse(serializedExtras);
                        if (uri.getLastPathSegment() != null && tablesIdPattern.matcher(uri.getLastPathSegment()).matches()) {
                            if (configuration != null && configuration.isUseFullscreenLoader()) {
                                TransitionsIntents.startLoading();
                            }
                            downloadData(uri.getLastPathSegment());
                        }
                    } else {
                        final Matcher idMatcher = tablesIdPattern.matcher(serializedExtras);
                        if (idMatcher.matches()) {
                            if (configuration != null && configuration.isUseFullscreenLoader()) {
                                TransitionsIntents.startLoading();
                            }
                            downloadData(serializedExtras);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                progress.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Looks up every view from rootView, so it can only run after onCreateView; it also gives the
     * list a fresh vertical LinearLayoutManager on each call.
     */
    public void setViews() {

        recyclerView = rootView.findViewById(R.id.fragment_table_recyclerView);
        progress = rootView.findViewById(R.id.progress);
        emptyState = rootView.findViewById(R.id.empty_state);
        emptyIcon = rootView.findViewById(R.id.empty_state_icon);
        frameLayout = rootView.findViewById(R.id.view_progress_frame);
        relativeLayout = rootView.findViewById(R.id.fragment_table_layout);
        setLinearLayout(recyclerView);
    }

    /**
     * Reads the same keys onSaveInstanceState writes. A JSON "table", when present, also replaces
     * tableRows and tableSections. A JSON failure is logged and skips reading the configuration,
     * since that line sits inside the same try.
     */
    private void getBundleData(Bundle arguments) {

        hasStickyHeaders = arguments.getBoolean("hasStickyHeaders", false);
        actorID = arguments.getString("actorID");
        serializedExtras = arguments.getString("serializedExtras", null);
        ObjectMapper mapper = new ObjectMapper();

        try {
            String tableString = arguments.getString("table", null);

            fromTableOfTables = arguments.getBoolean("fromTableOfTables", false);
            if (tableString != null) {
                TableModel model = mapper.readValue(arguments.getString("table"), TableModel.class);

                Log.d(TAG, "" + mapper.writeValueAsString(model));
                if (model != null) {
                    table = model;
                    tableRows = model.getRowsList();
                    tableSections = model.getSectionsList();
                }
            }

            configuration = arguments.getParcelable("configuration");

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Counterpart of onSaveInstanceState and uses the same keys; it must run after setViews
     * because it sets a layout manager on recyclerView. hasStickyHeaders defaults to true here but
     * to false in getBundleData.
     */
    public void restoreInstance(Bundle savedInstanceState) {
        hasStickyHeaders = savedInstanceState.getBoolean("hasStickyHeaders", true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // Restores the layout manager's state, such as its scroll position, from the
        // "layoutManagerState" entry.
        layoutManager.onRestoreInstanceState(savedInstanceState.getParcelable("layoutManagerState"));
        recyclerView.setLayoutManager(layoutManager);

        actorID = savedInstanceState.getString("actorID");
        serializedExtras = savedInstanceState.getString("serializedExtras", null);
        configuration = savedInstanceState.getParcelable("configuration");
        fromTableOfTables = savedInstanceState.getBoolean("fromTableOfTables", false);
        final ObjectMapper mapper = new ObjectMapper();

        try {
            // The table is stored as JSON text and parsed back with Jackson; a parse failure is
            // logged and leaves table as it was.
            table = mapper.readValue(savedInstanceState.getString("table"), TableModel.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Without a table, falls back to eventRefresh to load from the configuration or
        // serializedExtras; onViewCreated still calls setTableAdapter afterwards.
        if (table == null) {
            eventRefresh();
            return;
        }
        tableRows = table.getRowsList();
        tableSections = table.getSectionsList();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("hasStickyHeaders", hasStickyHeaders);
        outState.putString("actorID", actorID);
        outState.putString("serializedExtras", serializedExtras);
        outState.putParcelable("configuration", configuration);
        outState.putBoolean("fromTableOfTables", fromTableOfTables);
        try {
            // The TableModel is stored as a JSON string under "table", which restoreInstance reads
            // back.
            outState.putString("table", new ObjectMapper().writeValueAsString(table));
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sorts the given list in place by ascending index and returns that same list, so
     * tableSections itself is reordered; e.g. indices 3, 1, 2 become 1, 2, 3. Equal indices
     * compare as 0, and Collections.sort is stable, so such rows keep their order.
     */
    private ArrayList<TableRow> getSectionsSortList(ArrayList<TableRow> tableRows) {
        Collections.sort(tableRows, new Comparator<TableRow>() {
            @Override
            public int compare(TableRow p1, TableRow p2) {
                if (p1.getIndex() == p2.getIndex()) {
                    // Same index
                    return 0;
                } else if (p1.getIndex() < p2.getIndex()) {
                    // p1 is smaller
                    return -1;
                } else {
                    // p1 is greater
                    return 1;
                }
            }
        });

        return tableRows;
    }

    /**
     * Called on every data change. It drops the old header decoration, builds a new TableAdapter
     * over the current lists with sections sorted, and attaches a new StickyHeaderDecoration. The
     * decoration is recreated because it is constructed with the specific adapter it works on.
     */
    public void setTableAdapter() {

        recyclerView.invalidateItemDecorations();
        try {
            // On the first call headersDecor is still null; any exception from the removal is
            // logged and ignored.
            recyclerView.removeItemDecoration(headersDecor);
        } catch (Exception e) {
            e.printStackTrace();
        }

        tableAdapter = new TableAdapter(getActivity(), tableRows, getSectionsSortList(tableSections), actorID, configuration);
        recyclerView.setAdapter(tableAdapter);
        tableAdapter.notifyDataSetChanged();
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        headersDecor = new StickyHeaderDecoration(tableAdapter, false);
        recyclerView.addItemDecoration(headersDecor);
        progress.setVisibility(View.GONE);
    }

    public void setLinearLayout(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    /**
     * Fetches one table by id. When offline, no request is sent and checkState runs at once,
     * showing the empty state unless rows are already loaded. Each callback ends in checkState,
     * which stops the fullscreen loader.
     */
    private void downloadData(final String id) {


        final FXServiceManager mFXServiceManager = new FXServiceManager();
        mFXServiceManager.setupRestClient(getActivity());
        final Call<FXResponse<TableModel>> call = mFXServiceManager.tableCallsInstance().getTables(id);

        if (new NetworkConnection(getActivity()).isNetworkOnline()) {

            call.enqueue(new FXNuncheeServicesCallback<TableModel>() {
                @Override
                public void onSuccess(Call<FXResponse<TableModel>> call, FXResponse<TableModel> FXResponse) {

                    ObjectMapper mapper = new ObjectMapper();


                    try {
                        Log.d(TAG, "sections " + mapper.writeValueAsString(FXResponse.getData().getSections()));
                        Log.d(TAG, "isSuccess " + mapper.writeValueAsString(FXResponse.getData()));
                    } catch (JsonProcessingException e) {
                        e.printStackTrace();
                    }


                    // The response replaces the current table and both lists before the adapter is
                    // rebuilt over them.
                    table = FXResponse.getData();
                    tableRows = FXResponse.getData().getRowsList();
                    tableSections = FXResponse.getData().getSectionsList();

                    Log.d(TAG, "rows size " + tableRows.size());
                    setTableAdapter();
                    tableAdapter.notifyDataSetChanged();
                    checkState();
                }

                @Override
                public void onError(final Call<FXResponse<TableModel>> call, final FXError FXError) {
                    Log.e(TAG, "onResponse: error");
                    checkState();
                }

                @Override
                public void onFailure(final Call<FXResponse<TableModel>> call, final Throwable t) {

                    Log.d(TAG, "fail fail");

                    final FXError error = new FXError();
                    checkState();
                }
            });
        } else {
            Log.d(TAG, "fail fail");
            final FXError error = new FXError();
            checkState();
        }

    }

    /**
     * Check the data array , if empty shows the empty holder
     */
    private void checkState() {
        // Callbacks can arrive after the fragment is detached, when views and resources are
        // unusable; returning here also skips stopLoading.
        if (getActivity() == null) return;

        progress.setVisibility(View.GONE);

        if (tableRows != null && tableRows.size() > 0) {
            emptyState.setVisibility(View.GONE);
            emptyIcon.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {

            relativeLayout.setBackgroundColor(NuncheeThemes.getColor(20005));
            emptyState.setVisibility(View.VISIBLE);
            // A configured empty text is resolved through Utilities.getStringFromHash; a null or
            // empty one falls back to the built-in no-content string.
            if (configuration != null && configuration.getEmptyText() != null && !configuration.getEmptyText().isEmpty()) {
                emptyState.setText(Utilities.getStringFromHash(configuration.getEmptyText()));
            } else {
                emptyState.setText(getResources().getString(R.string.no_content_available));
            }

            emptyState.setVisibility(View.VISIBLE);

            // The icon is shown only when one is configured; otherwise its visibility is left as
            // it was.
            if (configuration != null && configuration.getEmptyIcon() != null) {
                Utilities.loadImage(FXCoreApplication.getAppContext(), emptyIcon, configuration.getEmptyIcon().get_id(), R.drawable.square1x1, configuration.getEmptyIcon().getType(), configuration.getEmptyIcon().getMode());
                emptyIcon.setVisibility(View.VISIBLE);
            }

            recyclerView.setVisibility(View.GONE);

        }
        // Ends the fullscreen loader started before downloadData, for both the filled and the
        // empty outcome.
        TransitionsIntents.stopLoading();
    }

    /**
     * Adds a fixed top gap of mVerticalSpaceHeight pixels above every item.
     */
    public class VerticalSpaceItemDecoration extends RecyclerView.ItemDecoration {

        private final int mVerticalSpaceHeight;

        public VerticalSpaceItemDecoration(int mVerticalSpaceHeight) {
            this.mVerticalSpaceHeight = mVerticalSpaceHeight;

        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            outRect.top = mVerticalSpaceHeight;

            int Position = parent.getChildLayoutPosition(view);
            TableRow row = new TableRow();
            row.setIndex(Position);

            boolean isSection = tableSections.contains(row);

        }
    }

}
