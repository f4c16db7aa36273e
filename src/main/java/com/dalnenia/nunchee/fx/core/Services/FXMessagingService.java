/*
 * Turns each incoming push message into a system notification. onMessageReceived converts the data
 * payload to a map and picks a path by the size of the application's tracked notification list:
 * below 3 it posts a standalone notification through sendNotification, otherwise
 * groupNotifications posts one inbox summary. Both paths read an "alert" entry as a JSON object
 * with optional "title" and "body", pick a small icon through a fallback chain, open the "dl" deep
 * link on tap, and attach a NOTIFICATION_DELETED broadcast as the delete intent. Both append a
 * NotificationModel to the shared application list, and the grouped path also cancels every
 * tracked notification before posting.
 */
package com.dalnenia.nunchee.fx.core.Services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.dalnenia.nunchee.fx.core.FXCoreApplication;
import com.dalnenia.nunchee.fx.core.datamodels.Notifications.NotificationModel;
import com.dalnenia.nunchee.fx.core.utils.Utilities;

import java.io.IOException;
import java.util.HashMap;

public class FXMessagingService extends FirebaseMessagingService
{

    private static final String TAG = "FXMessagingService";
    /**
     * Fetched lazily by whichever builder method runs first, then reused for later messages while
     * this service instance lives.
     */
    private NotificationManager notificationManager;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage)
    {
        String from = remoteMessage.getFrom();
        Log.d(TAG, "From: " + from);
        ObjectMapper mapper = new ObjectMapper();
        try
        {
            // This serialization is only for logging and has its own catch, so a failure here does
            // not stop the notification from being built below.
            Log.d(TAG, "Notification Message Body: " + mapper.writeValueAsString(remoteMessage.getNotification()) + " " + mapper.writeValueAsString(remoteMessage.getData()));
        } catch (JsonProcessingException e)
        {
            e.printStackTrace();
        }
        try
        {

            // RemoteMessage data values are strings, so the round trip through JSON only changes
            // the map's type; "alert" stays a JSON string that is parsed again later.
            HashMap<String, Object> data = mapper.readValue(mapper.writeValueAsString(remoteMessage.getData()), HashMap.class);

            // Example: after three standalone notifications the list holds 3 entries, so the
            // fourth message goes to the grouped path. Entries leave the list only through its
            // clear and remove methods.
            if (FXCoreApplication.getInstance().getNotifications().size() >= 3)
            {
                groupNotifications(data);
            } else
            {
                sendNotification(data);
            }
        } catch (IOException e)
        {
            // A payload that cannot be converted is dropped, and no notification is posted.
            e.printStackTrace();
        }
    }

    /**
     * Builds one inbox-style summary listing the new body followed by every tracked message,
     * cancels the notifications those models stand for, and then tracks and posts the summary. A
     * payload without "alert" is ignored.
     */
    private void groupNotifications(HashMap<String, Object> data)
    {
        Log.d(TAG, "groupNotifications: " + FXCoreApplication.getInstance().getNotifications().size());
        NotificationCompat.Builder notificationBuilder;
        NotificationChannel channel;
        // The same id is used in sendNotification, so both paths post to one shared channel whose
        // visible name is also "default".
        String CHANNEL_ID = "default";// The id of the channel.
        CharSequence name = CHANNEL_ID;// The user-visible name of the channel.
        int importance = NotificationManager.IMPORTANCE_HIGH;


        if (data.containsKey("alert"))
        {
            try
            {
                ObjectMapper mapper = new ObjectMapper();
                // The cast and the parse both depend on "alert" being a JSON string. A
                // ClassCastException or parse error reaches the outer catch, and nothing is
                // posted.
                HashMap<String, Object> alert = mapper.readValue((String) data.get("alert"), HashMap.class);

                String title = "";
                if (alert.containsKey("title"))
                {
                    title = (String) alert.get("title");
                }
                // This is null when the payload has no "dl" key, which is handled where the intent
                // is built.
                String tempDeepLink = (String) data.get("dl");

                String tempBody = null;
                if (alert.containsKey("body"))
                {
                    tempBody = (String) alert.get("body");
                }
                Integer temp_uri = null;
                // getIdentifier returns 0 when no drawable has the name, and the checks below fall
                // back on that 0.
                if (Utilities.buildVersion() >= 21)
                {
                    temp_uri = FXCoreApplication.getAppContext().getResources().getIdentifier("notification", "drawable", FXCoreApplication.getAppContext().getPackageName());
                }
                else
                {
                    temp_uri = FXCoreApplication.getAppContext().getResources().getIdentifier("ic_launcher", "drawable", FXCoreApplication.getAppContext().getPackageName());
                }
                // A zero id is replaced first by the icon the application configured. If that is
                // also missing, the platform default icon is used, so setSmallIcon is never given
                // 0.
                if (temp_uri == null || temp_uri == 0)
                {
                    if(FXCoreApplication.getInstance() != null
                            && FXCoreApplication.getInstance().getNotificationsIcon() != null)
                    {
                        temp_uri = FXCoreApplication.getInstance().getNotificationsIcon();
                    }
                }

                if (temp_uri == null || temp_uri == 0)
                {
                    temp_uri = android.R.mipmap.sym_def_app_icon;
                }

                // The current time truncated to int serves as both the notification id and the
                // model id. Two messages in the same millisecond would get the same id, and the
                // second would replace the first.
                final int id = (int) System.currentTimeMillis();
                final String body = tempBody;
                final String deepLink = tempDeepLink;
                final NotificationModel notificationModel = new NotificationModel(id, body, deepLink, title);

                // Lines are added in this order: the new body first, then each tracked message in
                // list order.
                NotificationCompat.InboxStyle notificationStyle = new NotificationCompat.InboxStyle();
                notificationStyle.setBigContentTitle(title);
                notificationStyle.addLine(body);
                for (NotificationModel notification : FXCoreApplication.getInstance().getNotifications())
                {
                    notificationStyle.addLine(notification.getMessage());
                }

                // Used as the request code for both pending intents, so each summary gets its own
                // pending intents rather than reusing an earlier one.
                int uniqid = (int) System.currentTimeMillis();

                // Without a deep link, the intent carries no data URI and relies on the action and
                // categories alone.
                Uri deepLinkUri = deepLink != null ? Uri.parse(deepLink) : null;
                Intent intent = new Intent(Intent.ACTION_VIEW, deepLinkUri);
                intent.setData(deepLinkUri);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setAction(Intent.ACTION_VIEW);
                PendingIntent pendingIntent = PendingIntent.getActivity(this, uniqid, intent, PendingIntent.FLAG_UPDATE_CURRENT);

                // The summary's delete intent carries deleteAll=true instead of a single model,
                // because dismissing the summary stands for every tracked message at once.
                Intent deleteIntent = new Intent("NOTIFICATION_DELETED");
                Bundle bundleDelete = new Bundle();
                bundleDelete.putBoolean("deleteAll", true);
                deleteIntent.putExtras(bundleDelete);
                PendingIntent pendingDeleteIntent = PendingIntent.getBroadcast(this, uniqid , deleteIntent, PendingIntent.FLAG_ONE_SHOT);

                if (notificationManager == null)
                {
                    notificationManager =
                            (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                }
                // Create a notification and set the notification channel.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
                {

                    // The channel is created only if it does not exist yet. Its description comes
                    // from the body of the message that created it, and later messages reuse the
                    // channel without changing its settings.
                    channel = notificationManager.getNotificationChannel(CHANNEL_ID);
                    if (channel == null)
                    {
                        channel = new NotificationChannel(CHANNEL_ID, name, importance);
                        // Configure the notification channel.
                        channel.setDescription(body);
                        channel.enableVibration(true);
                        long[] pattern = {100, 200, 300, 400, 500, 400, 300, 200, 400};
                        channel.setVibrationPattern(pattern);
                        notificationManager.createNotificationChannel(channel);
                    }

                    notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);
                } else
                {
                    // Before Android O there are no channels, so the builder takes only the
                    // context.
                    notificationBuilder = new NotificationCompat.Builder(this);

                }

                // setNumber reads the list before the new model is added at the end. Example: with
                // 3 tracked entries the badge shows 3, while the inbox lists 4 lines.
                notificationBuilder
                        .setContentTitle(title)
                        .setDeleteIntent(pendingDeleteIntent)
                        .setContentIntent(pendingIntent)
                        .setSmallIcon(temp_uri)
                        .setGroupSummary(true)
                        .setAutoCancel(true)
                        .setNumber(FXCoreApplication.getInstance().getNotifications().size())
                        .setColor(Utilities.getColor(20001))
                        .setStyle(notificationStyle)
                        .setPriority(Notification.PRIORITY_MAX)
                        .setCategory(NotificationCompat.CATEGORY_EVENT)
                        .setGroup("group");
                // The collapsed content text appears only when the alert had a body.
                if(body != null)
                {
                    notificationBuilder.setContentText(body);
                    notificationBuilder.setStyle(notificationStyle);
                }



                Notification notification = notificationBuilder.build();
                // Each earlier summary was itself added to the list, so this loop cancels the
                // previous summary as well as the older single notifications. Only the new summary
                // remains visible.
                for (NotificationModel notificationModelIn : FXCoreApplication.getInstance().getNotifications())
                {
                    notificationManager.cancel(notificationModelIn.getNotificationID());
                }
                // The model is tracked before posting, so the list size keeps growing with each
                // grouped message and the grouped path is taken again next time.
                FXCoreApplication.getInstance().addNotification(notificationModel);
                notificationManager.notify(id, notification);
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts one standalone big-text notification with the default sound. Its delete intent carries
     * this notification's own model, so only that entry is dropped when it is dismissed. A payload
     * without "alert" is ignored.
     */
    private void sendNotification(HashMap<String, Object> data)
    {
        // Only this path sets a sound; the grouped summary sets none.
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        Log.d(TAG, "sendNotification: " + FXCoreApplication.getInstance().getNotifications().size());

        NotificationCompat.Builder notificationBuilder;
        NotificationChannel channel;
        String CHANNEL_ID = "default";// The id of the channel.
        CharSequence name = CHANNEL_ID;// The user-visible name of the channel.
        int importance = NotificationManager.IMPORTANCE_HIGH;


        if (data.containsKey("alert"))
        {
            try
            {
                ObjectMapper mapper = new ObjectMapper();
                HashMap<String, Object> alert = mapper.readValue((String) data.get("alert"), HashMap.class);
                // Parsing the JSON literal null yields null, and in that case nothing is posted.
                if (alert != null)
                {
                    String title = "";
                    if (alert.containsKey("title"))
                    {
                        title = (String) alert.get("title");
                    }
                    String tempBody = null;
                    if (alert.containsKey("body"))
                    {
                        tempBody = (String) alert.get("body");
                    }
                    Integer temp_uri = null;

                    if (Utilities.buildVersion() >= 21)
                    {
                        temp_uri = FXCoreApplication.getAppContext().getResources().getIdentifier("notification", "drawable", FXCoreApplication.getAppContext().getPackageName());
                    }
                    else
                    {
                        temp_uri = FXCoreApplication.getAppContext().getResources().getIdentifier("ic_launcher", "drawable", FXCoreApplication.getAppContext().getPackageName());
                    }

                    if (temp_uri == null || temp_uri == 0)
                    {
                        if(FXCoreApplication.getInstance() != null
                                && FXCoreApplication.getInstance().getNotificationsIcon() != null)
                        {
                            temp_uri = FXCoreApplication.getInstance().getNotificationsIcon();
                        }
                    }

                    if (temp_uri == null || temp_uri == 0)
                    {
                        temp_uri = android.R.mipmap.sym_def_app_icon;
                    }

                    String deepLink = (String) data.get("dl");
                    Uri deepLinkUri = deepLink != null ? Uri.parse(deepLink) : null;

                    Intent intent = new Intent(Intent.ACTION_VIEW, deepLinkUri);

                    intent.setData(deepLinkUri);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setAction(Intent.ACTION_VIEW);


                    // The clock is read twice. notification_id is used for notify and the model,
                    // and id is the request code for both pending intents. The two can differ if
                    // the clock ticks between reads.
                    int notification_id = (int) System.currentTimeMillis();
                    int id = (int) System.currentTimeMillis();
                    // FLAG_ONE_SHOT lets the tap intent fire only once.
                    PendingIntent contentIntent = PendingIntent.getActivity(this, id, intent, PendingIntent.FLAG_ONE_SHOT);

                    final String body = tempBody;
                    final NotificationModel notificationModel = new NotificationModel(notification_id, body, deepLink, title);


                    Intent deleteIntent = new Intent("NOTIFICATION_DELETED");
                    Bundle bundle = new Bundle();
                    // The model travels as a Parcelable so the receiver of the delete broadcast
                    // can remove exactly this entry from the tracked list.
                    bundle.putParcelable("notifications", notificationModel);
                    deleteIntent.putExtras(bundle);
                    PendingIntent pendingDeleteIntent = PendingIntent.getBroadcast(this, id , deleteIntent, PendingIntent.FLAG_ONE_SHOT);


                    // Unboxes the icon id, which the fallback chain above guarantees is not null.
                    int finalTemp_uri = temp_uri;

                    if (notificationManager == null)
                    {
                        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    }
                    // Create a notification and set the notification channel.


                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
                    {
                        channel = notificationManager.getNotificationChannel(CHANNEL_ID);
                        if (channel == null)
                        {
                            channel = new NotificationChannel(CHANNEL_ID, name, importance);
                            // Configure the notification channel.
                            channel.setDescription(body);
                            channel.enableVibration(true);
                            long[] pattern = {100, 200, 300, 400, 500, 400, 300, 200, 400};
                            channel.setVibrationPattern(pattern);
                            notificationManager.createNotificationChannel(channel);
                        }
                        notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);
                    }
                    else
                    {
                        notificationBuilder = new NotificationCompat.Builder(this);
                    }

                    notificationBuilder.setSmallIcon(finalTemp_uri)
                            .setContentTitle(title)
                            .setAutoCancel(true)
                            .setColor(Utilities.getColor(20001))
                            .setSound(defaultSoundUri)
                            .setDeleteIntent(pendingDeleteIntent)
                            .setPriority(Notification.PRIORITY_MAX)
                            .setContentIntent(contentIntent);

                    if(body != null)
                    {
                        notificationBuilder.setContentText(body);
                        notificationBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(body).setBigContentTitle(title));
                    }
                    // The model is added before posting, and this count feeds the threshold check
                    // in onMessageReceived.
                    FXCoreApplication.getInstance().addNotification(notificationModel);
                    Notification notification = notificationBuilder.build();
                    notificationManager.notify(notification_id, notification);
                }
            }
            catch (Exception e)
            {
                // An exception here skips posting. If it is thrown before addNotification, the
                // message is also not tracked.
                e.printStackTrace();
            }
        }
    }
}
