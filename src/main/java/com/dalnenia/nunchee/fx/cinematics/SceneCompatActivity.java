/*
 * Hosts one scene of a film as an Android activity. onCreate reads the Scene from the launching
 * intent's "actors" JSON extra. onPostCreate then fixes the orientation and calls inflateViews,
 * which picks a layout from the set's scenery layout name, places each actor's fragment in its
 * frame, and builds the toolbar, drawer, nav bar buttons, logo and ads from the set's props. Two
 * pieces of state are shared across the class: savedFragments lets placeActorInSet reuse an
 * actor's live fragment by tag, and pendingLoading counts open full-screen loader requests that
 * arrive by local broadcast. Back handling is centralised in onKeyDown, and toolbar navigation
 * clicks are turned into synthetic back key presses so they follow the same rules.
 */
package com.dalnenia.nunchee.fx.cinematics;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;
import com.google.gson.JsonObject;
import com.jakewharton.processphoenix.ProcessPhoenix;
import com.dalnenia.nunchee.fx.cinematics.Adapters.NavDrawerCollapsibleAdapter;
import com.dalnenia.nunchee.fx.cinematics.Adapters.NavDrawerSelectorAdapter;
import com.dalnenia.nunchee.fx.cinematics.Model.Actor;
import com.dalnenia.nunchee.fx.cinematics.Model.Props.Drawer.DrawerFooter;
import com.dalnenia.nunchee.fx.cinematics.Model.Props.Drawer.DrawerHeader;
import com.dalnenia.nunchee.fx.cinematics.Model.Props.Drawer.DrawerItem;
import com.dalnenia.nunchee.fx.cinematics.Model.Props.Drawer.DrawerProps;
import com.dalnenia.nunchee.fx.cinematics.Model.Props.Logo.LogoProps;
import com.dalnenia.nunchee.fx.cinematics.Model.Props.NavBarButton.NavBarButtonProp;
import com.dalnenia.nunchee.fx.cinematics.Model.Props.NavBarSelector.NavBarSelectorProps;
import com.dalnenia.nunchee.fx.cinematics.Model.Scene;
import com.dalnenia.nunchee.fx.cinematics.Model.ScriptLine;
import com.dalnenia.nunchee.fx.cinematics.Utils.ToolTip;
import com.dalnenia.nunchee.fx.cinematics.Utils.ToolTipView;
import com.dalnenia.nunchee.fx.cinematics.fragment.ToolbarOwner;
import com.dalnenia.nunchee.fx.cinematics.view.ToolbarHandler;
import com.dalnenia.nunchee.fx.core.BaseModulesConfig.FXBaseCompatModule;
import com.dalnenia.nunchee.fx.core.BaseModulesConfig.FxBaseModuleConfiguration;
import com.dalnenia.nunchee.fx.core.FXCoreApplication;
import com.dalnenia.nunchee.fx.core.FXServiceManager;
import com.dalnenia.nunchee.fx.core.NetworkCallback.FXNuncheeServicesCallback;
import com.dalnenia.nunchee.fx.core.TabAdapters.SlidingTabLayout;
import com.dalnenia.nunchee.fx.core.adapters.StickyAdapter.StickyHeaderDecoration;
import com.dalnenia.nunchee.fx.core.database.CinematicsDB;
import com.dalnenia.nunchee.fx.core.database.Environment;
import com.dalnenia.nunchee.fx.core.database.FXConfigurationDBHelper;
import com.dalnenia.nunchee.fx.core.database.Models.Ambiance.Ambiance;
import com.dalnenia.nunchee.fx.core.database.Models.FXUserOptions;
import com.dalnenia.nunchee.fx.core.datamodels.AdCampaign;
import com.dalnenia.nunchee.fx.core.datamodels.AdPropModelConfiguration;
import com.dalnenia.nunchee.fx.core.datamodels.FXActivityResultModel;
import com.dalnenia.nunchee.fx.core.datamodels.FXDataObject;
import com.dalnenia.nunchee.fx.core.datamodels.FXError;
import com.dalnenia.nunchee.fx.core.datamodels.FXResponse;
import com.dalnenia.nunchee.fx.core.datamodels.UserModel.UserProfile;
import com.dalnenia.nunchee.fx.core.datamodels.adversing.AdsModel;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.DeviceModel;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.NuncheeHexColor;
import com.dalnenia.nunchee.fx.core.fragment.SceneHolder;
import com.dalnenia.nunchee.fx.core.themes.FXThemeManager;
import com.dalnenia.nunchee.fx.core.themes.NuncheePalette;
import com.dalnenia.nunchee.fx.core.themes.NuncheeThemes;
import com.dalnenia.nunchee.fx.core.utils.FXAnalytics;
import com.dalnenia.nunchee.fx.core.utils.LocaleHelper;
import com.dalnenia.nunchee.fx.core.utils.LocalizedString;
import com.dalnenia.nunchee.fx.core.utils.NetworkConnection;
import com.dalnenia.nunchee.fx.core.utils.Utilities;
import com.dalnenia.nunchee.fx.core.views.FXAspectRatioImageView;
import com.dalnenia.nunchee.fx.core.views.FXNuncheeButton;
import com.dalnenia.nunchee.fx.core.views.FXTextView;
import com.dalnenia.nunchee.fx.core.views.FXToolbar;
import com.dalnenia.nunchee.fx.core.views.NuncheeButton;
import com.dalnenia.nunchee.fx.core.views.image.ImageLoader;
import com.dalnenia.nunchee.fx.core.views.navigation.FXBottomNavigationView;

import dagger.android.AndroidInjection;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Queue;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import org.joda.time.DateTime;

import retrofit2.Call;

/**
 * Implements SceneHolder through hideToolbar below. FXCoreApplication is told this is the current
 * activity in onCreate and again on every onResume, so application code that asks for the current
 * activity gets the most recently resumed scene.
 */
public class SceneCompatActivity extends AppCompatActivity implements SceneHolder {

    //------------------------------------------------------------------------------------
    //  Constants
    //------------------------------------------------------------------------------------
    private final static String TAG = "SceneCompatActivity";

    //------------------------------------------------------------------------------------
    //  Inject
    //------------------------------------------------------------------------------------
    @Inject
    ImageLoader imageLoader;

    /**
     * Index of the page the view pager opens on once setup ends. setViewPager applies it only when
     * it is below the adapter's page count, so the default 0 selects the actor with the lowest
     * place, and a value of 3 with three actors is ignored.
     */
    public int viewPagerIndicator = 0;
    //------------------------------------------------------------------------------------
    //  Private Properties
    //------------------------------------------------------------------------------------
    private SlidingTabLayout mSlidingTabLayout;
    /**
     * Title, icon and button row are found by id in setupToolbar(Toolbar). setLogo,
     * setNavRefreshItem and setNavBarSelector write to them, so those must run after that lookup,
     * which is the order inflateViews and setupToolbar(Toolbar) keep.
     */
    private FXTextView toolbarTitle;
    private LinearLayout toolbarButtons;
    private FXAspectRatioImageView toolbarIcon;
    private ArrayList<DrawerItem> navDrawerItems;
    private ArrayList<DrawerItem> navigationDrawerItems = new ArrayList<DrawerItem>();
    // BottomNavigation Scene Mode
    private FXBottomNavigationView bottomNavigation;
    //ActionBar
    private ActionBarDrawerToggle actionBarDrawerToggle;
    //Left Drawer
    private DrawerLayout drawerLayoutt;
    /**
     * Drawer list and its container are looked up in setDrawer. When the set has no Drawer prop,
     * the list is hidden and the drawer is locked closed over this container.
     */
    private RecyclerView leftDrawer;
    private LinearLayout leftDrawerContainer;
    private RelativeLayout item_drawer_header_parent_container;
    //ViewPager
    private ViewPager mViewPager;
    /**
     * Starts as an empty Scene so that code reached before or without a successful parse still has
     * an object. onCreate replaces it with the deserialized scene from the intent; when parsing
     * throws, this empty instance stays.
     */
    Scene scene = new Scene();
    Toolbar toolbar;
    /**
     * Raw "extras" string from the launching intent. It is passed unchanged to every fragment
     * factory call, in both placeActorInSet overloads and in the view pager adapter.
     */
    String serializedExtras;
    /**
     * Raw "intentFilter" string from the launching intent, forwarded with the extras to each
     * fragment the activity builds.
     */
    private String intentFilter;
    /**
     * Maps an actor id to the tag its fragment was committed with; both are the actor id. A later
     * placeActorInSet for the same actor looks the tag up in the fragment manager and reuses that
     * instance instead of building a new one.
     */
    HashMap<String,String> savedFragments = new HashMap<>();
    /**
     * Counts full-screen loader requests. Each FULLSCREEN_LOADER_START broadcast adds an entry and
     * each FULLSCREEN_LOADER_STOP removes one; the overlay hides only when the queue is empty, so
     * two overlapping loads need two stops before the spinner goes away. onResume clears it.
     */
    Queue<String> pendingLoading = new ArrayDeque<>();
    /**
     * Created in setViewPager; its page count also bounds viewPagerIndicator.
     */
    SceneryViewPagerAdapter viewPagerAdapter;
    //Root Layout
    private RelativeLayout mainScenery;
    /**
     * Overlay and spinner found in inflateViews, after setContentView. The loader receivers show
     * and hide them, and onResume hides the overlay after a null check.
     */
    private RelativeLayout fullScreenProgress;
    private ProgressBar progress;

    // Sticky Headers
    private StickyHeaderDecoration headersDecor;

    /**
     * true while the nav bar selector tooltip is shown
     */
    boolean isShowing = false;

    /**
     * The toolbar's AppBarLayout is added to exactly one of these two containers, chosen by the
     * set's transparent nav bar flag, and the other is hidden. Both are found only when
     * setupToolbar() builds the toolbar itself.
     */
    private LinearLayout regularToolbarContainer;
    private LinearLayout transparentToolbarContainer;


    private boolean hasToSendCancel = false;

    /**
     * Result received through the setResultModel broadcast for this activity class. When back
     * finishes the scene, it is rebroadcast as ON_ACTIVITY_RESULT; it stays null when no result
     * arrived.
     */
    private FXActivityResultModel resultmodel = null;

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context through LocaleHelper with the application's current language
        // before any resource is read, so every layout and string inflated later in this activity
        // uses that language.
        super.attachBaseContext(LocaleHelper.onAttach(base, FXCoreApplication.getInstance().getLanguage()));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // dagger-android expects activity injection before super.onCreate; this fills imageLoader,
        // which setBottomNavigationScenery needs later.
        AndroidInjection.inject(this);
        // A non-null bundle means the system is recreating this activity after its process or
        // instance was destroyed. If the application's director is no longer running, the film
        // path kept in CinematicsDB is handed back to createMovie with flags to download the film
        // again and start from home.
        if(savedInstanceState != null){
            Log.d(TAG, "onCreate: savedInstanceState != null");
            if(FXCoreApplication.getInstance() != null){
                if(FXCoreApplication.getInstance().isDirectorRunning()){
                    Log.d(TAG, "onCreate: director is running");
                } else {
                    Log.d(TAG, "onCreate: director is dead");

                    String path = CinematicsDB.getFilm();
                    Intent intent = new Intent(FXCoreApplication.getInstance(),FXCoreApplication.getInstance().getDirectorReference());
                    intent.putExtra("hasToDownloadFilmAgain",true);
                    intent.putExtra("film",path);
                    intent.putExtra("fromHome",true);
                    Log.d(TAG, "onCreate: "+scene.getId());
                    FXCoreApplication.getInstance().createMovie(intent);
                }
            }
        }else{
            Log.d(TAG, "onCreate: savedInstanceState == null");
        }
        try {
            // Passing null instead of savedInstanceState keeps the framework from restoring the
            // previous fragments, so the scene is always rebuilt from the intent in onPostCreate.
            // A RuntimeException here is printed and the activity carries on.
            super.onCreate(null);
            FXCoreApplication.getInstance().setCurrentActivity(this);

        } catch (RuntimeException ex) {
            ex.printStackTrace();
        }

        // Set again outside the try so the current activity is recorded even when super.onCreate
        // threw before reaching the call inside it.
        FXCoreApplication.getInstance().setCurrentActivity(this);

        if(savedInstanceState != null){
            Log.d(TAG,"instance_test != null");
        } else {
            Log.d(TAG,"instance_test == null");
        }

        // Loader and result receivers are registered during creation so requests sent while the
        // first layout is being built are received. onPause unregisters them, onPostResume
        // registers them again, and onDestroy unregisters them.
        LocalBroadcastManager.getInstance(this).registerReceiver(startFullScreenLoader, new IntentFilter("FULLSCREEN_LOADER_START"));
        LocalBroadcastManager.getInstance(this).registerReceiver(stopFullScreenLoader, new IntentFilter("FULLSCREEN_LOADER_STOP"));
        LocalBroadcastManager.getInstance(this).registerReceiver(setResultModel, new IntentFilter("setResultModel"));

