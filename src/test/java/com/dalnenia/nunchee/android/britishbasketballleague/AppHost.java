package com.dalnenia.nunchee.android.britishbasketballleague;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import com.dalnenia.nunchee.fx.core.datamodels.UserModel.UserData;

import standin.backend.StandInBackend;

/**
 * Plays Android's part for the tests: starts the app from its launcher activity, runs the services and
 * activities that the app starts, and keeps the back stack, against the stand-in backend on the port of
 * the app's base URL setting.
 */
public final class AppHost {

    public static final int BACKEND_PORT = 18080;

    public final StandInBackend backend;
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Map<Class<?>, Service> services = new HashMap<>();

    private AppHost(StandInBackend backend) {
        this.backend = backend;
    }

    /** The sample data folder that `stubs/sample-data` holds (tests run in app/). */
    public static File sampleData() {
        return new File("../stubs/sample-data").getAbsoluteFile();
    }

    /** A copy of the sample data in a new temporary folder, for a test to change. */
    public static File copyOfSampleData() throws IOException {
        java.nio.file.Path from = sampleData().toPath();
        java.nio.file.Path to = java.nio.file.Files.createTempDirectory("sample-data");
        try (java.util.stream.Stream<java.nio.file.Path> files = java.nio.file.Files.walk(from)) {
            for (java.nio.file.Path f : (Iterable<java.nio.file.Path>) files::iterator) {
                java.nio.file.Path target = to.resolve(from.relativize(f).toString());
                if (java.nio.file.Files.isDirectory(f)) java.nio.file.Files.createDirectories(target);
                else java.nio.file.Files.copy(f, target);
            }
        }
        return to.toFile();
    }

    /** A copy of the sample data whose film (the sample film's JSON tree) the test edits. */
    public static File copyOfSampleData(java.util.function.Consumer<com.fasterxml.jackson.databind.node.ObjectNode> filmEdit) throws IOException {
        File data = copyOfSampleData();
        File film = new File(data, "generic/cinematics/android/bbl-android-api-key.json");
        com.fasterxml.jackson.databind.ObjectMapper mapper = new com.fasterxml.jackson.databind.ObjectMapper();
        com.fasterxml.jackson.databind.node.ObjectNode root = (com.fasterxml.jackson.databind.node.ObjectNode) mapper.readTree(film);
        filmEdit.accept(root);
        mapper.writeValue(film, root);
        return data;
    }

    /** Starts the stand-in backend on the data folder, waiting while another test run holds its port. */
    public static AppHost start(File data) throws IOException {
        long end = System.currentTimeMillis() + 120000;
        while (true) {
            try {
                return new AppHost(StandInBackend.start(data, BACKEND_PORT));
            } catch (java.net.BindException e) {
                if (System.currentTimeMillis() > end) throw e;
                try {
                    Thread.sleep(500);
                } catch (InterruptedException interrupted) {
                    throw new IOException(interrupted);
                }
            }
        }
    }

