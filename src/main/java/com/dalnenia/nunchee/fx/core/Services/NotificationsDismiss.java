/*
 * Keeps the application's tracked notification list in step with dismissals. A deleteAll extra
 * clears the whole list; otherwise the NotificationModel under "notifications" is removed alone.
 * An intent without extras changes nothing, and only the result code is logged.
 */
package com.dalnenia.nunchee.fx.core.Services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.dalnenia.nunchee.fx.core.FXCoreApplication;
import com.dalnenia.nunchee.fx.core.datamodels.Notifications.NotificationModel;

public class NotificationsDismiss extends BroadcastReceiver
{
    private static final String TAG = "NotificationsDismiss";

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (intent != null && intent.getExtras() != null)
        {
            // Because the flag defaults to false, any intent with extras but no deleteAll flag
            // takes the single-removal branch.
            if (intent.getExtras().getBoolean("deleteAll", false))
            {
                FXCoreApplication.getInstance().clearNotifications();
            } else
            {
                // This is null when the extras hold no "notifications" entry, and that null is
                // passed on to removeNotifications unchanged.
                NotificationModel notificationModel = intent.getExtras().getParcelable("notifications");
                ObjectMapper mapper = new ObjectMapper();
                try
                {
                    Log.d(TAG, "onReceive: " + mapper.writeValueAsString(notificationModel));

                } catch (JsonProcessingException e)
                {
                    e.printStackTrace();
                }
                FXCoreApplication.getInstance().removeNotifications(notificationModel);
            }
        }

        Log.d(TAG, "result code " + getResultCode());
    }
}
