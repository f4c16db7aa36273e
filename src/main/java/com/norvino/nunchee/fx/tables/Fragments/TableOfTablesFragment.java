/*
 * Fetches the list of tables, filtered by the configuration, and shows it through a child
 * FragmentTables placed in the tableOfTablesFrame container. The typed TableOfTablesConfiguration
 * is built by serializing the base module configuration to JSON and reading it back. This happens
 * either in newInstance or, after recreation, from the arguments in getBundle. onCreateView
 * registers a local broadcast receiver for the refresh action, which onDestroy removes, and starts
 * the first request; isRefreshing keeps eventRefresh from sending a second request while one is
 * pending.
 */
package com.norvino.nunchee.fx.tables.Fragments;

import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.norvino.nunchee.fx.tables.R;
import com.norvino.nunchee.fx.tables.TableOfTablesConfiguration;
import com.dalnenia.nunchee.fx.core.BaseModulesConfig.FxBaseModuleConfiguration;
import com.dalnenia.nunchee.fx.core.FXServiceManager;
import com.dalnenia.nunchee.fx.core.NetworkCallback.FXNuncheeServicesCallback;
import com.dalnenia.nunchee.fx.core.Transitions.TransitionsIntents;
import com.dalnenia.nunchee.fx.core.datamodels.FXDataObject;
import com.dalnenia.nunchee.fx.core.datamodels.FXError;
import com.dalnenia.nunchee.fx.core.datamodels.FXResponse;
import com.dalnenia.nunchee.fx.core.datamodels.FXTableModels.TableModel;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.NuncheeFilter;
import com.dalnenia.nunchee.fx.core.themes.NuncheeThemes;
import com.dalnenia.nunchee.fx.core.utils.FilterHashMap;
import com.dalnenia.nunchee.fx.core.utils.NetworkConnection;
import com.dalnenia.nunchee.fx.core.utils.Utilities;
import com.dalnenia.nunchee.fx.core.views.NuncheeBaseFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import retrofit2.Call;

public class TableOfTablesFragment extends NuncheeBaseFragment {

    private static final String TAG = "TableOfTablesFragment";
    private String actorID;
    private View rootView;
    private TableOfTablesConfiguration configuration;
    /**
     * Set by eventRefresh and cleared once a response is handled or the device is offline, so
     * refresh events that arrive while a request is in flight are ignored.
     */
    private boolean isRefreshing = false;

    /**
     * Stores the actor and base configuration in the arguments so getBundle can rebuild them after
     * recreation. The typed configuration is derived immediately by a Jackson round trip; a
     * conversion failure leaves it null.
     */
    public static TableOfTablesFragment newInstance(final FxBaseModuleConfiguration baseConfiguration, final String actor, final String extras) {
        final TableOfTablesFragment tableOfTables = new TableOfTablesFragment();
        tableOfTables.actorID = actor;
        final Bundle args = new Bundle();
        args.putString("actorID", actor);
        args.putParcelable("configuration", baseConfiguration);
        tableOfTables.setArguments(args);

        try {
            final ObjectMapper mapper = new ObjectMapper();

            String data = mapper.writeValueAsString(baseConfiguration.getBaseConfig());

            tableOfTables.configuration = mapper.readValue(data, TableOfTablesConfiguration.class);

        } catch (IOException e) {
            e.printStackTrace();
        }

        return tableOfTables;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.component_table_of_tables_fragment, container, false);
        rootView.setBackgroundColor(NuncheeThemes.getColor(20005));
        // A null configuration means the fragment was recreated or the conversion failed, so it is
        // rebuilt from the arguments; otherwise the loader is started here, as getBundle does on
        // its own path.
        if (configuration == null) {
            getBundle(getArguments());
        } else {
            TransitionsIntents.startLoading();
        }

        // Refresh broadcasts use the configured action name when it is non-empty, and the shared
        // default action otherwise; the receiver stays registered until onDestroy.
        if (configuration.getRefreshIntentName() != null && !configuration.getRefreshIntentName().isEmpty()) {
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(refreshTournament,
                    new IntentFilter(configuration.getRefreshIntentName()));
        } else {
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(refreshTournament,
                    new IntentFilter("com.dalnenia.nunchee.fx.core.FXModuleViewControlerShouldRefreshbackView"));
        }

        getTables();

