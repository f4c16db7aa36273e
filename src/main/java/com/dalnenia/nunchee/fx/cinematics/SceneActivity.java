/*
 * Shows one scene: a Scene model read as JSON from the launch intent, whose set names a scenery
 * layout and carries typed props, and whose actors each become a fragment placed in a frame.
 * onCreate parses the intent and registers local broadcast receivers for a full-screen loader, and
 * onPostCreate then calls inflateViews, which picks a content layout by the layout name and hands
 * actors, ordered by place, to placeActorInSet. placeActorInSet builds each fragment from the
 * actor's view id and its cue-less script line, tags it with the actor id and records that tag in
 * savedFragments. savedFragments is saved and restored with the instance state, so after
 * recreation restored fragments are reattached instead of rebuilt. Prop helpers turn each matching
 * prop map into a typed props object by a Jackson round trip, and the selector dialog stores
 * chosen options in FXUserOptions and then broadcasts a refresh.
 */
package com.dalnenia.nunchee.fx.cinematics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.dalnenia.nunchee.fx.cinematics.Adapters.NavDrawerSelectorAdapter;
import com.dalnenia.nunchee.fx.cinematics.Adapters.NavigationItemsAdapter;
import com.dalnenia.nunchee.fx.cinematics.Adapters.StickyFooterDecoration;
import com.dalnenia.nunchee.fx.cinematics.Model.Actor;
import com.dalnenia.nunchee.fx.cinematics.Model.Props.Drawer.DrawerItem;
import com.dalnenia.nunchee.fx.cinematics.Model.Props.Drawer.DrawerProps;
import com.dalnenia.nunchee.fx.cinematics.Model.Props.Logo.LogoProps;
import com.dalnenia.nunchee.fx.cinematics.Model.Props.NavBarButton.NavBarButtonProp;
import com.dalnenia.nunchee.fx.cinematics.Model.Props.NavBarSelector.NavBarSelectorProps;
import com.dalnenia.nunchee.fx.cinematics.Model.Scene;
import com.dalnenia.nunchee.fx.cinematics.Model.ScriptLine;
import com.dalnenia.nunchee.fx.cinematics.fragment.HostChildrenNavigator;
import com.dalnenia.nunchee.fx.cinematics.tv.scene.TvBrowseSceneFragment;
import com.dalnenia.nunchee.fx.core.BaseModulesConfig.FXBaseCompatModule;
import com.dalnenia.nunchee.fx.core.BaseModulesConfig.FxBaseModuleConfiguration;
import com.dalnenia.nunchee.fx.core.FXCoreApplication;
import com.dalnenia.nunchee.fx.core.adapters.StickyAdapter.StickyHeaderDecoration;
import com.dalnenia.nunchee.fx.core.database.CinematicsDB;
import com.dalnenia.nunchee.fx.core.database.Models.FXUserOptions;
import com.dalnenia.nunchee.fx.core.themes.FXThemeManager;
import com.dalnenia.nunchee.fx.core.utils.FXAnalytics;
import com.dalnenia.nunchee.fx.core.utils.ParcelableHash;
import com.dalnenia.nunchee.fx.core.utils.Utilities;
import com.dalnenia.nunchee.fx.core.views.FXAspectRatioImageView;
import com.dalnenia.nunchee.fx.core.views.FXNuncheeButton;
import com.dalnenia.nunchee.fx.core.views.FXTextView;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Queue;

/**
 * Extends FragmentActivity so getSupportFragmentManager can host the actor fragments; getActionBar
 * used in setDrawerData is the platform Activity action bar, not an AppCompat one.
 */
public class SceneActivity extends FragmentActivity {

    private final static String TAG = "SceneActivity";
    /**
     * Looked up at the end of inflateViews from whichever content layout was chosen, so it is null
     * before onPostCreate and stays null if that layout has no view with this id.
     */
    RelativeLayout mainProgressView;
    /**
     * Toolbar views that setLogo, setNavRefreshItem and setNavBarSelector write to: the logo hides
     * the title, and the nav-bar helpers append buttons to toolbarButtons.
     */
    private FXTextView toolbarTitle;
    private FXAspectRatioImageView toolbarIcon;
    private LinearLayout toolbarButtons;
    /**
     * Found in setDrawer and then read by the UI-thread runnables of setDrawer and setDrawerData,
     * so setDrawerData expects setDrawer to have set it first.
     */
    private RecyclerView leftDrawer;
    /**
     * Found by setDrawerData; it carries the drawer shadow, the toggle listener and, when a header
     * is shown, the listener that rebuilds the sticky header.
     */
    private DrawerLayout drawerLayoutt;
    private ActionBarDrawerToggle actionBarDrawerToggle;
    private RelativeLayout fullScreenProgress;
    /**
     * Replaced by a new StickyHeaderDecoration each time the drawer opens; the field keeps the
     * current one so it can be removed before the next is added.
     */
    private StickyHeaderDecoration headersDecor;
    /**
     * Raw string taken from the intent extras or the saved state and passed unchanged to every
     * fragment built by placeActorInSet and to the ViewPager fragment.
     */
    private String intentFilter;

    /**
     * List handed to NavigationItemsAdapter in setDrawerData; this class only creates it empty.
     */
    private ArrayList<DrawerItem> navigationDrawerItems = new ArrayList<>();
    private ArrayList<DrawerItem> navDrawerItems;

    /**
     * Starts as an empty Scene so onResume and onPostCreate have an object even when the extras
     * are missing or fail to parse; onCreate and onRestoreInstanceState replace it with the parsed
     * model.
     */
    Scene scene = new Scene();

    /**
     * Maps actor id to fragment tag; every put here uses the actor id as both key and tag, so a
     * saved tag can be looked up directly in the FragmentManager after recreation.
     */
    HashMap<String,String> savedFragments = new HashMap<>();

    /**
     * Counts outstanding loader requests: only its size matters, not what each entry holds.
     */
    Queue<String> pendingLoading = new ArrayDeque<>();

