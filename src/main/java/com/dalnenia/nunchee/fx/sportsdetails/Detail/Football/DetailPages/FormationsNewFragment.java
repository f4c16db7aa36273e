/*
 * Shows a football match's home and away formations as two swipeable pages under a sliding tab
 * strip. The match detail is stored on a field by newInstance, and onViewCreated and eventRefresh
 * both build the pager from it through bindViews. When there is no detail, only the loading
 * indicator is stopped. bindViews creates an adapter whose pages are PlayersFragment instances
 * built from the detail's home and away formations, links the tab strip to the pager, and
 * announces the selected page name for accessibility. The loading indicator started in
 * onCreateView is stopped at the end of bindViews.
 */
package com.dalnenia.nunchee.fx.sportsdetails.Detail.Football.DetailPages;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dalnenia.nunchee.fx.core.TabAdapters.SlidingTabLayout;
import com.dalnenia.nunchee.fx.core.Transitions.TransitionsIntents;
import com.dalnenia.nunchee.fx.core.datamodels.FXSportsDetail.FootballModels.FootballDetailModel;
import com.dalnenia.nunchee.fx.core.datamodels.FXSportsDetail.FootballModels.FormationModel;
import com.dalnenia.nunchee.fx.core.datamodels.FXTableModels.TableModel;
import com.dalnenia.nunchee.fx.core.utils.Utilities;
import com.dalnenia.nunchee.fx.core.views.NuncheeBaseFragment;
import com.dalnenia.nunchee.fx.sportsdetails.R;

public class FormationsNewFragment extends NuncheeBaseFragment {
    private static final String TAG = "FormationsFragment";
    private FootballDetailModel detail;
    private FormationModel homeFormation;
    private FormationModel awayFormation;
    private View rootView;
    private String actorID;
    private FormationsPageAdapter mViewPagerAdapter;
    private ViewPager mViewPager;

    private SlidingTabLayout mSlidingTabLayout;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching it to the container. The loading indicator
        // started here must later be stopped by onViewCreated or bindViews.
        this.rootView = (View) inflater.inflate(R.layout.fragment_football_detail_formations, container, false);
        TransitionsIntents.startLoading();
        return this.rootView;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        Log.d(TAG, "onViewCreated :");
        super.onViewCreated(view, savedInstanceState);
        // detail exists only as a field set by newInstance, not in the arguments bundle. When it
        // is absent, no pager is built and only the loading indicator is stopped.
        if (detail != null)
            bindViews(detail);
        else
            TransitionsIntents.stopLoading();
    }

    @Override
    public void eventRefresh() {
        // A refresh rebuilds the pager with a new adapter from the same stored detail. It does
        // nothing when no detail was given.
        if (detail != null)
            bindViews(detail);
    }


    /**
     * The home and away formations are cached on fields. The pager and tabs are set up only while
     * the fragment is attached to an activity. Loading is stopped at the end whether or not setup
     * succeeded.
     */
    private void bindViews(FootballDetailModel detail) {
        this.homeFormation = detail.getHomeFormation();
        this.awayFormation = detail.getAwayFormation();
        if (getActivity() != null) {
            mViewPager = (ViewPager) rootView.findViewById(R.id.pager);
            if (getActivity() != null) {
                // The child fragment manager is used so the page fragments belong to this fragment
                // rather than to the activity.
                mViewPagerAdapter = new FormationsPageAdapter(getChildFragmentManager());
                if (this.mViewPager != null && this.mViewPagerAdapter != null)
                    try {
                        this.mViewPager.setBackgroundColor(Utilities.getColor(20005));
                        this.mViewPager.setAdapter(this.mViewPagerAdapter);
                        this.mSlidingTabLayout = (SlidingTabLayout) rootView.findViewById(R.id.sliding_tabs);
                        this.mSlidingTabLayout.setCustomTabView(R.layout.view_tab_indicator, R.id.tabID);
                        this.mSlidingTabLayout.setContentDescription(1, getString(R.string.home));
                        this.mSlidingTabLayout.setContentDescription(2, getString(R.string.away));
                        this.mSlidingTabLayout.setSelectedIndicatorColors(Utilities.getColor(20001));
                        this.mSlidingTabLayout.setBackgroundColor(Utilities.getColor(20005));
                        this.mSlidingTabLayout.setDistributeEvenly(true);
                        // The strip is linked only after the pager has its adapter, so it is
                        // attached to a pager that already reports two pages.
                        this.mSlidingTabLayout.setViewPager(this.mViewPager);
                        if (this.mSlidingTabLayout != null)
                            this.mSlidingTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                public void onPageScrollStateChanged(int state) {
                                }

                                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                }

                                // announceForAccessibility exists from API 16, hence the version
                                // check. Position 0 announces the home label and 1 the away label.
                                public void onPageSelected(int position) {
                                    if (Build.VERSION.SDK_INT >= 16) {
                                        mSlidingTabLayout.announceForAccessibility(FormationsNewFragment.this.getPageName(position, detail));
                                    }
                                    return;
                                }
                            });
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
            }
        }
        try {
            // overridePendingTransition(0, 0) turns off the activity transition animation. If the
            // fragment is detached, getActivity() is null and the resulting exception is caught.
            getActivity().overridePendingTransition(0, 0);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        TransitionsIntents.stopLoading();
    }

    /**
     * Maps a page position to its label: 0 gives the home string, 1 breaks out of the switch to
     * the away string, and any other position gives an empty string.
     */
    private String getPageName(int position, FootballDetailModel footballDetailModel) {
        switch (position) {
            default:
                return "";
            case 0:
                return getString(R.string.home);
            case 1:
                break;
        }
        return getString(R.string.away);
    }

    /**
     * The detail is assigned straight to the new fragment's field rather than put in arguments.
     */
    public static FormationsNewFragment newInstance(FootballDetailModel detail, int position, String actorID) {
        FormationsNewFragment formationsFragment = new FormationsNewFragment();
        formationsFragment.detail = detail;
        return formationsFragment;
    }


    /**
     * Supplies the two formation pages and their tab titles. Each page is built on demand from the
     * outer fragment's detail and actorID.
     */
    private class FormationsPageAdapter extends FragmentPagerAdapter {
        FootballDetailModel footballDetailModel;
        TableModel homeTable, awayTable;

        public FormationsPageAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        /**
         * Position 0 yields the home formation's players and position 1 breaks out to the away
         * formation. Any other position gets an empty Fragment, which the pager never requests
         * because getCount is 2.
         */
        public Fragment getItem(int position) {
            switch (position) {
                default:
                    return new Fragment();
                case 0:
                    return PlayersFragment.newInstance(actorID, detail.getHomeFormation());
                case 1:
                    break;
            }
            return PlayersFragment.newInstance(actorID, detail.getAwayFormation());
        }

        /**
         * Tab titles reuse getPageName, so the tab labels match the spoken announcements.
         */
        public CharSequence getPageTitle(int position) {
            return FormationsNewFragment.this.getPageName(position, this.footballDetailModel);
        }

        /**
         * The count is fixed at two pages, one for home and one for away.
         */
        public int getCount() {
            return 2;
        }
    }
}