        return rootView;
    }

    @Override
    public void eventRefresh() {

        Log.d(TAG, "dispatchRefresh " + actorID);
        // Ignores the refresh if a request is already pending.
        if (!isRefreshing) {
            isRefreshing = true;
            TransitionsIntents.startLoading();
            getTables();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Stops any fullscreen loader when the screen returns to the foreground.
        TransitionsIntents.stopLoading();
    }

    private void getTables() {

        if (new NetworkConnection(getActivity()).isNetworkOnline()) {
            final FXServiceManager services = new FXServiceManager();
            services.setupRestClient(getActivity());

            FilterHashMap params = null;

            if (configuration != null && configuration.getFilters() != null) {
                params = setFilters(configuration);
            }

            // params is null when no filters are configured.
            final Call<FXResponse<FXDataObject<TableModel>>> call = services.tableCallsInstance().getTables(params);

            call.enqueue(new FXNuncheeServicesCallback<FXDataObject<TableModel>>() {
                @Override
                public void onError(final Call<FXResponse<FXDataObject<TableModel>>> call, final FXError FXError) {

                    Log.d(TAG, "onError: ");
                    if (getActivity() == null) return;

                    // On error the child is replaced with one given null items.
                    // commitAllowingStateLoss lets the commit happen even after the host has saved
                    // its state.
                    getChildFragmentManager().beginTransaction()
                            .replace(R.id.tableOfTablesFrame, FragmentTables.newInstance(null,
                                    configuration)).commitAllowingStateLoss();
                    isRefreshing = false;
                }

                @Override
                public void onSuccess(final Call<FXResponse<FXDataObject<TableModel>>> call, final FXResponse<FXDataObject<TableModel>> FXResponse) {

                    Log.d(TAG, "onSuccess: ");
                    try {
                        // Passes the returned items to a new child; any exception is logged and
                        // the current child stays in place.
                        getChildFragmentManager().beginTransaction()
                                .replace(R.id.tableOfTablesFrame, FragmentTables.newInstance(FXResponse.getData().getItems(),
                                        configuration)).commitAllowingStateLoss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    isRefreshing = false;

                }

                @Override
                public void onFailure(Call<FXResponse<FXDataObject<TableModel>>> call, Throwable t) {

                    Log.d(TAG, "onFailure: ");
                    if (getActivity() == null) return;
                    getChildFragmentManager().beginTransaction()
                            .replace(R.id.tableOfTablesFrame, FragmentTables.newInstance(null,
                                    configuration)).commitAllowingStateLoss();

                    isRefreshing = false;
                }
            });
        } else {
            // When offline, no request is made and the flag is released so that a later refresh
            // can retry.
            isRefreshing = false;
        }
    }

    /**
     * Turns each configured filter into a string parameter under the same key. The value from
     * getValueFrom(1) is used as is when it is a String, joined by
     * Utilities.generateStringFromArrayList when it is an ArrayList, and dropped otherwise,
     * including when null. E.g. {team: "A"} yields team=A.
     */
    private static FilterHashMap setFilters(final TableOfTablesConfiguration configuration) {

        final FilterHashMap newFXFilters = new FilterHashMap();
        final Map<String, NuncheeFilter> sourceFXFilters = configuration.getFilters();

        for (final Map.Entry<String, NuncheeFilter> sourceFXFilter : sourceFXFilters.entrySet()) {
            final String key = sourceFXFilter.getKey();
            Object objectFilter = sourceFXFilter.getValue().getValueFrom(1);
            String value = null;
            if (objectFilter instanceof String) {
                value = (String) objectFilter;
            } else if (objectFilter instanceof ArrayList) {
                value = Utilities.generateStringFromArrayList((ArrayList) objectFilter);
            }

            if (value != null) {
                newFXFilters.put(key, value);
            }
        }

        return newFXFilters;
    }

    /**
     * Restores actorID and, only when it is present, converts the parcelled base configuration to
     * the typed one the same way newInstance does; a conversion failure is logged and leaves
     * configuration null.
     */
    private void getBundle(Bundle extras) {
        actorID = extras.getString("actorID");

        if (actorID != null) {
            final ObjectMapper mapper = new ObjectMapper();

            try {
                final FxBaseModuleConfiguration baseConfiguration = extras.getParcelable("configuration");

                String data = mapper.writeValueAsString(baseConfiguration.getBaseConfig());

                configuration = mapper.readValue(data, TableOfTablesConfiguration.class);
                if (configuration != null) {
                    TransitionsIntents.startLoading();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver added in onCreateView so broadcasts no longer reach a destroyed
        // fragment.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshTournament);

    }

}