    /**
     * Each start broadcast adds one entry and shows the overlay, so nested starts need the same
     * number of stops; for example two starts then one stop leave size 1 and the overlay visible,
     * and the second stop hides it.
     */
    BroadcastReceiver startFullScreenLoader = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            pendingLoading.add("qwe");
            // Relies on fullScreenProgress having been found by inflateViews, which runs in
            // onPostCreate after these receivers are registered.
            fullScreenProgress.setVisibility(View.VISIBLE);
        }
    };
    /**
     * Removes one pending request and hides the overlay only when none remain.
     */
    BroadcastReceiver stopFullScreenLoader = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // poll on an empty queue returns null without throwing, so a surplus stop leaves the
            // size at 0 and the overlay hidden.
            pendingLoading.poll();
            if(pendingLoading.size()==0)
            fullScreenProgress.setVisibility(View.GONE);
        }
    };

    /**
     * Raw "extras" string from the intent, never parsed here; it is forwarded to the actor
     * fragments and written back into the saved state.
     */
    String serializedExtras;

    /**
     * Restores saved fragment tags, registers the loader receivers and parses the scene; building
     * views is left to onPostCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreation path: if the app object reports its director is not running, a new director
        // intent is built from the stored film and passed to createMovie.
        if (savedInstanceState != null) {
            Log.d(TAG, "onCreate: savedInstanceState != null");
            if (FXCoreApplication.getInstance() != null) {
                boolean isRunning = FXCoreApplication.getInstance().isDirectorRunning();
                if (isRunning) {
                    Log.d(TAG, "onCreate: director is running");
                } else {
                    Log.d(TAG, "onCreate: director is dead");
                    String film = CinematicsDB.getFilm();
                    Intent i = new Intent(FXCoreApplication.getInstance(), FXCoreApplication.getInstance().getDirectorReference());
                    // Flags the restart as not needing a fresh film download and as coming from
                    // home, with the film read back from CinematicsDB.
                    i.putExtra("hasToDownloadFilmAgain", false);
                    i.putExtra("film", film);
                    i.putExtra("fromHome", true);
                    // scene is still the default empty Scene here, because the intent extras are
                    // parsed further down.
                    Log.d(TAG, "onCreate: "+scene.getId());
                    FXCoreApplication.getInstance().createMovie(i);
                }
            }

            // Restoring the tag map here, before onPostCreate places actors, lets placeActorInSet
            // find the fragments the FragmentManager itself recreated; onRestoreInstanceState
            // reads the same key again later.
            this.savedFragments = ((ParcelableHash) savedInstanceState.getParcelable("savedFragments")).getData();

        }else{
            Log.d(TAG, "onCreate: savedInstanceState == null");

        }
        // Registered with the activity context and unregistered in onDestroy;
        // LocalBroadcastManager delivers only within this process.
        LocalBroadcastManager.getInstance(this).registerReceiver(startFullScreenLoader,
                new IntentFilter("FULLSCREEN_LOADER_START"));
        LocalBroadcastManager.getInstance(this).registerReceiver(stopFullScreenLoader,
                new IntentFilter("FULLSCREEN_LOADER_STOP"));

        // The "actors" extra carries the whole Scene JSON, not only its actors.
        Bundle b = this.getIntent().getExtras();
        if (b != null) {
            ObjectMapper mapper = new ObjectMapper();
            try {
                // readValue runs first, so if it throws, serializedExtras and intentFilter are
                // never assigned and stay null while scene keeps its default value.
                scene = mapper.readValue(b.getString("actors"), Scene.class);
                serializedExtras = b.getString("extras");
                intentFilter = b.getString("intentFilter");
            } catch (IOException e) {
                Log.e(TAG, "You need bundle with actors");
                e.printStackTrace();
            }
        } else {
            Log.e(TAG, "You need bundle with actors");
        }
    }

    /**
     * Reports the scene id to analytics on every resume, so returning to this screen from another
     * activity is counted again.
     */
    @Override
    protected void onResume() {
        super.onResume();

        FXAnalytics.trackScene(this, scene.getId());
    }

    /**
     * Writes the same keys the launch intent uses ("actors", "extras", "intentFilter") plus the
     * fragment tag map, so both onCreate and onRestoreInstanceState can read them back.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("savedFragments", new ParcelableHash(savedFragments));
        outState.putString("intentFilter",intentFilter);
        ObjectMapper mapper = new ObjectMapper();
        // If Jackson fails to write the scene, neither "actors" nor "extras" is stored, while
        // "intentFilter" and the tag map already were.
        try {
            outState.putString("actors", mapper.writeValueAsString(scene));
            outState.putString("extras", serializedExtras);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }



    }

    /**
     * Runs after onStart and before onPostCreate, so the scene restored here, not the one parsed
     * from the intent in onCreate, is what inflateViews builds from.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        this.savedFragments = ((ParcelableHash) savedInstanceState.getParcelable("savedFragments")).getData();
        intentFilter = savedInstanceState.getString("intentFilter");
        ObjectMapper mapper = new ObjectMapper();
        try {
            scene = mapper.readValue(savedInstanceState.getString("actors"), Scene.class);
            serializedExtras = savedInstanceState.getString("extras");
        } catch (IOException e) {
            e.printStackTrace();
        }


    }

    /**
     * Uses the first prop whose "type" equals "Drawer" ignoring case; the prop map is written to
     * JSON and read back as DrawerProps, a failed parse moves on to the next prop, and the first
     * success returns.
     */
    private void setDrawer(Scene scene) {

        Log.d(TAG, "setDrawer " + scene.getSet().getProps().length);
        ObjectMapper mapper = new ObjectMapper();
        for (HashMap instance : scene.getSet().getProps()) {
            if (instance.containsKey("type") && instance.get("type").toString().equalsIgnoreCase("Drawer")) {
                try {
                    DrawerProps sceneProp = mapper.readValue(mapper.writeValueAsString(instance),DrawerProps.class);
                    // Needs a content view containing left_drawer, so this must run after
                    // setContentView.
                    leftDrawer = (RecyclerView) findViewById(R.id.left_drawer);
                    final LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
                    leftDrawer.setHasFixedSize(true);

                    // runOnUiThread runs at once when already on the UI thread and otherwise
                    // posts, so view changes stay on the UI thread either way.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            leftDrawer.setLayoutManager(mLayoutManager);
                            // Tint comes from a numbered color key in Utilities.getColor; the
                            // runnable in setDrawerData runs after this one and sets the
                            // background again from another key.
                            leftDrawer.setBackgroundColor(com.dalnenia.nunchee.fx.core.utils.Utilities.getColor(20002));
                        }
                    });


                    setDrawerData(sceneProp);

                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Sets the drawer shadow, the tinted home indicator, the list adapter, the drawer toggle and
     * the optional sticky header and footer decorations, all keyed off the given DrawerProps.
     */
    private void setDrawerData(final DrawerProps drawerProps) {

        Log.d(TAG, "setDrawerData");


        // Found fresh here rather than in setDrawer; the shadow, toggle and header listener all
        // attach to this view.
        drawerLayoutt = (DrawerLayout) findViewById(R.id.drawer_layout);

        LayoutInflater inflater = getLayoutInflater();

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                drawerLayoutt.setDrawerShadow(R.drawable.drawer_shadow,
                        Gravity.START);
            }
        });


        // The adapter gets the item list, the drawer layout, the props' header and the whole props
        // object, and the same adapter instance backs the header and footer decorations below.
        final NavigationItemsAdapter adapter = new NavigationItemsAdapter(getApplicationContext(), navigationDrawerItems, drawerLayoutt, drawerProps.getHeader(), drawerProps);



        Drawable d = ContextCompat.getDrawable(this, R.drawable.menu);
        // SRC_ATOP keeps the icon's alpha and paints its visible pixels with the themed color.
        d.setColorFilter(com.dalnenia.nunchee.fx.core.utils.Utilities.getColor(20002), PorterDuff.Mode.SRC_ATOP);

        // setHomeAsUpIndicator on the platform ActionBar exists from API 18, so older devices keep
        // the default indicator.
        if (Build.VERSION.SDK_INT >= 18) {
            this.getActionBar().setHomeAsUpIndicator(d);

        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                leftDrawer.setAdapter(adapter);
                leftDrawer.setBackgroundColor(com.dalnenia.nunchee.fx.core.utils.Utilities.getColor(20003));


                // Both description resource ids are 0; syncState matches the indicator to the
                // drawer's current open or closed state after the listener is attached.
                actionBarDrawerToggle = new ActionBarDrawerToggle(SceneActivity.this, drawerLayoutt, 0, 0);
                drawerLayoutt.addDrawerListener(actionBarDrawerToggle);
                actionBarDrawerToggle.syncState();


                // The header decoration is only added when the props carry a header and ask for it
                // to be shown.
                if (drawerProps.getHeader() != null && drawerProps.isDisplayHeader()) {
                    headersDecor = new StickyHeaderDecoration(adapter, true);

                    leftDrawer.addItemDecoration(headersDecor);
                    drawerLayoutt.addDrawerListener(new DrawerLayout.DrawerListener() {
                        @Override
                        public void onDrawerSlide(View drawerView, float slideOffset) {

                        }

                        // Removes the current decoration and adds a new one built from the same
                        // adapter, so the sticky header is rebuilt each time the drawer opens;
                        // headersDecor always holds the one in use so the next removal finds it.
                        @Override
                        public void onDrawerOpened(View drawerView) {
                            // Remove the header decorator
                            leftDrawer.removeItemDecoration(headersDecor);

                            // Add a fresh header decorator
                            headersDecor = new StickyHeaderDecoration(adapter, true);
                            leftDrawer.addItemDecoration(headersDecor);
                        }

                        @Override
                        public void onDrawerClosed(View drawerView) {

                        }

                        @Override
                        public void onDrawerStateChanged(int newState) {

                        }
                    });
                }


                // The footer decoration is built from the same adapter with false where the header
                // one passes true.
                if (drawerProps.isDisplayFooter()) {
                    StickyFooterDecoration footDecor = new StickyFooterDecoration(adapter, false);
                    leftDrawer.addItemDecoration(footDecor);
                }

            }


        });
    }



    /**
     * Chooses the content layout by the set's scenery layout name, compared ignoring case, and
     * fills it; an unknown name gets the fullscreen layout with no actors placed.
     */
    private void inflateViews(Scene scene) {

        String layout = scene.getSet().getSceneryLayout();

        Log.d(TAG, "serializedExtras " + serializedExtras);
        Log.d(TAG, "intentFilter " + intentFilter);
        // Passes the whole Parcelable Scene to TvBrowseSceneFragment, which places its actors
        // itself, and commits with commit(), which throws if state has already been saved.
        if (layout.equalsIgnoreCase("TvBrowse")) {
            setContentView(R.layout.scenery_fullscreen_tv);
            Fragment fragment = new TvBrowseSceneFragment();
            Bundle b = new Bundle();
            b.putParcelable("scene", scene);

            fragment.setArguments(b);


            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.scenery_single_space_sceneFrame, fragment)
                    .commit();
        } else if (layout.equalsIgnoreCase("SingleSpace")) {

            // SingleSpace, SingleWithoutNav and SingleControllerFullscreen all take the same path
            // here: the fullscreen layout holding only the place-0 actor.
            setContentView(R.layout.scenery_fullscreen_tv);
            setSingleSpaceScenery(scene);

        } else if (layout.equalsIgnoreCase("SingleWithoutNav")) {

            setContentView(R.layout.scenery_fullscreen_tv);
            setSingleSpaceScenery(scene);

        } else if (layout.equalsIgnoreCase("ViewPager")) {

            setContentView(R.layout.scenery_fullscreen_tv);

            // Unlike TvBrowse, this fragment also receives the raw extras and intent filter, and
            // its commit tolerates being made after state was saved.
            Fragment fragment = new PageAndListRowFragment();
            Bundle b = new Bundle();
            b.putParcelable("scene", scene);
            b.putString("serializedExtras", serializedExtras);
            b.putString("intentFilter", intentFilter);

            fragment.setArguments(b);

            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.scenery_single_space_sceneFrame, fragment)
                    .commitAllowingStateLoss();

        } else if (layout.equalsIgnoreCase("SingleControllerFullscreen")) {
            setContentView(R.layout.scenery_fullscreen_tv);

            setSingleSpaceScenery(scene);

        } else if (layout.equalsIgnoreCase("ThreeHorizontalSpaces")) {

            setContentView(R.layout.scenery_three_horizontal_spaces_activity);

            setThreeHorizontalSpacesScenery(scene);

        } else if (layout.equalsIgnoreCase("ThreeVerticalSpaces")) {

            setContentView(R.layout.scenery_three_vertical_spaces_activity);
            setThreeVerticalSpacesScenery(scene);

        } else if (layout.equalsIgnoreCase("TwoHorizontalSpaces30-70")) {
            setContentView(R.layout.scenery_two_horizontal_spaces_activity);

            // Fractions of the screen width for the two frames; on a 1920 px wide screen 0.3 and
            // 0.7 give 576 and 1344 px.
            setTwoHorizontalSpacesScenery(scene, (float) 0.3, (float) 0.7);

        } else if (layout.equalsIgnoreCase("TwoHorizontalSpaces20-80")) {
            setContentView(R.layout.scenery_two_horizontal_spaces_activity);

            setTwoHorizontalSpacesScenery(scene, (float) 0.2, (float) 0.8);

        } else if (layout.equalsIgnoreCase("TwoHorizontalSpaces40-60")) {

            setContentView(R.layout.scenery_two_horizontal_spaces_activity);

            setTwoHorizontalSpacesScenery(scene, (float) 0.4, (float) 0.6);

        } else if (layout.equalsIgnoreCase("TwoVerticalSpaces")) {

            setContentView(R.layout.scenery_two_vertical_spaces_activity);

            setTwoVerticalSpacesScenery(scene);

        } else if (layout.equalsIgnoreCase("VerticalStackSpaces")) {

            setContentView(R.layout.scenery_vertical_stack_spaces_activity);

            setVerticalStackSpaces(scene);
        } else {
            // Unknown names still get a layout, so the progress views can be found below.
            setContentView(R.layout.scenery_fullscreen_tv);
        }


        // Found after whichever setContentView ran, so a layout without these ids leaves the
        // fields null.
        fullScreenProgress = (RelativeLayout)findViewById(R.id.fullScreenProgress);
        mainProgressView = (RelativeLayout)findViewById(R.id.view_progress_mainView);
    }

    /**
     * Copies the actor map values and sorts them ascending by place, for example places 2, 0, 1
     * become 0, 1, 2; Collections.sort is stable, so equal places keep the map's iteration order.
     */
    private ArrayList<Actor> sortActors(Scene scene){
        ArrayList<Actor> actorsList = new ArrayList<>();

        actorsList = new ArrayList<Actor>(scene.getActors().values());

        Collections.sort(actorsList, new Comparator<Actor>() {
            @Override
            public int compare(Actor o1, Actor o2) {
                if (o1.getPlace() == o2.getPlace())
                    return 0;
                return o1.getPlace() < o2.getPlace() ? -1 : 1;
            }

        });

        return actorsList;
    }
    /**
     * Splits the screen into three equal columns of full height and places the first three actors
     * by sorted order.
     */
    private void setThreeHorizontalSpacesScenery(Scene scene) {
        // Integer arithmetic: a 1000 px wide screen gives 1000 * 1 / 3 = 333 per column, so three
        // columns cover 999 px.
        int containerWidth = com.dalnenia.nunchee.fx.core.utils.Utilities.getScreenWidth() * 1 / 3;
        int containerWidth2 = containerWidth;
        int containerHeight = com.dalnenia.nunchee.fx.core.utils.Utilities.getScreenHeight();

        LinearLayout frameContainer0 = (LinearLayout) findViewById(R.id.scenery_frame_container0);
        LinearLayout frameContainer1 = (LinearLayout) findViewById(R.id.scenery_frame_container1);
        LinearLayout frameContainer2 = (LinearLayout) findViewById(R.id.scenery_frame_container2);

        // Each container is sized only if the layout has it.
        if (frameContainer0 != null) {
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(containerWidth2, containerHeight);
            frameContainer0.setLayoutParams(llp);
        }

        if (frameContainer1 != null) {
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(containerWidth2, containerHeight);
            frameContainer1.setLayoutParams(llp);
        }

        if (frameContainer2 != null) {
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(containerWidth2, containerHeight);
            frameContainer2.setLayoutParams(llp);
        }

        FXTextView actorName = null;



        ArrayList<Actor> actorsList = sortActors(scene);

        // Slots follow position in the sorted list, not the place value: actors at places 0, 2 and
        // 5 fill slots 0, 1 and 2; extra actors are skipped and missing ones leave slots empty.
        for (int i = 0; i < 3 && i < actorsList.size(); i++) {
            switch (i) {
                case 0:
                    if (actorsList.get(i) != null) {

                        placeActorInSet(actorsList.get(i), getInitialScriptForActor(scene.getScript(), actorsList.get(i)), serializedExtras, R.id.scenery_frame_position0, scene.getFinishTrigger());
                        actorName = (FXTextView) findViewById(R.id.scenery_frame_position0_title);
                        // The title text is resolved from the actor's name hash by
                        // getStringFromHash.
                        actorName.setText(com.dalnenia.nunchee.fx.core.utils.Utilities.getStringFromHash(actorsList.get(i).getName()));
                    }

                    break;
                case 1:
                    if (actorsList.get(i) != null) {
                        placeActorInSet(actorsList.get(i), getInitialScriptForActor(scene.getScript(), actorsList.get(i)), serializedExtras, R.id.scenery_frame_position1, scene.getFinishTrigger());
                        actorName = (FXTextView) findViewById(R.id.scenery_frame_position1_title);
                        actorName.setText(com.dalnenia.nunchee.fx.core.utils.Utilities.getStringFromHash(actorsList.get(i).getName()));
                    }
                    break;
                case 2:
                    if (actorsList.get(i) != null) {
                        placeActorInSet(actorsList.get(i), getInitialScriptForActor(scene.getScript(), actorsList.get(i)), serializedExtras, R.id.scenery_frame_position2, scene.getFinishTrigger());
                        actorName = (FXTextView) findViewById(R.id.scenery_frame_position2_title);
                        actorName.setText(com.dalnenia.nunchee.fx.core.utils.Utilities.getStringFromHash(actorsList.get(i).getName()));
                    }
                    break;
            }
        }


    }

    /**
     * Same placement as the horizontal variant, but each frame takes the full width and a third of
     * the height; a 1080 px tall screen gives 360 px each.
     */
    private void setThreeVerticalSpacesScenery(Scene scene) {
        int containerWidth = com.dalnenia.nunchee.fx.core.utils.Utilities.getScreenWidth();
        int containerHeight = com.dalnenia.nunchee.fx.core.utils.Utilities.getScreenHeight() * 1 / 3;
        int containerHeight2 = containerHeight;

        LinearLayout frameContainer0 = (LinearLayout) findViewById(R.id.scenery_frame_container0);
        LinearLayout frameContainer1 = (LinearLayout) findViewById(R.id.scenery_frame_container1);
        LinearLayout frameContainer2 = (LinearLayout) findViewById(R.id.scenery_frame_container2);


        if (frameContainer0 != null) {

            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(containerWidth, containerHeight2);
            frameContainer0.setLayoutParams(llp);
        }

        if (frameContainer1 != null) {

            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(containerWidth, containerHeight2);
            frameContainer1.setLayoutParams(llp);
        }

        if (frameContainer2 != null) {

            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(containerWidth, containerHeight2);
            frameContainer2.setLayoutParams(llp);
        }
        FXTextView actorName = null;


        ArrayList<Actor> actorsList = sortActors(scene);

        for (int i = 0; i < 3 && i < actorsList.size(); i++) {
            switch (i) {
                case 0:
                    if (actorsList.get(i) != null) {
                        placeActorInSet(actorsList.get(i), getInitialScriptForActor(scene.getScript(), actorsList.get(i)), serializedExtras, R.id.scenery_frame_position0, scene.getFinishTrigger());
                        actorName = (FXTextView) findViewById(R.id.scenery_frame_position0_title);
                        // Titles are set only when the layout has the title view.
                        if (actorName != null) {
                            actorName.setText(com.dalnenia.nunchee.fx.core.utils.Utilities.getStringFromHash(actorsList.get(i).getName()));
                        }
                    }
                    break;
                case 1:
                    if (actorsList.get(i) != null) {
                        placeActorInSet(actorsList.get(i), getInitialScriptForActor(scene.getScript(), actorsList.get(i)), serializedExtras, R.id.scenery_frame_position1, scene.getFinishTrigger());
                        actorName = (FXTextView) findViewById(R.id.scenery_frame_position1_title);
                        if (actorName != null) {
                            actorName.setText(com.dalnenia.nunchee.fx.core.utils.Utilities.getStringFromHash(actorsList.get(i).getName()));
                        }
                    }
                    break;
                case 2:
                    if (actorsList.get(i) != null) {
                        placeActorInSet(actorsList.get(i), getInitialScriptForActor(scene.getScript(), actorsList.get(i)), serializedExtras, R.id.scenery_frame_position2, scene.getFinishTrigger());
                        actorName = (FXTextView) findViewById(R.id.scenery_frame_position2_title);
                        if (actorName != null) {
                            actorName.setText(com.dalnenia.nunchee.fx.core.utils.Utilities.getStringFromHash(actorsList.get(i).getName()));
                        }
                    }
                    break;
            }
        }

    }

    /**
     * Sizes two side-by-side frames from the given width fractions and fills them with the first
     * two actors by place.
     */
    private void setTwoHorizontalSpacesScenery(Scene scene, float position0, float position1) {
        // The cast truncates: 1080 * 0.7 = 756.0 gives 756, while 1081 * 0.7 = 756.7 also gives
        // 756.
        int containerWidth = (int) (com.dalnenia.nunchee.fx.core.utils.Utilities.getScreenWidth() * position0);
        int containerWidth2 = (int) (com.dalnenia.nunchee.fx.core.utils.Utilities.getScreenWidth() * position1);
        int containerHeight = com.dalnenia.nunchee.fx.core.utils.Utilities.getScreenHeight();

        LinearLayout frameContainer0 = (LinearLayout) findViewById(R.id.scenery_frame_container0);
        LinearLayout frameContainer1 = (LinearLayout) findViewById(R.id.scenery_frame_container1);

        if (frameContainer0 != null) {
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(containerWidth, containerHeight);
            frameContainer0.setLayoutParams(llp);
        }

        if (frameContainer1 != null) {
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(containerWidth2, containerHeight);
            frameContainer1.setLayoutParams(llp);
        }
        FXTextView actorName = null;

        ArrayList<Actor> actorsList = sortActors(scene);

        // At most two actors are placed; a scene with one actor leaves the second frame empty.
        for (int i = 0; i < 2 && i < actorsList.size(); i++) {
            switch (i) {
                case 0:
                    if (actorsList.get(i) != null) {
                        placeActorInSet(actorsList.get(i), getInitialScriptForActor(scene.getScript(), actorsList.get(i)), serializedExtras, R.id.scenery_frame_position0, scene.getFinishTrigger());
                        actorName = (FXTextView) findViewById(R.id.scenery_frame_position0_title);
                        if (actorName != null) {
                            actorName.setText(com.dalnenia.nunchee.fx.core.utils.Utilities.getStringFromHash(actorsList.get(i).getName()));
                        }
                    }
                    break;
                case 1:
                    if (actorsList.get(i) != null) {
                        placeActorInSet(actorsList.get(i), getInitialScriptForActor(scene.getScript(), actorsList.get(i)), serializedExtras, R.id.scenery_frame_position1, scene.getFinishTrigger());
                        actorName = (FXTextView) findViewById(R.id.scenery_frame_position1_title);
                        if (actorName != null) {
                            actorName.setText(com.dalnenia.nunchee.fx.core.utils.Utilities.getStringFromHash(actorsList.get(i).getName()));
                        }
                    }
                    break;
            }
        }


    }

    /**
     * Two stacked frames of full width, each half the screen height; the cast truncates, so a 1081
     * px tall screen gives 540 px for each.
     */
    private void setTwoVerticalSpacesScenery(Scene scene) {
        int containerWidth = com.dalnenia.nunchee.fx.core.utils.Utilities.getScreenWidth();
        int containerHeight = (int) (com.dalnenia.nunchee.fx.core.utils.Utilities.getScreenHeight() * 0.5);
        int containerHeight2 = (int) (com.dalnenia.nunchee.fx.core.utils.Utilities.getScreenHeight() * 0.5);

        LinearLayout frameContainer0 = (LinearLayout) findViewById(R.id.scenery_frame_container0);
        LinearLayout frameContainer1 = (LinearLayout) findViewById(R.id.scenery_frame_container1);

        if (frameContainer0 != null) {
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(containerWidth, containerHeight);
            frameContainer0.setLayoutParams(llp);
        }

        if (frameContainer1 != null) {
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(containerWidth, containerHeight2);
            frameContainer1.setLayoutParams(llp);
        }
        FXTextView actorName = null;

        ArrayList<Actor> actorsList = sortActors(scene);

        for (int i = 0; i < 2 && i < actorsList.size(); i++) {
            switch (i) {
                case 0:
                    if (actorsList.get(i) != null) {
                        placeActorInSet(actorsList.get(i), getInitialScriptForActor(scene.getScript(), actorsList.get(i)), serializedExtras, R.id.scenery_frame_position0, scene.getFinishTrigger());
                        actorName = (FXTextView) findViewById(R.id.scenery_frame_position0_title);
                        if (actorName != null) {
                            actorName.setText(com.dalnenia.nunchee.fx.core.utils.Utilities.getStringFromHash(actorsList.get(i).getName()));
                        }
                    }
                    break;
                case 1:
                    if (actorsList.get(i) != null) {
                        placeActorInSet(actorsList.get(i), getInitialScriptForActor(scene.getScript(), actorsList.get(i)), serializedExtras, R.id.scenery_frame_position1, scene.getFinishTrigger());
                        actorName = (FXTextView) findViewById(R.id.scenery_frame_position1_title);
                        if (actorName != null) {
                            actorName.setText(com.dalnenia.nunchee.fx.core.utils.Utilities.getStringFromHash(actorsList.get(i).getName()));
                        }
                    }

                    break;
            }
        }
    }

    /**
     * Builds one frame per actor, in place order, inside a scrollable container; each frame is
     * full width and 70% of the screen height, so two or more actors overflow the screen and
     * scroll.
     */
    private void setVerticalStackSpaces(Scene scene) {

        ArrayList<Actor> actorsList = sortActors(scene);

        int containerWidth = com.dalnenia.nunchee.fx.core.utils.Utilities.getScreenWidth();
        int containerHeight = (int) (com.dalnenia.nunchee.fx.core.utils.Utilities.getScreenHeight() * 0.7);
        LinearLayout container = (LinearLayout) findViewById(R.id.scenery_frame_container);
        NestedScrollView scroll = (NestedScrollView) findViewById(R.id.scroll);

        if (scroll != null) {
            // Nested scrolling lets scrolling content inside an actor's fragment work together
            // with this outer scroll view.
            scroll.setNestedScrollingEnabled(true);
        }

        for (Actor actor : actorsList) {
            FrameLayout frame = new FrameLayout(this);
            FrameLayout.LayoutParams llp = new FrameLayout.LayoutParams(containerWidth, containerHeight);
            frame.setLayoutParams(llp);
            container.addView(frame);
            // The frame id is the actor's place plus a fixed offset, so ids stay unique only while
            // places are unique; the id must be set before placeActorInSet because the fragment
            // transaction looks the container up by it.
            frame.setId(actor.getPlace() + 10999);
            placeActorInSet(actor, getInitialScriptForActor(scene.getScript(), actor), serializedExtras, frame.getId(), scene.getFinishTrigger());
        }

    }

    /**
     * Uses the first prop of type "Logo": shows the toolbar icon with 8 dp vertical padding and
     * the prop's aspect ratio, loads its image, and hides the text title.
     */
    private void setLogo(Scene scene) {
        ObjectMapper mapper = new ObjectMapper();
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        LogoProps prop;
        for (HashMap instance : scene.getSet().getProps()) {
            if (instance.containsKey("type") && instance.get("type").toString().equalsIgnoreCase("Logo")) {
                Log.d(TAG, "setLogo inside have type logo");
                try {
                    String value = mapper.writeValueAsString(instance);
                    prop = mapper.readValue(value,LogoProps.class);
                    if (prop != null) {
                        Log.d(TAG, "NAV_BAR_BUTTON prop " + value);
                        toolbarIcon.setPadding(0, (int) com.dalnenia.nunchee.fx.core.utils.Utilities.convertDpToPixel(8, this), 0, (int) com.dalnenia.nunchee.fx.core.utils.Utilities.convertDpToPixel(8, this));
                        toolbarIcon.setConstrainedTo(2);
                        toolbarIcon.setAspectRatio(prop.getAspectRatio());
                        com.dalnenia.nunchee.fx.core.utils.Utilities.loadImage(FXCoreApplication.getAppContext(), toolbarIcon, prop.getImage().get_id(), R.drawable.square1x1, prop.getImage().getType(), prop.getImage().getMode(), 0);

                        toolbarIcon.setVisibility(View.VISIBLE);

                        toolbarTitle.setVisibility(View.GONE);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Uses the first "NavBarButton" prop to add a toolbar button showing a theme icon, which
     * broadcasts the same refresh action as dispatchRefresh when tapped.
     */
    private void setNavRefreshItem(Scene scene) {
        ObjectMapper mapper = new ObjectMapper();
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        NavBarButtonProp prop;
        for (HashMap instance : scene.getSet().getProps()) {
            if (instance.containsKey("type") && instance.get("type").toString().equalsIgnoreCase("NavBarButton")) {
                Log.d(TAG, "setNavBarSelector inside if instanceof NAV_BAR_BUTTON");
                try {
                    String value = mapper.writeValueAsString(instance);
                    prop = mapper.readValue(value,NavBarButtonProp.class);
                    if (prop != null) {
                        Log.d(TAG, "NAV_BAR_BUTTON prop " + value);
                        final FXAspectRatioImageView toolbarItem = (FXAspectRatioImageView) inflater.inflate(R.layout.item_navigation_button, null);
                        Drawable icon = FXThemeManager.with(FXCoreApplication.getInstance()).getThemeIcon(prop.getIcon());
                        toolbarItem.setImageDrawable(icon);
                        toolbarItem.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intentRefresh = new Intent("com.dalnenia.nunchee.fx.core.FXModuleViewControlerShouldRefresh");
                                LocalBroadcastManager.getInstance(FXCoreApplication.getInstance()).sendBroadcast(intentRefresh);
                            }
                        });
                        // SRC_IN replaces the icon's colors with the themed color while keeping
                        // its shape.
                        toolbarItem.getDrawable().setColorFilter(com.dalnenia.nunchee.fx.core.utils.Utilities.getColor(20002), PorterDuff.Mode.SRC_IN);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Adding the view is posted to the UI thread; the method returns
                                // after the first prop that parses.
                                toolbarButtons.addView(toolbarItem);
                            }
                        });
                        return;
                    }
                } catch (IOException e) {
                    Log.e(TAG, "NAV_BAR_BUTTON " + e.getMessage());
                    Log.e(TAG, "NAV_BAR_BUTTON "+e.getLocalizedMessage());
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Uses the first "NavBarSelector" prop to add a toolbar button that opens the options dialog
     * from NavBarSelectorDialog.
     */
    private void setNavBarSelector(Scene scene) {
        ObjectMapper mapper = new ObjectMapper();
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        for (HashMap object : scene.getSet().getProps()) {
            if (object.containsKey("type") && object.get("type").toString().equalsIgnoreCase("NavBarSelector")) {

                try {
                    String value = mapper.writeValueAsString(object);
                    final NavBarSelectorProps prop = mapper.readValue(value,NavBarSelectorProps.class);
                    if (prop != null) {

                        final FXAspectRatioImageView toolbarItem = (FXAspectRatioImageView) inflater.inflate(R.layout.item_navigation_button, null);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The icon image is loaded and tinted on the UI thread because it
                                // writes into the view.
                                com.dalnenia.nunchee.fx.core.utils.Utilities.loadImageWithTint(FXCoreApplication.getInstance(), toolbarItem, prop.getIcon().get_id(), R.drawable.square1x1, prop.getType(), prop.getIcon().getMode(),com.dalnenia.nunchee.fx.core.utils.Utilities.getColor(20002), PorterDuff.Mode.SRC_IN);
                            }
                        });



                        toolbarItem.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AlertDialog dialog = NavBarSelectorDialog(prop);
                                dialog.show();
                                // Set after show(), replacing the WRAP_CONTENT size set inside
                                // NavBarSelectorDialog; a 1920 by 1080 px screen gives a 1632 by
                                // 540 px dialog.
                                dialog.getWindow().setLayout((int) (com.dalnenia.nunchee.fx.core.utils.Utilities.getScreenWidth() * 0.85), (com.dalnenia.nunchee.fx.core.utils.Utilities.getScreenHeight() / 2));
                            }
                        });

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                toolbarButtons.addView(toolbarItem);
                            }
                        });
                        return;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Builds, without showing, a dialog listing the prop's options; its button saves the chosen
     * option keys under the prop's preference key in FXUserOptions and broadcasts a refresh.
     */
    public AlertDialog NavBarSelectorDialog(final NavBarSelectorProps prop) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();

        View view = inflater.inflate(R.layout.dialog_nav_drawer_selector, null);
        builder.setView(view);

        final FXTextView title = (FXTextView) view.findViewById(R.id.dialog_nav_drawer_selector_title);
        final FXNuncheeButton btn = (FXNuncheeButton) view.findViewById(R.id.dialog_nav_drawer_selector_button);
        final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.dialog_nav_drawer_selector_recyclerView);

        btn.setText(com.dalnenia.nunchee.fx.core.utils.Utilities.getStringFromHash(prop.getActionButtonTitle()));
        btn.setTextColor(Utilities.getColor(20004));
        title.setText(com.dalnenia.nunchee.fx.core.utils.Utilities.getStringFromHash(prop.getTitle()));
        title.setTextColor(Utilities.getColor(20004));

        final AlertDialog dialog = builder.create();

        // The adapter gets the options together with the multiple-selection and selection-required
        // flags, and collects what the user picks.
        final NavDrawerSelectorAdapter adapter = new NavDrawerSelectorAdapter(SceneActivity.this, prop.getOptions(), prop.isMultipleSelection(), prop.isSelectionRequired(), prop);
        recyclerView.setAdapter(adapter);

        recyclerView.setHasFixedSize(true);

        final RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(SceneActivity.this);
        recyclerView.setLayoutManager(mLayoutManager);

        adapter.notifyDataSetChanged();

        // Every saving branch stores the selected option keys as a String array under the
        // preference key, replacing any earlier value, then persists, dismisses and refreshes.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When a selection is required and nothing is selected, the click does nothing and
                // the dialog stays open.
                if (prop.isSelectionRequired()) {
                    if (adapter.getSelectedOptions() != null && adapter.getSelectedOptions().size() > 0) {
                        FXUserOptions userOptions = FXUserOptions.getUserOptions();


                        // With no stored options or no map, a new FXUserOptions with an empty map
                        // is made, so the remove that follows finds nothing.
                        if(userOptions == null || userOptions.getUserOptionsHash()== null){
                            userOptions = new FXUserOptions();
                            userOptions.setUserOptions(new HashMap<String, String[]>());
                            userOptions.getUserOptionsHash().remove(prop.getPreferenceKey());
                            String[] strings = adapter.getSelectedOptions().keySet().toArray(new String[adapter.getSelectedOptions().size()]);
                            userOptions.getUserOptionsHash().put(prop.getPreferenceKey(), strings);
                            FXUserOptions.addUserOptions(userOptions);
                            dialog.dismiss();

                            dispatchRefresh();

                        } else {
                            // Removing then putting leaves the same map as the plain put in the
                            // else branch.
                            if (userOptions.getUserOptionsHash().containsKey(prop.getPreferenceKey())) {
                                userOptions.getUserOptionsHash().remove(prop.getPreferenceKey());

                                String[] strings = adapter.getSelectedOptions().keySet().toArray(new String[adapter.getSelectedOptions().size()]);
                                userOptions.getUserOptionsHash().put(prop.getPreferenceKey(), strings);
                                FXUserOptions.addUserOptions(userOptions);
                                dialog.dismiss();

                                dispatchRefresh();

                            } else {
                                String[] strings = adapter.getSelectedOptions().keySet().toArray(new String[adapter.getSelectedOptions().size()]);
                                userOptions.getUserOptionsHash().put(prop.getPreferenceKey(), strings);
                                FXUserOptions.addUserOptions(userOptions);
                                dialog.dismiss();

                                dispatchRefresh();
                            }
                        }
                    }
                } else {
                    // With no selection required, an empty selection is also saved, as an empty
                    // array.
                    FXUserOptions userOptions = FXUserOptions.getUserOptions();
                    boolean obj1 = userOptions != null;
                    boolean obj2 = obj1 && userOptions.getUserOptionsHash() != null;


                    // obj2 already includes obj1, so this passes only when stored options and
                    // their map both exist.
                    if (obj1 & obj2) {
                        if (userOptions.getUserOptionsHash().containsKey(prop.getPreferenceKey())) {
                            userOptions.getUserOptionsHash().remove(prop.getPreferenceKey());

                            String[] strings = adapter.getSelectedOptions().keySet().toArray(new String[adapter.getSelectedOptions().size()]);
                            userOptions.getUserOptionsHash().put(prop.getPreferenceKey(), strings);
                            FXUserOptions.addUserOptions(userOptions);
                            dialog.dismiss();

                            dispatchRefresh();

                        } else {
                            String[] strings = adapter.getSelectedOptions().keySet().toArray(new String[adapter.getSelectedOptions().size()]);
                            userOptions.getUserOptionsHash().put(prop.getPreferenceKey(), strings);
                            FXUserOptions.addUserOptions(userOptions);
                            dialog.dismiss();

                            dispatchRefresh();
                        }
                    } else {
                        // No stored options yet: a new object with a map holding only this key is
                        // saved.
                        userOptions = new FXUserOptions();

                        userOptions.setUserOptions(new HashMap<String, String[]>());
                        String[] strings = adapter.getSelectedOptions().keySet().toArray(new String[adapter.getSelectedOptions().size()]);
                        userOptions.getUserOptionsHash().put(prop.getPreferenceKey(), strings);

                        FXUserOptions.addUserOptions(userOptions);

                        dialog.dismiss();

                        dispatchRefresh();

                    }
                }
            }
        });

        // WRAP_CONTENT applies only until a caller resizes the window after showing it, as
        // setNavBarSelector does.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);


        return dialog;
    }

    /**
     * Broadcasts the same refresh action as the nav refresh button;
     * LocalBroadcastManager.getInstance works from the application context, so this reaches the
     * same receivers as broadcasts sent with the activity.
     */
    private void dispatchRefresh() {
        Log.d(TAG, "dispatchRefresh");
        Intent intent = new Intent("com.dalnenia.nunchee.fx.core.FXModuleViewControlerShouldRefresh");
        LocalBroadcastManager.getInstance(FXCoreApplication.getInstance()).sendBroadcast(intent);
    }

    /**
     * Places only the first actor found with place 0, in the map's iteration order, into the
     * single scene frame; other actors are ignored and no place-0 actor leaves the frame empty.
     */
    private void setSingleSpaceScenery(final Scene scene) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "setSingleSpaceScenery");
                Actor actor = null;

                ArrayList<Actor> actorsList = new ArrayList(scene.getActors().values());

                for (Actor a : actorsList) {
                    Log.d(TAG, "setSingleSpaceScenery for " + a.getPlace());
                    if (a.getPlace() == 0) {
                        actor = a;
                        Log.d(TAG, "setSingleSpaceScenery if");
                        break;
                    }
                }

                if (actor != null) {
                    Log.d(TAG, "setSingleSpaceScenery actor != null");
                    placeActorInSet(actor, getInitialScriptForActor(scene.getScript(), actor), serializedExtras, scene.getFinishTrigger());
                } else {
                    Log.d(TAG, "setSingleSpaceScenery actor == null");
                }
            }
        });
    }

    /**
     * Returns the first script line whose actor id matches the actor's id ignoring case and whose
     * cue is null; a null table or no match gives null, which placeActorInSet treats as having no
     * indications.
     */
    private ScriptLine getInitialScriptForActor(ScriptLine[] scriptTable, Actor actor) {
        ObjectMapper mapper = new ObjectMapper();
        if (scriptTable != null) {
            for (ScriptLine script : scriptTable) {
                if (script.getActorId().equalsIgnoreCase(actor.getId())) {
                    if (script.getCue() == null) {
                        return script;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Always fills scenery_single_space_sceneFrame; the saved-tag check runs on the calling
     * thread, while the transactions run on the UI thread.
     */
    private void placeActorInSet(final Actor actor, final ScriptLine scriptLine, final String serializedExtras, final String trigger) {

        final FragmentManager fm = getSupportFragmentManager();
        Log.d(TAG, "placeActorInSet ");
        if (savedFragments.containsKey(actor.getId())) {
            // A tag with a live fragment, for example one the FragmentManager restored after
            // recreation, is reattached instead of building a new one.
            if (fm.findFragmentByTag(savedFragments.get(actor.getId())) != null) {
                Log.d(TAG, "placeActorInSet already exists");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        fm.beginTransaction().replace(R.id.scenery_single_space_sceneFrame, fm.findFragmentByTag(savedFragments.get(actor.getId()))).commit();
                    }
                });
            } else {
                Log.d(TAG, "placeActorInSet doesn't exists");
                // A recorded tag with no fragment behind it is dropped, so the recursive call
                // takes the create branch and cannot loop.
                savedFragments.remove(actor.getId());
                placeActorInSet(actor, scriptLine, serializedExtras, trigger);
            }
        } else {
            Log.d(TAG, "placeActorInSet doesn't exists");

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Fragment scene;
                    // Indications from the actor's initial script line go into the module
                    // configuration; without them the configuration gets null.
                    if (scriptLine != null && scriptLine.getIndications() != null) {
                        scene = FXBaseCompatModule.getSceneFragment(actor.getViewId(), new FxBaseModuleConfiguration(actor.getViewId(), scriptLine.getIndications()), actor.getId(), serializedExtras, intentFilter, trigger);
                    } else {
                        scene = FXBaseCompatModule.getSceneFragment(actor.getViewId(), new FxBaseModuleConfiguration(actor.getViewId(), null), actor.getId(), serializedExtras, intentFilter, trigger);
                    }
                    if (scene != null) {
                        Log.d(TAG, "placeActorInSet begin transaction");
                        final Fragment finalFrag = scene;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (SceneActivity.this != null) {
                                    FragmentTransaction transaction = fm.beginTransaction();

                                    // A fragment that hosts child navigation becomes the primary
                                    // navigation fragment, so its child FragmentManager gets
                                    // back-stack handling first.
                                    if(finalFrag instanceof HostChildrenNavigator)
                                        transaction.setPrimaryNavigationFragment(finalFrag);

                                    // The tag is the actor id, the same value recorded in
                                    // savedFragments, so a later lookup by tag finds this
                                    // fragment; commitAllowingStateLoss avoids an exception when
                                    // this runs after state was saved.
                                    transaction.replace(R.id.scenery_single_space_sceneFrame, finalFrag, actor.getId()).commitAllowingStateLoss();
                                }
                            }
                        });

                        // The tag is recorded once the commit has been posted, before the
                        // transaction itself has run.
                        savedFragments.put(actor.getId(), actor.getId());
                    } else {
                        Log.d(TAG, "null fragment");
                    }
                }
            });
        }
    }

    /**
     * Like the single-frame overload, but fills the given container id and checks for an existing
     * fragment inside the UI-thread runnable; its commit() throws if state has already been saved.
     */
    private void placeActorInSet(final Actor actor, final ScriptLine initialScriptForActor, final String serializedExtras, final int frameLayout, final String trigger) {
        final FragmentManager fm = getSupportFragmentManager();
        Log.d(TAG, "placeActorInSet ");
        if (savedFragments.containsKey(actor.getId())) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (fm.findFragmentByTag(savedFragments.get(actor.getId())) != null) {
                        Log.d(TAG, "placeActorInSet already exists");
                        fm.beginTransaction().replace(frameLayout, fm.findFragmentByTag(savedFragments.get(actor.getId()))).commit();
                    } else {
                        Log.d(TAG, "placeActorInSet doesn't exists");
                        savedFragments.remove(actor.getId());
                        // After the stale tag is removed, the repeated call takes the create
                        // branch.
                        placeActorInSet(actor, initialScriptForActor, serializedExtras, frameLayout, trigger);
                    }
                }
            });
        } else {
            Log.d(TAG, "placeActorInSet doesn't exists");

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Fragment scene;
                    if (initialScriptForActor != null && initialScriptForActor.getIndications() != null) {
                        scene = FXBaseCompatModule.getSceneFragment(actor.getViewId(), new FxBaseModuleConfiguration(actor.getViewId(), initialScriptForActor.getIndications()), actor.getId(), serializedExtras, intentFilter, trigger);
                    } else {
                        scene = FXBaseCompatModule.getSceneFragment(actor.getViewId(), new FxBaseModuleConfiguration(actor.getViewId(), null), actor.getId(), serializedExtras, intentFilter, trigger);
                    }
                    if (scene != null) {

                        // Recorded before the commit so the tag is present by the time the
                        // transaction runs.
                        savedFragments.put(actor.getId(), actor.getId());
                        fm.beginTransaction().replace(frameLayout, scene, actor.getId()).commit();
                    } else {
                        Log.d(TAG, "null fragment");
                    }
                }
            });
        }
    }

    /**
     * Pressing the home button finishes the activity, and the item is still passed to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.d(TAG, "onOptionsItemSelected " + item.getItemId());
        if (item.getItemId() == android.R.id.home) //home is pressed
            finish();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs after onCreate and onRestoreInstanceState, so views are built from the final scene; the
     * "FirstSceneLoaded" broadcast is sent on every creation, including recreation.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        if (scene != null) {
            inflateViews(scene);

        } else {
            Log.e(TAG, "You need bundle with actors");
        }

        Intent intent = new Intent("FirstSceneLoaded");
        LocalBroadcastManager.getInstance(FXCoreApplication.getInstance()).sendBroadcast(intent);

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * Unregisters both loader receivers with the same manager they were registered with, before
     * the superclass call, then clears the fields.
     */
    @Override
    protected void onDestroy() {
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(this);

        lbm.unregisterReceiver(startFullScreenLoader);
        lbm.unregisterReceiver(stopFullScreenLoader);

        startFullScreenLoader = null;
        stopFullScreenLoader = null;
        super.onDestroy();

    }
}
