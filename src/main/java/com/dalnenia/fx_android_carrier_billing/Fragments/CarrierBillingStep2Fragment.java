/*
 * Shows carrier-billing plans in a horizontal pager and hands the plan on the current page to the
 * parent fragment when the action button is pressed. The configuration is passed in through the
 * "data" argument by newInstance and read back in onCreate. onCreateView applies it to the button
 * and about text once the controls are bound. A presenter fetches the plans and drives the screen
 * through the ICarrierBillingStep2View callbacks: it fades the progress bar, fades the pager and
 * button in or out, and fills the adapter. The parent fragment must implement
 * OnCarrierBillingStep2Listener, which onAttach checks.
 */
package com.dalnenia.fx_android_carrier_billing.Fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;
import com.dalnenia.fx_android_carrier_billing.Adapters.CarrierBillingPlansAdapter;
import com.dalnenia.fx_android_carrier_billing.Configurations.CarrierBillingConfiguration;
import com.dalnenia.fx_android_carrier_billing.Presenters.CarrierBillingStep2Presenter;
import com.dalnenia.fx_android_carrier_billing.R;
import com.dalnenia.fx_android_carrier_billing.Views.ICarrierBillingStep2View;
import com.dalnenia.nunchee.fx.core.datamodels.FXCarrierBillings.Item;
import com.dalnenia.nunchee.fx.core.themes.NuncheeThemes;
import com.dalnenia.nunchee.fx.core.utils.Utilities;
import com.dalnenia.nunchee.fx.core.views.NuncheeBaseFragment;
import com.dalnenia.nunchee.fx.core.views.NuncheeButton;

import java.util.List;

public class CarrierBillingStep2Fragment extends NuncheeBaseFragment implements ICarrierBillingStep2View, View.OnClickListener {

    /**
     * Duration in milliseconds for every fade in this fragment, used for both the progress bar and
     * the pager with its button.
     */
    private static int ANIMATION_DELAY = 1200;
    private OnCarrierBillingStep2Listener mListener;
    private CarrierBillingConfiguration configuration;

    /**
     * Adapter
     */
    private CarrierBillingPlansAdapter mAdapter;

    /**
     * Presenter
     */
    private CarrierBillingStep2Presenter mPresenter;

    /**
     * Controls
     */
    private ProgressBar mProgressBar;
    private RecyclerViewPager mRecyclerViewPlans;
    private NuncheeButton card_view_button_action;
    private TextView text_view_about;
    private ImageView image_view_header;

    public CarrierBillingStep2Fragment() {}

    /**
     * Storing the configuration under the "data" key lets onCreate read it back, and fragment
     * arguments survive when the system recreates the fragment.
     */
    public static CarrierBillingStep2Fragment newInstance(CarrierBillingConfiguration data) {
        CarrierBillingStep2Fragment fragment = new CarrierBillingStep2Fragment();
        Bundle args = new Bundle();
        args.putParcelable("data", data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            configuration = getArguments().getParcelable("data");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_carrier_billing_step2, container, false);
        // The adapter and controls are assigned before the presenter is attached and asked for
        // plans, so any view callback that getPlanList triggers finds them set.
        mAdapter = new CarrierBillingPlansAdapter(getActivity());
        mProgressBar = (ProgressBar) view.findViewById(R.id.progress_bar_loader);
        mRecyclerViewPlans = (RecyclerViewPager) view.findViewById(R.id.recycler_view_plans);
        mRecyclerViewPlans.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mRecyclerViewPlans.setAdapter(mAdapter);
        card_view_button_action = (NuncheeButton) view.findViewById(R.id.card_view_button_action);
        card_view_button_action.setOnClickListener(this);
        text_view_about = (TextView) view.findViewById(R.id.text_view_about);

        image_view_header = (ImageView) view.findViewById(R.id.image_view_header);
        image_view_header.setBackgroundColor(NuncheeThemes.getColor(20001));

        image_view_header.setBackgroundColor(NuncheeThemes.getColor(20001));
        mPresenter = new CarrierBillingStep2Presenter(getActivity());
        mPresenter.attachView(this);
        mPresenter.getPlanList();
        // This must run after the findViewById calls because it writes to the button and the about
        // text.
        setDataConfigurationInView();
        return view;
    }

    /**
     * With a null configuration nothing is applied and the layout defaults stay. A colour string
     * is parsed only if it is non-null and passes isColorStringValid, because Color.parseColor
     * throws IllegalArgumentException on bad input; otherwise the themed colour is used. The
     * button and about texts are set only when present.
     */
    private void setDataConfigurationInView() {
        if(configuration!=null) {
            if(configuration.getButtonTextNext()!=null) {
                card_view_button_action.setText(Utilities.getStringFromHash(configuration.getButtonTextNext()));
            }
            if(configuration.getTextColorAboutStep2()!=null && Utilities.isColorStringValid(configuration.getTextColorAboutStep2())) {
                text_view_about.setTextColor(Color.parseColor(configuration.getTextColorAboutStep2()));
            } else {
                text_view_about.setTextColor(Utilities.getColor(20004));
            }

            if(configuration.getTextAboutStep2()!=null) {
                text_view_about.setText(Utilities.getStringFromHash(configuration.getTextAboutStep2()));
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Sends the item at the pager's current page, an index into the list last given to
        // setPlansDataInView, to the parent stored in onAttach.
        mListener.selectedPlansInformation(mAdapter.getData(mRecyclerViewPlans.getCurrentPosition()));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener must be the parent fragment, not the activity; if the parent does not
        // implement it, attaching fails with a RuntimeException.
        if (getParentFragment() instanceof OnCarrierBillingStep2Listener) {
            mListener = (OnCarrierBillingStep2Listener) getParentFragment();
        } else {
            throw new RuntimeException(getParentFragment().toString()
                    + "must implement CarrierBillingStep1Interface");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to its parent after detaching.
        mListener = null;
    }

    @Override
    public void eventRefresh() {}

    @Override
    public void progressBarAction(boolean status) {
        // Before onCreateView binds the views this is null and the call is ignored. Only alpha is
        // animated, so the bar keeps its place in the layout while faded out.
        if (mProgressBar != null) {
            if (status) {
                mProgressBar.animate().alpha(1.0f).setDuration(ANIMATION_DELAY);
            } else {
                mProgressBar.animate().alpha(0.0f).setDuration(ANIMATION_DELAY);
            }
        }
    }

    @Override
    public void showData() {
        card_view_button_action.animate().alpha(1.0f).setDuration(ANIMATION_DELAY);
        mRecyclerViewPlans.animate().alpha(1.0f).setDuration(ANIMATION_DELAY);
    }

    @Override
    public void hideData() {
        // The button and pager fade together, so they always appear or disappear as a pair.
        card_view_button_action.animate().alpha(0.0f).setDuration(ANIMATION_DELAY);
        mRecyclerViewPlans.animate().alpha(0.0f).setDuration(ANIMATION_DELAY);
    }

    @Override
    public void setPlansDataInView(List<Item> planes) {
        // Replaces the adapter's plans with the presenter's list; the pager position read in
        // onClick indexes into it.
        mAdapter.setData(planes);
    }

    /**
     * Implemented by the parent fragment to receive the chosen plan item.
     */
    public interface OnCarrierBillingStep2Listener {
        void selectedPlansInformation(Item item);
    }
}
