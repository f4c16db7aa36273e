/*
 * Shows a swipeable tutorial. It turns the module configuration it is given into a
 * TutorialModuleConfiguration and feeds its pages to a ViewPager. The pager's adapter builds one
 * TutorialPageFragment per page, and a row of indicator dots follows the selected page. On first
 * creation the values come from the arguments set by newInstance, where the configuration is an
 * FxBaseModuleConfiguration converted through a Jackson JSON round trip; after recreation they
 * come from the saved state, which already holds the converted configuration. setViews must run
 * before setData, and the adapter and dots are built only once a configuration with pages exists.
 */
package com.dalnenia.nunchee.fx.core.CoreComponents.Tutorial;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.dalnenia.nunchee.fx.core.BaseModulesConfig.FxBaseModuleConfiguration;
import com.dalnenia.nunchee.fx.core.R;
import com.dalnenia.nunchee.fx.core.themes.NuncheeThemes;
import com.dalnenia.nunchee.fx.core.views.NuncheeBaseFragment;

import java.io.IOException;
import java.util.ArrayList;

public class TutorialFragment extends NuncheeBaseFragment {
    private static final String TAG = "TutorialFragment";
    /**
     * actorID, serializedExtras, intentFilter and finishTrigger are only carried from the
     * arguments into the saved state and back; nothing in this class reads them otherwise.
     */
    private String actorID;
    private String serializedExtras;
    private String intentFilter;
    private String finishTrigger;
    private TutorialModuleConfiguration configuration;
    private ViewPager imageViewpager;
    private PageAdapter mViewPagerAdapter;
    private LinearLayout dotsContainer;
    private ArrayList<Object> detailImages = new ArrayList<>();
    private View rootView;
    /**
     * Index of the page last reported by onPageSelected; it starts at 0 to match the first dot,
     * which begins selected.
     */
    private int currentPage = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments bundle holds what newInstance stored; it is read only when there is no
        // saved state.
        final Bundle savedState = getArguments();
        rootView = inflater.inflate(R.layout.component_tutorial_fragment, container, false);

