/*
 * Provides the news feature as a module that hands out fragments in two ways. createIn places a
 * NewsFragmentRotate, configured through bundle arguments, into an activity container, reusing a
 * fragment already held under a per-instance tag, and keeps it in a field that getFragment
 * returns. build instead creates a fragment by screen name, either the news list with its
 * configuration converted to NewsModuleConfiguration or the news detail screen, returning null
 * when the name matches neither or creation fails.
 */
package com.norvino.nunchee.fx.news;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.norvino.nunchee.fx.news.Configuration.NewsModuleConfiguration;
import com.norvino.nunchee.fx.news.Fragments.NewsDetailFragment;
import com.norvino.nunchee.fx.news.Fragments.NewsFragmentRotate;
import com.dalnenia.nunchee.fx.core.BaseModulesConfig.FXBaseCompatModule;
import com.dalnenia.nunchee.fx.core.BaseModulesConfig.FxBaseModuleConfiguration;
import com.dalnenia.nunchee.fx.core.utils.FilterHashMap;
import com.dalnenia.nunchee.fx.core.views.NuncheeBaseFragment;

import java.util.ArrayList;

public class NewsModule extends FXBaseCompatModule {
    private static final String TAG = "NewsModule";
    /**
     * Prefix of the fragment manager tag; createIn appends the instance string, so each instance
     * value gets its own fragment, e.g. instance "2" gives the tag newsFragment2.
     */
    private static final String FRAGMENT_TAG = "newsFragment";

    /**
     * Screen names the constructor registers with the base module and that build matches
     * case-insensitively.
     */
    public static String NEWS_DETAILS= "NewsDetail";
    public static String NEWS_LIST= "NewsList";

    /**
     * Set only by createIn through setFragment, so it stays null until createIn has run.
     */
    NewsFragmentRotate fragment;

    public NewsModule() {
        super(new ArrayList<String>() {{

            add(NEWS_LIST);
            add(NEWS_DETAILS);

        }});
    }


    public Fragment createIn(AppCompatActivity appCompatActivity, int containerId, String token, String baseUrl, FilterHashMap filters, boolean pullToRefresh, boolean hasStickyHeaders, String instance) {


        String FRAGMENT_INSTANCE= FRAGMENT_TAG+instance;

        // A new fragment and its arguments are built on every call but used only when no fragment
        // with this tag exists yet; in the reuse branch they are discarded, so new token, baseUrl
        // or flag values do not reach an existing fragment.
        NewsFragmentRotate fragment = new NewsFragmentRotate();

        Bundle args = new Bundle();
        // When baseUrl is null the baseURL key is left out, so the fragment sees it as absent.
        if(baseUrl!= null)
            args.putString("baseURL",baseUrl);
        args.putBoolean("pullToRefresh",pullToRefresh);
        args.putString("token", token);
        args.putBoolean("hasStickyHeaders", hasStickyHeaders);
        fragment.setArguments(args);

        FragmentManager fragmentManager = appCompatActivity.getSupportFragmentManager();

        Fragment fr_news= fragmentManager.findFragmentByTag(FRAGMENT_INSTANCE);

        if(fr_news==null)
        {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(containerId,fragment,FRAGMENT_INSTANCE);
            // commit only schedules the transaction, so the fragment is not yet added to the
            // container when createIn returns.
            transaction.commit();


            setFragment(fragment);
        }
        else
        {

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Re-attaches the fragment the manager already holds under this tag instead of adding
            // a second one.
            transaction.attach(fragmentManager.findFragmentByTag(FRAGMENT_INSTANCE));
            transaction.commit();

            // The cast requires whatever sits under this tag to be a NewsFragmentRotate; any other
            // type throws ClassCastException.
            setFragment((NewsFragmentRotate) fragmentManager.findFragmentByTag(FRAGMENT_INSTANCE));
        }

        // Returns the field, which both branches set just above, rather than the local variable of
        // the same name that shadows it.
        return this.fragment;
    }

    private NuncheeBaseFragment getNewsFragment(NewsModuleConfiguration config, String name, String baseUrl, String token)
    {

        FilterHashMap FILTERS = new FilterHashMap();

        Log.d(TAG,"getNewsFragment "+baseUrl);

        return NewsFragmentRotate.newInstance( token, config, baseUrl);

    }

    private NuncheeBaseFragment getNewsDetailFragment(FxBaseModuleConfiguration config, String name, String baseUrl, String token)
    {

        return NewsDetailFragment.newInstance(token,baseUrl,config);

    }

    public NewsFragmentRotate getFragment() {
        return fragment;
    }

    private void setFragment(NewsFragmentRotate fragment) {
        this.fragment = fragment;
    }


    @Override
    public NuncheeBaseFragment build(String name, FxBaseModuleConfiguration config, String baseUrl, String token, String data, String message) {
        NuncheeBaseFragment fragment = null;

        try
        {
            if(name.equalsIgnoreCase(NEWS_LIST)) {

                Log.d(TAG,"build: " + NEWS_LIST);

                ObjectMapper objectMapper = new ObjectMapper();
                // Serializes the base configuration to JSON and reads it back as
                // NewsModuleConfiguration to convert its type; with Jackson's defaults an unknown
                // property throws, which the catch turns into a null result.
                Object object = objectMapper.readValue(objectMapper.writeValueAsString(config.getBaseConfig()), NewsModuleConfiguration.class);
                fragment=  getNewsFragment((NewsModuleConfiguration) object,name,baseUrl,token);
            }
            else if(name.equalsIgnoreCase(NEWS_DETAILS)) {

                Log.d(TAG,"build: " + NEWS_DETAILS);
                // The detail screen receives the configuration as passed, with no conversion.
                fragment= getNewsDetailFragment(config,name,baseUrl,token);
            }
        }
        catch (Exception e)
        {
            // Any failure is printed and the method falls through to return null, exactly as it
            // does for an unmatched name.
            e.printStackTrace();
        }


        return fragment;
    }
}
