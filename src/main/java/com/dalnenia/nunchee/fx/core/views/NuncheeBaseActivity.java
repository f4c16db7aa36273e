/*
 * A base activity that reacts to local broadcasts for errors, failures, lost connectivity and
 * refresh requests. Each receiver is registered through EventsHandler in onResume and unregistered
 * in onPause, so they only fire while the activity is resumed. The three error kinds each show an
 * error fragment and a retry snackbar; refresh is passed to the subclass's eventRefresh. Activity
 * results are also forwarded to a Twitter auth client once one has been set.
 */
package com.dalnenia.nunchee.fx.core.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dalnenia.nunchee.fx.core.EventsHandler.BroadcastModel;
import com.dalnenia.nunchee.fx.core.EventsHandler.EventsHandler;
import com.dalnenia.nunchee.fx.core.R;
import com.dalnenia.nunchee.fx.core.datamodels.FXError;
import com.dalnenia.nunchee.fx.core.utils.Utilities;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import java.util.ArrayList;

public abstract class NuncheeBaseActivity extends AppCompatActivity
{
    private static final String TAG = "NuncheeBaseActivity";

    /**
     * Filled in onCreate with the error, fail and no-internet receivers so the pause and stop
     * handlers can unregister them; the refresh receiver is not in this list and is unregistered
     * on its own.
     */
    public  ArrayList<BroadcastModel> broadcast = new ArrayList();
    /**
     * Null until setTwitterClient is called; onActivityResult forwards to it only when set.
     */
    TwitterAuthClient client;
    /**
     * Passes straight to the subclass's eventRefresh; the actions it listens for are chosen inside
     * EventsHandler.registerEvents.
     */
    BroadcastReceiver refresh = new BroadcastReceiver()
    {

        @Override
        public void onReceive(Context context, Intent intent)
        {
            Log.d(TAG, "refresh");
            eventRefresh();
        }
    };
    BroadcastReceiver error = new BroadcastReceiver()
    {

        @Override
        public void onReceive(Context context, Intent intent)
        {
            Log.d(TAG, "error");
            // The extra key matches the broadcast action; a missing extra yields null, which is
            // passed on to eventError.
            FXError card = intent.getParcelableExtra("EVENT_ERROR");
            eventError(card);
        }
    };
    BroadcastReceiver fail = new BroadcastReceiver()
    {

        @Override
        public void onReceive(Context context, Intent intent)
        {
            Log.d(TAG, "fail");
            // eventFailed calls getErrorDescription on this value, so a fail broadcast must carry
            // an FXError under this key.
            FXError card = intent.getParcelableExtra("EVENT_FAIL");
            eventFailed(card);
        }
    };
    BroadcastReceiver noInternet = new BroadcastReceiver()
    {

        @Override
        public void onReceive(Context context, Intent intent)
        {
            Log.d(TAG, "noInternet");
            FXError card = intent.getParcelableExtra("EVENT_NO_INTERNET_CONNECTION");
            eventNoInternet(card);
        }
    };

    @Override

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The filter actions match the extra keys the receivers read.
        BroadcastModel error = new BroadcastModel(this.error, new IntentFilter("EVENT_ERROR"));
        BroadcastModel fail = new BroadcastModel(this.fail, new IntentFilter("EVENT_FAIL"));
        BroadcastModel noInternet = new BroadcastModel(this.noInternet, new IntentFilter("EVENT_NO_INTERNET_CONNECTION"));

        broadcast.add(error);
        broadcast.add(fail);
        broadcast.add(noInternet);
    }

    private void registerEvents()
    {
        // All four receivers are registered together through EventsHandler.
        EventsHandler.registerEvents(this, this.error, this.fail, this.noInternet, refresh);
    }

    @Override
    protected void onPause()
    {
        // Undoes the registration done in onResume; the refresh receiver, outside the list, is
        // removed on its own after the loop.
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(this);
        for (BroadcastModel model : broadcast)
        {
            lbm.unregisterReceiver(model.getBroadcastReceiver());
        }
        lbm.unregisterReceiver(refresh);
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        registerEvents();
    }

    @Override
    protected void onStop()
    {
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(this);
        for (BroadcastModel model : broadcast)
        {
            lbm.unregisterReceiver(model.getBroadcastReceiver());
        }
        super.onStop();
    }

    /**
     * The three handlers differ only in the code passed to setErrorFragment (0 here, 1 for errors,
     * 2 for failures) and the snackbar message; each snackbar is anchored to view_progress_frame,
     * found in the decor view, and labelled with the retry string.
     */
    public void eventNoInternet(FXError cardId)
    {
        Utilities.setErrorFragment(getSupportFragmentManager(), 0,cardId);
        Utilities.errorSnackbar(this, getWindow().getDecorView().findViewById(R.id.view_progress_frame), getString(R.string.snackbar_no_internet), getString(R.string.retry));
    }

    public void eventError(FXError cardId)
    {
        Utilities.setErrorFragment(getSupportFragmentManager(), 1, cardId);
        Utilities.errorSnackbar(this, getWindow().getDecorView().findViewById(R.id.view_progress_frame), getString(R.string.snackbar_error), getString(R.string.retry));
    }

    public void eventFailed(FXError cardId)
    {
        Log.d(TAG, "eventFailed " + cardId.getErrorDescription());
        Utilities.setErrorFragment(getSupportFragmentManager(), 2, cardId);
        Utilities.errorSnackbar(this, getWindow().getDecorView().findViewById(R.id.view_progress_frame), getString(R.string.snackbar_failure), getString(R.string.retry));
    }

    public abstract void eventRefresh();

    /**
     * The superclass runs first; then the Twitter auth client, when set, receives the result of
     * the login activity it started.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (client!=null)
            client.onActivityResult(requestCode, resultCode, data);
    }

    public void setTwitterClient(TwitterAuthClient client)
    {
        this.client = client;
    }

    public TwitterAuthClient getClient()
    {
        return client;
    }
}
