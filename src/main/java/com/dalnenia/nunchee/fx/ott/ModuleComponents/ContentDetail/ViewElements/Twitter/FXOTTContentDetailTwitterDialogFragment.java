/*
 * Shows a bottom-sheet dialog with two swipeable tweet pages, a related page and a timeline page,
 * below a tab strip. onCreateView inflates the layout, sizes the header and body against the
 * screen height, wires the close control, and calls setViewPager to attach the page adapter and
 * the tabs. After layout, a listener on the header fetches the dialog's sheet container. It binds
 * a BottomSheetViewpagerBehavior to that container and the ViewPager, sets a full-screen peek
 * height, and installs mBottomSheetBehaviorCallback, so hiding the sheet dismisses the fragment.
 */
package com.dalnenia.nunchee.fx.ott.ModuleComponents.ContentDetail.ViewElements.Twitter;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dalnenia.nunchee.fx.core.TabAdapters.SlidingTabLayout;
import com.dalnenia.nunchee.fx.core.utils.Utilities;
import com.dalnenia.nunchee.fx.core.views.FXTextView;
import com.dalnenia.nunchee.fx.ott.Behaviors.BottomSheetViewpagerBehavior;
import com.dalnenia.nunchee.fx.ott.Behaviors.CustomBottomSheetDialog;
import com.dalnenia.nunchee.fx.ott.Behaviors.CustomBottomSheetDialogFragment;
import com.dalnenia.nunchee.fx.ott.contentdetails.R;

public class FXOTTContentDetailTwitterDialogFragment extends CustomBottomSheetDialogFragment {

    private static final String TAG ="TwitterTimelineFrag";


    /**
     * Reassigned on each layout pass of the header, and null before the first one.
     */
    private BottomSheetViewpagerBehavior<FrameLayout> mBottomSheetBehavior;
    private SlidingTabLayout mSlidingTabLayout;
    private FXOTTContentDetailPlaylistPageAdapter mViewPagerAdapter;



    public FXOTTContentDetailTwitterDialogFragment() {
        // Empty constructor is required for DialogFragment
        // Make sure not to add arguments to the constructor
        // Use `newInstance` instead as shown below
    }

