/*
 * Shows an error screen whose message depends on an error-type code. newInstance packs the type
 * and an FXError into the arguments under the keys "errorType" and "error". onCreateView reads
 * them back, or reads the saved state instead when the fragment is recreated, and
 * onSaveInstanceState writes the same keys. setErrorData then picks the message string, so these
 * methods must keep the keys in step.
 */
package com.dalnenia.nunchee.fx.core.views;

import android.app.Fragment;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalnenia.nunchee.fx.core.R;
import com.dalnenia.nunchee.fx.core.datamodels.FXError;

public class FXErrorFragment extends Fragment {
    /**
     * Codes chosen in setErrorData: 0 no connection, 1 generic error, 2 failure.
     */
    public static final int NO_INTERNET_CONNECTION = 0, ERROR = 1, FAIL = 2;
    private static final String TAG = "FootballDetailFragment";
    private FXTextView text;
    private ImageView image;
    private View rootView;
    private int errorType = NO_INTERNET_CONNECTION;

    FXError error = new FXError();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_error, container, false);
        text = (FXTextView) rootView.findViewById(R.id.fragment_error_text);
        image = (ImageView) rootView.findViewById(R.id.fragment_error_image);

        // Saved state takes precedence over the arguments on recreation.
        if (savedInstanceState != null) {
            restoreInstance(savedInstanceState);
            setErrorData();
        } else {
            Bundle arguments = getArguments();
            if (arguments != null) {
                errorType = arguments.getInt("errorType", NO_INTERNET_CONNECTION);
                // Replaces the default FXError; the result is null if the key is absent.
                error = arguments.getParcelable("error");
            }
            setErrorData();
        }
        return rootView;
    }


    public void setErrorData() {
        Resources resources = getActivity().getResources();
        // An unknown type leaves the text as inflated. Needs an attached activity and a prior
        // onCreateView, since text is bound there.
        switch (errorType) {
            case NO_INTERNET_CONNECTION:
                text.setText(resources.getString(R.string.no_internet_access));
                break;
            case ERROR:
                text.setText(resources.getString(R.string.error_empty_state));
                break;
            case FAIL:
                text.setText(resources.getString(R.string.dialog_failure_message));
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
        // Defaults to 0, NO_INTERNET_CONNECTION, when the key is missing.
        errorType = savedInstanceState.getInt("errorType");
        error = savedInstanceState.getParcelable("error");
    }


    public static FXErrorFragment newInstance(int errorType, FXError error) {
        FXErrorFragment fragment = new FXErrorFragment();
        Bundle args = new Bundle();
        args.putInt("errorType", errorType);
        args.putParcelable("error", error);
        fragment.setArguments(args);
        return fragment;
    }


}
