// Stand-in for the Youbora (NPAW) lib6 analytics plugin (not served by any registry): keeps its options,
// activity and player adapter, and tracks the view it measures (init, errors, stop). It sends nothing:
// the NPAW collection servers are not reachable from here.
package com.npaw.youbora.lib6.plugin;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.npaw.youbora.lib6.adapter.PlayerAdapter;

public class Plugin {
    private static final String TAG = "Youbora";

    private Options options;
    private Activity activity;
    private PlayerAdapter<?> adapter;
    private boolean initiated;

    public Plugin(Options options, Context context) {
        this.options = options;
    }

    public Options getOptions() {
        return options;
    }

    public void setOptions(Options options) {
        this.options = options;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public PlayerAdapter<?> getAdapter() {
        return adapter;
    }

    public void setAdapter(PlayerAdapter<?> adapter) {
        if (this.adapter != null) {
            this.adapter.setPlugin(null);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.setPlugin(this);
        }
    }

    public void fireInit() {
        initiated = true;
        Log.d(TAG, "init: account " + (options != null ? options.getAccountCode() : null)
                + ", player " + (adapter != null ? adapter.getPlayerVersion() : null));
    }

    public void fireError(String message) {
        if (initiated) {
            Log.d(TAG, "error: " + message);
        }
    }

    public void fireStop() {
        if (initiated) {
            initiated = false;
            Log.d(TAG, "stop");
        }
    }
}