        // Runs before any data is applied so that imageViewpager is already bound when setData
        // builds the adapter.
        setViews();
        if (savedInstanceState == null) {
            if (savedState != null) {

                serializedExtras = savedState.getString("serializedExtras");
                actorID = savedState.getString("actorID");
                intentFilter = savedState.getString("intentFilter");
                finishTrigger = savedState.getString("finishTrigger");
                // Under the key configuration the arguments hold an FxBaseModuleConfiguration,
                // while the saved state holds a TutorialModuleConfiguration, which is why the two
                // branches read it differently.
                FxBaseModuleConfiguration fxBaseModuleConfiguration = savedState.getParcelable("configuration");

                final ObjectMapper mapper = new ObjectMapper();
                try {
                    Log.d(TAG, "" + mapper.writeValueAsString(fxBaseModuleConfiguration));
                    // Converts by writing the base config to JSON and reading it back as
                    // TutorialModuleConfiguration, which ignores unknown keys; if either step
                    // throws, setData is skipped and the pager stays empty.
                    configuration = mapper.readValue(mapper.writeValueAsString(fxBaseModuleConfiguration.getBaseConfig()), TutorialModuleConfiguration.class);
                    setData();

                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        } else {
            // After recreation the already converted configuration is read back, so no JSON
            // conversion is needed.
            restoreInstance(savedInstanceState);
            setData();
        }
        return rootView;
    }

    /**
     * Reads the same keys that onSaveInstanceState writes.
     */
    private void restoreInstance(Bundle resotoreInstancestate) {
        actorID = resotoreInstancestate.getString("actorID");
        serializedExtras = resotoreInstancestate.getString("serializedExtras");
        intentFilter = resotoreInstancestate.getString("intentFilter");
        configuration = resotoreInstancestate.getParcelable("configuration");
        finishTrigger = resotoreInstancestate.getString("finishTrigger");

    }

    public void setViews() {

        imageViewpager = (ViewPager) rootView.findViewById(R.id.component_tutorial_viewpager);
        // The progress indicator is hidden at once; the null check lets the layout leave it out.
        ProgressBar progressBar = (ProgressBar) rootView.findViewById(R.id.progress);
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    public void setData() {
        ObjectMapper mapper = new ObjectMapper();
        String detailsJson = "";
        try {
            // The JSON is built only for the log line; a failure here does not stop the rest of
            // the method.
            detailsJson = mapper.writeValueAsString(configuration);
            Log.d(TAG, "" + detailsJson);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }

        if (configuration != null) {
            // Without a background color the layout's own background stays.
            if (configuration.getBackgroundColor() != null) {
                rootView.setBackgroundColor(configuration.getBackgroundColor().getColorInt());
            }
        }
        // The adapter is set before the dots exist, but the page listener touches dotsContainer
        // only when a page is selected, after setPageIndicatorDots has bound it.
        setTutorialPageAdapter();
        setPageIndicatorDots();


    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the converted TutorialModuleConfiguration, not the original
        // FxBaseModuleConfiguration, under configuration; restoreInstance reads these same keys.
        outState.putString("actorID", actorID);
        outState.putString("serializedExtras", serializedExtras);
        outState.putString("intentFilter", intentFilter);
        outState.putParcelable("configuration", configuration);
        outState.putString("finishTrigger", finishTrigger);


    }


    /**
     * Packs the given values into the arguments under the keys onCreateView reads back on first
     * creation.
     */
    public static TutorialFragment newInstance(String serializedExtras, String actorID, FxBaseModuleConfiguration baseModuleConfiguration, String intentFilter, String finishTrigger) {


        TutorialFragment tutorialFragment = new TutorialFragment();


        Bundle args = new Bundle();
        args.putString("serializedExtras", serializedExtras);
        args.putString("actorID", actorID);
        args.putString("intentFilter", intentFilter);
        args.putParcelable("configuration", baseModuleConfiguration);
        args.putString("finishTrigger", finishTrigger);


        tutorialFragment.setArguments(args);
        return tutorialFragment;
    }

    @Override
    public void eventRefresh() {

    }


    private void setTutorialPageAdapter() {

        // Without an activity, a configuration or a pages array, the pager gets no adapter.
        if (imageViewpager != null && getActivity() != null && configuration != null && configuration.getPages() != null) {
            // ViewPager raises any limit below 1 to its default of 1, so the neighbouring pages
            // are still kept alive.
            imageViewpager.setOffscreenPageLimit(0);
            // The child fragment manager nests the page fragments inside this fragment.
            mViewPagerAdapter = new PageAdapter(getChildFragmentManager());
            imageViewpager.setAdapter(mViewPagerAdapter);

            imageViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int position) {
                    currentPage = position;

                    // Every dot is first reset to the unselected drawable, then only the dot
                    // tagged with the new position gets the selected one; for position 2 that is
                    // the tag tutorialPage2, the third dot.
                    Drawable newSelectedPageDot = ContextCompat.getDrawable(getActivity(), R.drawable.circle_page_selected);
                    // each dot gets its own drawable instance
                    for (int i = 0; i < dotsContainer.getChildCount(); i++) {
                        ImageView dot = (ImageView) dotsContainer.getChildAt(i);
                        dot.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circle_page_not_selected));
                    }

                    ImageView dotNewPage = (ImageView) dotsContainer.findViewWithTag("tutorialPage" + position);
                    dotNewPage.setBackground(newSelectedPageDot);
                    // The theme tint is applied only here, so the first dot, marked in
                    // setPageIndicatorDots, stays untinted until a page is selected.
                    dotsContainer.findViewWithTag("tutorialPage" + position).getBackground().setColorFilter(NuncheeThemes.getColor(20003), PorterDuff.Mode.SRC_IN);

                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });


        }
    }

    private void setPageIndicatorDots() {
        // No dots are drawn for an empty or missing page array.
        if (configuration != null && configuration.getPages() != null && configuration.getPages().length > 0 && getActivity() != null) {

            Drawable dotIcon;
            dotsContainer = (LinearLayout) rootView.findViewById(R.id.component_tutorial_dots);
            // Clearing first keeps a repeated setData from adding a second row of dots.
            dotsContainer.removeAllViews();
            for (int i = 0; i < configuration.getPages().length; i++) {
                ImageView dot = new ImageView(getActivity());
                dotIcon = ContextCompat.getDrawable(getActivity(), R.drawable.circle_page_not_selected);
                dot.setBackground(dotIcon);
                // onPageSelected finds each dot by this tag; three pages give the tags
                // tutorialPage0 to tutorialPage2.
                dot.setTag("tutorialPage" + i);
                LinearLayout.LayoutParams dotParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Margins are in pixels, so the dot spacing does not scale with screen density.
                dotParam.leftMargin = 5;
                dotParam.rightMargin = 5;
                dotsContainer.addView(dot, dotParam);
            }
            // Page 0 is shown first, so its dot starts selected.
            ImageView currentDot = (ImageView) dotsContainer.findViewWithTag("tutorialPage0");
            dotIcon = ContextCompat.getDrawable(getActivity(), R.drawable.circle_page_selected);
            currentDot.setBackground(dotIcon);
        }


    }

    /**
     * Builds page fragments on demand; as a state adapter it may destroy pages far from the
     * current one while keeping their saved state.
     */
    private class PageAdapter extends FragmentStatePagerAdapter {

        public PageAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public Fragment getItem(int position) {
            // Only the last index gets isLastPage, which decides whether the page shows the finish
            // button; with three pages only position 2 does.
            boolean isLastPage = false;
            if (configuration.getPages().length > 0) {
                if (configuration.getPages().length - 1 == position) {
                    isLastPage = true;
                }
            }
            return TutorialPageFragment.newInstance(configuration, configuration.getPages()[position], isLastPage);
        }

        @Override
        public int getCount() {
            // configuration and its pages are non-null here because the adapter is created only
            // after setTutorialPageAdapter checks them.
            return configuration.getPages().length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are just the zero-based index, for example "0" for the first page.
            return "" + position;
        }


    }

}
