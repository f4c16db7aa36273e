/*
 * Lists commerce products vertically through PlanRecyclerAdapter. newInstance stores the product
 * list and configuration in the arguments, and onCreate locks portrait and reads them back.
 * onCreateView inflates the layout, and onViewCreated builds the adapter over those values and
 * attaches it with a vertical LinearLayoutManager. getCurrentPosition reports the adapter's
 * current position to whoever hosts the fragment.
 */
package com.dalnenia.nunchee.fx.commerce.fragments;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnenia.nunchee.fx.commerce.Constant;
import com.dalnenia.nunchee.fx.commerce.R;
import com.dalnenia.nunchee.fx.commerce.adapters.PlanRecyclerAdapter;
import com.dalnenia.nunchee.fx.commerce.configuration.SecondFXCommerceConfiguration;
import com.dalnenia.nunchee.fx.core.datamodels.fxcommerce.FXCommerceProducts;

import java.util.ArrayList;

public class PlanRecyclerFragment extends Fragment {


    private static final String ARG_PRODUCT = "product";

    private RecyclerView recyclerView;
    private ArrayList<FXCommerceProducts> mProduct;
    private PlanRecyclerAdapter adapter;
    private SecondFXCommerceConfiguration mConfiguration;


    /**
     * The framework recreates fragments through this empty constructor, so inputs travel only
     * through newInstance's arguments.
     */
    public PlanRecyclerFragment() {}


    public static PlanRecyclerFragment newInstance(SecondFXCommerceConfiguration configuration, ArrayList<FXCommerceProducts> fxCommerceProducts) {
        PlanRecyclerFragment fragment = new PlanRecyclerFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_PRODUCT, fxCommerceProducts);
        args.putParcelable(Constant.CONFIGURATION,configuration);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // getArguments() is dereferenced, so the fragment must carry arguments, as newInstance
        // provides. A missing key gives a null list or configuration.
        mProduct = getArguments().getParcelableArrayList(ARG_PRODUCT);
        mConfiguration = getArguments().getParcelable(Constant.CONFIGURATION);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_plan_recycler, container, false);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);



        adapter = new PlanRecyclerAdapter(getContext(), mProduct,mConfiguration );
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_plan);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The adapter exists only after onViewCreated, so calling this earlier dereferences null.
     */
    public int getCurrentPosition() {
        return adapter.getCurrentPosition();
    }





}
