/*
 * Shows a list of products as swipeable plan pages in a ViewPager, with a dot indicator below it.
 * newInstance packs the products and the commerce configuration into the arguments bundle, and
 * onCreate reads them back. onViewCreated then builds the pager, its adapter and the indicator,
 * and stops the loading transition. The page-change listener keeps currentPosition up to date. The
 * container's click callbacks use it to move one page at a time or to jump to a tapped page.
 */
package com.dalnenia.nunchee.fx.commerce.fragments;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.rd.PageIndicatorView;
import com.rd.animation.AnimationType;
import com.dalnenia.nunchee.fx.commerce.Constant;
import com.dalnenia.nunchee.fx.commerce.R;
import com.dalnenia.nunchee.fx.commerce.adapters.PlanPagerAdapter;
import com.dalnenia.nunchee.fx.commerce.configuration.SecondFXCommerceConfiguration;
import com.dalnenia.nunchee.fx.commerce.interfaces.OnClickItemViewPagerInterface;
import com.dalnenia.nunchee.fx.commerce.views.TouchableFrameLayout;
import com.dalnenia.nunchee.fx.commerce.views.ZoomOutPageTransformer;
import com.dalnenia.nunchee.fx.core.Transitions.TransitionsIntents;
import com.dalnenia.nunchee.fx.core.datamodels.fxcommerce.FXCommerceProducts;

import java.util.ArrayList;

public class PlanViewPagerFragment extends Fragment implements OnClickItemViewPagerInterface {

	// the fragment initialization parameter
	private static final String ARG_PRODUCT = "product";

	// TAG for logs
	private String TAG = getClass().getSimpleName();

	private int currentPosition;
	private ArrayList<FXCommerceProducts> mProduct;
	private ViewPager vpPlan;
	private PlanPagerAdapter adapter;
	private PageIndicatorView pageIndicatorView;
	private TouchableFrameLayout toachableLayout;
	private SecondFXCommerceConfiguration mConfiguration;

	/**
	 * Use this factory method to create a new instance of this fragment using
	 * the provided parameters.
	 *
	 * @param configuration
	 *            Commerce configuration.
	 * @param product
	 *            Products to show as plans.
	 * @return A new instance of fragment PlanViewPagerFragment.
	 */
	public static PlanViewPagerFragment newInstance(
			SecondFXCommerceConfiguration configuration,
			ArrayList<FXCommerceProducts> product) {
		PlanViewPagerFragment fragment = new PlanViewPagerFragment();
		Bundle args = new Bundle();
		// These keys must match the ones onCreate reads, or the fragment starts without its
		// products or configuration.
		args.putParcelableArrayList(ARG_PRODUCT, product);
		args.putParcelable(Constant.CONFIGURATION, configuration);
		fragment.setArguments(args);
		return fragment;
	}

	public PlanViewPagerFragment() {
		// Required empty public constructor
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Locks the host activity, not just this fragment, to portrait, before any view is built.
		getActivity().setRequestedOrientation(
				ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Expects the arguments set by newInstance; a fragment made with the empty constructor
		// alone has no bundle here.
		mProduct = getArguments().getParcelableArrayList(ARG_PRODUCT);
		mConfiguration = getArguments().getParcelable(Constant.CONFIGURATION);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		return inflater.inflate(R.layout.fragment_plan_viewpager, container,
				false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		vpPlan = (ViewPager) view.findViewById(R.id.vp_plan);
		// Passing true draws the pages in reverse order while the zoom-out transformer scales
		// them.
		vpPlan.setPageTransformer(true, new ZoomOutPageTransformer(true));
		// Keeps up to three pages on each side of the current one alive, so short plan lists are
		// not rebuilt while swiping.
		vpPlan.setOffscreenPageLimit(3);
		vpPlan.setClickable(true);
		vpPlan.addOnPageChangeListener(onPageChangeListener);
		pageIndicatorView = (PageIndicatorView) view
				.findViewById(R.id.pager_indicator);
		pageIndicatorView.setUnselectedColor(ContextCompat.getColor(getActivity(),R.color.blackTransparent));
		pageIndicatorView.setSelectedColor(ContextCompat.getColor(getActivity(),R.color.deepSkyBlue));
		// set animation type
		pageIndicatorView.setAnimationType(AnimationType.SLIDE);
		pageIndicatorView.setRadius(3);

		toachableLayout = (TouchableFrameLayout) view
				.findViewById(R.id.pager_container);

		// This fragment receives the container's item and direction clicks through the two onClick
		// overloads.
		toachableLayout.setOnClickItemViewPagerListener(this);

		// A single product, or an empty list, hides the indicator entirely instead of showing a
		// lone dot.
		if (mProduct.size() > 1) {
			pageIndicatorView.setVisibility(View.VISIBLE);
		} else {
			pageIndicatorView.setVisibility(View.GONE);
		}

		// The pages are handled by this fragment's child fragment manager, so they belong to this
		// fragment rather than to the activity.
		adapter = new PlanPagerAdapter(getChildFragmentManager(), mConfiguration, mProduct);

		vpPlan.setAdapter(adapter);
		// Called after setAdapter so the indicator can take its page count from the pager.
		pageIndicatorView.setViewPager(vpPlan);


		// stop the loading transition once the layout is ready
		TransitionsIntents.stopLoading();

	}

	/**
	 * Returns the last page reported by onPageSelected, which is 0 until the first page change.
	 */
	public int getCurrentPosition() {
		return currentPosition;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

	}

	@Override
	public void onClick(View view, final int position) {
		// Jumps straight to the page the container reports as tapped.
		vpPlan.setCurrentItem(position);
	}

	/**
	 * Only page selection matters here; scroll events are ignored.
	 */
	ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(final int position) {
			// This value is the only source of position for the direction clicks.
			currentPosition = position;
		}

		@Override
		public void onPageScrollStateChanged(final int state) {
		}

		@Override
		public void onPageScrolled(final int position,
				final float positionOffset, final int positionOffsetPixels) {
		}
	};

	@Override
	public void onClick(boolean direction) {
		// With true, the pager steps back one page unless it is already on the first; with false,
		// it asks for the next page.
		if (direction && currentPosition > 0) {
			vpPlan.setCurrentItem(currentPosition - 1);
		} else if (!direction && currentPosition < mProduct.size()) {
			vpPlan.setCurrentItem(currentPosition + 1);
		}

	}
}