    /**
     * Takes no arguments, so the page adapter alone decides which pages appear.
     */
    public static FXOTTContentDetailTwitterDialogFragment  newInstance() {

        FXOTTContentDetailTwitterDialogFragment frag = new FXOTTContentDetailTwitterDialogFragment();

        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View fragmentView =  inflater.inflate(R.layout.fragment_ott_content_detail_twitter, container);


        LinearLayout header = (LinearLayout)fragmentView.findViewById(R.id.fragment_ott_contentDetail_twitter_header);
        LinearLayout body = (LinearLayout)fragmentView.findViewById(R.id.fragment_ott_contentDetail_twitter_body);
        FXTextView close = (FXTextView)fragmentView.findViewById(R.id.fragment_ott_contentDetail_twitter_close);


        // On a 2000-pixel screen the body's minimum is 1400 and the header's is 600; the int cast
        // drops any fraction.
        body.setMinimumHeight((int)(Utilities.getScreenHeight() * .7));
        header.setMinimumHeight((int)(Utilities.getScreenHeight() * .3));

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

               getDialog().dismiss();

            }
        });


        ViewPager mViewPager = (ViewPager) fragmentView.findViewById(R.id.newViewPager);
        // Keeps one page on each side of the current one alive, so with only two pages both page
        // fragments stay created.
        mViewPager.setOffscreenPageLimit(1);
        // The adapter and tabs are set up synchronously here, before any layout pass can run the
        // listener below.
        setViewPager(fragmentView,mViewPager);


        header.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // This cast relies on CustomBottomSheetDialogFragment producing a
                // CustomBottomSheetDialog; any other dialog type makes it throw
                // ClassCastException.
                final CustomBottomSheetDialog dialog = (CustomBottomSheetDialog) getDialog();
                FrameLayout bottomSheet = (FrameLayout) dialog.findViewById(R.id.design_bottom_sheet);

                mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {

                        Log.d("BottomSheet","onPageSelected");

                        mViewPager.post(new Runnable(){
                            public void run() {
                            }
                        });
                    }
                });


                // Both the sheet container and the same ViewPager the tabs use go to the
                // behavior's factory.
                mBottomSheetBehavior = BottomSheetViewpagerBehavior.from(bottomSheet,mViewPager);
                // A peek height equal to the screen height lets the collapsed sheet already extend
                // to the full screen.
                mBottomSheetBehavior.setPeekHeight(Utilities.getScreenHeight());
                mBottomSheetBehavior.setBottomSheetCallback(mBottomSheetBehaviorCallback);

                try {
                    // Clearing the container's background lets the layout's own backgrounds show.
                    // A failure, such as a null window, is printed and skipped.
                    dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

        });

        return fragmentView;

    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);

    }

    /**
     * Built by a field initializer when the fragment is constructed, so it already exists when the
     * layout listener installs it.
     */
    private BottomSheetViewpagerBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetViewpagerBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {

            // 5: the sheet has been hidden
            if (newState == 5) {
                // Dismissing the fragment closes its dialog too, so a sheet dragged out of view
                // also ends the dialog.
                dismiss();
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }
    };

    /**
     * Does nothing for a null pager. Otherwise the adapter goes on the pager before the pager is
     * handed to the tab layout, so the pager already has its pages when the tabs are built.
     */
    private void setViewPager(View view, ViewPager viewPager) {

        if (viewPager != null) {
            // The child fragment manager ties the page fragments to this dialog fragment rather
            // than to the activity.
            mViewPagerAdapter = new FXOTTContentDetailPlaylistPageAdapter(getChildFragmentManager());
            viewPager.setAdapter(mViewPagerAdapter);


            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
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

            // Each tab uses the view_tab_twitter layout. The selection indicator is transparent
            // and the tabs share the width equally.
            mSlidingTabLayout = (SlidingTabLayout) view.findViewById(R.id.fragment_ott_contentDetail_twitter_tabs);
            mSlidingTabLayout.setCustomTabView(R.layout.view_tab_twitter, R.id.view_tab_twitter);
            mSlidingTabLayout.setSelectedIndicatorColors(ContextCompat.getColor(getContext(), R.color.colorTransparent));
            mSlidingTabLayout.setDistributeEvenly(true);
            mSlidingTabLayout.setViewPager(viewPager);
        }


    }

    /**
     * A fixed two-page adapter. FragmentStatePagerAdapter calls getItem whenever it needs a page
     * fragment, so every call builds a fresh instance.
     */
    private class FXOTTContentDetailPlaylistPageAdapter extends FragmentStatePagerAdapter {

        public FXOTTContentDetailPlaylistPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return getPageFragment(position);
        }

        private Fragment getPageFragment(int position) {

            Fragment mPageFragment;

            if(position == 0){
                // Both pages get the same eight-item string array and null for every other
                // argument. In the related page, items.length is therefore 8, and its empty-state
                // branch does not run.
                mPageFragment = FXOTTContentDetailTwitterRelatedFragment.newInstance(new String[]{"1","1","1","1","1","1","1","1"}, null, null,null,null);
            }else{
                mPageFragment = FXOTTContentDetailTwitterTimelineFragment.newInstance(new String[]{"1","1","1","1","1","1","1","1"}, null, null,null,null);
            }


            return mPageFragment;
        }

        @Override
        public int getCount() {
            // Must stay in step with getPageFragment and getPageTitle, which treat 0 as the
            // related page and any other position as the timeline.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            String title;

            if(position == 0){
                title = "Relacionado";
            }else{
                title = "Timeline";
            }


            return title;
        }
    }

}