    public void stop() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            try {
                stack.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already destroyed by the app
            }
        }
        backend.stop();
        endDirector();
    }

    /**
     * Ends the Director's film as the end of the app's process does (the tests of a class share one JVM): its
     * static receivers leave the broadcast bus, which outlives the test's app, and its static registries empty.
     */
    private void endDirector() {
        androidx.localbroadcastmanager.content.LocalBroadcastManager bus =
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(app());
        try {
            for (java.lang.reflect.Field f : com.dalnenia.nunchee.fx.cinematics.Director.class.getDeclaredFields()) {
                if (!java.lang.reflect.Modifier.isStatic(f.getModifiers()) || f.getType().isPrimitive()) continue;
                f.setAccessible(true);
                Object value = f.get(null);
                if (value instanceof android.content.BroadcastReceiver) bus.unregisterReceiver((android.content.BroadcastReceiver) value);
                else if (value instanceof Map) ((Map<?, ?>) value).clear();
                else if (value instanceof java.util.Collection) ((java.util.Collection<?>) value).clear();
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Stores a session the way a login does, with tokens that the backend issued for the given user
     * (null: a guest), so that the next launch goes to the home scene.
     */
    public UserData storeSession(String email, String password) throws IOException {
        String body = email == null ? "{}" : "{\"email\":\"" + email + "\",\"password\":\"" + password + "\"}";
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(backend.baseUrl()
                + (email == null ? "auth/users/login/anonymous/" : "auth/users/login/user/")).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.getOutputStream().write(body.getBytes("UTF-8"));
        com.google.gson.JsonObject data = com.google.gson.JsonParser.parseReader(
                new java.io.InputStreamReader(c.getInputStream(), "UTF-8")).getAsJsonObject().getAsJsonObject("data");
        UserData user = new UserData();
        user.setAccessToken(data.get("accessToken").getAsString());
        user.setRefreshToken(data.get("refreshToken").getAsString());
        user.setTokenType(data.get("tokenType").getAsString());
        user.setExpiresIn(data.get("expiresIn").getAsInt());
        user.setUserId(data.getAsJsonObject("user").get("_id").getAsString());
        user.setUserRole(data.getAsJsonObject("user").getAsJsonObject("rbac").get("role").getAsString());
        UserData.addUser(app(), user);
        return user;
    }

    public Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Launches the launcher activity as the home screen does. */
    public Activity launch() {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return launch(intent);
    }

    public Activity launch(Intent intent) {
        return start(intent);
    }

    @SuppressWarnings("unchecked")
    private Activity start(Intent intent) {
        Class<? extends Activity> cls;
        try {
            cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (!stack.isEmpty() && !top().isFinishing()) stack.get(stack.size() - 1).pause();
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
        stack.add(c);
        return c.get();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** The user leaves the app by the home key and comes back to it. */
    public void leaveAndReturn() {
        stack.get(stack.size() - 1).pause().stop().restart().start().resume();
        step();
    }

    /** The device is turned: the top activity is made again from its saved state, as a configuration change does. */
    public void rotate() {
        stack.get(stack.size() - 1).recreate();
        step();
    }

    /** The back key as the device sends it to the top activity. */
    public void back() {
        top().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        top().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        step();
    }

    /** One turn of the system: main looper, started services and activities, finished activities. */
    public void step() {
        shadowOf(Looper.getMainLooper()).idle();
        ShadowApplication shadowApp = shadowOf(app());
        Intent service;
        while ((service = shadowApp.getNextStartedService()) != null) {
            if (service.getComponent() == null || !service.getComponent().getPackageName().equals(app().getPackageName())) {
                continue; // a bind to another app's service (the Play Store's billing or install referrer), served by the test
            }
            runService(service);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
            Intent next;
            while ((next = shadowOf(c.get()).getNextStartedActivity()) != null) {
                if (next.getComponent() == null) continue;
                start(next);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        Intent fromApp;
        while ((fromApp = shadowApp.getNextStartedActivity()) != null) {
            if (fromApp.getComponent() != null) start(fromApp);
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (c.get().isFinishing()) {
                stack.remove(i);
                c.pause().stop().destroy();
                if (i == stack.size() && !stack.isEmpty()) stack.get(stack.size() - 1).resume();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    private void runService(Intent intent) {
        try {
            Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            Service s = services.get(cls);
            if (s == null) {
                s = Robolectric.buildService(cls, intent).create().get();
                services.put(cls, s);
                markRunning(intent.getComponent());
            }
            s.onStartCommand(intent, 0, 1);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lists a created service among the running ones, as ActivityManager reports them. */
    private void markRunning(android.content.ComponentName component) {
        android.app.ActivityManager am = (android.app.ActivityManager) app().getSystemService(android.content.Context.ACTIVITY_SERVICE);
        List<android.app.ActivityManager.RunningServiceInfo> running = new ArrayList<>(am.getRunningServices(Integer.MAX_VALUE));
        android.app.ActivityManager.RunningServiceInfo info = new android.app.ActivityManager.RunningServiceInfo();
        info.service = component;
        running.add(info);
        shadowOf(am).setServices(running);
    }

    /** Runs the system until the condition holds (background calls to the backend take real time). */
    public void runUntil(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            step();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("Timed out; top activity: " + top());
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
