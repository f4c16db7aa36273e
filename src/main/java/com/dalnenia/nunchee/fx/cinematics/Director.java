/*
 * Drives navigation between the scenes of a film stored as JSON. onStartCommand parses or
 * re-downloads the film, and Build plays its first or home scene. Each scene's transitions are
 * registered as local-broadcast actions on one shared receiver, genericTransition. That receiver
 * resolves an incoming trigger to a target scene and hands it to playScene. playScene first plays
 * any queued one-time cut scenes for that target, then opens the scene the way its set mode names,
 * pushes it on a static back stack mirrored in FXCoreApplication, and re-registers transitions for
 * it. All routing state is static, so the receivers, loaders and close handling share one set of
 * maps.
 */
package com.dalnenia.nunchee.fx.cinematics;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.util.Pair;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.JsonObject;
import com.dalnenia.nunchee.fx.cinematics.Model.Cue;
import com.dalnenia.nunchee.fx.cinematics.Model.Film;
import com.dalnenia.nunchee.fx.cinematics.Model.Props.Drawer.DrawerItem;
import com.dalnenia.nunchee.fx.cinematics.Model.Props.Drawer.DrawerProps;
import com.dalnenia.nunchee.fx.cinematics.Model.Scene;
import com.dalnenia.nunchee.fx.cinematics.Model.Transition;
import com.dalnenia.nunchee.fx.cinematics.SceneTransitions.TransitionModel;
import com.dalnenia.nunchee.fx.cinematics.Utils.DeepLinkManager;
import com.dalnenia.nunchee.fx.cinematics.navigation.CutTransitionHandler;
import com.dalnenia.nunchee.fx.core.FXCoreApplication;
import com.dalnenia.nunchee.fx.core.Transitions.TransitionsIntents;
import com.dalnenia.nunchee.fx.core.database.CinematicsDB;
import com.dalnenia.nunchee.fx.core.database.Models.Ambiance.Ambiance;
import com.dalnenia.nunchee.fx.core.database.Models.FXUserOptions;
import com.dalnenia.nunchee.fx.core.datamodels.FXError;
import com.dalnenia.nunchee.fx.core.datamodels.FXResponse;
import com.dalnenia.nunchee.fx.core.datamodels.UserModel.UserData;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.DeviceModel;
import com.dalnenia.nunchee.fx.core.reactive.RxScheduler;
import com.dalnenia.nunchee.fx.core.reactive.RxSchedulerExtKt;
import com.dalnenia.nunchee.fx.core.remote.exception.FxHttpException;
import com.dalnenia.nunchee.fx.core.usecase.cinematics.DownloadFilmUseCase;
import com.dalnenia.nunchee.fx.core.utils.FXAnalytics;

import dagger.android.AndroidInjection;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.BiConsumer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The type Director.
 */
public class Director extends Service {
    private static final String TAG = "Director";
    private String pendingDeeplink = null;
    /**
     * Holds the film-download subscription so onDestroy can dispose of it.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Global transitions keyed by cue trigger action, each registered on genericTransition.
     * unregisterTransitions empties it on every scene change, and it is then refilled after
     * sceneTransitions, skipping triggers the scene already claims.
     */
    private static final HashMap<String, TransitionModel> registeredTransitions = new HashMap<>();
    /**
     * Transitions of the scene on top of the stack, keyed by trigger action. genericTransition
     * looks here first, so a scene transition overrides a global one with the same trigger.
     */
    private static HashMap<String, TransitionModel> sceneTransitions = new HashMap<>();
    /**
     * Finish trigger action to the model recorded for it. Entries are only ever added, so
     * finishTriggers is registered once per action for the life of the process.
     */
    private static final HashMap<String, TransitionModel> registeredFinishTriggers = new HashMap<>();


    private static final ArrayList<Scene> scenesStack = new ArrayList<>();
    private static final ArrayList<HashMap<String, TransitionModel>> sceneTransitionsStack = new ArrayList<>();
    /**
     * Back stack of played scenes, with the top at the end. Loaders push onto it, onSceneClosed
     * and sceneClosed pop from it, and every change is mirrored into FXCoreApplication's stack and
     * stack size. The Integer half is 0 in every push made here.
     */
    private static final ArrayList<Pair<Scene, Integer>> stack = new ArrayList<>();
    /**
     * Static copy of the injected handler, so static playScene can check cut validity. It is null
     * until onCreate has run.
     */
    private static CutTransitionHandler sCutTransitionHandler;

    /**
     * Film being played. Build sets it and every scene lookup reads it, so the receivers and
     * playScene need Build to have run first.
     */
    public static Film entireFilm = null;
    private static String actualExtras;

    public static final String SCENERY_SINGLE_SPACE = "SingleSpace";
    public static final String SCENERY_TWO_HORIZONTAL_SPACES_20_80 = "TwoHorizontalSpaces20-80";
    public static final String SCENERY_TWO_HORIZONTAL_SPACES_40_60 = "TwoHorizontalSpaces40-60";
    public static final String SCENERY_THREE_HORIZONTAL_SPACES = "ThreeHorizontalSpaces";
    public static final String SCENERY_TWO_HORIZONTAL_SPACES_30_70 = "TwoHorizontalSpaces30-70";
    public static final String SCENERY_TV_BROWSE = "TvBrowse";
    public static final String SCENERY_SINGLE_SPACE_WITHOUT_NAV = "SingleWithoutNav";
    public static final String SCENERY_BOTTOM_NAVIGATION = "BottomNavigation";
    public static final String SCENERY_VIEW_PAGER = "ViewPager";
    public static final String SCENERY_TWO_VERTICAL_SPACES = "TwoVerticalSpaces";
    public static final String SCENERY_THREE_VERTICAL_SPACES = "ThreeVerticalSpaces";
    public static final String SCENERY_VERTICAL_STACK_SPACES = "VerticalStackSpaces";

    /**
     * Target scene id to a queue of one-time cut scenes, with the target scene itself appended
     * last. Insertion order matters: when no main target applies, the first non-empty queue is
     * served.
     */
    private static LinkedHashMap<String, Queue<Scene>> pendingCut = new LinkedHashMap<>();

    public static final int PLACE_CENTER = 0;

    /**
     * Intent extra key that carries the scene, serialized as JSON, to the scene activity.
     */
    public static final String SCENE = "actors";

    /**
     * Set modes. playScene matches them case-insensitively against a scene's set mode to pick a
     * loader.
     */
    public static final String SET_TYPE_ROOT_NAVIGATION = "RootNavigation";
    public static final String SET_TYPE_NAVIGATION = "Navigation";
    public static final String SET_TYPE_DIALOG_NAVIGATION = "DialogNavigation";
    public static final String SET_TYPE_FULLSCREEN = "Fullscreen";
    public static final String SET_TYPE_FULLSCREEN_DIALOG = "SingleControllerFullscreen";
    public static final String SET_TYPE_ROOT_ANDROID_TV = "RootAndroidTv";
    public static final String SET_TYPE_NAVIGATION_ANDROID_TV = "NavigationAndroidTv";

