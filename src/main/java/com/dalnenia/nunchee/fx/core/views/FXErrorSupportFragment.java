/*
 * Shows an error screen whose message depends on an integer error type. The type and an FXError
 * come from the saved state when the fragment is recreated, or otherwise from the arguments bundle
 * built by newInstance. setErrorData then turns the type into a string resource.
 * onSaveInstanceState writes the same two keys back, so the state survives recreation.
 */
package com.dalnenia.nunchee.fx.core.views;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.dalnenia.nunchee.fx.core.R;
import com.dalnenia.nunchee.fx.core.datamodels.FXError;

public class FXErrorSupportFragment extends Fragment {

    /**
     * These codes are what newInstance expects and what setErrorData switches on. A new fragment
     * with no arguments starts at NO_INTERNET_CONNECTION.
     */
    public static final int NO_INTERNET_CONNECTION = 0;
    public static final int ERROR = 1;
    public static final int FAIL = 2;
    private static final String TAG = "FootballDetailFragment";
    private FXTextView text;
    private int errorType = NO_INTERNET_CONNECTION;
    private View rootView;
    private ImageView image;

    FXError error = new FXError();

    public FXErrorSupportFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_error, container, false);
        text = (FXTextView) rootView.findViewById(R.id.fragment_error_text);
        image = (ImageView) rootView.findViewById(R.id.fragment_error_image);
        // Saved state is checked before arguments, so a type saved in onSaveInstanceState wins
        // over the original arguments.
        if (savedInstanceState != null) {
            restoreInstance(savedInstanceState);
            setErrorData();
        } else {
            Bundle args = getArguments();
            if (args != null) {
                // If no type was passed, the no-internet message is used.
                errorType = args.getInt("errorType", NO_INTERNET_CONNECTION);
                error = args.getParcelable("error");
            }
            setErrorData();
        }
        return rootView;
    }

    public void setErrorData() {
        Resources res = getActivity().getResources();
        // Any type outside 0 to 2 matches no case, so the text keeps whatever the layout gave it.
        // getActivity must be non-null, which holds while onCreateView runs.
        switch (errorType) {
            case NO_INTERNET_CONNECTION:
                text.setText(res.getString(R.string.no_internet_access));
                break;
            case ERROR:
                text.setText(res.getString(R.string.error_empty_state));
                break;
            case FAIL:
                text.setText(res.getString(R.string.dialog_failure_message));
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("errorType", errorType);
        outState.putParcelable("error", error);
    }

    private void restoreInstance(Bundle savedInstanceState) {
        // Without a default, getInt returns 0 for a missing key, which is NO_INTERNET_CONNECTION.
        errorType = savedInstanceState.getInt("errorType");
        error = savedInstanceState.getParcelable("error");
    }

    /**Instantiates a FXErrorSupportFragment when some error occurs
     *
     * @param errorType integer representing the type of error. Int must be one of the public fields of this class
     * @param error FXError object
     * @return a fully configured instance of FXErrorSupportFragment
     * */
    public static FXErrorSupportFragment newInstance(int errorType, FXError error) {
        // The values go through setArguments rather than fields, so they survive the framework
        // recreating the fragment with its no-argument constructor.
        FXErrorSupportFragment errorSupportFragment = new FXErrorSupportFragment();
        Bundle args = new Bundle();
        args.putInt("errorType", errorType);
        args.putParcelable("error", error);
        errorSupportFragment.setArguments(args);
        return errorSupportFragment;
    }
}
