/*
 * Leanback browse screen that lists a scene's actors as header rows and shows each actor's module
 * fragment as that row's page. onCreate reads the scene, extras and filter from the arguments,
 * then sets the headers, brand colour, badge and background, and registers a factory for PageRow.
 * The rows themselves are added after a delay. When a header is selected, the factory maps the
 * header id back to an index in the sorted actor list and builds that actor's fragment through
 * FXBaseCompatModule.
 */
package com.dalnenia.nunchee.fx.cinematics;

import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.Fragment;
import androidx.leanback.app.BackgroundManager;
import androidx.leanback.app.BrowseSupportFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.PageRow;
import androidx.leanback.widget.Row;

import com.dalnenia.nunchee.fx.cinematics.Model.Actor;
import com.dalnenia.nunchee.fx.cinematics.Model.Scene;
import com.dalnenia.nunchee.fx.cinematics.Model.ScriptLine;
import com.dalnenia.nunchee.fx.core.BaseModulesConfig.FXBaseCompatModule;
import com.dalnenia.nunchee.fx.core.BaseModulesConfig.FxBaseModuleConfiguration;
import com.dalnenia.nunchee.fx.core.utils.LocalizedString;
import com.dalnenia.nunchee.fx.core.utils.Utilities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

@Deprecated
public class PageAndListRowFragment extends BrowseSupportFragment {

    private BackgroundManager mBackgroundManager;


    private ArrayObjectAdapter mRowsAdapter;
    private Scene mScene;
    private String mSerializedExtras;
    /**
     * Static alias to the list of the most recently created instance, shared across all instances
     * of this class.
     */
    static ArrayList<Actor> actorsList;
    private ArrayList<Actor> mActorsList;
    private String mIntentFilter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mScene = arguments.getParcelable("scene");
            mSerializedExtras = arguments.getString("serializedExtras");
            mIntentFilter = arguments.getString("intentFilter");
            // Copies the actors from the scene's map. createRows later sorts this same list, and
            // the factory indexes into it, so a header id is valid only against the sorted order.
            mActorsList = new ArrayList<>(mScene.getActors().values());
            actorsList = mActorsList;
            setupUi();
            loadData();

            mBackgroundManager = BackgroundManager.getInstance(requireActivity());
            if (!mBackgroundManager.isAttached()) {
                mBackgroundManager.attach(requireActivity().getWindow());
            }

            mBackgroundManager.setColor(Utilities.getColor(20005));
            // The browse fragment asks this factory for the main fragment of each PageRow header.
            getMainFragmentRegistry().registerFragment(PageRow.class,
                    new PageAndListRowFragment.PageRowFragmentFactory(mBackgroundManager));
        }
    }

    private void setupUi() {
        setHeadersState(BrowseSupportFragment.HEADERS_ENABLED);
        setHeadersTransitionOnBackEnabled(true);
        // set fastLane (or headers) background color
        setBrandColor(Utilities.getColor(20001));
        // set badge logo
        setBadgeDrawable(getResources().getDrawable(
                R.drawable.logo_sbtv, null));

    }

    private void loadData() {
        mRowsAdapter = new ArrayObjectAdapter(new ListRowPresenter());
        setAdapter(mRowsAdapter);
        // Adds the rows and starts the entrance transition 1.5 seconds after onCreate. The getView
        // check skips that work if the view does not exist when the delay ends.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getView() != null) {
                    createRows();
                    startEntranceTransition();
                }
            }
        }, 1500);
    }

    /**
     * Sorts by actor id and then uses each position as the header id, so header i stands for
     * mActorsList.get(i). Example: ids "b" and "a" sort to "a" with header 0 and "b" with header
     * 1.
     */
    private void createRows() {
        Collections.sort(mActorsList, new ActorComparator());
        for (int i = 0; i < mActorsList.size(); i++) {
            Actor actor = mActorsList.get(i);
            HeaderItem settingsHeaders = new HeaderItem(i, LocalizedString.getLocalizedString(actor.getName()));
            PageRow pageRow = new PageRow(settingsHeaders);
            mRowsAdapter.add(pageRow);
        }
    }
    /**
     * Returns the first line whose actor id matches ignoring case and whose cue is null. A null
     * script or no match gives null.
     */
    private ScriptLine getInitialScriptForActor(ScriptLine[] scriptObject, Actor activeActor) {

        ScriptLine scriptLine = null;
        if(scriptObject!=null) {
            for (ScriptLine currentScriptLine : scriptObject) {
                if (currentScriptLine.getActorId().equalsIgnoreCase(activeActor.getId())) {
                    if (currentScriptLine.getCue() == null) {
                        scriptLine = currentScriptLine;
                        break;
                    }
                }
            }
        }
        return scriptLine;
    }

    /**
     * Orders actors by String compareTo on their ids, which is case-sensitive, while the script
     * lookup matches ids ignoring case.
     */
    public class ActorComparator implements Comparator<Actor> {
        @Override
        public int compare(Actor actorLeft, Actor actorRight) {
            return actorLeft.getId().compareTo(actorRight.getId());
        }
    }

    private class PageRowFragmentFactory extends FragmentFactory {
        private final BackgroundManager mBackgroundManager;

        PageRowFragmentFactory(BackgroundManager backgroundManager) {
            this.mBackgroundManager = backgroundManager;
        }

        @Override
        public Fragment createFragment(Object row) {
            Row headerRow = (Row) row;
            mBackgroundManager.setDrawable(null);
            Long actorId = headerRow.getHeaderItem().getId();
            Actor thisActor = mActorsList.get(Integer.parseInt(actorId.toString()));

            if(mScene.getScript()!=null){
                if(getInitialScriptForActor(mScene.getScript(), thisActor)!=null){
                    return FXBaseCompatModule.getSceneFragment(thisActor.getViewId(),
                            new FxBaseModuleConfiguration(
                                    thisActor.getViewId(),
                                    getInitialScriptForActor(mScene.getScript(),
                                            thisActor).getIndications()),
                            thisActor.getId(),
                            mSerializedExtras,
                            mIntentFilter,
                            mScene.getFinishTrigger());
                }
            }


            // Reached when the scene has no script or the actor has no cue-less line; the
            // configuration then gets null indications.
            return FXBaseCompatModule.getSceneFragment(thisActor.getViewId(),
                    new FxBaseModuleConfiguration(thisActor.getViewId(), null),
                    thisActor.getId(), mSerializedExtras,
                    mIntentFilter,
                    mScene.getFinishTrigger());

        }
    }
}