    /**
     * Id of the target whose cut queue is being played. PollPendingCut and findPendingScene read
     * from that queue first.
     */
    private static String actualMainPendingSceneID;

    /**
     * Shared receiver for every transition trigger action. It maps the action to a target scene
     * and plays it.
     */
    private static BroadcastReceiver genericTransition = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Gate: it is closed on entry so triggers arriving while a scene loads are dropped. It
            // opens again when a loader calls setTransitionsDelay, or below when no destination is
            // found.
            if (haveToReceiveTransitions) {
                haveToReceiveTransitions = false;
                ObjectMapper mapper = new ObjectMapper();
                try {
                    Log.d(TAG, "genericTransition " + mapper.writeValueAsString(intent.getAction()));
                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                }
                String extras = null;
                String actorSender = null;
                if (intent.getExtras() != null) {
                    // extras is passed on unchanged to the next scene's intent. actorSender is
                    // matched against the transition's sender list.
                    extras = intent.getExtras().getString("extras", null);
                    actorSender = intent.getExtras().getString("actorSender", null);
                    Log.d(TAG, "NewDirector: actorID:" + actorSender + " extras:" + extras);
                }
                Scene destination = null;
                // Scene transitions are tried first. Global transitions are consulted only when
                // the action is not a scene trigger or the scene has none.
                if (sceneTransitions != null && sceneTransitions.size() > 0) {
                    if (sceneTransitions.containsKey(intent.getAction())) {
                        TransitionModel transitionModel = sceneTransitions.get(intent.getAction());
                        // With a non-empty sender list, only a listed sender resolves the
                        // destination. For example, senders ["play"] with actorSender "back"
                        // leaves destination null and reopens the gate. An empty list accepts any
                        // sender.
                        if (transitionModel.getSenders().length > 0) {
                            if (new ArrayList<>(Arrays.asList(transitionModel.getSenders())).contains(actorSender)) {
                                // Unlike the global branches, the target id is not checked first,
                                // so an id missing from the film also gives null here.
                                destination = entireFilm.getScenes().get((sceneTransitions.get(intent.getAction()).getToSceneId()));
                            } else if (transitionModel.getSenders() == null ||
                                    (transitionModel.getSenders() != null && transitionModel.getSenders().length == 0)) {
                                destination = entireFilm.getScenes().get((sceneTransitions.get(intent.getAction()).getToSceneId()));
                            }
                        } else {
                            destination = entireFilm.getScenes().get((sceneTransitions.get(intent.getAction()).getToSceneId()));
                        }
                    } else if (registeredTransitions != null && registeredTransitions.size() > 0) {
                        if (registeredTransitions.containsKey(intent.getAction())) {
                            // A global target must exist in the film's scenes; otherwise the
                            // trigger is ignored.
                            if (entireFilm.getScenes().containsKey((registeredTransitions.get(intent.getAction()).getToSceneId()))) {
                                destination = entireFilm.getScenes().get((registeredTransitions.get(intent.getAction()).getToSceneId()));
                            }
                        }
                    }
                } else if (registeredTransitions != null && registeredTransitions.size() > 0) {
                    if (registeredTransitions.containsKey(intent.getAction())) {
                        if (entireFilm.getScenes().containsKey((registeredTransitions.get(intent.getAction()).getToSceneId()))) {
                            destination = entireFilm.getScenes().get((registeredTransitions.get(intent.getAction()).getToSceneId()));
                        }
                    }
                }
                Log.d(TAG, "genericTransition: haveToReceiveTransitions:" + haveToReceiveTransitions);
                if (destination != null) {
                    // Cuts for the destination's own outgoing transitions are queued before it
                    // plays, so the next trigger out of it finds them in pendingCut.
                    registerPendingCuts(destination);
                    playScene(destination, extras, intent.getAction());
                } else {
                    // Nothing is played and no loader will reopen the gate, so it is reopened
                    // here.
                    haveToReceiveTransitions = true;
                }
            }
        }
    };
    private static boolean haveToReceiveTransitions = true;

    /**
     * The Finish triggers receiver.
     */
    private static BroadcastReceiver finishTriggers = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Fired by a cut's finish trigger. The finished cut is taken off its queue, then
            // findPendingScene yields the next cut or the real target. Example: pendingCut[D] =
            // [cutA, D]. Polling removes cutA, then findPendingScene takes D off, drops the empty
            // queue, and playScene opens D normally.
            Scene played = PollPendingCut();
            if (played != null) {
                // a one-time cut plays once: registerPendingCuts skips the keys kept in the user options
                HashMap<String, Object> seen = new HashMap<>();
                seen.put(played.getUniqueKey(), true);
                FXUserOptions.addUserOptions(new FXUserOptions(seen));
            }
            String extras = null;
            if (intent.getExtras() != null) {
                extras = intent.getExtras().getString("extras", null);
            }
            playScene(findPendingScene(), extras, intent.getAction());
        }
    };


    /**
     * Accepts the deeplink extra as either a Uri or a String and routes it through
     * deepLinkManager. A value of any other type is ignored.
     */
    private static BroadcastReceiver deeplink = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "deeplink" + intent.getAction());
            if (intent.getExtras().get("deeplink") instanceof Uri) {
                if (intent.getExtras().getParcelable("deeplink") != null) {
                    Log.d(TAG, "deeplink received " + intent.getExtras().getParcelable("deeplink"));
                    deepLinkManager((Uri) intent.getExtras().getParcelable("deeplink"));
                }
            } else if (intent.getExtras().get("deeplink") instanceof String) {
                if (intent.getExtras().getString("deeplink") != null) {
                    Log.d(TAG, "deeplink received " + intent.getExtras().getString("deeplink"));
                    deepLinkManager(Uri.parse(intent.getExtras().getString("deeplink")));
                }
            }
        }
    };

    /**
     * Listens for the login success action. When deep links are waiting, it stops listening and
     * re-sends the first one as FXDeepLinkNotification for the deeplink receiver. With none
     * waiting, it stays registered for a later login.
     */
    private static BroadcastReceiver firstSceneLoaded = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            /*First Scene is loaded deeplink can be handled*/
            Log.d(TAG, "onReceive: firstSceneLoaded");
            if (FXCoreApplication.getInstance().getPendingDeepLinks() != null && FXCoreApplication.getInstance().getPendingDeepLinks().size() > 0) {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
                Intent intentDeeplink = new Intent("FXDeepLinkNotification");
                intentDeeplink.putExtra("deeplink", FXCoreApplication.getInstance().getPendingDeepLinks().get(0));
                LocalBroadcastManager.getInstance(FXCoreApplication.getInstance()).sendBroadcast(intentDeeplink);
            }
        }
    };

    private static BroadcastReceiver sceneClosed = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "onReceive: SceneClosed");
            String closed = intent.getStringExtra(TransitionsIntents.CLOSED_SCENE_ID);
            // Example: the stack is [A, B, C] and the notice names B. C was pushed before the
            // notice arrived, so B is removed from the middle, and C stays on top with its
            // transitions still live.
            if (closed != null && stack.size() > 1 && closed.equals(stack.get(stack.size() - 2).first.getId())
                    && !closed.equals(stack.get(stack.size() - 1).first.getId())) {
                // a trigger sent before the notice has already played the next scene over the closed one
                stack.remove(stack.size() - 2);
                FXCoreApplication.getInstance().removeFromStack(closed);
                FXCoreApplication.getInstance().setActivityStackSize(stack.size());
                return;
            }
            // Any other closed id, or a null one, pops the top entry through onSceneClosed.
            onSceneClosed();
        }
    };

    @Inject
    RxScheduler scheduler;
    @Inject
    DownloadFilmUseCase downloadFilmUseCase;
    @Inject
    CutTransitionHandler cutTransitionHandler;

    /**
     * Build.
     *
     * @param film the film
     */
    public static void Build(Film film, Context context, Uri deepLink, boolean fromHome) {
        // Scene choice is firstSceneId by default. With fromHome and a stored user holding both an
        // access token and a token type, homeSceneId is used when set. Example: fromHome true and
        // a logged-in user with homeSceneId "home" plays "home"; a logged-out user gets the first
        // scene.
        Log.d(TAG, "Build");
        entireFilm = film;
        String sceneID = entireFilm.getFirstSceneId();
        if (fromHome) {
            UserData userData = UserData.getUser(FXCoreApplication.getAppContext());
            if (userData == null || userData.getAccessToken() == null || userData.getTokenType() == null) {
                if (fromHome && entireFilm.getFirstSceneId() != null) {
                    sceneID = entireFilm.getFirstSceneId();
                }
            } else {
                if (fromHome && entireFilm.getHomeSceneId() != null) {
                    sceneID = entireFilm.getHomeSceneId();
                }
            }
        }

        // The film is rejected when firstSceneId is null, even if homeSceneId was chosen. A chosen
        // id missing from the scenes map is also only logged.
        if (entireFilm.getFirstSceneId() != null)
            if (entireFilm.getScenes().containsKey(sceneID)) {
                Scene firstScene = (entireFilm.getScenes().get(sceneID));
                // Cuts for the starting scene's outgoing transitions are queued before it plays.
                registerPendingCuts(firstScene);
                ObjectMapper mapper = new ObjectMapper();
                try {
                    Log.d(TAG, "Build " + mapper.writeValueAsString(firstScene.getTransitions()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                FXAnalytics.trackAppEvent("System", "LifeCycle", FXAnalytics.LABEL_APPLICATION_LOADED);
                playScene(entireFilm.getScenes().get(sceneID), null, null);
            } else {
                Log.e(TAG, "Cinematics film needs a firstSceneId");
            }
        else {
            //TODO ADD Error Scene
            Log.e(TAG, "Cinematics film needs a firstSceneId");
        }
        // The deep link is broadcast one second later. On the direct path from onStartCommand, the
        // posted runnable cannot run until onStartCommand returns, so the deeplink receiver
        // registered there is already in place.
        if (deepLink != null) {
            Log.d(TAG, "deepLink !=null");
            final Intent intentDeeplink = new Intent("FXDeepLinkNotification");
            intentDeeplink.putExtra("deeplink", deepLink);
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    LocalBroadcastManager.getInstance(FXCoreApplication.getInstance()).sendBroadcast(intentDeeplink);
                }
            }, 1000);
        }
    }

    /**
     * Registers the scene's transitions before starting SceneActivity. NEW_TASK is needed because
     * playScene passes the application context. This mode does not push onto stack.
     */
    private static void loadNavigationAndroidTVScene(Context context, Scene scene, String extras, String cue) throws JsonProcessingException {
        findAndRegisterSceneTransitions2(scene, false, true);

        ObjectMapper mapper = new ObjectMapper();
        Intent sceneIntent = new Intent(context, SceneActivity.class);
        sceneIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sceneIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        sceneIntent.putExtra("extras", extras);
        sceneIntent.putExtra(SCENE, mapper.writeValueAsString(scene));
        sceneIntent.putExtra("intentFilter", cue);
        context.startActivity(sceneIntent);
        setTransitionsDelay();
    }

    /**
     * CLEAR_TASK with NEW_TASK replaces every activity in the task with this scene. throughRoot
     * clears the root-level state, while stack is left as it was.
     */
    private static void loadRootAndroidTVScene(Context context, Scene scene, String extras, String cue) throws JsonProcessingException {
        findAndRegisterSceneTransitions2(scene, true, true);

        ObjectMapper mapper = new ObjectMapper();
        Intent sceneIntent = new Intent(context, SceneActivity.class);
        sceneIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        sceneIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        sceneIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sceneIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        sceneIntent.putExtra("extras", extras);
        sceneIntent.putExtra(SCENE, mapper.writeValueAsString(scene));
        sceneIntent.putExtra("intentFilter", cue);
        context.startActivity(sceneIntent);
        setTransitionsDelay();
    }


    /**
     * Replaces the task and resets both the local stack and FXCoreApplication's stack to this
     * single scene, then registers its transitions before the activity is started.
     */
    private static void loadRootNavigationScene(Context context, Scene scene, String extras, String cue) throws JsonProcessingException {
        ObjectMapper mapper = new ObjectMapper();
        Intent sceneIntent = new Intent(context, SceneCompatActivity.class);
        sceneIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        sceneIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        sceneIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        sceneIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sceneIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        sceneIntent.putExtra("extras", extras);
        sceneIntent.putExtra(SCENE, mapper.writeValueAsString(scene));
        sceneIntent.putExtra("intentFilter", cue);
        // onSceneClosed never pops below one entry, so this root stays at the bottom until the
        // next root scene replaces it.
        stack.clear();
        stack.add(new Pair<>(scene, 0));
        FXCoreApplication.getInstance().setActivityStackSize(stack.size());
        FXCoreApplication.getInstance().clearStack();
        FXCoreApplication.getInstance().addToStack(scene.getId(), 0);
        findAndRegisterSceneTransitions2(scene, true, true);

        context.startActivity(sceneIntent);
        setTransitionsDelay();
    }

    /**
     * Reopens the gate that genericTransition closes. Each loader playScene uses calls it as its
     * last step, after the new transitions are registered.
     */
    private static void setTransitionsDelay() {
        haveToReceiveTransitions = true;
    }


    /**
     * Pushes a scene on top of the current one. NEW_TASK is added only when getSafeContext fell
     * back to the application, since starting an activity from a non-activity context requires it.
     */
    private static void loadNavigationScene(Context context, Scene scene, String extras, String cue) throws JsonProcessingException {
        Intent sceneIntent = new Intent(context, SceneCompatActivity.class);
        ObjectMapper mapper = new ObjectMapper();

        if (context instanceof FXCoreApplication) {
            sceneIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        sceneIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        sceneIntent.putExtra("extras", extras);
        sceneIntent.putExtra(SCENE, mapper.writeValueAsString(scene));
        sceneIntent.putExtra("intentFilter", cue);
        context.startActivity(sceneIntent);
        // This extras marker makes the new scene replace the sender: onSceneClosed pops the
        // sender's entry and the sending activity finishes before the new scene is pushed.
        // Example: stack [A, B], and B triggers C with the marker; the result is [A, C].
        if (extras != null && extras.equals("ON_FINISH_TRIGGER_CLOSE_SCENE")) {
            if (context instanceof Activity) {
                onSceneClosed();
                ((Activity) context).finish();
            }
        }
        // The push comes after startActivity and any close. The registration that follows replaces
        // whatever onSceneClosed registered for the scene below.
        stack.add(new Pair<>(scene, 0));
        FXCoreApplication.getInstance().addToStack(scene.getId(), 0);
        FXCoreApplication.getInstance().setActivityStackSize(stack.size());
        /*registerTransitions*/
        findAndRegisterSceneTransitions2(scene, false, true);
        setTransitionsDelay();
    }


    /**
     * Shows the scene as a dialog fragment over the current activity and pushes it on stack like a
     * navigation scene. It needs a current activity; unlike getSafeContext, there is no fallback
     * to the application here.
     */
    private static void loadNavigationDialog(Context context, Scene scene, String extras, String cue) throws JsonProcessingException {
        stack.add(new Pair<>(scene, 0));
        FXCoreApplication.getInstance().addToStack(scene.getId(), 0);
        FXCoreApplication.getInstance().setActivityStackSize(stack.size());
        findAndRegisterSceneTransitions2(scene, false, true);
        BaseDialogFragment mFragment = new BaseDialogFragment().newInstance(scene, extras, cue);
        mFragment.show(FXCoreApplication.getInstance().getCurrentActivity().getSupportFragmentManager(), "");
        setTransitionsDelay();
    }

    private static void loadFullScreenDialog(Context context, Scene scene, String extras, String cue) throws JsonProcessingException {
        Intent sceneIntent = new Intent(context, SceneCompatActivity.class);
        ObjectMapper mapper = new ObjectMapper();
        sceneIntent.putExtra(SCENE, mapper.writeValueAsString(scene));
        sceneIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sceneIntent.putExtra("extras", extras);
        sceneIntent.putExtra("intentFilter", cue);
        context.startActivity(sceneIntent);
    }


    /**
     * Find and register transitions.
     *
     * @param scene the scene
     */
    private static void findAndRegisterTransitions(final Scene scene) {
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] objects) {
                if (scene.getTransitions() != null && scene.getTransitions().length > 0) {
                    for (Transition transition : scene.getTransitions()) {
                        if (transition.getCue() != null && !registeredTransitions.containsKey(transition.getCue().getTrigger())) {
                            registerGlobalTransition(genericTransition, transition.getCue().getTrigger(), transition.getToSceneId(), transition.getCue(), transition.getFromSceneId());
                        }
                    }
                }
                return null;
            }
        }.execute();
        ObjectMapper mapper = new ObjectMapper();
        try {
            Log.d(TAG, "findAndRegisterTransitions " + mapper.writeValueAsString(registeredTransitions));
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "findAndRegisterTransitions");
    }

    /**
     * Registers the film's global transitions, skipping any trigger already held by the scene or
     * by an earlier global, so the first one listed wins. Their cut queues are then rebuilt by
     * registerGlobalPendingCuts.
     */
    private static void findAndRegisterGlobalTransitions(Transition[] transition) {
        if (transition != null && transition.length > 0) {
            for (Transition t : transition) {
                if (t.getCue() != null && !registeredTransitions.containsKey(t.getCue().getTrigger()) && !sceneTransitions.containsKey(t.getCue().getTrigger())) {
                    registerGlobalTransition(genericTransition, t.getCue().getTrigger(), t.getToSceneId(), t.getCue(), t.getFromSceneId());
                }
            }
        }
        registerGlobalPendingCuts(transition);
    }

    private static void findAndRegisterSceneTransitions(Transition[] transition) {
        if (transition != null && transition.length > 0) {
            for (Transition t : transition) {
                if (t.getCue() != null && !sceneTransitions.containsKey(t.getCue().getTrigger())) {
                    registerSceneTransition(genericTransition, t.getCue().getTrigger(), t.getToSceneId(), t.getCue(), t.getFromSceneId());
                }
            }
        }
    }

    /**
     * Rebinds genericTransition to one scene: all trigger registrations are dropped, the scene's
     * own transitions are added, then the globals. Each loader playScene uses calls it, as does
     * onSceneClosed, so only the top scene's triggers plus the globals are live at any time.
     */
    private static void findAndRegisterSceneTransitions2(Scene scene, boolean throughRoot, boolean clearTransitions) {
        Log.d(TAG, "findAndRegisterSceneTransitions2: " + scene.getId().toString());
        // Only the root loaders pass throughRoot. It resets scenesStack and republishes the stack
        // size.
        if (throughRoot) {
            scenesStack.clear();
            FXCoreApplication.getInstance().setActivityStackSize(stack.size());
        }

        //clearTransitions wont be use
        unregisterTransitions();
        sceneTransitions.clear();

        // The shared receiver has just been removed from every trigger filter, so each trigger
        // below is registered afresh. The first transition listed for a trigger wins.
        if (scene.getTransitions() != null && scene.getTransitions().length > 0) {
            for (Transition transition : scene.getTransitions()) {
                if (transition.getCue() != null && !sceneTransitions.containsKey(transition.getCue().getTrigger())
                        && !registeredTransitions.containsKey(transition.getCue().getTrigger())) {
                    registerSceneTransition(genericTransition, transition.getCue().getTrigger(), transition.getToSceneId(), transition.getCue(), transition.getFromSceneId());
                }
            }
        }
        // Globals are added after the scene's own transitions, so when both define a trigger the
        // scene's transition keeps it.
        findAndRegisterGlobalTransitions(entireFilm.getGlobalTransitions());

    }

    private static void findAndRegisterSceneTransitions(Transition[] transition, boolean clear) {
        Log.d(TAG, "findAndRegisterSceneTransitions: add transitions between scenes");
        if (clear) {
            sceneTransitionsStack.clear();
            sceneTransitions.clear();
        } else {
            sceneTransitions.clear();
        }
        HashMap<String, TransitionModel> actualTransition = new HashMap<>();
        if (transition != null && transition.length > 0) {
            for (Transition t : transition) {
                if (t.getCue() != null && !actualTransition.containsKey(t.getCue().getTrigger())) {
                    registerSceneTransition(genericTransition, t.getCue().getTrigger(), t.getToSceneId(), t.getCue(), t.getFromSceneId());
                    if (!actualTransition.containsKey((t.getCue().getTrigger()))) {
                        LocalBroadcastManager.getInstance(FXCoreApplication.getInstance()).registerReceiver(genericTransition, new IntentFilter(t.getCue().getTrigger()));
                        TransitionModel model = new TransitionModel(genericTransition, t.getToSceneId(), t.getCue().getSenders(), t.getFromSceneId());
                        actualTransition.put(t.getCue().getTrigger(), model);
                    }
                }
            }
        }
        sceneTransitionsStack.add(actualTransition);
        Log.d(TAG, "findAndRegisterSceneTransitions: transitionsForActualScene " + sceneTransitionsStack.size());
        ObjectMapper mapper = new ObjectMapper();
        try {
            Log.d(TAG, "findAndRegisterSceneTransitions: actualTransition " + mapper.writeValueAsString(sceneTransitionsStack));
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }

    }

    public Director() {
    }

    @Override
    public void onCreate() {
        // Injection has to happen before the injected fields are read. The handler is then
        // published to the static field used by playScene.
        AndroidInjection.inject(this);
        super.onCreate();
        sCutTransitionHandler = cutTransitionHandler;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing the download subscription stops a pending onDownloadCompleted from building
        // the film after the service is gone.
        compositeDisposable.clear();
        // Only the three service-level receivers are removed here. Trigger receivers are handled
        // through unregisterTransitions.
        unregisterReceivers();
    }

    private static void unregisterReceivers() {
        LocalBroadcastManager.getInstance(FXCoreApplication.getInstance()).unregisterReceiver(deeplink);
        LocalBroadcastManager.getInstance(FXCoreApplication.getInstance()).unregisterReceiver(firstSceneLoaded);
        LocalBroadcastManager.getInstance(FXCoreApplication.getInstance()).unregisterReceiver(sceneClosed);
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // Reads the stored film and builds it, optionally after re-downloading it, then registers
        // the service-level receivers again. The registration sits outside the try, so it still
        // happens when the stored film fails to parse.
        Log.d(TAG, "onStartCommand");
        if (intent != null && intent.getExtras() != null) {
            final Bundle bundle = intent.getExtras();
            if (bundle != null) {
                final ObjectMapper mapper = new ObjectMapper();
                Uri uri;
                try {
                    uri = null;
                    // The deeplink extra is read as a String here, while the deeplink receiver
                    // also accepts a Uri.
                    if (intent != null && intent.getExtras().get("deeplink") != null) {
                        uri = Uri.parse((String) intent.getExtras().get("deeplink"));
                        if (uri == null) {
                            uri = Uri.parse(intent.getData().toString());
                        }
                    }
                    // A deep link already pending in the application takes precedence over the one
                    // carried by this intent.
                    if (FXCoreApplication.getInstance().getPendingDeepLinks() != null && FXCoreApplication.getInstance().getPendingDeepLinks().size() > 0) {
                        uri = Uri.parse(FXCoreApplication.getInstance().getPendingDeepLinks().get(0));
                    }
                    // Throws IOException when the stored JSON cannot be read. That skips Build but
                    // not the receiver registration below.
                    final Film film = mapper.readValue(CinematicsDB.getFilm(), Film.class);
                    if (film.getAmbiance() != null) {
                        Ambiance.newAmbiance(film.getAmbiance());
                    }


                    final Uri finalDeeplink = uri;
                    // With hasToDownloadFilmAgain set, Build waits for the download. The callback
                    // also runs on failure: it re-reads whatever film is stored and keeps the film
                    // parsed above if that read fails.
                    if (bundle.getBoolean("hasToDownloadFilmAgain", false)) {
                        downloadFilm(new DownloadFilmCallback() {
                            @Override
                            public void onDownloadCompleted() {
                                final boolean fromHome = bundle.getBoolean("fromHome", false);
                                Film downloadedFilm = film;
                                try {
                                    downloadedFilm = mapper.readValue(CinematicsDB.getFilm(), Film.class);
                                    if (downloadedFilm.getAmbiance() != null) {
                                        Ambiance.newAmbiance(downloadedFilm.getAmbiance());
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                Build(downloadedFilm, Director.this, finalDeeplink, fromHome);
                                FXCoreApplication.reloadAmbiance();
                            }
                        });
                    } else {
                        final boolean fromHome = bundle.getBoolean("fromHome", false);
                        Build(film, this, uri, fromHome);
                        FXCoreApplication.reloadAmbiance();
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e(TAG, " " + e.getMessage());
                }
                // Unregistering first keeps repeated starts from registering the same receivers
                // twice.
                unregisterReceivers();
                LocalBroadcastManager.getInstance(FXCoreApplication.getInstance()).registerReceiver(deeplink, new IntentFilter("FXDeepLinkNotification"));
                LocalBroadcastManager.getInstance(FXCoreApplication.getInstance()).registerReceiver(firstSceneLoaded, new IntentFilter("com.dalnenia.nunchee.fx.core.FXCoreLoginSuccessNotification"));
                LocalBroadcastManager.getInstance(FXCoreApplication.getInstance()).registerReceiver(sceneClosed, new IntentFilter("SceneClosed"));

                // The intent's deep link replaces the application's pending list after Build, so
                // firstSceneLoaded can replay it after login.
                if (intent != null && intent.getExtras().get("deeplink") != null) {
                    ArrayList<String> pendingDeeplink = new ArrayList<>();
                    pendingDeeplink.add((String) intent.getExtras().get("deeplink"));
                    FXCoreApplication.getInstance().setPendingDeepLinks(pendingDeeplink);
                }
            } else {
                Log.d(TAG, "bundle == null");
            }
        } else {
            Log.d(TAG, "onStartCommand else");
        }
        FXCoreApplication.getInstance().clearNotifications();
        // With START_NOT_STICKY, the system does not restart the killed service with a null
        // intent; that case is still handled above by only clearing notifications.
        return START_NOT_STICKY;
    }

    public void downloadFilm(final DownloadFilmCallback downloadFilmCallback) {
        DeviceModel dm = new DeviceModel(FXCoreApplication.getInstance());
        // Downloads the film for this device's platform and API key, and stores it in CinematicsDB
        // only on success. The callback fires whether or not the download succeeded.
        compositeDisposable.add(RxSchedulerExtKt.applyScheduler(downloadFilmUseCase.downloadFilm(dm.getPlatform(), FXCoreApplication.getInstance().getApiKey()), scheduler)
                .subscribe(new BiConsumer<FXResponse<JsonObject>, Throwable>() {
                    @Override
                    public void accept(FXResponse<JsonObject> jsonObjectFXResponse, Throwable throwable) throws Exception {
                        // throwable is checked first, so a null response on failure is never
                        // dereferenced in this condition.
                        if (throwable == null && jsonObjectFXResponse.getError() == null) {
                            CinematicsDB.newFilm(jsonObjectFXResponse.getData().toString());
                        } else {
                            FXError fxError = null;
                            if (throwable instanceof FxHttpException) {
                                fxError = ((FxHttpException) throwable).getFxError();
                            }
                            // When both the exception and the response carry an error, the
                            // response's error wins.
                            if (jsonObjectFXResponse != null && jsonObjectFXResponse.getError() != null) {
                                fxError = jsonObjectFXResponse.getError();
                            }

                            if (fxError != null) {
                                Log.d(TAG, "onResponse: FxError: " + fxError.getCode());
                                Log.d(TAG, "onResponse: error failure generic");
                            }

                        }
                        downloadFilmCallback.onDownloadCompleted();
                    }
                }));
    }

    private interface DownloadFilmCallback {
        void onDownloadCompleted();
    }

    /**
     * Register global transition.
     *
     * @param receiver    the receiver
     * @param trigger     the trigger
     * @param to_scene_id the to scene id
     */
    private static void registerGlobalTransition(BroadcastReceiver receiver, String trigger, String to_scene_id, Cue cue, String fromSceneId) {
        // Registers genericTransition for the trigger action and records the target, senders and
        // source scene that genericTransition later reads back.
        if (!registeredTransitions.containsKey(trigger)) {
            LocalBroadcastManager.getInstance(FXCoreApplication.getInstance()).registerReceiver(receiver, new IntentFilter(trigger));
            TransitionModel model = new TransitionModel(receiver, to_scene_id, cue.getSenders(), fromSceneId);
            registeredTransitions.put(trigger, model);
        }
    }

    private static void registerSceneTransition(BroadcastReceiver receiver, String trigger, String to_scene_id, Cue cue, String fromSceneId) {
        // A trigger already held by either map is skipped, so the first transition registered for
        // a trigger decides its target and senders.
        if (!sceneTransitions.containsKey(trigger)
                && !registeredTransitions.containsKey(trigger)) {
            LocalBroadcastManager.getInstance(FXCoreApplication.getInstance()).registerReceiver(receiver, new IntentFilter(trigger));
            TransitionModel model = new TransitionModel(receiver, to_scene_id, cue.getSenders(), fromSceneId);
            sceneTransitions.put(trigger, model);
            registeredTransitions.remove(trigger);
        }
    }

    /**
     * For each outgoing transition that lists cuts, builds a queue of the cuts not yet recorded in
     * the user options, followed by the target scene, keyed by the target id. Example: a
     * transition to D with cuts A and B, where A's unique key is already stored, gives
     * pendingCut[D] = [B, D]. put replaces any queue already waiting for D.
     */
    private static void registerPendingCuts(Scene scene) {
        if (scene.getTransitions() == null) {
            return;
        }

        FXUserOptions options = FXUserOptions.getUserOptions();
        for (Transition transition : scene.getTransitions()) {
            if (transition.getCut() != null && transition.getCut().length > 0) {
                String id = transition.getToSceneId();
                Queue<Scene> cuts = new LinkedList<>();
                for (Scene cut : transition.getCut()) {
                    if (options != null && options.getUserOptionsHash() != null && !options.getUserOptionsHash().containsKey(cut.getUniqueKey())) {
                        // The transition's validity flag is copied onto the cut so playScene can
                        // ask the handler before showing it.
                        cut.setCheckTransitionValidity(transition.isCheckValidityBeforeLaunch());
                        cuts.add(cut);
                        // Later cuts that share the same finish trigger action reuse the single
                        // registration.
                        if (!registeredFinishTriggers.containsKey(cut.getFinishTrigger())) {
                            LocalBroadcastManager.getInstance(FXCoreApplication.getInstance()).registerReceiver(finishTriggers, new IntentFilter(cut.getFinishTrigger()));
                            TransitionModel model = new TransitionModel();
                            model.setBroadcast(finishTriggers);
                            model.setToSceneId(transition.getToSceneId());
                            registeredFinishTriggers.put(cut.getFinishTrigger(), model);
                        }
                    } else if (options == null || options.getUserOptionsHash() == null) {
                        FXUserOptions.addUserOptions(new FXUserOptions(new HashMap<>()));
                        cut.setCheckTransitionValidity(transition.isCheckValidityBeforeLaunch());
                        cuts.add(cut);
                        if (!registeredFinishTriggers.containsKey(cut.getFinishTrigger())) {
                            LocalBroadcastManager.getInstance(FXCoreApplication.getInstance()).registerReceiver(finishTriggers, new IntentFilter(cut.getFinishTrigger()));
                            TransitionModel model = new TransitionModel();
                            model.setBroadcast(finishTriggers);
                            model.setToSceneId(transition.getToSceneId());
                            registeredFinishTriggers.put(cut.getFinishTrigger(), model);
                        }
                    }
                }

                // The target is appended last. When no cut is left to show, no queue is stored and
                // the transition plays directly.
                if (cuts.size() > 0) {
                    Scene sceneToAdd = findSceneInFilm(transition.getToSceneId());
                    if (sceneToAdd != null) {
                        cuts.add(sceneToAdd);
                    }

                    pendingCut.put(id, cuts);
                }

            }
        }
    }

    /**
     * Builds the same kind of queues for the film's global transitions and runs on every scene
     * change. Unlike registerPendingCuts, it leaves each cut's validity flag as it is.
     */
    private static void registerGlobalPendingCuts(Transition[] transitions) {
        if (transitions == null) {
            return;
        }

        FXUserOptions options = FXUserOptions.getUserOptions();
        for (Transition transition : transitions) {
            if (transition.getCut() != null && transition.getCut().length > 0) {
                String id = transition.getToSceneId();
                Queue<Scene> cuts = new LinkedList<>();
                for (Scene cut : transition.getCut()) {
                    if (options != null && options.getUserOptionsHash() != null && !options.getUserOptionsHash().containsKey(cut.getUniqueKey())) {
                        cuts.add(cut);
                        if (!registeredFinishTriggers.containsKey(cut.getFinishTrigger())) {
                            LocalBroadcastManager.getInstance(FXCoreApplication.getInstance()).registerReceiver(finishTriggers, new IntentFilter(cut.getFinishTrigger()));
                            TransitionModel model = new TransitionModel();
                            model.setBroadcast(finishTriggers);
                            model.setToSceneId(transition.getToSceneId());
                            registeredFinishTriggers.put(cut.getFinishTrigger(), model);
                        }
                    } else if (options == null || options.getUserOptionsHash() == null) {
                        FXUserOptions.addUserOptions(new FXUserOptions(new HashMap<>()));
                        cuts.add(cut);
                        if (!registeredFinishTriggers.containsKey(cut.getFinishTrigger())) {
                            LocalBroadcastManager.getInstance(FXCoreApplication.getInstance()).registerReceiver(finishTriggers, new IntentFilter(cut.getFinishTrigger()));
                            TransitionModel model = new TransitionModel();
                            model.setBroadcast(finishTriggers);
                            model.setToSceneId(transition.getToSceneId());
                            registeredFinishTriggers.put(cut.getFinishTrigger(), model);
                        }
                    }
                }

                if (cuts.size() > 0) {
                    Scene sceneToAdd = findSceneInFilm(transition.getToSceneId());
                    if (sceneToAdd != null) {
                        cuts.add(sceneToAdd);
                    }

                    pendingCut.put(id, cuts);
                }

            }
        }
    }

    private static void playScene(Scene scene, String extras, String cue) {
        // When pendingCut has a queue for this scene, its head cut is played instead and the scene
        // becomes the main pending target; the scene itself comes later, through finishTriggers.
        // Otherwise the scene gets global navigation and goes to the loader for its set mode.
        if (pendingCut != null && pendingCut.size() > 0 && scene != null && pendingCut.containsKey(scene.getId())) {
            Queue<Scene> cuts = pendingCut.get(scene.getId());
            if (cuts != null && cuts.size() > 0) {
                Scene sceneCut = pendingCut.get(scene.getId()).peek();
                if (sceneCut != null) {
                    actualMainPendingSceneID = scene.getId();
                    // A cut with the validity flag and a registered check is shown only if the
                    // handler confirms it. A negative answer drops every queue and plays the real
                    // scene. Example: queue [X, D] for D and the handler answers false, so
                    // pendingCut is cleared and D loads at once.
                    if (sceneCut.isCheckTransitionValidity() && sCutTransitionHandler.isCutTransitionRegistered(sceneCut.getId())) {
                        final Scene finalSceneCut = sceneCut;
                        sCutTransitionHandler.verifyValidity(sceneCut.getId(), new Function1<Boolean, Unit>() {
                            @Override
                            public Unit invoke(Boolean aBoolean) {
                                if (aBoolean) {
                                    playScene(finalSceneCut, extras, cue);
                                } else {
                                    pendingCut.clear();
                                    actualMainPendingSceneID = scene.getId();
                                    playScene(scene, extras, cue);
                                }
                                return null;
                            }
                        });
                    } else {
                        // The cut is played under its own id, which reaches the loaders unless a
                        // queue is also keyed by that id.
                        playScene(sceneCut, extras, cue);
                    }
                } else {
                    pendingCut.clear();
                    actualMainPendingSceneID = scene.getId();
                    playScene(scene, extras, cue);
                }

            }
        } else {
            try {
                // This runs before the loaders, so the scene's props already include the drawer
                // when its intent is serialized.
                validateGlobalValidation(scene);
                // A scene with no set mode, or with a mode not listed here, loads nothing.
                if (scene != null && scene.getSet() != null && scene.getSet().getMode() != null) {
                    if (scene.getSet().getMode().equalsIgnoreCase(SET_TYPE_ROOT_NAVIGATION)) {
                        // Root and TV modes start from the application context. Navigation,
                        // Fullscreen and SingleControllerFullscreen share loadNavigationScene with
                        // the current activity when one exists.
                        loadRootNavigationScene(FXCoreApplication.getInstance(), scene, extras, cue);
                    } else if (scene.getSet().getMode().equalsIgnoreCase(SET_TYPE_NAVIGATION)) {
                        loadNavigationScene(getSafeContext(), scene, extras, cue);
                    } else if (scene.getSet().getMode().equalsIgnoreCase(SET_TYPE_FULLSCREEN)) {
                        loadNavigationScene(getSafeContext(), scene, extras, cue);
                    } else if (scene.getSet().getMode().equalsIgnoreCase(SET_TYPE_FULLSCREEN_DIALOG)) {
                        loadNavigationScene(getSafeContext(), scene, extras, cue);
                    } else if (scene.getSet().getMode().equalsIgnoreCase(SET_TYPE_ROOT_ANDROID_TV)) {
                        loadRootAndroidTVScene(FXCoreApplication.getInstance(), scene, extras, cue);
                    } else if (scene.getSet().getMode().equalsIgnoreCase(SET_TYPE_NAVIGATION_ANDROID_TV)) {
                        loadNavigationAndroidTVScene(FXCoreApplication.getInstance(), scene, extras, cue);
                    } else if (scene.getSet().getMode().equalsIgnoreCase(SET_TYPE_DIALOG_NAVIGATION)) {
                        loadNavigationDialog(FXCoreApplication.getInstance(), scene, extras, cue);
                    }
                }
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }
        Log.d(TAG, "playScene: haveToReceiveTransitions:" + haveToReceiveTransitions);
    }

    private static void validateGlobalValidation(Scene scene) {
        /*Find properties in scene*/
        HashMap globalNavigation = entireFilm.getGlobalNavigation();
        /*Check for the type of prop*/

        boolean changeScene;
        // Adds the film's drawer navigation to a scene reached through a global transition whose
        // trigger is a drawer item's firing trigger. The navigation map is marked
        // globalNavigation=true and appended as one more prop, and the search stops at the first
        // match. Example: item trigger "openNews" and a global transition on it to "news" give
        // "news" the drawer prop.
        changeScene = globalNavigation != null && globalNavigation.containsKey("type") && globalNavigation.get("type").toString().equalsIgnoreCase("Drawer");
        if (changeScene) {
            ObjectMapper mapper = new ObjectMapper();
            try {
                // The map is round-tripped through JSON so it can be read as DrawerProps.
                String value = mapper.writeValueAsString(globalNavigation);
                DrawerProps props = mapper.readValue(value, DrawerProps.class);
                for (DrawerItem item : props.getItems()) {

                    if (item.getFiringTrigger() != null) {
                        boolean propApplied = false;
                        for (Transition trans : entireFilm.getGlobalTransitions()) {
                            boolean isFirstScene = entireFilm.getFirstSceneId().equals(scene.getId());
                            // The first scene never gets the global navigation prop
                            boolean sceneToAssign = !isFirstScene
                                    && item.getFiringTrigger().equals(trans.getCue().getTrigger())
                                    && trans.getToSceneId().equals(scene.getId());
                            if (sceneToAssign) {
                                globalNavigation.put("globalNavigation", true);
                                HashMap[] props1 = scene.getSet().getProps();
                                HashMap[] props2 = addProp(props1, globalNavigation);
                                scene.getSet().setProps(props2);
                                propApplied = true;
                                break;
                            }
                        }
                        if (propApplied) {
                            break;
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    private static HashMap[] addProp(HashMap[] props1, HashMap globalNavigation) {
        // Returns a new array one element longer with the navigation map last; for example, [p0,
        // p1] becomes [p0, p1, nav]. props1 must not be null.
        HashMap[] finalProps = new HashMap[props1.length + 1];
        int i = 0;
        while (i < props1.length) {
            finalProps[i] = props1[i];
            i++;
        }
        finalProps[i] = globalNavigation;
        return finalProps;
    }

    private static Context getSafeContext() {
        // Returns the current activity when one is tracked, otherwise the application context,
        // which makes loadNavigationScene add NEW_TASK.
        ContextWrapper contextWrapper = FXCoreApplication.getInstance().getCurrentActivity();
        Context context = contextWrapper;
        if (context == null) {
            context = FXCoreApplication.getInstance();
        }
        return context;
    }

    private static Scene PollPendingCut() {
        Scene scene;

        // Removes the head of the active cut queue and returns it only if it has a unique key.
        // With more than one queue, only the queue of actualMainPendingSceneID is read; with a
        // single queue, the first non-empty queue is used. An emptied queue is removed from
        // pendingCut.
        if (pendingCut.size() > 1) {
            if (pendingCut.containsKey(actualMainPendingSceneID)) {
                scene = pendingCut.get(actualMainPendingSceneID).poll();
                if (pendingCut.get(actualMainPendingSceneID).size() == 0) {
                    pendingCut.remove(actualMainPendingSceneID);
                }
                if (scene != null) {
                    if (scene.getUniqueKey() != null) {
                        return scene;
                    }
                }
            }
        } else {
            if (pendingCut.size() > 0) {
                for (Map.Entry<String, Queue<Scene>> entry : pendingCut.entrySet()) {
                    String pending = entry.getKey();
                    Queue<Scene> scenes = entry.getValue();
                    if (scenes != null && scenes.size() > 0) {
                        scene = scenes.poll();
                        if (scenes.size() == 0) {
                            pendingCut.remove(pending);
                        }
                        if (scene != null) {
                            if (scene.getUniqueKey() != null) {
                                return scene;
                            }
                        }

                    }
                }
            }
        }
        return null;
    }

    private static Scene findPendingScene() {
        // Picks what to play after a cut ends without consuming a following cut. A head with a
        // unique key stays queued until its own finish trigger polls it. A head without one is
        // taken off, and its queue is dropped once empty, so playScene then finds no queue for it
        // and loads it directly.
        if (actualMainPendingSceneID != null) {
            if (pendingCut.containsKey(actualMainPendingSceneID)) {
                Scene scene = pendingCut.get(actualMainPendingSceneID).peek();
                if (scene.getUniqueKey() == null) {
                    pendingCut.get(actualMainPendingSceneID).poll();

                    if (pendingCut.get(actualMainPendingSceneID).size() == 0) {
                        pendingCut.remove(actualMainPendingSceneID);
                    }
                }
                return scene;

            }
        } else {
            for (Map.Entry<String, Queue<Scene>> entry : pendingCut.entrySet()) {
                String pending = entry.getKey();
                Queue<Scene> scenes = entry.getValue();
                if (scenes != null && scenes.size() > 0) {
                    Scene scene = scenes.peek();
                    if (scene.getUniqueKey() == null) {
                        scenes.poll();
                        if (scenes.size() == 0) {
                            pendingCut.remove(pending);
                        }
                    }
                    // This fallback returns the film's own scene for the head's id rather than the
                    // queued object.
                    return findSceneInFilm(scene.getId());
                }
            }
        }
        return null;
    }

    private static Scene findSceneInFilm(String id) {
        Scene scene = null;
        // Looks the id up in the current film and returns null when it is absent.
        scene = entireFilm.getScenes().get(id);
        if (scene != null) {
            return scene;
        } else {
            return null;
        }
    }

    private static void onSceneClosed() {
        // Drops every trigger registration, pops the top scene unless it is the last one, then
        // re-registers transitions for the scene now on top. Example: [A, B] becomes [A] with A's
        // triggers live; [A] stays [A] with its triggers registered again.
        unregisterTransitions();

        if (stack.size() > 1) {
            stack.remove(stack.size() - 1);
            FXCoreApplication.getInstance().removeFromStack();
            FXCoreApplication.getInstance().setActivityStackSize(stack.size());
        }
        sceneTransitions.clear();
        if (stack.size() > 0) {
            /*find transitions for the scene*/
            findAndRegisterSceneTransitions2(stack.get(stack.size() - 1).first, false, false);
        }

    }

    private static void unregisterTransitions() {
        Log.d(TAG, "unregisterTransitions: ");
        // A single call detaches genericTransition from every trigger filter it was registered
        // with. finishTriggers is a separate receiver and is not affected.
        LocalBroadcastManager.getInstance(FXCoreApplication.getInstance()).unregisterReceiver(genericTransition);
        registeredTransitions.clear();
        sceneTransitions.clear();
    }

    private static void deepLinkManager(Uri deepLink) {
        // Turns a deep link into a local broadcast. A path starting with scene or scenes sends an
        // action ending in .Scene. plus the last segment, so path /scenes/profile ends in
        // .Scene.profile. Otherwise a handler query parameter names the action suffix, and
        // anything else goes to DeepLinkManager. When a transition uses the action as its trigger,
        // genericTransition passes the link string on as the next scene's extras.
        if (deepLink.getPathSegments() != null && deepLink.getPathSegments().size() > 0 &&
                ((deepLink.getPathSegments().get(0)).equalsIgnoreCase("scene") || (deepLink.getPathSegments().get(0)).equalsIgnoreCase("scenes"))) {
            final Intent intentDeeplink = new Intent("com.dalnenia.nunchee.fx.core.FXDeepLinkNotification.Scene." + deepLink.getLastPathSegment());
            Log.d(TAG, "deepLinkManager: intent:" + intentDeeplink.toString());
            intentDeeplink.putExtra("extras", deepLink.toString());
            LocalBroadcastManager.getInstance(FXCoreApplication.getInstance()).sendBroadcast(intentDeeplink);

        } else if (deepLink != null && deepLink.getQueryParameter("handler") != null) {
            final Intent intentDeeplink = new Intent("com.dalnenia.nunchee.fx.core.FXDeepLinkNotification." + deepLink.getQueryParameter("handler"));
            intentDeeplink.putExtra("extras", deepLink.toString());
            LocalBroadcastManager.getInstance(FXCoreApplication.getInstance()).sendBroadcast(intentDeeplink);
        } else {
            DeepLinkManager.defineDeepLinkTransitions(deepLink.toString());
        }
    }


    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is driven only through onStartCommand.
        return null;
    }

    private void setTransitionsAvailable() {
    }

}
