/*
 * Feeds FCM messages straight into the app's messaging service and inspects what Robolectric's
 * NotificationManager shadow posted. The checks cover the tap intent opening its deep link's
 * scene, grouping after several messages, the delete intent reaching its receiver, and a missing
 * link. One test sets the instance-id token by reflection and starts the token service, then looks
 * for its log line. Every test starts at home with the stored session, and deliver steps the
 * looper so the service's work is done before any assertion.
 */
package com.dalnenia.nunchee.fx.core.Services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.dalnenia.nunchee.android.britishbasketballleague.AppHost;
import com.dalnenia.nunchee.fx.cinematics.FilmSteps;
import com.dalnenia.nunchee.fx.core.FXCoreApplication;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.firebase.messaging.FirebaseMessagingService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** Push jobs: a message delivered by FCM while the film plays (home scene, stored session). */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Deep link sent in the "dl" extra; tapping the notification should open scene_gamecentre.
     */
    private static final String LINK = "https://app.example/events/5f0e00000000000000000001/details";

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start(AppHost.sampleData());
        // Messages arrive while the film is already playing at home.
        FilmSteps.startAtHome(host);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void notificationTapOpensTheSceneOfItsDeepLink() throws Exception {
        deliver("Game night");
        Notification n = notifications().get(0);
        assertEquals("Game night", n.extras.getString(Notification.EXTRA_TITLE));
        // The content intent wraps the intent a tap would send. That intent is resolved here to an
        // activity and launched explicitly, as the system would.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        ResolveInfo target = host.app().getPackageManager().resolveActivity(tap, 0);
        host.launch(new Intent(tap).setClassName(target.activityInfo.packageName, target.activityInfo.name));
        FilmSteps.waitForScene(host, "scene_gamecentre");
    }

    @Test
    public void fourthMessageIsGroupedAndKeptOnce() {
        // Four messages: the application keeps all four, but only one notification is shown.
        for (int i = 1; i <= 4; i++) deliver("Message " + i);
        assertEquals(4, FXCoreApplication.getInstance().getNotifications().size());
        assertEquals(1, notifications().size());
    }

    @Test
    public void dismissingTheNotificationReachesItsReceiver() throws Exception {
        deliver("Game night");
        // Sending the delete intent is what a swipe-away does; the step lets the receiver run and
        // clear the application's stored list.
        notifications().get(0).deleteIntent.send();
        host.step();
        assertEquals(0, FXCoreApplication.getInstance().getNotifications().size());
    }

    @Test
    public void aNewTokenIsHandedToTheTokenService() throws Exception {
        // the token that registering with FCM gives (FCM is not here)
        java.lang.reflect.Field token = FirebaseInstanceId.class.getDeclaredField("token");
        // The token field is private, so it is opened and set on the singleton before the refresh
        // event is sent.
        token.setAccessible(true);
        token.set(FirebaseInstanceId.getInstance(), "fcm-token-1");
        // The refresh action is resolved within the app's own package and started by explicit
        // class name.
        Intent event = new Intent(FirebaseInstanceIdService.ACTION_INSTANCE_ID_EVENT).setPackage(host.app().getPackageName());
        ResolveInfo service = host.app().getPackageManager().resolveService(event, 0);
        host.app().startService(event.setClassName(service.serviceInfo.packageName, service.serviceInfo.name));
        host.step();
        // The service logs the token it read under its own tag, so the log line shows the
        // refreshed value reached it.
        assertTrue(ShadowLog.getLogsForTag("FXInstanceIDService").stream().anyMatch(l -> l.msg.equals("Refreshed token: fcm-token-1")));
    }

    @Test
    public void aMessageWithoutADeepLinkIsShownToo() {
        // No "dl" extra is added, and the notification is still posted with its title.
        deliver("Tip-off soon", null);
        assertEquals("Tip-off soon", notifications().get(0).extras.getString(Notification.EXTRA_TITLE));
    }

    private void deliver(String title) {
        deliver(title, LINK);
    }

    private void deliver(String title, String link) {
        // The message's "alert" extra is a JSON text with the title spliced into its title string.
        Intent message = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
                .setClass(host.app(), FXMessagingService.class)
                .putExtra("from", "bbl-push")
                .putExtra("alert", "{\"title\":\"" + title + "\",\"body\":\"Leicester Riders v London Lions\"}");
        // The link goes in only when one is given; the single-argument overload always passes
        // LINK.
        host.app().startService(link == null ? message : message.putExtra("dl", link));
        host.step();
    }

    private List<Notification> notifications() {
        // Lists every notification posted through the system NotificationManager, as Robolectric's
        // shadow records them.
        return shadowOf((NotificationManager) host.app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }
}
