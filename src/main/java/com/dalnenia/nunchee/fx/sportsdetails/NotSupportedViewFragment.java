/*
 * Shows the fixed layout fragment_not_supported_view and has no arguments or state. newInstance
 * only calls the empty constructor, which Android also calls to recreate the fragment.
 */
package com.dalnenia.nunchee.fx.sportsdetails;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class NotSupportedViewFragment extends Fragment {

    private View rootView;
    public NotSupportedViewFragment() {
        // Required empty public constructor
    }


    /**
     * Inflates with attachToRoot set to false because the fragment manager adds the returned view
     * to the container itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_not_supported_view, container, false);
        return rootView;
    }


    public static NotSupportedViewFragment newInstance() {
        NotSupportedViewFragment fragment = new NotSupportedViewFragment();
        return fragment;
    }
}