        // Window.setStatusBarColor needs API 21; on older devices the status bar keeps the theme's
        // color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // The status bar takes the dark shade of palette color 20001 from the shared palette.
            int statusColor = Utilities.getColorPalette(20001).getColorDark();
            window.setStatusBarColor(statusColor);
        }

        Bundle extras = getIntent().getExtras();

        if (extras != null) {

            ObjectMapper objectMapper = new ObjectMapper();

            try {
                // The "actors" extra holds the whole Scene as JSON. Malformed JSON raises
                // IOException, which is logged, and the empty scene from the field initializer is
                // kept, so inflateViews later finds no usable set.
                scene = objectMapper.readValue(extras.getString("actors"), Scene.class);
                if(!scene.getSet().isIgnoreOrientationChanges())
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED );
                else
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                // Read only after the scene parsed; when parsing throws, both strings stay null
                // and fragments are built with null extras and filter.
                serializedExtras = extras.getString("extras");
                intentFilter = extras.getString("intentFilter");
            } catch (IOException e) {
                Log.e(TAG, "You need bundle with actors");
                e.printStackTrace();
            }
        } else {
            Log.e(TAG, "You need bundle with actors");
        }
        // Orientation is left unspecified at this point; onPostCreate sets the real portrait or
        // landscape request once the scene is known.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

        // initialize chromeCast context (if it doesn't exist)
        if(CastContext.getSharedInstance() == null){
            // The no-argument getSharedInstance returns null until the shared Cast context exists;
            // the Context overload creates it on first use.
            CastContext.getSharedInstance(this);
        }

    }

    /**
     * Locks the given activity to the orientation it is in now. Rotation alone is ambiguous,
     * because rotation 0 is portrait on phones and landscape on many tablets, so the condition
     * first compares the current orientation with the rotation to learn the device's natural
     * position. Example: a phone held sideways reports landscape with ROTATION_90, which fails the
     * first test and maps to SCREEN_ORIENTATION_LANDSCAPE in the second switch.
     */
    public static void lockScreenOrientation(AppCompatActivity activity) {
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Configuration configuration = activity.getResources().getConfiguration();
        int rotation = windowManager.getDefaultDisplay().getRotation();

        // Search for the natural position of the device
        if(configuration.orientation == Configuration.ORIENTATION_LANDSCAPE &&
                (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) ||
                configuration.orientation == Configuration.ORIENTATION_PORTRAIT &&
                        (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270)) {
            // Natural position is Landscape(landscape) or Portrait(tablet)

            switch (rotation) {
                // Natural-landscape devices: rotations 0 and 180 stay landscape, normal and
                // reversed, while 90 and 270 map to reverse portrait and portrait.
                case Surface.ROTATION_0:
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    break;
                case Surface.ROTATION_90:
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                    break;
                case Surface.ROTATION_180:
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    break;
                case Surface.ROTATION_270:
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    break;
            }
        } else {
            // Natural position is Portrait(mobile) or Landscape(tablet)

            switch (rotation) {
                // Natural-portrait devices: 0 gives portrait, 90 landscape, 180 reverse portrait
                // and 270 reverse landscape. A rotation outside the four constants leaves the
                // request unchanged.
                case Surface.ROTATION_0:
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    break;
                case Surface.ROTATION_90:
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    break;
                case Surface.ROTATION_180:
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                    break;
                case Surface.ROTATION_270:
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    break;
            }
        }
    }

    /**
     * Saves only the framework's default state; onCreate hands null to super, so the fragment part
     * of it is not restored.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Left empty without calling super, so no saved view state is pushed back into the freshly
     * built scene views.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The scene id is reported to analytics on every resume, not only on the first display.
        FXAnalytics.trackScene(this, scene.getId());
        if (null != FXCoreApplication.getInstance()) {
            // Recorded again because another scene may have become the current activity while this
            // one was in the background.
            FXCoreApplication.getInstance().setCurrentActivity(this);
        }
        // Loader requests still counted when the activity comes back are dropped and the overlay
        // hidden, since a stop broadcast sent while the receivers were unregistered in onPause
        // would otherwise leave the spinner up.
        if (pendingLoading != null) {
            pendingLoading.clear();
        }
        if (fullScreenProgress != null) {
            fullScreenProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Scans the set's props for the first map whose "type" is Drawer, ignoring case, converts it
     * to DrawerProps and builds the drawer from it, returning right after the first one that
     * parses. Without such a prop, the list is hidden and the drawer locked closed. A Drawer prop
     * that fails to parse sets hasDrawer and the scan goes on; in that case the drawer is not
     * locked.
     */
    private void setDrawer(Scene scene) {
        ObjectMapper objectMapper = new ObjectMapper();

        boolean hasDrawer = false;

        if( scene == null || scene.getSet() == null || scene.getSet().getProps() == null) {
            hasDrawer = false;
        }
        else {
            HashMap[] drawers = scene.getSet().getProps();

            for( HashMap propModel : drawers ) {
                // Props without a "type" key are skipped, so a malformed entry does not stop the
                // scan.
                if( !(propModel.containsKey("type")) )
                    continue;

                if( !propModel.get("type").toString().equalsIgnoreCase("Drawer") )
                    continue;

                final DrawerProps props;
                try {
                    // Writing the untyped map as JSON and reading it back is how the raw prop
                    // becomes a typed DrawerProps; a map that does not fit the class raises an
                    // IOException, handled below.
                    props = objectMapper.readValue(objectMapper.writeValueAsString(propModel), DrawerProps.class);

                     leftDrawerContainer = (LinearLayout) findViewById(R.id.leftDrawerContainer);
                     leftDrawer = (RecyclerView) findViewById(R.id.left_drawer);
                     final LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
                     leftDrawer.setHasFixedSize(false);
                     // setDrawer is reached from setupToolbar on the UI thread, where
                     // runOnUiThread runs the block at once rather than posting it, so the layout
                     // manager is set before the adapter in setDrawerData.
                     runOnUiThread(new Runnable() {
                         @Override
                         public void run() {
                             leftDrawer.setLayoutManager(mLayoutManager);
                             leftDrawer.setBackgroundColor(Utilities.getColor(20005));
                         }
                     });

                    setDrawerData(props);

                    // Posted so the margin is changed after the container is attached with
                    // DrawerLayout layout params; the cast needs the container's parent to be the
                    // DrawerLayout. A right margin of -64 dp is converted to pixels for the
                    // current density.
                    leftDrawerContainer.post(new Runnable() {
                        @Override
                        public void run() {
                            DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams)leftDrawerContainer.getLayoutParams();
                            params.setMargins(0, 0, (int)Utilities.convertDpToPixel(-64.0f), 0);
                            leftDrawerContainer.setLayoutParams(params);
                        }
                    });

                    // Only the first Drawer prop that parses is used; later ones are ignored.
                    return;
                } catch (IOException ex) {
                    ex.printStackTrace();
                    hasDrawer = true;
                }
            }
        }

        // The views are found again here because this path can run when no Drawer prop ever set
        // the fields. Locking closed over the container stops the edge swipe from opening an empty
        // drawer.
        if(!hasDrawer) {
            runOnUiThread(new Runnable() {
                public void run() {
                    leftDrawerContainer = (LinearLayout) findViewById(R.id.leftDrawerContainer);
                    leftDrawer = (RecyclerView) findViewById(R.id.left_drawer);
                    leftDrawer.setVisibility(View.GONE);
                    drawerLayoutt = (DrawerLayout) findViewById(R.id.drawer_layout);
                    drawerLayoutt.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, leftDrawerContainer);
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Logs both stack sizes that the back rules below depend on.
        Log.d(TAG,"onKeyDown: "+FXCoreApplication.getInstance().getStackFragmentSize()+" "+FXCoreApplication.getInstance().getActivityStackSize());
        Log.d(TAG, "onKeyDown: keyCode:"+keyCode+" isTaskRoot:"+this.isTaskRoot() + " scene.getSet ().getMode ():"+scene.getSet ().getMode ());

        // An open drawer takes the first key event of any kind: it closes and the method returns
        // false without further handling.
        if(drawerLayoutt!=null && drawerLayoutt.isDrawerOpen(GravityCompat.START)){
            drawerLayoutt.closeDrawer(GravityCompat.START);
            return false;
        }

        if(keyCode == KeyEvent.KEYCODE_BACK){

            // Only when this is the last activity, no fragment is stacked, and the set mode is
            // RootNavigation, does back send the user to the home screen instead of finishing, so
            // the root scene stays alive behind the launcher.
            if( FXCoreApplication.getInstance ().getActivityStackSize() <= 1 &&
                    FXCoreApplication.getInstance().getStackFragmentSize() == 0)
            {

                if(scene.getSet().getMode().equalsIgnoreCase("RootNavigation")) {
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.startActivity(intent);
                    return true;
                }
            }

            // With no fragment on the stack the scene closes: SceneClosed is broadcast first, then
            // any stored result as ON_ACTIVITY_RESULT, then finish, so listeners see the close
            // before the result.
            if( FXCoreApplication.getInstance().getStackFragmentSize() == 0) {
                Intent intent = new Intent("SceneClosed");
                LocalBroadcastManager.getInstance(FXCoreApplication.getInstance()).sendBroadcast(intent);

                if(resultmodel != null) {
                    Intent newIntent = new Intent("ON_ACTIVITY_RESULT");
                    newIntent.putExtra("ON_ACTIVITY_RESULT_EXTRAS", resultmodel);
                    LocalBroadcastManager.getInstance(this).sendBroadcast(newIntent);
                }

                finish();
                return true;
            } else if(FXCoreApplication.getInstance().getStackFragmentSize() >= 1) {
                Intent intent = new Intent("hasToGoBackInFragment");
                LocalBroadcastManager.getInstance(FXCoreApplication.getAppContext()).sendBroadcast(intent);
                return true;
            }
        }
        // Keys other than back reach the default handling, but the method returns false whatever
        // that handling reports.
        super.onKeyDown(keyCode,event);
        return false;
    }

    /**
     * Builds the drawer from DrawerProps: the list adapter, background color, toggle and header
     * and footer views. The toggle is tied to the toolbar field, so setupToolbar(Toolbar) must
     * store the toolbar before setDrawer runs, which is the order it keeps.
     */
    private void setDrawerData(DrawerProps props) {
        drawerLayoutt = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerLayoutt.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

        final DrawerProps drawerProps = props;

        // The adapter gets the drawer layout too, so an item tap can close the drawer from inside
        // the adapter.
        final NavDrawerCollapsibleAdapter mCollapsibleStickyAdapter = new NavDrawerCollapsibleAdapter(getApplicationContext(), leftDrawer, props.getItemsList(),false,props, drawerLayoutt);

        leftDrawer.setAdapter(mCollapsibleStickyAdapter);
        // Palette color 20005 is the default background; a hex color in the props overrides it
        // just below.
        leftDrawer.setBackgroundColor(Utilities.getColor(20005));

        if(props.getBackgroundColor() != null && props.getBackgroundColor().getColorHex() != null) {
            leftDrawer.setBackgroundColor(NuncheePalette.GetMaterialColors(props.getBackgroundColor().getColorHex()).getColor());
        }

        // Zero is passed for the open and close description resources. Sliding collapses any
        // expanded group in the adapter, and every open refreshes the header from the props
        // captured in drawerProps.
        actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayoutt, toolbar, 0, 0) {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // React to the sliding of the drawer here

                super.onDrawerSlide(drawerView, slideOffset);
                mCollapsibleStickyAdapter.closeOptionCollapsable();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);

                if(drawerProps.getHeader()!=null&&drawerProps.isDisplayHeader()) {
                    setDrawerHeaderViewData(drawerProps.getHeader());
                }
            }
        };
        // Taps on the toolbar navigation toggle the drawer container directly, collapsing expanded
        // groups when it opens.
        actionBarDrawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawerLayoutt.isDrawerOpen(leftDrawerContainer)) {
                    drawerLayoutt.closeDrawer(leftDrawerContainer);
                }
                else {
                    drawerLayoutt.openDrawer(leftDrawerContainer);
                    mCollapsibleStickyAdapter.closeOptionCollapsable();
                }
            }
        });

        // The hamburger arrow gets a text color chosen to contrast with palette color 20001, the
        // toolbar's background color.
        actionBarDrawerToggle.getDrawerArrowDrawable().setColor(NuncheeThemes.getTextColorByColor(Utilities.getColor(20001)));
        drawerLayoutt.addDrawerListener(actionBarDrawerToggle);

        // syncState draws the indicator to match whether the drawer is open or closed right now;
        // without it the icon would not match until the drawer first moves.
        actionBarDrawerToggle.syncState();

        // The header is filled now as well as on each open, so it is ready before the first slide.
        if(props.getHeader()!=null&&props.isDisplayHeader()) {
            setDrawerHeaderViewData(props.getHeader());
        }
        // The footer is added once per drawer build; setDrawerFooterViewData appends without
        // clearing its container.
        if(props.isDisplayFooter()) {
            setDrawerFooterViewData(props.getFooter(), props);
        }
    }

    /**
     * Chooses the content layout from the set's scenery layout name, compared ignoring case, and
     * runs the matching setup that places the actors. SingleSpace and SingleWithoutNav share one
     * layout, and the three TwoHorizontalSpaces names share one with different width fractions. An
     * unknown name gets the single-space layout with no actor placed. A null name throws, which
     * onPostCreate catches and logs.
     */
    private void inflateViews(Scene scene){

        String mode;

        mode = scene.getSet().getSceneryLayout();
        if (mode.equalsIgnoreCase("SingleSpace")) {

            setContentView(R.layout.scenery_single_space_activity);
            setSingleSpaceScenery(scene);

        } else if (mode.equalsIgnoreCase("SingleWithoutNav")) {

            setContentView(R.layout.scenery_single_space_activity);
            setSingleSpaceSceneryWithOutNav(scene);

        } else if (mode.equalsIgnoreCase("ViewPager")) {

            setContentView(R.layout.scenery_view_pager_activity);
            setViewPagerScenery(scene);

        } else if (mode.equalsIgnoreCase("BottomNavigation")) {

            setContentView(R.layout.scenery_bottom_navigation_activity);
            setBottomNavigationScenery(scene);
        } else if (mode.equalsIgnoreCase("SingleControllerFullscreen")) {

            // Fullscreen layout, but the actor is placed with the single-space rules.
            setContentView(R.layout.scenery_fullscreen);
            setSingleSpaceScenery(scene);

        } else if (mode.equalsIgnoreCase("ThreeHorizontalSpaces")) {

            setContentView(R.layout.scenery_three_horizontal_spaces_activity);
            setThreeHorizontalSpacesScenery(scene);

        } else if (mode.equalsIgnoreCase("ThreeVerticalSpaces")) {

            setContentView(R.layout.scenery_three_vertical_spaces_activity);
            setThreeVerticalSpacesScenery(scene);

        } else if (mode.equalsIgnoreCase("TwoHorizontalSpaces30-70")) {

            setContentView(R.layout.scenery_two_horizontal_spaces_activity);
            // Width fractions of 0.30 and 0.70 of the screen for the two frames.
            setTwoHorizontalSpacesScenery(scene,0.30f,0.70f);

        } else if (mode.equalsIgnoreCase("TwoHorizontalSpaces20-80")) {

            setContentView(R.layout.scenery_two_horizontal_spaces_activity);
            setTwoHorizontalSpacesScenery(scene,0.20f,0.80f);

        } else if (mode.equalsIgnoreCase("TwoHorizontalSpaces40-60")) {

            setContentView(R.layout.scenery_two_horizontal_spaces_activity);
            setTwoHorizontalSpacesScenery(scene,0.40f,0.60f);

        }else if (mode.equalsIgnoreCase("TwoVerticalSpaces")) {

            setContentView(R.layout.scenery_two_vertical_spaces_activity);
            setTwoVerticalSpacesScenery(scene);

        }else if (mode.equalsIgnoreCase("VerticalStackSpaces")) {

            setContentView(R.layout.scenery_vertical_stack_spaces_activity);
            setVerticalStackSpaces(scene);

        }else{

            // Fallback layout only; no actor is placed for an unknown name.
            setContentView(R.layout.scenery_single_space_activity);

        }

        // These ids are searched in whichever layout was set above. If the spinner is missing, the
        // color filter call throws and the catch logs it.
        mainScenery = (RelativeLayout) this.findViewById(R.id.mainScenery);
        fullScreenProgress = (RelativeLayout) this.findViewById(R.id.fullScreenProgress);
        progress = (ProgressBar) this.findViewById(R.id.scenery_fullscreen_progress);
        try {
            progress.getIndeterminateDrawable().setColorFilter(NuncheeThemes.getColor(20002), PorterDuff.Mode.SRC_IN);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Order matters: setupToolbar finds the toolbar icon and title that setLogo changes, and
        // both ad paths add views to mainScenery found above.
        setupToolbar();
        setLogo(scene);
        loadAds(scene);
        getAds();
    }

    public void appendMenuItem(ToolbarHandler.MenuItem item){
        // The shared ToolbarHandler keeps the items; onCreateOptionsMenu lets the same handler
        // fill the menu when the system asks for it.
        this.toolbarHandler.appendMenuItem(this,item);
    }

    /**
     * One handler per activity instance, created with the instance, so menu items appended at any
     * point are kept for menu creation.
     */
    private ToolbarHandler toolbarHandler = new ToolbarHandler();

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return this.toolbarHandler.onCreateOptionsMenu(menu);
    }

    private void setupAppBarLayout(AppBarLayout appBarLayout){
        // Black at 0.1 alpha, and a null outline provider so no elevation shadow is drawn under
        // the see-through bar.
        appBarLayout.setBackgroundColor(Utilities.getColorWithAlpha(Color.BLACK, 0.1f));
        appBarLayout.setOutlineProvider(null);
    }

    /**
     * Installs a toolbar as the support action bar and configures everything that hangs on it:
     * title and button lookups, mode-dependent navigation, the drawer, nav bar buttons and the
     * selector. With a transparent nav bar, the enclosing AppBarLayout, whether parent or
     * grandparent, is tinted as well. Public, so it can also be called with a toolbar from outside
     * this class.
     */
    public void setupToolbar(Toolbar toolbar){
        this.toolbar = toolbar;
        if(scene.getSet().isSceneryTransparentNavBar()) {
            final ViewParent parent = toolbar.getParent();
            if(parent instanceof  AppBarLayout){
                AppBarLayout appBarLayout = (AppBarLayout) parent;
                this.setupAppBarLayout(appBarLayout);
            }
            else if(parent!=null&&parent.getParent() instanceof  AppBarLayout){
                AppBarLayout appBarLayout = (AppBarLayout) parent.getParent();
                this.setupAppBarLayout(appBarLayout);
            }

            toolbar.setBackgroundColor(Utilities.getColorWithAlpha(Color.BLACK, 0.1f));
        } else {
            toolbar.setBackgroundColor(Utilities.getColor(20001));
        }
        setSupportActionBar(toolbar);
        // The built-in title is turned off because the custom toolbar_title view shows the scene
        // title.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // Found on the activity's whole view tree, so these ids must exist in the toolbar just
        // installed or in the current layout.
        toolbarTitle = (FXTextView) findViewById(R.id.toolbar_title);
        NuncheeThemes.applyStyle(toolbarTitle,"FONT_REGULAR_BOLD", "H4");


        // Title text color is chosen to contrast with palette color 20001.
        toolbarTitle.setTextColor(NuncheeThemes.getTextColorByNuncheeColor(20001));

        toolbarIcon = (FXAspectRatioImageView)findViewById(R.id.toolbar_icon);
        toolbarButtons = (LinearLayout)findViewById(R.id.toolbar_buttons);

        // Mode handling runs first; the drawer, buttons and selector then attach to the toolbar as
        // configured.
        setToolbarConfiguration(scene);
        setDrawer(scene);
        setNavRefreshItem(scene);
        setNavBarSelector(scene);
    }

    @Override
    public void hideToolbar() {
        // Requires the two containers found by setupToolbar(), which are left unset when a
        // ToolbarOwner fragment supplies the toolbar.
        if(getSupportActionBar() != null) {
            getSupportActionBar().hide();
            transparentToolbarContainer.setVisibility(View.GONE);
            regularToolbarContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Set by placeActorInSet when the fragment it builds implements ToolbarOwner. The scenery
     * setups run before setupToolbar() in inflateViews, so a fragment created synchronously there
     * is known by the time the toolbar is decided.
     */
    private ToolbarOwner toolbarOwner;

    /**
     * Unless the owner fragment claims the toolbar for this set, inflates the toolbar layout with
     * no parent, adds its AppBarLayout to the transparent or the regular container, shows only
     * that container, and passes the inner Toolbar on. When owned, nothing here runs and the
     * containers stay unset.
     */
    private void setupToolbar(){
        // check if toolbar must be owned
        boolean willOwnToolbar = false;
        if(null != this.toolbarOwner){
            willOwnToolbar = this.toolbarOwner.willOwnToolbar(this.scene.getSet());
        }
        if(!willOwnToolbar){
            // if not owned, create toolbar
            AppBarLayout appBarLayout = (AppBarLayout) LayoutInflater.from(this).inflate(R.layout.toolbar,null);
            Toolbar toolbar = (Toolbar) appBarLayout.findViewById(R.id.toolbar);
            transparentToolbarContainer = (LinearLayout) findViewById(R.id.scenery_toolbar_transparent_container);
            regularToolbarContainer = (LinearLayout) findViewById(R.id.scenery_toolbar_regular_container);

            if(scene.getSet().isSceneryTransparentNavBar()) {
                appBarLayout.setBackgroundColor(Utilities.getColorWithAlpha(Color.BLACK, 0.1f));
                transparentToolbarContainer.addView(appBarLayout);
                transparentToolbarContainer.setVisibility(View.VISIBLE);
                regularToolbarContainer.setVisibility(View.GONE);
            } else {
                appBarLayout.setBackgroundColor(Utilities.getColor(20001));
                regularToolbarContainer.addView(appBarLayout);
                regularToolbarContainer.setVisibility(View.VISIBLE);
                transparentToolbarContainer.setVisibility(View.GONE);
            }
            setupToolbar(toolbar);
        }
    }

    /**
     * Requests ads for this scene from the advertising service. The scene id is split on
     * underscores and the second piece is sent as the key; for example "home_42" sends "42", and
     * an id without an underscore sends nothing. Each returned ad is turned into a module config
     * and loaded over mainScenery.
     */
    private void getAds() {
        FXServiceManager serviceManager = new FXServiceManager();
        serviceManager.setupRestClient(this);

        String _id = scene.getId();
        String[] firstLevelSplit = _id.split("_");
        if(firstLevelSplit.length>1) {

            serviceManager.advertisingInstance().getAds(FXCoreApplication.getInstance().getPlatform(),firstLevelSplit[1]).enqueue(new FXNuncheeServicesCallback<FXDataObject<AdsModel>>() {
                @Override
                public void onSuccess(Call<FXResponse<FXDataObject<AdsModel>>> call, FXResponse<FXDataObject<AdsModel>> response) {
                    // Only a non-empty items array enters the loop; each ad is loaded
                    // independently.
                    if(response.getData().getItems().length>0) {
                        for(AdsModel ad : response.getData().getItemsList()) {
                            AdPropModelConfiguration propModelConfiguration = new AdPropModelConfiguration ();
                            AdCampaign adCampaign = new AdCampaign();
                            // The ad's title text and source are copied into a campaign object;
                            // the module below receives the plain map config instead.
                            adCampaign.setDescription(ad.getTitle().getText());
                            adCampaign.setId(ad.getSource());

                            propModelConfiguration.setAdCampaign(adCampaign);

                            Log.d (TAG, "ads success");
                            // Fixed settings for every served ad: a 5-second duration, no display
                            // delay, aspect ratio 6.4, manual close required and the AdBannerProp
                            // type; only isSmart and size come from the ad itself.
                            HashMap baseConfig = new HashMap ();
                            HashMap  adConfig = new HashMap ();

                            adConfig.put ("_id", ad.getSource());
                            adConfig.put ("description", "");
                            adConfig.put ("frequency", "");
                            adConfig.put ("name", "");
                            adConfig.put ("type", "custom");
                            baseConfig.put ("adCampaign", adConfig);
                            baseConfig.put ("duration", 5 );
                            baseConfig.put ("displayDelay", 0);
                            baseConfig.put ("aspectRatio", 6.4);
                            baseConfig.put ("mode", "fullscreen");
                            baseConfig.put ("requiresManualClose", true);
                            baseConfig.put ("type", "AdBannerProp");
                            baseConfig.put ("isSmart", ad.isSmart ());
                            baseConfig.put ("size", ad.getSize ());

                            FxBaseModuleConfiguration moduleConfiguration = new FxBaseModuleConfiguration ();
                            moduleConfiguration.setBaseConfig (baseConfig);
                            // Type ITT, ignoring case, loads the dfp_interstitial module; every
                            // other type loads dfp_banner.
                            if(ad.getType().equalsIgnoreCase("ITT")) {
                                FXBaseCompatModule.loadModuleView (SceneCompatActivity.this, mainScenery, "dfp_interstitial", moduleConfiguration, null, null, null);
                            }
                            else {
                                FXBaseCompatModule.loadModuleView (SceneCompatActivity.this, mainScenery, "dfp_banner", moduleConfiguration, null, null, null);
                            }
                        }
                    }
                }

                @Override
                public void onError(Call<FXResponse<FXDataObject<AdsModel>>> call, FXError error) {
                    // Errors and failures are only logged; the scene shows no ad.
                    Log.d (TAG, "ads error");
                }

                @Override
                public void onFailure(Call<FXResponse<FXDataObject<AdsModel>>> call, Throwable t) {
                    Log.d (TAG, "ads failure");
                }
            });
        }
    }

    /**
     * Handles each AdBannerProp in the set's props. After converting the map to
     * AdPropModelConfiguration, a custom campaign is loaded as the module named by its viewId, and
     * a web campaign becomes a WebView in fullscreen or banner mode; other types or modes add
     * nothing. A failure on one prop is logged and the loop moves on to the next.
     */
    private void loadAds(Scene scene) {
        ObjectMapper objectMapper = new ObjectMapper();

        if( scene == null || scene.getSet() == null || scene.getSet().getProps() == null) {
            return;
        }

        final HashMap[] drawers = scene.getSet().getProps();

        for( final HashMap propModel : drawers ) {
            if (!(propModel.containsKey("type")))
                continue;

            if (!propModel.get("type").toString().equalsIgnoreCase("AdBannerProp"))
                continue;

            final AdPropModelConfiguration propModelConfiguration;
            try {
                // Same JSON round trip as the other props; any exception, including a null
                // campaign type, lands in the catch for this prop only.
                propModelConfiguration = objectMapper.readValue(objectMapper.writeValueAsString(propModel), AdPropModelConfiguration.class);

                if(propModelConfiguration != null
                        && propModelConfiguration.getAdCampaign() != null
                        && propModelConfiguration.getAdCampaign().getType().equalsIgnoreCase(AdPropModelConfiguration.CUSTOM)) {
                    // A zero-delay post on the main looper runs the module load on a later turn of
                    // the loop, after inflateViews has finished; the raw prop map, not the parsed
                    // object, becomes the module's base config.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            FxBaseModuleConfiguration moduleConfiguration = new FxBaseModuleConfiguration();
                            moduleConfiguration.setBaseConfig(propModel);
                            FXBaseCompatModule.loadModuleView(SceneCompatActivity.this, mainScenery, propModelConfiguration.getAdCampaign().getViewId(), moduleConfiguration, null, null, null);
                        }
                    },0);
                }
                else if(propModelConfiguration != null
                        && propModelConfiguration.getAdCampaign() != null
                        && propModelConfiguration.getAdCampaign().getType().equalsIgnoreCase(AdPropModelConfiguration.WEB)) {

                    if(propModelConfiguration.getMode().equalsIgnoreCase(AdPropModelConfiguration.MODE_FULLSCREEN)){
                        addFullscreenAdWeb(propModelConfiguration);
                    }
                    else if(propModelConfiguration.getMode().equalsIgnoreCase(AdPropModelConfiguration.MODE_BANNER)){
                        addBannerAdWeb(propModelConfiguration);
                    }
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return;
    }

    /**
     * Adds a full-width banner WebView aligned to the bottom of mainScenery, with height equal to
     * screen width divided by the aspect ratio; with 6.4 and a 1080-pixel screen that is 1080 /
     * 6.4 = 168.75, cut to 168 pixels. The view stays hidden until the page finishes; then either
     * a close button is shown or, for a timed ad, the view is hidden after the delay and duration.
     */
    private void addBannerAdWeb(final AdPropModelConfiguration configuration) {

        RelativeLayout.LayoutParams mainLayout = new RelativeLayout.LayoutParams(Utilities.getScreenWidth(), (int) (Utilities.getScreenWidth() / configuration.getAspectRatio ()));
        mainLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mainLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mainLayout.addRule(RelativeLayout.ALIGN_BOTTOM);

        final WebView web = new WebView(this);
        web.setLayoutParams(mainLayout);
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setLoadWithOverviewMode(true);
        web.getSettings().setUseWideViewPort(true);

        // Only the first link's URL is loaded, and its host is what later navigations are compared
        // with.
        web.loadUrl(configuration.getAdCampaign().getLinks()[0].getUrl());
        mainScenery.addView(web);
        web.setVisibility(View.GONE);

        final AppCompatImageView image = new AppCompatImageView(this);
        // Creation time of the banner; the display delay is counted from here, not from page
        // finish.
        final long start = DateTime.now ().getMillis ();

        web.setWebViewClient(new WebViewClient() {
            // Navigations on the same host as the ad URL stay inside the WebView; any other URL
            // opens an external ACTION_VIEW activity and hides both the ad and its close button.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                Uri uri = Uri.parse(url);
                if (uri.getHost() != null && uri.getHost().equals(Uri.parse(configuration.getAdCampaign().getLinks()[0].getUrl()).getHost())) {
                    return false;
                }

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);

                if(web!=null) {
                    web.setVisibility(View.GONE);
                }

                if(image!=null) {
                    image.setVisibility(View.GONE);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Visible only now, so the user never sees a half-loaded page.
                web.setVisibility(View.VISIBLE);
                super.onPageFinished(view, url);
                // Manual close comes first: a 50 dp close button with 10 dp padding sits at bottom
                // left, lifted by half the banner height so it overlaps the banner.
                if(configuration.isRequiresManualClose ()) {
                    RelativeLayout.LayoutParams imageLayout = new RelativeLayout.LayoutParams((int) Utilities.convertDpToPixel (50), (int) Utilities.convertDpToPixel (50));
                    imageLayout.addRule (RelativeLayout.ALIGN_PARENT_BOTTOM);
                    imageLayout.addRule (RelativeLayout.ALIGN_PARENT_LEFT);
                    imageLayout.setMargins (10, 10, 10, (int) (Utilities.getScreenWidth () / configuration.getAspectRatio ()) / 2);
                    image.setLayoutParams (imageLayout);
                    image.setPadding ((int) Utilities.convertDpToPixel (10), (int) Utilities.convertDpToPixel (10), (int) Utilities.convertDpToPixel (10), (int) Utilities.convertDpToPixel (10));
                    image.setImageResource (R.drawable.com_facebook_close);
                    image.setOnClickListener (new View.OnClickListener () {
                        @Override
                        public void onClick(View v) {
                            web.setVisibility(View.GONE);
                            image.setVisibility (View.GONE);
                        }
                    });
                    mainScenery.addView (image);
                }
                else if(configuration.getDuration() != null && configuration.getDuration () == 0 || configuration.getDuration () == null) {
                    RelativeLayout.LayoutParams imageLayout = new RelativeLayout.LayoutParams((int) Utilities.convertDpToPixel (50), (int) Utilities.convertDpToPixel (50));
                    imageLayout.addRule (RelativeLayout.ALIGN_PARENT_BOTTOM);
                    imageLayout.addRule (RelativeLayout.ALIGN_PARENT_LEFT);
                    imageLayout.setMargins (10, 10, 10, (int) (Utilities.getScreenWidth () / configuration.getAspectRatio ()) / 2);
                    image.setLayoutParams (imageLayout);
                    image.setPadding ((int) Utilities.convertDpToPixel (10), (int) Utilities.convertDpToPixel (10), (int) Utilities.convertDpToPixel (10), (int) Utilities.convertDpToPixel (10));
                    image.setImageResource (R.drawable.com_facebook_close);
                    image.setOnClickListener (new View.OnClickListener () {
                        @Override
                        public void onClick(View v) {
                            web.setVisibility(View.GONE);
                            image.setVisibility (View.GONE);
                        }
                    });
                    mainScenery.addView (image);
                }
                else {

                    // Timed case: the wait is the display delay minus time already spent. With a
                    // 3-second delay and a page that took 1.2 s, the timer waits 1800 ms before
                    // closeAdWeb starts its own duration timer; a page slower than the delay waits
                    // 0, and a missing delay means no wait.
                    long milliSeconds = 0;
                    if(this!=null&&web!=null) {
                        if (configuration.getDisplayDelay () != null) {
                            milliSeconds = DateTime.now ().minus (start).getMillis ();
                            if (milliSeconds < (configuration.getDisplayDelay () * 1000)) {
                                milliSeconds = (configuration.getDisplayDelay () * 1000) - milliSeconds;
                            } else {
                                milliSeconds = 0;
                            }
                        }
                        // java.util.Timer runs its task on a background thread, so the view change
                        // is posted back with runOnUiThread.
                        Timer timer = new Timer ();
                        timer.schedule (new TimerTask () {
                            @Override
                            public void run() {

                                runOnUiThread (new Runnable () {
                                    @Override
                                    public void run() {
                                        if(SceneCompatActivity.this!=null&&web!=null) {
                                            closeAdWeb (configuration, web);
                                        }

                                    }
                                });
                            }
                        }, milliSeconds);
                    }
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.d("AD_TEST","onPageStarted: ");
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                Log.d("AD_TEST","onLoadResource: ");
            }
        });
    }

    /**
     * Same flow as the banner, with a WebView the full screen size centered in mainScenery and
     * zoom turned off. The close button sits at top right when manual close is required and at top
     * left when the duration is missing or zero, and adding it is wrapped in a try so a failure
     * there is only logged.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void addFullscreenAdWeb(final AdPropModelConfiguration configuration) {

        RelativeLayout.LayoutParams mainLayout = new RelativeLayout.LayoutParams(Utilities.getScreenWidth(), Utilities.getScreenHeight());
        mainLayout.addRule(RelativeLayout.CENTER_VERTICAL);
        mainLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);


        final WebView web = new WebView(this);
        web.setLayoutParams(mainLayout);
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setLoadWithOverviewMode(true);
        web.getSettings().setUseWideViewPort(true);
        web.getSettings().setLoadWithOverviewMode(true);
        web.getSettings().setUseWideViewPort(true);
        web.getSettings().setSupportZoom(false);
        web.getSettings().setLoadWithOverviewMode(true);
        web.getSettings().setUseWideViewPort(true);
        // Initial scale 1 with overview mode and wide viewport makes the page start fitted to the
        // view width.
        web.setInitialScale(1);
        web.loadUrl(configuration.getAdCampaign().getLinks()[0].getUrl());

        mainScenery.addView(web);
        web.setVisibility(View.GONE);
        final AppCompatImageView image = new AppCompatImageView(this);
        final long start = DateTime.now ().getMillis ();

        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                Uri uri = Uri.parse(url);
                if (uri.getHost() != null && uri.getHost().equals(Uri.parse(configuration.getAdCampaign().getLinks()[0].getUrl()).getHost())) {
                    return false;
                }

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);

                if(web!=null) {
                    web.setVisibility(View.GONE);
                }

                if(image!=null) {
                    image.setVisibility(View.GONE);
                }
                // Returning true stops the WebView from loading the outside URL itself, since the
                // external activity already handles it.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                web.setVisibility(View.VISIBLE);
                super.onPageFinished(view, url);
                if(configuration.isRequiresManualClose ()) {
                    RelativeLayout.LayoutParams imageLayout = new RelativeLayout.LayoutParams((int) Utilities.convertDpToPixel (50), (int) Utilities.convertDpToPixel (50));
                    imageLayout.addRule (RelativeLayout.ALIGN_PARENT_RIGHT);
                    imageLayout.addRule (RelativeLayout.ALIGN_PARENT_TOP);
                    imageLayout.setMargins (10, 10, 10, 10);
                    image.setLayoutParams (imageLayout);
                    image.setPadding ((int) Utilities.convertDpToPixel (10), (int) Utilities.convertDpToPixel (10), (int) Utilities.convertDpToPixel (10), (int) Utilities.convertDpToPixel (10));
                    image.setImageResource (R.drawable.com_facebook_close);
                    image.setOnClickListener (new View.OnClickListener () {
                        @Override
                        public void onClick(View v) {
                            web.setVisibility(View.GONE);
                            image.setVisibility (View.GONE);
                        }
                    });
                    try {
                        mainScenery.addView (image);
                    } catch (Exception ex) {
                        ex.printStackTrace ();
                    }
                }
                else if(configuration.getDuration()!=null&&configuration.getDuration()==0||configuration.getDuration()==null) {
                    RelativeLayout.LayoutParams imageLayout = new RelativeLayout.LayoutParams((int) Utilities.convertDpToPixel (50), (int) Utilities.convertDpToPixel (50));
                    imageLayout.addRule (RelativeLayout.ALIGN_PARENT_LEFT);
                    imageLayout.addRule (RelativeLayout.ALIGN_PARENT_TOP);
                    imageLayout.setMargins (10, 10, 10, 10);
                    image.setLayoutParams (imageLayout);
                    image.setPadding ((int) Utilities.convertDpToPixel (10), (int) Utilities.convertDpToPixel (10), (int) Utilities.convertDpToPixel (10), (int) Utilities.convertDpToPixel (10));
                    image.setImageResource (R.drawable.com_facebook_close);
                    image.setOnClickListener (new View.OnClickListener () {
                        @Override
                        public void onClick(View v) {
                            web.setVisibility(View.GONE);
                            image.setVisibility (View.GONE);
                        }
                    });
                    try {
                        mainScenery.addView (image);
                    } catch (Exception ex) {
                        ex.printStackTrace ();
                    }
                }
                else {
                    // Same delay arithmetic as the banner: the remaining part of the display delay
                    // since creation, or 0 once it has passed.
                    long milliSeconds = 0;
                    if(this!=null&&web!=null) {
                        if (configuration.getDisplayDelay () != null) {
                            milliSeconds = DateTime.now ().minus (start).getMillis ();
                            if (milliSeconds < (configuration.getDisplayDelay () * 1000)) {
                                milliSeconds = (configuration.getDisplayDelay () * 1000) - milliSeconds;
                            } else {
                                milliSeconds = 0;
                            }
                        }
                        Timer timer = new Timer ();
                        timer.schedule (new TimerTask () {
                            @Override
                            public void run() {

                                runOnUiThread (new Runnable () {
                                    @Override
                                    public void run() {
                                        if(SceneCompatActivity.this!=null&&web!=null) {
                                            closeAdWeb (configuration, web);
                                        }

                                    }
                                });
                            }
                        }, milliSeconds);
                    }
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.d("AD_TEST","onPageStarted: ");
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                Log.d("AD_TEST","onLoadResource: ");
            }
        });
    }

    /**
     * Hides the WebView after the configured duration in seconds, or 5 seconds when none is set; a
     * duration of 8 hides it 8000 ms after this call. The view is only hidden, not removed from
     * mainScenery, and the timer thread hands the change to the UI thread.
     */
    private void closeAdWeb(AdPropModelConfiguration configuration,final WebView web) {
        long milliSeconds = configuration.getDuration() != null ? configuration.getDuration() * 1000 : 5000;
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if(SceneCompatActivity.this!=null&&web!=null) {
                            web.setVisibility(View.GONE);
                        }

                    }
                });
            }
        }, milliSeconds);
    }

    /**
     * Loads each AdBannerProp in the set's props as a nexusads_banner module over mainScenery,
     * each posted to a later turn of the main loop with the raw prop map as config.
     */
    private void setAdBannerViews(Scene scene) {

        if( scene == null || scene.getSet() == null || scene.getSet().getProps() == null) {
            return;
        }

        final HashMap[] drawers = scene.getSet().getProps();

        for( final HashMap propModel : drawers ) {
            if (!(propModel.containsKey("type")))
                continue;

            if (!propModel.get("type").toString().equalsIgnoreCase("AdBannerProp"))
                continue;

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    FxBaseModuleConfiguration moduleConfiguration = new FxBaseModuleConfiguration();
                    moduleConfiguration.setBaseConfig(propModel);
                    FXBaseCompatModule.loadModuleView(SceneCompatActivity.this, mainScenery, "nexusads_banner", moduleConfiguration,null,null,null);
                }
            },0);
        }
    }

    /**
     * Loads each AdInterstitialProp as a nexusads_interstitial module over mainScenery, posted the
     * same way as the banners.
     */
    private void setAdITTViews(Scene scene) {

        if( scene == null || scene.getSet() == null || scene.getSet().getProps() == null) {
            return;
        }

        final HashMap[] drawers = scene.getSet().getProps();

        for( final HashMap propModel : drawers ) {
            if (!(propModel.containsKey("type")))
                continue;

            if (!propModel.get("type").toString().equalsIgnoreCase("AdInterstitialProp"))
                continue;

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    FxBaseModuleConfiguration moduleConfiguration = new FxBaseModuleConfiguration();
                    moduleConfiguration.setBaseConfig(propModel);
                    FXBaseCompatModule.loadModuleView(SceneCompatActivity.this, mainScenery, "nexusads_interstitial", moduleConfiguration,null,null,null);
                }
            }, 0);
        }
    }

    /**
     * Returns the scene's actors ordered by ascending place. The map's values are copied into a
     * new list so the scene's map is untouched, and Collections.sort is stable, so actors with
     * equal places keep the map's iteration order.
     */
    private ArrayList<Actor> sortActors(Scene scene){
        ArrayList<Actor> sortedActorArray = new ArrayList<>();

        ArrayList<Actor> arrActors = new ArrayList<>(scene.getActors().values());

        // -3, -2, -1, 0, 1, 2, 3 ...
        Collections.sort(arrActors, new Comparator<Actor>() {
            @Override
            public int compare(Actor lhs, Actor rhs) {
                if (lhs.getPlace() == rhs.getPlace()) return 0;

                return lhs.getPlace() < rhs.getPlace() ? -1 : 1;
            }
        });

        return arrActors;
    }

    private void setThreeHorizontalSpacesScenery(Scene scene) {

        // Three equal columns of full screen height; a 1080-pixel-wide screen gives 360 pixels
        // each.
        int fragmentWidth = Utilities.getScreenWidth() / 3;
        int fragmentHeight = Utilities.getScreenHeight();

        LinearLayout frameContainer1 = (LinearLayout) findViewById(R.id.scenery_frame_container0);
        LinearLayout frameContainer2 = (LinearLayout) findViewById(R.id.scenery_frame_container1);
        LinearLayout frameContainer3 = (LinearLayout) findViewById(R.id.scenery_frame_container2);

        // A container missing from the layout keeps its XML size instead of failing.
        if(frameContainer1!=null) {
            frameContainer1.setLayoutParams(new LinearLayout.LayoutParams(fragmentWidth, fragmentHeight));
        }
        if(frameContainer2!=null) {
            frameContainer2.setLayoutParams(new LinearLayout.LayoutParams(fragmentWidth, fragmentHeight));
        }
        if(frameContainer3!=null) {
            frameContainer3.setLayoutParams(new LinearLayout.LayoutParams(fragmentWidth, fragmentHeight));
        }

        // Get sorted elements from scene
        ArrayList<Actor> arrActors = sortActors(scene);

        // Stops at three or at the actor count, so extra actors are not shown and fewer actors
        // leave later frames empty.
        for(int iCont = 0; iCont < 3 && iCont < arrActors.size(); iCont++) {

            switch (iCont) {
                case 0:

                    if(arrActors.get(iCont) != null) {
                        // The first actor by place fills position 0 and its localized name goes in
                        // the frame's title view, which this layout must provide since it is not
                        // null-checked here.
                        placeActorInSet(arrActors.get(iCont), getInitialScriptForActor(scene.getScript(), arrActors.get(iCont)), serializedExtras, R.id.scenery_frame_position0,scene.getFinishTrigger());

                        FXTextView label1 = (FXTextView) findViewById(R.id.scenery_frame_position0_title);
                        label1.setText(Utilities.getStringFromHash(arrActors.get(iCont).getName()));
                    }
                    break;

                case 1:

                    if(arrActors.get(iCont) != null) {
                        placeActorInSet(arrActors.get(iCont), getInitialScriptForActor(scene.getScript(), arrActors.get(iCont)), serializedExtras, R.id.scenery_frame_position1,scene.getFinishTrigger());

                        FXTextView label2 = (FXTextView) findViewById(R.id.scenery_frame_position1_title);
                        label2.setText(Utilities.getStringFromHash(arrActors.get(iCont).getName()));
                    }
                    break;

                case 2:
                default:

                    if(arrActors.get(iCont) != null) {
                        placeActorInSet(arrActors.get(iCont), getInitialScriptForActor(scene.getScript(), arrActors.get(iCont)), serializedExtras, R.id.scenery_frame_position2,scene.getFinishTrigger());

                        FXTextView label3 = (FXTextView) findViewById(R.id.scenery_frame_position2_title);
                        label3.setText(Utilities.getStringFromHash(arrActors.get(iCont).getName()));
                    }
                    break;

            }
        }
    }

    private void setThreeVerticalSpacesScenery(Scene scene) {

        int scaleX = Utilities.getScreenWidth();
        // Three full-width rows, each a third of screen height; 1920 pixels gives 640 per row.
        int scaleY = Utilities.getScreenHeight() / 3;

        LinearLayout frameContainer1 = (LinearLayout) findViewById(R.id.scenery_frame_container0);
        LinearLayout frameContainer2 = (LinearLayout) findViewById(R.id.scenery_frame_container1);
        LinearLayout frameContainer3 = (LinearLayout) findViewById(R.id.scenery_frame_container2);

        if(frameContainer1!=null) {
            frameContainer1.setLayoutParams(new LinearLayout.LayoutParams(scaleX, scaleY));
        }
        if(frameContainer2!=null) {
            frameContainer2.setLayoutParams(new LinearLayout.LayoutParams(scaleX, scaleY));
        }
        if(frameContainer3!=null) {
            frameContainer3.setLayoutParams(new LinearLayout.LayoutParams(scaleX, scaleY));
        }

        // Get sorted elements from scene
        ArrayList<Actor> arrActors = sortActors(scene);

        for(int iCont = 0; iCont < 3 && iCont < arrActors.size(); iCont++) {

            switch (iCont) {
                case 0:

                    if(arrActors.get(iCont) != null) {
                        placeActorInSet(arrActors.get(iCont), getInitialScriptForActor(scene.getScript(), arrActors.get(iCont)), serializedExtras, R.id.scenery_frame_position0,scene.getFinishTrigger());

                        FXTextView label1 = (FXTextView) findViewById(R.id.scenery_frame_position0_title);
                        // Title views are optional in this layout; a missing one just leaves the
                        // frame unlabeled.
                        if(label1!=null) {
                            label1.setText(Utilities.getStringFromHash(arrActors.get(iCont).getName()));
                        }
                    }
                    break;

                case 1:

                    if(arrActors.get(iCont) != null) {
                        placeActorInSet(arrActors.get(iCont), getInitialScriptForActor(scene.getScript(), arrActors.get(iCont)), serializedExtras, R.id.scenery_frame_position1,scene.getFinishTrigger());

                        FXTextView label2 = (FXTextView) findViewById(R.id.scenery_frame_position1_title);
                        if(label2!=null) {
                            label2.setText(Utilities.getStringFromHash(arrActors.get(iCont).getName()));
                        }
                    }
                    break;

                case 2:
                default:

                    if(arrActors.get(iCont) != null) {
                        placeActorInSet(arrActors.get(iCont), getInitialScriptForActor(scene.getScript(), arrActors.get(iCont)), serializedExtras, R.id.scenery_frame_position2,scene.getFinishTrigger());

                        FXTextView label3 = (FXTextView) findViewById(R.id.scenery_frame_position2_title);
                        if(label3!=null) {
                            label3.setText(Utilities.getStringFromHash(arrActors.get(iCont).getName()));
                        }
                    }
                    break;

            }
        }
    }

    /**
     * Both frames get full screen height and the given fractions of width. For
     * TwoHorizontalSpaces20-80 on a 1000-pixel-wide screen that is 200 and 800 pixels after the
     * int cast.
     */
    private void setTwoHorizontalSpacesScenery(Scene scene, float horizonalSpacePosition0, float horizonalSpacePosition1) {

        int fragmentWidth = Utilities.getScreenWidth();
        int fragmentHeight = Utilities.getScreenHeight();

        LinearLayout frameContainer1 = (LinearLayout) findViewById(R.id.scenery_frame_container0);
        LinearLayout frameContainer2 = (LinearLayout) findViewById(R.id.scenery_frame_container1);

        if(frameContainer1!=null) {
            frameContainer1.setLayoutParams(new LinearLayout.LayoutParams((int) (horizonalSpacePosition0 * fragmentWidth), fragmentHeight));
        }
        if(frameContainer2!=null) {
            frameContainer2.setLayoutParams(new LinearLayout.LayoutParams((int) (horizonalSpacePosition1 * fragmentWidth), fragmentHeight));
        }

        ArrayList<Actor> arrActors = sortActors(scene);

        // At most two actors are placed, the two with the lowest places.
        for(int iCont = 0; iCont < 2 && iCont < arrActors.size(); iCont++) {

            switch (iCont) {
                case 0:

                    if(arrActors.get(iCont) != null) {
                        placeActorInSet(arrActors.get(iCont), getInitialScriptForActor(scene.getScript(), arrActors.get(iCont)), serializedExtras, R.id.scenery_frame_position0,scene.getFinishTrigger());

                        FXTextView label4 = (FXTextView) findViewById(R.id.scenery_frame_position0_title);
                        if(label4!=null) {
                            label4.setText(Utilities.getStringFromHash(arrActors.get(iCont).getName()));
                        }
                    }
                    break;

                case 1:
                default:

                    if(arrActors.get(iCont) != null) {
                        placeActorInSet(arrActors.get(iCont), getInitialScriptForActor(scene.getScript(), arrActors.get(iCont)), serializedExtras, R.id.scenery_frame_position1,scene.getFinishTrigger());

                        FXTextView label5 = (FXTextView) findViewById(R.id.scenery_frame_position1_title);
                        if(label5!=null) {
                            label5.setText(Utilities.getStringFromHash(arrActors.get(iCont).getName()));
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Two full-width rows of half screen height each; 1920 pixels gives 960 per row.
     */
    private void setTwoVerticalSpacesScenery(Scene scene) {
        int scaleX = Utilities.getScreenWidth();
        int scaleY = Utilities.getScreenHeight();

        LinearLayout frameContainer1 = (LinearLayout) findViewById(R.id.scenery_frame_container0);
        LinearLayout frameContainer2 = (LinearLayout) findViewById(R.id.scenery_frame_container1);

        if(frameContainer1!=null) {
            frameContainer1.setLayoutParams(new LinearLayout.LayoutParams(scaleX, (int) (0.5 * scaleY)));
        }
        if(frameContainer2!=null) {
            frameContainer2.setLayoutParams(new LinearLayout.LayoutParams(scaleX, (int) (0.5 * scaleY)));
        }

        // Get sorted elements from scene
        ArrayList<Actor> arrActors = sortActors(scene);

        for(int iCont = 0; iCont < 2 && iCont < arrActors.size(); iCont++) {

            switch (iCont) {
                case 0:

                    if(arrActors.get(iCont) != null) {
                        placeActorInSet(arrActors.get(iCont), getInitialScriptForActor(scene.getScript(), arrActors.get(iCont)), serializedExtras, R.id.scenery_frame_position0,scene.getFinishTrigger());

                        FXTextView label4 = (FXTextView) findViewById(R.id.scenery_frame_position0_title);
                        if(label4!=null) {
                            label4.setText(Utilities.getStringFromHash(arrActors.get(iCont).getName()));
                        }
                    }
                    break;

                case 1:
                default:

                    if(arrActors.get(iCont) != null) {
                        placeActorInSet(arrActors.get(iCont), getInitialScriptForActor(scene.getScript(), arrActors.get(iCont)), serializedExtras, R.id.scenery_frame_position1,scene.getFinishTrigger());

                        FXTextView label5 = (FXTextView) findViewById(R.id.scenery_frame_position1_title);
                        if(label5!=null) {
                            label5.setText(Utilities.getStringFromHash(arrActors.get(iCont).getName()));
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Adds one frame per actor, in place order, to the scroll container, each full width and 70
     * percent of screen height, so 2000 pixels gives 1400. Unlike the fixed layouts, every actor
     * is shown.
     */
    private void setVerticalStackSpaces(Scene scene){
        // Get sorted elements from scene
        ArrayList<Actor> arrActors = sortActors(scene);

        int scaleX = Utilities.getScreenWidth();
        int scaleY = (int) (0.7 * Utilities.getScreenHeight());

        LinearLayout scrollContainer = (LinearLayout) findViewById(R.id.scenery_frame_container);
        NestedScrollView rlt = (NestedScrollView) findViewById(R.id.scroll);
        if(rlt!=null) {
            // Nested scrolling lets scrolling children inside the stacked frames work with the
            // outer scroll view.
            rlt.setNestedScrollingEnabled(true);
        }

        for (Actor actor: arrActors) {
            FrameLayout layout = new FrameLayout(this);
            layout.setLayoutParams (new FrameLayout.LayoutParams(scaleX, scaleY));
            scrollContainer.addView(layout);
            // The frame id is 10999 plus the actor's place, so place 2 gets 11001; the id must be
            // set before placeActorInSet, which targets the frame by id.
            layout.setId(10999+actor.getPlace ());
            placeActorInSet(actor, getInitialScriptForActor(scene.getScript(), actor), serializedExtras, layout.getId(),scene.getFinishTrigger());
        }
    }

    /**
     * Applies the first Logo prop that parses: loads its image into the toolbar icon with 8 dp
     * vertical padding and the prop's aspect ratio, then shows either the icon in place of the
     * title or the title alone, as replaceTitle says. Errors are caught per prop and the search
     * continues.
     */
    private void setLogo(Scene scene){
        ObjectMapper objectMapper = new ObjectMapper();
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if( scene == null || scene.getSet() == null || scene.getSet().getProps() == null) {

        }
        else {
            HashMap[] props = scene.getSet().getProps();

            for (final HashMap propModel : props) {
                if( !(propModel.containsKey("type")) ) {
                    continue;
                }

                if( !propModel.get("type").toString().equalsIgnoreCase("Logo") ) {
                    continue;
                }

                Log.d (TAG, "setLogo inside have type logo");

                try {
                    String raw = objectMapper.writeValueAsString(propModel);
                    final LogoProps logoProp = objectMapper.readValue(raw, LogoProps.class);

                    if (logoProp != null) {
                        Log.d (TAG, "NAV_BAR_BUTTON prop " + raw);
                        toolbarIcon.setPadding (0, (int) Utilities.convertDpToPixel (8, this), 0, (int) Utilities.convertDpToPixel (8, this));
                        // The constraint mode and aspect ratio together let the icon size itself
                        // within the toolbar height.
                        toolbarIcon.setConstrainedTo (2);
                        toolbarIcon.setAspectRatio (logoProp.getAspectRatio ());
                        Utilities.loadImage(FXCoreApplication.getAppContext(),toolbarIcon, logoProp.getImage ().get_id (), R.drawable.square1x1,logoProp.getImage ().getType (), logoProp.getImage ().getMode (), 0);
                        if(logoProp.isReplaceTitle ()) {
                            toolbarTitle.setVisibility (View.GONE);
                            toolbarIcon.setVisibility (View.VISIBLE);
                        }
                        else {
                            toolbarTitle.setVisibility (View.VISIBLE);
                            toolbarIcon.setVisibility (View.GONE);
                        }
                        // Returns after the first usable Logo prop; later ones are ignored.
                        return;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace ();
                }
            }
        }
    }

    /**
     * Adds a toolbar button for every NavBarButton prop, not just the first. Without an icon
     * definition, the named theme icon is used and tinted to contrast with palette color 20001;
     * with one, the definition is loaded instead. A tap sends a local broadcast whose action is
     * the prop's triggered action string.
     */
    private void setNavRefreshItem(Scene scene){
        ObjectMapper objectMapper = new ObjectMapper();
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if( scene == null || scene.getSet() == null || scene.getSet().getProps() == null) {

        }
        else {
            HashMap[] props = scene.getSet().getProps();

            for (final HashMap propModel : props) {
                if( !(propModel.containsKey("type")) ) {
                    continue;
                }

                if( !propModel.get("type").toString().equalsIgnoreCase("NavBarButton") ) {
                    continue;
                }

                Log.d (TAG, "setNavBarSelector inside if instanceof NAV_BAR_BUTTON");

                try {
                    String raw = objectMapper.writeValueAsString(propModel);
                    final NavBarButtonProp selectorProps = objectMapper.readValue(raw, NavBarButtonProp.class);

                    if (selectorProps != null) {
                        Log.d (TAG, "NAV_BAR_BUTTON prop " + raw);
                        final FXAspectRatioImageView aspectRatioImageView = (FXAspectRatioImageView) inflater.inflate(R.layout.item_navigation_button, null);

                        if(selectorProps.getIconDefinition() == null) {
                            aspectRatioImageView.setImageDrawable(FXThemeManager.with(FXCoreApplication.getInstance()).getThemeIcon(selectorProps.getIcon()));
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The color filter is applied to the drawable after it is set,
                                    // on the UI thread.
                                    aspectRatioImageView.getDrawable().setColorFilter(NuncheeThemes.getTextColorByNuncheeColor(20001), PorterDuff.Mode.SRC_IN);
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Utilities.loadImage(aspectRatioImageView, selectorProps.getIconDefinition(), 0);
                                }
                            });
                        }

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Buttons are appended in prop order, so the toolbar shows them
                                // left to right as listed.
                                toolbarButtons.addView(aspectRatioImageView);
                            }
                        });

                        aspectRatioImageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Log.d(TAG, "onClick: click in refresh");
                                Intent intent = new Intent(selectorProps.getTriggerdAction());
                                LocalBroadcastManager.getInstance(SceneCompatActivity.this).sendBroadcast(intent);
                            }
                        });
                    }
                } catch (IOException e) {
                    Log.e(TAG,"NAV_BAR_BUTTON " + e.getMessage().toString());
                    Log.e(TAG,"NAV_BAR_BUTTON " + e.getLocalizedMessage());
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Adds a single toolbar button for the first NavBarSelector prop that parses, its icon tinted
     * with palette color 20003.
     */
    private void setNavBarSelector(Scene scene) {
        ObjectMapper objectMapper = new ObjectMapper();
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if( scene == null || scene.getSet() == null || scene.getSet().getProps() == null) {

        }
        else {
            HashMap[] props = scene.getSet().getProps();

            for (final HashMap propModel : props) {
                if( !(propModel.containsKey("type")) ) {
                    continue;
                }

                if( !propModel.get("type").toString().equalsIgnoreCase("NavBarSelector") ) {
                    continue;
                }

                try {
                    final NavBarSelectorProps selectorProps = objectMapper.readValue(objectMapper.writeValueAsString(propModel), NavBarSelectorProps.class);

                    if (selectorProps != null) {
                        final FXAspectRatioImageView aspectRatioImageView = (FXAspectRatioImageView) inflater.inflate(R.layout.item_navigation_button, null);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Utilities.loadImageWithTint(FXCoreApplication.getInstance(),aspectRatioImageView,selectorProps.getIcon ().get_id (),R.drawable.square1x1,selectorProps.getType(),selectorProps.getIcon().getMode(), Utilities.getColor(20003), PorterDuff.Mode.SRC_IN);
                            }
                        });
                        aspectRatioImageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AlertDialog alertDialog = NavBarSelectorDialog(selectorProps);
                                alertDialog.show();
                                alertDialog.getWindow().setLayout((int) (Utilities.getScreenWidth() * 0.85), Utilities.getScreenHeight() / 2);
                            }
                        });

                        // Taps show the selector's options in a tooltip anchored below the icon.
                        // isShowing stops a second tooltip from opening until the dismiss callback
                        // clears it.
                        aspectRatioImageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(!isShowing) {
                                    isShowing = true;
                                    ToolTip toolTip = new ToolTip.Builder()
                                            .withPadding(20, 20, 0, 0)
                                            .withBackgroundColor(NuncheeThemes.getColor(20001)).build();
                                    NavDrawerSelectorAdapter navDrawerSelectorAdapter = new NavDrawerSelectorAdapter(SceneCompatActivity.this,selectorProps.getOptions(), selectorProps.isMultipleSelection(), selectorProps.isSelectionRequired(),selectorProps);
                                    ToolTipView toolTipView = new ToolTipView.Builder(SceneCompatActivity.this).withAnchor(aspectRatioImageView).withToolTip(toolTip).withGravity(Gravity.BOTTOM).build(navDrawerSelectorAdapter,selectorProps,getSupportFragmentManager(),new ToolTipView.TooltipEvents() {
                                        @Override
                                        public void onDismissListener() {
                                            isShowing = false;
                                        }
                                    },SceneCompatActivity.this);
                                    toolTipView.show();
                                }
                            }
                        });
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                toolbarButtons.addView(aspectRatioImageView);
                            }
                        });
                        // Only one selector button is added; later NavBarSelector props are
                        // skipped.
                        return;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Builds, without showing, a dialog listing the selector's options with one action button. On
     * the button, the selected option keys are stored as a String array under the prop's
     * preference key in FXUserOptions, replacing any earlier value; the options are saved, the
     * dialog closes and a refresh is broadcast. When a selection is required and nothing is
     * selected, the tap does nothing.
     */
    public AlertDialog NavBarSelectorDialog(final NavBarSelectorProps selectorProps){
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();

        View dialogView = inflater.inflate(R.layout.dialog_nav_drawer_selector, null);
        dialogBuilder.setView(dialogView);
        FXTextView title = (FXTextView)dialogView.findViewById(R.id.dialog_nav_drawer_selector_title);
        FXNuncheeButton optionsButton = (FXNuncheeButton) dialogView.findViewById(R.id.dialog_nav_drawer_selector_button);
        RecyclerView options = (RecyclerView)dialogView.findViewById(R.id.dialog_nav_drawer_selector_recyclerView);
        optionsButton.setText(Utilities.getStringFromHash(selectorProps.getActionButtonTitle()));
        optionsButton.setTextColor(Utilities.getColor(20004));
        title.setText(Utilities.getStringFromHash(selectorProps.getTitle()));
        title.setTextColor(Utilities.getColor(20004));
        final AlertDialog alertDialog = dialogBuilder.create();
        final NavDrawerSelectorAdapter navDrawerSelectorAdapter = new NavDrawerSelectorAdapter(this,selectorProps.getOptions(), selectorProps.isMultipleSelection(), selectorProps.isSelectionRequired(),selectorProps);
        options.setAdapter(navDrawerSelectorAdapter);
        options.setHasFixedSize(true);
        options.setLayoutManager(new LinearLayoutManager(this));
        // Called right after the adapter is set so the options are drawn on first layout.
        navDrawerSelectorAdapter.notifyDataSetChanged();

        optionsButton.setOnClickListener(new View.OnClickListener (){

            @Override
            public void onClick(View v) {
                if(selectorProps.isSelectionRequired()) {
                    // Required selections need at least one chosen option before anything is
                    // stored.
                    if(navDrawerSelectorAdapter.getSelectedOptions()!= null && navDrawerSelectorAdapter.getSelectedOptions().size() > 0) {
                        FXUserOptions fxUserOptions = FXUserOptions.getUserOptions ();
                        if(fxUserOptions!=null&&fxUserOptions.getUserOptionsHash ()!=null) {
                            if (fxUserOptions.getUserOptionsHash ().containsKey (selectorProps.getPreferenceKey())) {
                                fxUserOptions.getUserOptionsHash ().remove (selectorProps.getPreferenceKey());
                                // toArray with a presized array returns the selected keys in the
                                // map's key order.
                                String[] keysStr = (String[]) navDrawerSelectorAdapter.getSelectedOptions ().keySet ().toArray (new String[navDrawerSelectorAdapter.getSelectedOptions ().size ()]);
                                fxUserOptions.getUserOptionsHash ().put (selectorProps.getPreferenceKey(), keysStr);
                                FXUserOptions.addUserOptions (fxUserOptions);
                                alertDialog.dismiss ();
                                dispatchRefresh ();
                            }
                            else {
                                String[] keysStr = (String[]) navDrawerSelectorAdapter.getSelectedOptions ().keySet ().toArray (new String[navDrawerSelectorAdapter.getSelectedOptions ().size ()]);
                                fxUserOptions.getUserOptionsHash ().put (selectorProps.getPreferenceKey(), keysStr);
                                FXUserOptions.addUserOptions (fxUserOptions);
                                alertDialog.dismiss ();
                                dispatchRefresh ();
                            }
                        }
                        else {
                            // With no stored options yet, a fresh FXUserOptions with an empty map
                            // is saved holding just this key.
                            FXUserOptions fxUserOptions1 = new FXUserOptions ();
                            fxUserOptions1.setUserOptions (new HashMap ());
                            fxUserOptions1.getUserOptionsHash ().remove (selectorProps.getPreferenceKey());
                            String[] keysStr = (String[]) navDrawerSelectorAdapter.getSelectedOptions ().keySet ().toArray (new String[navDrawerSelectorAdapter.getSelectedOptions ().size ()]);
                            fxUserOptions1.getUserOptionsHash ().put (selectorProps.getPreferenceKey(), keysStr);
                            FXUserOptions.addUserOptions (fxUserOptions1);
                            alertDialog.dismiss ();
                            dispatchRefresh ();
                        }
                    }
                }else{
                    // Without the requirement, an empty selection is stored as an empty array and
                    // still triggers the refresh.
                    FXUserOptions fxUserOptions = FXUserOptions.getUserOptions();
                    boolean hasUserOptions = (fxUserOptions != null) && (fxUserOptions.getUserOptionsHash() != null);
                    if(hasUserOptions) {
                        if(fxUserOptions.getUserOptionsHash ().containsKey (selectorProps.getPreferenceKey())) {
                            fxUserOptions.getUserOptionsHash ().remove (selectorProps.getPreferenceKey());
                            String[] keysStr = (String[]) navDrawerSelectorAdapter.getSelectedOptions ().keySet ().toArray (new String[navDrawerSelectorAdapter.getSelectedOptions ().size ()]);
                            fxUserOptions.getUserOptionsHash ().put (selectorProps.getPreferenceKey(), keysStr);
                            FXUserOptions.addUserOptions (fxUserOptions);
                            alertDialog.dismiss ();
                            dispatchRefresh ();
                        }
                        else {
                            String[] keysStr = (String[]) navDrawerSelectorAdapter.getSelectedOptions ().keySet ().toArray (new String[navDrawerSelectorAdapter.getSelectedOptions ().size ()]);
                            fxUserOptions.getUserOptionsHash ().put (selectorProps.getPreferenceKey(), keysStr);
                            FXUserOptions.addUserOptions (fxUserOptions);
                            alertDialog.dismiss ();
                            dispatchRefresh ();
                        }
                    } else {
                        FXUserOptions fxUserOptions1 = new FXUserOptions ();
                        fxUserOptions1.setUserOptions (new HashMap ());
                        String[] keysStr = (String[]) navDrawerSelectorAdapter.getSelectedOptions().keySet().toArray(new String[navDrawerSelectorAdapter.getSelectedOptions().size()]);
                        fxUserOptions1.getUserOptionsHash().put(selectorProps.getPreferenceKey(), keysStr);
                        FXUserOptions.addUserOptions(fxUserOptions1);
                        alertDialog.dismiss();
                        dispatchRefresh();
                    }
                }
            }
        });


        // Both dimensions wrap their content.
        alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return alertDialog;
    }

    private void dispatchRefresh(){
        Log.d(TAG, "dispatchRefresh");
        // Sent on the application-wide LocalBroadcastManager, so any receiver in the process
        // registered for this action gets it.
        Intent intent = new Intent("com.dalnenia.nunchee.fx.core.FXModuleViewControlerShouldRefresh");
        LocalBroadcastManager.getInstance(FXCoreApplication.getInstance()).sendBroadcast(intent);
    }

    /**
     * Sets navigation and title by the set's mode. In the non-transparent case RootNavigation
     * turns display home as up off, while Navigation and Fullscreen turn it on; all three set the
     * tinted back icon and the title. Transparent RootNavigation and Navigation only wire the back
     * click and icon; transparent Fullscreen hides both toolbar containers.
     * SingleControllerFullscreen hides the toolbar and both containers, and any other mode is left
     * as setupToolbar made it.
     */
    private void setToolbarConfiguration(Scene scene) {
        if(scene.getSet().getMode().equalsIgnoreCase("RootNavigation")) {
            if(scene.getSet().isSceneryTransparentNavBar()) {
                toolbar.setNavigationOnClickListener(backClick);
            } else {
                getSupportActionBar ().setDisplayHomeAsUpEnabled (false);
                getSupportActionBar ().setHomeButtonEnabled (false);
                Drawable ic = ContextCompat.getDrawable(this, R.drawable.back);
                // The back icon is tinted with a text color contrasting with palette color 20001.
                ic.setColorFilter(NuncheeThemes.getTextColorByColor(Utilities.getColor(20001)), PorterDuff.Mode.SRC_ATOP);
                getSupportActionBar ().setHomeAsUpIndicator (ic);

                // A null localized title hides the view instead of leaving an empty label.
                if(Utilities.getStringFromHash(scene.getTitle())!=null) {
                    toolbarTitle.setText (Utilities.getStringFromHash (scene.getTitle ()));
                } else {
                    toolbarTitle.setVisibility(View.GONE);
                }

                toolbar.setNavigationOnClickListener(backClick);
            }
        } else if(scene.getSet().getMode().equalsIgnoreCase("Navigation")) {
            if(scene.getSet().isSceneryTransparentNavBar()){
                getSupportActionBar().setDisplayHomeAsUpEnabled (true);
                getSupportActionBar().setHomeButtonEnabled (true);
                Drawable ic = ContextCompat.getDrawable(this, R.drawable.back);
                ic.setColorFilter(NuncheeThemes.getTextColorByColor(Utilities.getColor(20001)), PorterDuff.Mode.SRC_ATOP);
                getSupportActionBar().setHomeAsUpIndicator(ic);
                toolbar.setNavigationOnClickListener(backClick);
            } else {
                getSupportActionBar().setDisplayHomeAsUpEnabled (true);
                getSupportActionBar().setHomeButtonEnabled (true);
                Drawable ic = ContextCompat.getDrawable(this, R.drawable.back);
                ic.setColorFilter(NuncheeThemes.getTextColorByColor(Utilities.getColor(20001)), PorterDuff.Mode.SRC_ATOP);
                getSupportActionBar ().setHomeAsUpIndicator (ic);

                if(Utilities.getStringFromHash(scene.getTitle())!=null) {
                    toolbarTitle.setText (Utilities.getStringFromHash (scene.getTitle ()));
                } else {
                    toolbarTitle.setVisibility(View.GONE);
                }

                toolbar.setNavigationOnClickListener(backClick);
            }
        } else if(scene.getSet().getMode().equalsIgnoreCase("Fullscreen")) {
            if(scene.getSet().isSceneryTransparentNavBar()) {
                transparentToolbarContainer.setVisibility(View.GONE);
                regularToolbarContainer.setVisibility(View.GONE);
                toolbar.setNavigationOnClickListener(backClick);
            } else {
                // The same toolbar is installed again before the home indicator is changed.
                setSupportActionBar(toolbar);

                getSupportActionBar().setDisplayHomeAsUpEnabled (true);
                getSupportActionBar().setHomeButtonEnabled (true);
                Drawable ic = ContextCompat.getDrawable(this, R.drawable.back);
                ic.setColorFilter(NuncheeThemes.getTextColorByColor(Utilities.getColor(20001)), PorterDuff.Mode.SRC_ATOP);
                getSupportActionBar ().setHomeAsUpIndicator (ic);

                if (Utilities.getStringFromHash (scene.getTitle ()) != null) {
                    toolbarTitle.setText (Utilities.getStringFromHash (scene.getTitle ()));
                } else {
                    toolbarTitle.setVisibility(View.GONE);
                }

                toolbar.setNavigationOnClickListener(backClick);
            }
        } else if (scene.getSet().getMode().equalsIgnoreCase("SingleControllerFullscreen")) {
            toolbar.setVisibility(View.GONE);
            transparentToolbarContainer.setVisibility(View.GONE);
            regularToolbarContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Navigation clicks become a synthetic BACK key down, so they go through onKeyDown with the
     * same drawer, root and fragment rules as the hardware key.
     */
    View.OnClickListener backClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        }
    };

    /**
     * Places one actor in the single frame: the one at place 0, or the first the map yields when
     * none is at place 0. An empty actor map places nothing.
     */
    private void setSingleSpaceScenery(final Scene scene) {
        Log.d(TAG, "setSingleSpaceScenery");
        ArrayList<Actor> arrActors = new ArrayList<>(scene.getActors().values());

        Actor actor = null;

        for(Actor tempActor: arrActors) {
            Log.d(TAG, "setSingleSpaceScenery for " + tempActor.getPlace());
            if(tempActor.getPlace() == 0){
                Log.d(TAG, "setSingleSpaceScenery if");
                actor = tempActor;
                break;
            }
        }
        // Fall back to the first actor when none is placed at 0
        if(actor == null && arrActors.size() > 0) {
            actor = arrActors.get(0);
        }

        if(actor != null){
            Log.d(TAG, "setSingleSpaceScenery actor != null");
            setSingleSpaceSceneryViews();
            placeActorInSet(actor, getInitialScriptForActor(scene.getScript(), actor), serializedExtras,scene.getFinishTrigger());
        }else{
            Log.d(TAG, "setSingleSpaceScenery actor == null");
        }
    }

    /**
     * Does the same search on an AsyncTask background thread, but requires an actor at place 0,
     * with no fallback. The toolbar is hidden through runOnUiThread, and placeActorInSet builds
     * the fragment on the background thread while committing it on the UI thread.
     */
    private void setSingleSpaceSceneryWithOutNav(final Scene scene) {

        new AsyncTask() {

            @Override
            protected Object doInBackground(Object[] objects) {
                Log.d(TAG, "setSingleSpaceScenery");
                ArrayList<Actor> arrActors = new ArrayList<>(scene.getActors().values());

                Actor actor = null;

                for(Actor tempActor: arrActors) {
                    Log.d(TAG, "setSingleSpaceScenery for " + tempActor.getPlace());
                    if(tempActor.getPlace() == 0){
                        Log.d(TAG, "setSingleSpaceScenery if");
                        actor = tempActor;
                        break;
                    }
                }

                if(actor != null){
                    Log.d(TAG, "setSingleSpaceScenery actor != null");
                    final FXToolbar rlt = (FXToolbar) findViewById(R.id.toolbar);
                    if(rlt!=null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                rlt.setVisibility(View.GONE);
                            }
                        });
                    }
                    placeActorInSet(actor, getInitialScriptForActor(scene.getScript(), actor), serializedExtras,scene.getFinishTrigger());
                }else{
                    Log.d(TAG, "setSingleSpaceScenery actor == null");
                }

                return null;
            }
        }.execute();
    }

    /**
     * Returns the initial line for an actor.
     * @param lines Script of the actor
     * @param actor Target Actor
     * @return the first line of the actor without a cue, or null
     */
    private ScriptLine getInitialScriptForActor(ScriptLine []lines, Actor actor) {
        ScriptLine scriptForActor = null;
        ObjectMapper objectMapper = new ObjectMapper();

        // A null script returns null. Actor ids match ignoring case, and array order decides which
        // cue-less line wins.
        if( lines != null ) {
            for(ScriptLine scriptLine: lines) {
                // Get the first line where the value of "cue" is null
                if( scriptLine.getActorId().equalsIgnoreCase(actor.getId())
                        && scriptLine.getCue() == null) {
                    scriptForActor = scriptLine;
                    break;
                }
            }
        }

        return scriptForActor;
    }

    private void setSingleSpaceSceneryViews() {

        FXToolbar rlt = (FXToolbar) findViewById(R.id.toolbar);
    }

    /**
     * Shows an actor's fragment in the single-space frame. If savedFragments has the actor and the
     * fragment manager still holds a fragment with that tag, that instance is put back; a stale
     * entry is dropped and the method calls itself once to take the build path. Otherwise
     * FXBaseCompatModule builds a fragment from the actor's view id and the script line's
     * indications, and it is committed with the actor id as tag.
     */
    private void placeActorInSet(final Actor actor, ScriptLine line, String extras,String finishTrigger) {

        final FragmentManager fm = getSupportFragmentManager();
        Log.d(TAG, "placeActorInSet ");

        if(savedFragments.containsKey(actor.getId())) {
            // Verify if the fragment still exists

            Fragment fragment = fm.findFragmentByTag(savedFragments.get(actor.getId()));
            // The reused fragment is committed with commit, directly on the calling thread.
            if(fragment != null) {
                Log.d(TAG, "placeActorInSet already exists");

                // Replace the current fragment
                fm.beginTransaction().replace(R.id.scenery_single_space_sceneFrame, fm.findFragmentByTag(savedFragments.get(actor.getId()))).commit();
            }
            else{
                Log.d(TAG, "placeActorInSet doesn't exists");
                savedFragments.remove(actor.getId());
                placeActorInSet(actor, line, extras,finishTrigger);
            }
        }
        else{
            Log.d(TAG, "placeActorInSet doesn't exists");
            final Fragment fragment;
            // A missing line or line without indications still builds the fragment, with a null
            // config.
            if(line != null && line.getIndications() != null) {
                fragment = FXBaseCompatModule.getSceneFragment(actor.getViewId(), new FxBaseModuleConfiguration(actor.getViewId(), line.getIndications()), actor.getId(), extras, intentFilter,finishTrigger);
            }
            else {
                fragment = FXBaseCompatModule.getSceneFragment(actor.getViewId(), new FxBaseModuleConfiguration(actor.getViewId(), null), actor.getId(), extras, intentFilter,finishTrigger);
            }
            if (fragment != null) {
                // Remembered so setupToolbar() can ask this fragment whether it supplies its own
                // toolbar.
                if(fragment instanceof ToolbarOwner){
                    this.toolbarOwner = (ToolbarOwner) fragment;
                }
                Log.d(TAG, "placeActorInSet begin transaction");
                // Posted through runOnUiThread because the no-nav setup calls this from a
                // background thread; commitAllowingStateLoss lets the commit go through even after
                // the activity's state was saved.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (SceneCompatActivity.this != null) {
                            fm.beginTransaction().replace(R.id.scenery_single_space_sceneFrame, fragment, actor.getId()).commitAllowingStateLoss();
                        }
                    }
                });
                // The entry is recorded at once, before the posted commit has run.
                savedFragments.put(actor.getId(), actor.getId());
            } else {
                Log.d(TAG, "null fragment");
            }
        }

    }

    /**
     * Same reuse-or-build logic for a given frame id, used by the multi-space layouts. It commits
     * directly with commit, so it must be called on the UI thread before state is saved, which
     * holds for calls from inflateViews.
     */
    private void placeActorInSet(Actor actor, ScriptLine line, String extras, int frame_position, String finishTrigger) {

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft;
        Log.d(TAG, "placeActorInSet ");

        if(savedFragments.containsKey(actor.getId())) {
            // Verify if the fragment still exists

            Fragment fragment = fm.findFragmentByTag(savedFragments.get(actor.getId()));
            if(fragment != null) {
                Log.d(TAG, "placeActorInSet already exists");
                ft = fm.beginTransaction();

                // Replace the current fragment
                ft.replace(frame_position, fm.findFragmentByTag(savedFragments.get(actor.getId()))).commit();
            }
            else{
                Log.d(TAG, "placeActorInSet doesn't exists");
                savedFragments.remove(actor.getId());
                placeActorInSet(actor, line, extras, frame_position,finishTrigger);
            }
        }
        else{
            Log.d(TAG, "placeActorInSet doesn't exists");
            Fragment fragment;
            if(line != null && line.getIndications() != null) {
                fragment = FXBaseCompatModule.getSceneFragment(actor.getViewId(), new FxBaseModuleConfiguration(actor.getViewId(), line.getIndications()), actor.getId(), extras, intentFilter,finishTrigger);

            }
            else {
                fragment = FXBaseCompatModule.getSceneFragment(actor.getViewId(), new FxBaseModuleConfiguration(actor.getViewId(), null), actor.getId(), extras, intentFilter,finishTrigger);
            }
            if (fragment != null) {
                savedFragments.put(actor.getId(), actor.getId());
                ft = fm.beginTransaction();
                ft.replace(frame_position, fragment, actor.getId()).commit();
            } else {
                Log.d(TAG, "null fragment");
            }
        }

    }

    /**
     * The view pager is found in the layout just set; setViewPager returns early when it is
     * missing.
     */
    private void setViewPagerScenery(Scene scene) {
        mViewPager = (ViewPager) this.findViewById(R.id.view_pager);

        setViewPager(scene);
    }

    private void setViewPager(final Scene scene) {
        if( mViewPager == null || scene == null ) {
            return;
        }

        // The offscreen limit equals the actor count, so every page's fragment stays alive once
        // created instead of being destroyed when the user moves away.
        mViewPager.setOffscreenPageLimit(scene.getActors().size());

        // Get the data from Actor model Array
        ArrayList<Actor> sortedActorArray = new ArrayList<>();

        ArrayList<Actor> arrActors = new ArrayList<>(scene.getActors().values());

        // Same ascending place order as sortActors.
        Collections.sort(arrActors, new Comparator<Actor>() {
            @Override
            public int compare(Actor lhs, Actor rhs) {
                if (lhs.getPlace() == rhs.getPlace()) return 0;

                return lhs.getPlace() < rhs.getPlace() ? -1 : 1;
            }
        });

        Log.d(TAG, "setViewPager actors size " + arrActors.size());
        viewPagerAdapter =  new SceneryViewPagerAdapter(getSupportFragmentManager(), arrActors, scene);
        if(mViewPager!=null&&viewPagerAdapter!=null) {
            mViewPager.setAdapter (viewPagerAdapter);
            mViewPager.addOnPageChangeListener (new ViewPager.OnPageChangeListener () {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }

        // Tab indicator color is palette color 20001 unless the ambiance supplies its own
        // indicator color, which then replaces it.
        mSlidingTabLayout = (SlidingTabLayout) this.findViewById(R.id.sliding_tabs);
        Ambiance ambiance = FXCoreApplication.getAmbiance ();
        mSlidingTabLayout.setSelectedIndicatorColors(Utilities.getColor(20001));
        if(ambiance!=null&&ambiance.getColorIndicator () !=null) {
            mSlidingTabLayout.setSelectedIndicatorColors(ambiance.getColorIndicator ().getColorInt());
        }
        // Tabs share the width evenly, and the tab strip takes palette color 20005 as background.
        mSlidingTabLayout.setDistributeEvenly(true);
        mSlidingTabLayout.setBackgroundColor(Utilities.getColor(20005));

        mSlidingTabLayout.setViewPager(mViewPager);

        // Only a valid index is applied; otherwise the pager stays on the first page.
        if(viewPagerIndicator < viewPagerAdapter.getCount ()) {
            mViewPager.setCurrentItem (viewPagerIndicator);
        }
    }

    /**
     * FragmentPagerAdapter calls getItem only when no fragment exists yet for a position, so each
     * page is normally built once and then kept by the fragment manager.
     */
    private class SceneryViewPagerAdapter extends FragmentPagerAdapter {
        ArrayList<Actor> actors;
        Scene scene;

        public SceneryViewPagerAdapter(FragmentManager fm, ArrayList<Actor> actorsModel, Scene scene) {
            super(fm);
            actors = actorsModel;
            this.scene = scene;
         }

        @Override
        public Fragment getItem(int position) {
            return getPageFragment(position);
        }

        /**
         * Looks up the actor's view id among the application's compat modules. Without a module
         * the page is a blank Fragment. With one, the config takes the first cue-less script line
         * for the actor; if there is none, it stays default with no module id. Each build is
         * reported to analytics as a DisplayPage event named after the actor.
         */
        private Fragment getPageFragment(int position) {

            // Get the data from Actor model Array
            Actor actor = actors.get(position);
            FXBaseCompatModule module = (FXBaseCompatModule) FXCoreApplication.getInstance().getAvailableCompatModules().get(actor.getViewId());
            if(module != null) {
                FxBaseModuleConfiguration moduleConfiguration = new FxBaseModuleConfiguration();
                // Get the first line where the value of "cue" is null
                for(ScriptLine scriptLine: scene.getScript()) {
                    if( scriptLine.getActorId().equalsIgnoreCase(actor.getId())
                            && scriptLine.getCue() == null) {
                        moduleConfiguration.setModuleId(actor.getViewId());
                        moduleConfiguration.setBaseConfig(scriptLine.getIndications());
                        break;
                    }
                }

                FXAnalytics.trackAppEvent("ViewPager","DisplayPage", Utilities.getStringFromHash(actor.getName()));

                return module.build(actor.getViewId(), moduleConfiguration, actor.getId(), serializedExtras, intentFilter,scene.getFinishTrigger());
            }

            return new Fragment();
        }

        @Override
        public int getCount() {
            // One page per actor, already in place order.
            return actors.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Get the data from Actor model Array
            Actor actor = actors.get(position);

            // Tab titles are the actors' localized names, in page order.
            return Utilities.getStringFromHash(actor.getName());
        }
    }

    /**
     * Builds one menu item per actor in place order, with the item id and order both set to its
     * index, so the listener maps a tapped item back with getOrder. An actor with an icon gets a
     * bundled drawable looked up by the image id. A selection always drops the actor's cached
     * fragment entry and builds its fragment anew.
     */
    private void setBottomNavigationScenery(final Scene scene) {
        bottomNavigation = (FXBottomNavigationView) this.findViewById(R.id.bottom_navigation);

        if( bottomNavigation == null || scene == null ) {
            return;
        }

        // Get the data from Actor model Array
        final ArrayList<Actor> actors = sortActors(scene);
        // The set's complement color, when given, replaces palette color 20005 as the bar
        // background.
        NuncheeHexColor backgroundClr = scene.getSet().getSceneryComplementColor();
        if(backgroundClr == null)
            bottomNavigation.setBackgroundColor(NuncheeThemes.getColor(20005));
        else
            bottomNavigation.setBackgroundColor(Utilities.getColor(backgroundClr.getColorHex()));

        // ColorStateList takes the first row whose states all match: enabled items get white, and
        // palette color 20001 is reached for the active state only when the enabled row does not
        // match.
        int[][] states = new int[][] {
                new int[] { android.R.attr.state_enabled}, // enabled
                new int[] {android.R.attr.state_active}, // active
        };

        int[] colors = new int[] {
                Color.WHITE,
                NuncheeThemes.getColor(20001)
        };

        ColorStateList colorStateList = new ColorStateList(states, colors);

        bottomNavigation.setItemIconTintList(colorStateList);
        bottomNavigation.setItemTextColor(colorStateList);

        final String currentLanguage = FXCoreApplication.getInstance().getLanguage();
        for(int iCont = 0; iCont < actors.size(); iCont++) {
            Actor actor = actors.get(iCont);
                String itemName = LocalizedString.getLocalizedString(
                        actor.getName(), currentLanguage);
                if (actor.getIcon() != null) {
                    // The injected loader returns the id of a bundled drawable named by the image
                    // id.
                    int iconId = imageLoader.getDrawableIdIfExists(actor
                                    .getIcon().get_id());
                    bottomNavigation.getMenu()
                            .add(0, iCont, iCont, itemName)
                            .setIcon (iconId);
                } else {
                    bottomNavigation.getMenu()
                            .add(0, iCont, iCont, itemName);
                }
        }

        // More than four items show a label only on the selected one, leaving room for the icons.
        if(actors.size() > 4) {
            bottomNavigation.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_SELECTED);
        }


        bottomNavigation.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

                        // The order value equals the actor's index in the sorted list, as set when
                        // the items were added.
                        int itemIndex = item.getOrder();

                        Actor actor = actors.get(itemIndex);
                        // Removing the entry forces a fresh fragment on every selection, even for
                        // the actor already shown.
                        savedFragments.remove(actor.getId());
                        placeActorInSet(actor, getInitialScriptForActor(scene.getScript(), actor), serializedExtras,scene.getFinishTrigger());
                        return true;
                    }
                });

        // Item 0 is the actor with the lowest place.
        bottomNavigation.setSelectedItemId(0);
    }

    /**
     * Replaces the header container's content with a freshly inflated header on each call, so
     * repeated opens never stack headers. Title and subtitle take getValueFrom(1) of their
     * localized holders; the background image is loaded through two loaders and also set as the
     * view background when a drawable of the same name is bundled. The header background is parsed
     * from the given color string, else palette color 20005.
     */
    private void setDrawerHeaderViewData(DrawerHeader mDrawerHeader) {
        FrameLayout headerContainer = (FrameLayout) findViewById(R.id.frame_layout_header_container);
        View headerView = getLayoutInflater().inflate(R.layout.drawer_layout_header, null);
        headerContainer.removeAllViews();
        headerContainer.addView(headerView);

        item_drawer_header_parent_container = (RelativeLayout) headerView.findViewById(R.id.item_drawer_header_parent_container);

        ImageView item_drawer_background_image = (ImageView) headerView.findViewById(R.id.item_drawer_header_background_image);
        ImageView item_drawer_header_image = (ImageView) headerView.findViewById(R.id.item_drawer_header_image);
        FXTextView item_drawer_header_title = (FXTextView)headerView.findViewById(R.id.item_drawer_header_title);
        FXTextView item_drawer_header_subtitle = (FXTextView)headerView.findViewById(R.id.item_drawer_header_subTitle);

        final DrawerHeader drawerHeader = mDrawerHeader;

        if(drawerHeader!=null) {

            if (drawerHeader.getTitle () != null &&drawerHeader.getTitle ().getValueFrom(1) != null){
                item_drawer_header_title.setText(drawerHeader.getTitle ().getValueFrom(1).toString());
            }

            if (drawerHeader.getSubtitle () != null &&drawerHeader.getSubtitle ().getValueFrom(1) !=null){
                item_drawer_header_subtitle.setText(drawerHeader.getSubtitle ().getValueFrom(1).toString());
            }
            if (drawerHeader.getMainImage() != null){
                Utilities.loadImage(FXCoreApplication.getInstance(), item_drawer_header_image,Utilities.getPropertyValue(drawerHeader.getMainImage(),"hola",1), R.drawable.square1x1);
            }

                // Text colors are chosen to contrast with palette color 20005, the header's
                // fallback background.
                item_drawer_header_title.setTextColor(NuncheeThemes.getTextColorByNuncheeColor(20005));
                item_drawer_header_subtitle.setTextColor(NuncheeThemes.getTextColorByNuncheeColor(20005));
                item_drawer_header_subtitle.setVisibility(View.VISIBLE);

                if(item_drawer_background_image!=null&&drawerHeader.getBackgroundImage()!=null&&drawerHeader.getBackgroundImage().get_id()!=null) {
                    Utilities.loadImage(FXCoreApplication.getInstance(), item_drawer_background_image, drawerHeader.getBackgroundImage().get_id(), 0, drawerHeader.getBackgroundImage().getMode(),drawerHeader.getBackgroundImage().getType());
                    Utilities.loadImage(item_drawer_background_image, drawerHeader.getBackgroundImage(), 0);

                    // Also use a bundled drawable with the same name as background, if present
                    int headerImageId = 0;
                    // getIdentifier returns 0 when no drawable has this name, which leaves the
                    // background untouched.
                    headerImageId = this.getResources ().getIdentifier(drawerHeader.getBackgroundImage().get_id (), "drawable", this.getPackageName ());
                    Log.e(TAG, "Background id: " + headerImageId);
                    if(headerImageId != 0) {
                        item_drawer_background_image.setBackground(ContextCompat.getDrawable(this, headerImageId));
                    }
                }


                // Color.parseColor accepts forms such as #RRGGBB and throws
                // IllegalArgumentException for other text, which is not caught here.
                if(item_drawer_header_parent_container!=null && drawerHeader.getBackgroundColor()!=null && !drawerHeader.getBackgroundColor().equals("")){
                    item_drawer_header_parent_container.setBackgroundColor(Color.parseColor(drawerHeader.getBackgroundColor()));
                }else{
                    item_drawer_header_parent_container.setBackgroundColor(Utilities.getColor(20005));
                }

                // Style errors are logged and leave the header with its default fonts.
                try {
                    NuncheeThemes.applyStyle(item_drawer_header_title, item_drawer_header_parent_container, "FONT_REGULAR_BOLD", "H4");
                    NuncheeThemes.applyStyle(item_drawer_header_subtitle, item_drawer_header_parent_container, "FONT_REGULAR", "H5");

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
        }
    }

    /**
     * Appends the footer view to its container, which setDrawerData calls once per drawer build.
     * It shows the application label, the installed version name, the user's friendlyId and an
     * optional logo. The footer and its logo share the tap counter that opens the debugger dialog.
     */
    private void setDrawerFooterViewData(DrawerFooter mDrawerFooter, DrawerProps props) {
        FrameLayout footerContainer = (FrameLayout) findViewById(R.id.frame_layout_footer_container);

        if(props.getBackgroundColor()!=null){
            footerContainer.setBackgroundColor(Color.parseColor(props.getBackgroundColor().getColorHex()));
        }

        if(footerContainer!=null) {
            View footerView = getLayoutInflater().inflate(R.layout.item_drawer_footer, null);
            footerContainer.addView(footerView);

            FXTextView item_drawer_footer_appName = (FXTextView) footerView.findViewById(R.id.item_drawer_footer_appName);
            FXTextView item_drawer_footer_versionNumber = (FXTextView) footerView.findViewById(R.id.item_drawer_footer_version);
            FXTextView item_drawer_footer_devices = (FXTextView) footerView.findViewById (R.id.item_drawer_footer_poweredBy);
            FXTextView item_drawer_footer_userId = (FXTextView) footerView.findViewById(R.id.item_drawer_footer_userID);
            ImageView imageLogo = (ImageView) footerView.findViewById(R.id.item_drawer_footer_image);

            NuncheeThemes.applyStyle(item_drawer_footer_userId,footerContainer, "FONT_REGULAR_SEMIBOLD", "H6");
            NuncheeThemes.applyStyle(item_drawer_footer_versionNumber,footerContainer, "FONT_REGULAR", "H6");
            NuncheeThemes.applyStyle(item_drawer_footer_devices,footerContainer, "FONT_REGULAR", "H6");
            NuncheeThemes.applyStyle(item_drawer_footer_appName,footerContainer, "FONT_REGULAR_SEMIBOLD", "H6");

            // Both views share touchListener, so taps on either count toward the same total.
            imageLogo.setOnTouchListener(touchListener);
            footerContainer.setOnTouchListener (touchListener);
            PackageInfo pInfo = null;
            try {
                // The version name comes from the installed package; when the lookup fails, the
                // view keeps its layout text.
                pInfo = FXCoreApplication.getAppContext().getPackageManager().getPackageInfo(FXCoreApplication.getAppContext().getPackageName(), 0);
                item_drawer_footer_versionNumber.setText(pInfo.versionName);

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            FXTextView item_drawer_footer_buildVariant;
            // The build variant view stays visible only in debug builds; in release it is
            // invisible but still takes its space.
            if(Utilities.isDebug ()) {
                item_drawer_footer_buildVariant = (FXTextView) footerView.findViewById (R.id.item_drawer_footer_buildVariant);
            }
            else {
                item_drawer_footer_buildVariant = (FXTextView) footerView.findViewById (R.id.item_drawer_footer_buildVariant);
                item_drawer_footer_buildVariant.setVisibility (View.INVISIBLE);
            }
            NuncheeThemes.applyStyle (item_drawer_footer_buildVariant, footerContainer, "FONT_REGULAR_SEMIBOLD", "H6");

            item_drawer_footer_appName.setText(getApplicationName(FXCoreApplication.getAppContext()));

            UserProfile profile = UserProfile.getProfile();
            if( profile != null
                    && profile.getData() != null
                    && profile.getData().containsKey("friendlyId")) {
                // friendlyId is formatted with %.0f, so the stored value must be a floating-point
                // number; 1234.0 prints as 1234.
                item_drawer_footer_userId.setText(FXCoreApplication.getInstance().getString(R.string.user_id) + " " + String.format("%.0f", profile.getData().get("friendlyId")));
            }
            if(mDrawerFooter!=null&&mDrawerFooter.getLogo()!=null) {
                Utilities.loadImage (FXCoreApplication.getAppContext (), imageLogo, mDrawerFooter.getLogo().get_id(), R.drawable.square1x1, mDrawerFooter.getLogo ().getType (), mDrawerFooter.getLogo ().getMode (), 0);
            }

            // The logo is tinted to contrast with palette color 20005.
            imageLogo.setColorFilter(NuncheeThemes.getTextColorByNuncheeColor(20005), PorterDuff.Mode.SRC_IN);

            // Any non-null removeTitle hides the powered-by text, whatever its value.
            if(mDrawerFooter!=null&&mDrawerFooter.getRemoveTitle()!=null) {
                item_drawer_footer_devices.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Counter to start the debugger mode
     */
    private int mCounter = 0;
    /**
     * Runs on the main looper; clears the tap count when the window opened by the first tap runs
     * out.
     */
    private Handler mHandler = new Handler();
    private Runnable mResetCounter = new Runnable() {
        @Override
        public void run() {
            mCounter = 0;
        }
    };

    /**
     * Touch listener for the drawer footer that opens the debugger mode after repeated taps
     */
    View.OnTouchListener touchListener = new View.OnTouchListener() {
        // Counts ACTION_DOWN events; eight downs within 3 seconds of the first one open the
        // debugger dialog. The reset is scheduled only when counting starts from zero, so the
        // window is fixed to the first tap: seven taps in 3 s and an eighth at 3.1 s start a new
        // count instead. Returning false lets the views handle touches as usual.
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (MotionEvent.ACTION_UP == event.getAction()) {
                return false;
            }

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (mCounter == 0) {
                    // Start the first count for 3 seconds
                   mHandler.postDelayed(mResetCounter, 3000);
                }

                mCounter++;

                // At eight the pending reset is cancelled and the counter zeroed, so the next
                // series starts clean.
                if (mCounter == 8) {
                    mHandler.removeCallbacks(mResetCounter);
                    mCounter = 0; // Reset the counter
                    showDebuggerDialog();
                }
            }

            return false;
        }
    };

    /**
     * Shows a non-cancelable dialog for switching the API environment. It starts from the saved
     * Environment: a base URL equal to one of three preset URLs checks that preset's radio button,
     * and any other URL checks custom and fills the text field. Save applies the choice and proves
     * it by downloading the film; Cancel reapplies the saved values and Reset loads the defaults
     * into the form.
     */
    public void showDebuggerDialog() {
        final Environment environment = Environment.environment();

        if (environment == null) {
            Log.d(TAG, "showDebuggerDialog: Environment was not configured. Skipping!");
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(SceneCompatActivity.this);

        // Get the layout inflater
        LayoutInflater inflater = getLayoutInflater();

        final View view = inflater.inflate(R.layout.dialog_debugger_mode, null);

        builder.setView(view);
        // Get the views
        NuncheeButton buttonReset = (NuncheeButton) view.findViewById(R.id.environment_buttonReset);
        NuncheeButton buttonAccept = (NuncheeButton) view.findViewById(R.id.buttonAccept);
        NuncheeButton buttonCancel = (NuncheeButton) view.findViewById(R.id.buttonCancel);

        final RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);
        final RadioButton radioButtonDevelop = (RadioButton) view.findViewById(R.id.environment_develop);
        final RadioButton radioButtonStaging = (RadioButton) view.findViewById(R.id.environment_staging);
        final RadioButton radioButtonProduction = (RadioButton) view.findViewById(R.id.environment_production);
        final RadioButton radioButtonCustom = (RadioButton) view.findViewById(R.id.environment_custom);

        final EditText editTextCustomBaseUrl = (EditText) view.findViewById(R.id.environment_custom_input);
        final EditText edt_apiKey = (EditText) view.findViewById(R.id.environment_apiKey);
        final EditText edt_appCode = (EditText) view.findViewById(R.id.environment_appCode);
        final EditText edt_appSecret = (EditText) view.findViewById(R.id.environment_appSecret);
        final LinearLayout progressLayout = (LinearLayout)view.findViewById(R.id.progress);

        buttonReset.setText("reset");
        buttonAccept.setText("Save");
        buttonCancel.setText("Cancel");
        buttonCancel.setButtonColor(NuncheeThemes.getColor(20007));
        buttonAccept.setButtonColor(NuncheeThemes.getColor(20001));
        buttonReset.setButtonColor(NuncheeThemes.getColor(20008));

        // Holds the URL of the selected preset. Custom stores the field's text only at the moment
        // it is checked, so Save rereads the field for custom.
        final HashMap urlParams = new HashMap();

        if (environment != null) {
            if (environment.getBaseUrl().equalsIgnoreCase("http://develop.api-host.example/api/1.0/")) {
                // The radio group listener is not yet attached at this point, so urlParams is
                // filled by hand next to each performClick.
                radioButtonDevelop.performClick();
                urlParams.put("url", "http://develop.api-host.example/api/1.0/");
            } else if (environment.getBaseUrl().equalsIgnoreCase("https://staging.api-host.example/api/1.0/")) {
                radioButtonStaging.performClick();
                urlParams.put("url", "https://staging.api-host.example/api/1.0/");
            } else if (environment.getBaseUrl().equalsIgnoreCase("https://api-host.example/api/1.0/")) {
                radioButtonProduction.performClick();
                urlParams.put("url", "https://api-host.example/api/1.0/");
            } else {

                radioButtonCustom.performClick();
                editTextCustomBaseUrl.setVisibility(View.VISIBLE);
                editTextCustomBaseUrl.setText(environment.getBaseUrl());

                urlParams.put("url", environment.getBaseUrl());
            }
        } else {
            urlParams.put("url", "http://develop.api-host.example/api/1.0/");
        }

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId == radioButtonDevelop.getId()) {
                    editTextCustomBaseUrl.setVisibility(View.GONE);
                    editTextCustomBaseUrl.setText("");
                    urlParams.put("url", "http://develop.api-host.example/api/1.0/");
                } else if (checkedId == radioButtonStaging.getId()) {
                    editTextCustomBaseUrl.setVisibility(View.GONE);
                    editTextCustomBaseUrl.setText("");
                    urlParams.put("url", "https://staging.api-host.example/api/1.0/");
                } else if (checkedId == radioButtonProduction.getId()) {
                    editTextCustomBaseUrl.setVisibility(View.GONE);
                    editTextCustomBaseUrl.setText("");
                    urlParams.put("url", "https://api-host.example/api/1.0/");
                } else if (checkedId == radioButtonCustom.getId()) {
                    editTextCustomBaseUrl.setVisibility(View.VISIBLE);
                    urlParams.put("url", editTextCustomBaseUrl.getText().toString());
                }
            }
        });

        // Credential fields start from the saved environment.
        edt_apiKey.setText(environment.getApiKey());
        edt_appCode.setText(environment.getAppCode());
        edt_appSecret.setText(environment.getAppSecret());

        final AlertDialog alertDialog = builder.create();
        // Not cancelable, so the dialog closes only through Cancel or a successful Save, which
        // restarts the process.
        alertDialog.setCancelable(false);
        alertDialog.show();

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Environment environment = Environment.environment();
                // Cancel reapplies the saved environment to the application, undoing a Save whose
                // test request failed after it had already switched the live values.
                FXCoreApplication.getInstance().setAppCredentials(environment.getAppCode(), environment.getAppSecret());
                FXCoreApplication.getInstance().setBaseUrl(environment.getBaseUrl());
                FXCoreApplication.getInstance().setApiKey(environment.getApiKey());
                alertDialog.dismiss();
            }
        });

        buttonReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // resetEnvironment restores the defaults; their values are copied into the
                // dialog's environment object and the form is refreshed to match, but nothing goes
                // live until Save.
                Environment.resetEnvironment(FXCoreApplication.getInstance());
                Environment environment1 = Environment.environment();
                environment.setBaseUrl(environment1.getBaseUrl());
                environment.setAppSecret(environment1.getAppSecret());
                environment.setAppCode(environment1.getAppCode());
                environment.setApiKey(environment1.getApiKey());

                if (environment != null) {
                    if (environment.getBaseUrl().equalsIgnoreCase("http://develop.api-host.example/api/1.0/")) {
                        radioButtonDevelop.performClick();
                        urlParams.put("url", "http://develop.api-host.example/api/1.0/");
                    } else if (environment.getBaseUrl().equalsIgnoreCase("https://staging.api-host.example/api/1.0/")) {
                        radioButtonStaging.performClick();
                        urlParams.put("url", "https://staging.api-host.example/api/1.0/");
                    } else if (environment.getBaseUrl().equalsIgnoreCase("https://api-host.example/api/1.0/")) {
                        radioButtonProduction.performClick();
                        urlParams.put("url", "https://api-host.example/api/1.0/");
                    } else {

                        radioButtonCustom.performClick();
                        editTextCustomBaseUrl.setVisibility(View.VISIBLE);
                        editTextCustomBaseUrl.setText(environment.getBaseUrl());

                        urlParams.put("url", environment.getBaseUrl());
                    }
                } else {
                    urlParams.put("url", "http://develop.api-host.example/api/1.0/");
                }

                edt_apiKey.setText(environment.getApiKey());
                edt_appCode.setText(environment.getAppCode());
                edt_appSecret.setText(environment.getAppSecret());
            }
        });

        buttonAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String url = null;
                // A custom choice reads the text field now, since the text may have changed after
                // the custom button was checked.
                int selected = radioGroup.getCheckedRadioButtonId();
                if (selected == radioButtonCustom.getId()) {
                    url = editTextCustomBaseUrl.getText().toString();
                } else {
                    url = urlParams.get("url").toString();
                }

                if (url != null) {
                    final NetworkConnection connection = new NetworkConnection(SceneCompatActivity.this);
                    if (connection.isNetworkOnline()) {
                        if (connection.isNetworkOnline()) {
                            // The live application settings switch before the test request, so the
                            // request goes to the new URL with the new credentials.
                            FXCoreApplication.getInstance().setAppCredentials(edt_appCode.getText().toString(), edt_appSecret.getText().toString());
                            FXCoreApplication.getInstance().setApiKey(edt_apiKey.getText().toString());
                            FXCoreApplication.getInstance().setBaseUrl(url);

                            DeviceModel deviceModel = new DeviceModel(FXCoreApplication.getInstance());
                            FXServiceManager serviceManager = new FXServiceManager();
                            serviceManager.setupNonTokenRestClient();
                            Call<FXResponse<JsonObject>> response = null;
                            // The film request carries the API key when one is set, else only the
                            // platform.
                            if (FXCoreApplication.getInstance().getApiKey() != null) {
                                response = serviceManager.getCinematicsInstance().getMovie(deviceModel.getPlatform(), FXCoreApplication.getInstance().getApiKey());
                            } else {
                                response = serviceManager.getCinematicsInstance().getMovie(deviceModel.getPlatform());
                            }

                            // The progress row stays until one of the three callbacks hides it.
                            progressLayout.setVisibility(View.VISIBLE);

                            final String url_final = url;

                            response.enqueue(new FXNuncheeServicesCallback<JsonObject>() {
                                @Override
                                public void onSuccess(Call<FXResponse<JsonObject>> call, FXResponse<JsonObject> response) {
                                    Log.d(getClass().getSimpleName(), "success");
                                    // On success the downloaded film is stored, the new values are
                                    // saved to Environment, and ProcessPhoenix restarts the
                                    // process so everything starts again with them.
                                    CinematicsDB.newFilm(response.getData().toString());
                                    environment.setApiKey(edt_apiKey.getText().toString());
                                    environment.setAppCode(edt_appCode.getText().toString());
                                    environment.setAppSecret(edt_appSecret.getText().toString());
                                    environment.setBaseUrl(url_final);
                                    environment.save(FXCoreApplication.getInstance());
                                    progressLayout.setVisibility(View.GONE);

                                    if (Environment.environment().getAppCode() != environment.getAppCode()) {
                                        FXConfigurationDBHelper.logout();
                                    }

                                    ProcessPhoenix.triggerRebirth(SceneCompatActivity.this);
                                }

                                @Override
                                public void onError(Call<FXResponse<JsonObject>> call, FXError error) {
                                    progressLayout.setVisibility(View.GONE);
                                    // Errors show the server's localized user message; failures
                                    // show the throwable's message and cause. The live settings
                                    // stay switched until Cancel.
                                    Utilities.dialogErrorNotification(getSupportFragmentManager(), Utilities.getStringFromHash(error.getUserMessage()));
                                    Log.d(getClass().getSimpleName(), "error");
                                }

                                @Override
                                public void onFailure(Call<FXResponse<JsonObject>> call, Throwable t) {
                                    progressLayout.setVisibility(View.GONE);
                                    Log.d(getClass().getSimpleName(), "failure");
                                    Log.d(TAG,"failure");
                                    Log.d(TAG,"checkToken downloading film failure ");
                                    FXError feError = new FXError();
                                    Log.d(TAG,t.getMessage());
                                    Utilities.dialogErrorNotification(getSupportFragmentManager(),"failure , "+t.getMessage()+" "+t.getCause());
                                }
                            });
                        }
                    } else {
                        // Offline, only the no-internet dialog is shown and nothing is changed.
                        Utilities.dialogNoInternet(getSupportFragmentManager());
                    }
                }

            }
        });
    }

    public static String getApplicationName( Context context ) {
        // The application label comes from the manifest through the package manager.
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

	@Override public boolean onOptionsItemSelected(MenuItem item) 
	{
		Log.d(TAG, "onOptionsItemSelected " + item.getItemId());
		// The home item finishes directly, skipping the back rules in onKeyDown; every item still
		// reaches the default handling afterward.
		switch (item.getItemId()) { 
		    case android.R.id.home: { 
		        finish(); 
		        break; 
		    } 
		} 
		return super.onOptionsItemSelected(item); 
	}

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        // Runs after onCreate and onStart, so the scene is already parsed. Phones use the set's
        // orientation and tablets the tablet orientation; landscape forces landscape, and anything
        // else, null included, gives portrait.
        super.onPostCreate(savedInstanceState);
        if(scene != null && scene.getSet() != null) {
            if( !Utilities.isTablet(this) ) {
                if(scene.getSet().getSceneryOrientation() != null && scene.getSet().getSceneryOrientation().equalsIgnoreCase("landscape")){
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else if(scene.getSet().getSceneryOrientation() != null && scene.getSet().getSceneryOrientation().equalsIgnoreCase("portrait")){
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            } else {
                if(scene.getSet().getSceneryTabletOrientation() != null && scene.getSet().getSceneryTabletOrientation().equalsIgnoreCase("landscape")){
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else if(scene.getSet().getSceneryTabletOrientation() != null && scene.getSet().getSceneryTabletOrientation().equalsIgnoreCase("portrait")){
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }

            try {
                // Any exception while building the UI is caught and logged, so the activity stays
                // open with whatever was built.
                inflateViews(scene);
            } catch ( Exception ex) {
                ex.printStackTrace();
            }
        } else {

            Log.e(TAG, "You need bundle with actors");
        }

        // FirstSceneLoaded is broadcast whether or not the layout was built.
        Intent intent = new Intent("FirstSceneLoaded");
        LocalBroadcastManager.getInstance(FXCoreApplication.getInstance()).sendBroadcast(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Receivers stop while paused, so loader and result broadcasts sent meanwhile are not
        // received; onResume clears the loader count to make up for missed stops.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(startFullScreenLoader);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(stopFullScreenLoader);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(setResultModel);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

        // Registers the three receivers again after each resume, matching the unregistering in
        // onPause.
        LocalBroadcastManager.getInstance(this).registerReceiver(startFullScreenLoader, new IntentFilter("FULLSCREEN_LOADER_START"));
        LocalBroadcastManager.getInstance(this).registerReceiver(stopFullScreenLoader, new IntentFilter("FULLSCREEN_LOADER_STOP"));
        LocalBroadcastManager.getInstance(this).registerReceiver(setResultModel, new IntentFilter("setResultModel"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregistering a receiver LocalBroadcastManager no longer holds is a quiet no-op, so this
        // is harmless after onPause.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(startFullScreenLoader);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(stopFullScreenLoader);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(setResultModel);
    }

    BroadcastReceiver startFullScreenLoader = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each start adds a placeholder entry; only the number of entries is used.
            pendingLoading.add("qwe");

            fullScreenProgress.setVisibility(View.VISIBLE);
            progress.setVisibility(View.VISIBLE);
        }
    };

    BroadcastReceiver stopFullScreenLoader = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // poll on an empty queue returns null, so an extra stop just keeps the overlay hidden.
            pendingLoading.poll();

            if (pendingLoading.size() == 0) {
                fullScreenProgress.setVisibility(View.GONE);
                progress.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Keeps the parcelable from the "extras" key only when ACTIVITY_ID equals this class's
     * hashCode; since that value is per class, any open instance of this class accepts it. A
     * missing id, read as -1, is ignored, and a later broadcast replaces an earlier result.
     */
    BroadcastReceiver setResultModel = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getExtras() != null) {
                FXActivityResultModel resultModel = (FXActivityResultModel) intent.getParcelableExtra("extras");
                int activityId = -1;
                activityId = intent.getIntExtra("ACTIVITY_ID", -1);
                if (activityId != -1 && activityId == SceneCompatActivity.this.getClass().hashCode()) {
                    if (resultModel != null) {
                        resultmodel = resultModel;
                    }
                }
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        Log.d(TAG,"onActivityResult: requestCode:"+requestCode+" resultCode: "+resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG,"onActivityResult: requestCode:"+requestCode+" resultCode: "+resultCode);
        // Every activity result is forwarded to local receivers as ON_ACTIVITY_RESULT, including a
        // null data intent, wrapped with the request and result codes.
        Intent newIntent = new Intent("ON_ACTIVITY_RESULT");
        FXActivityResultModel resultModel = new FXActivityResultModel();
        resultModel.setData(data);
        resultModel.setRequestCode(requestCode);
        resultModel.setResultCode(resultCode);
        newIntent.putExtra("ON_ACTIVITY_RESULT_EXTRAS", resultModel);
        LocalBroadcastManager.getInstance(this).sendBroadcast(newIntent);
    }
}
