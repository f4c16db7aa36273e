/*
 * Dialog fragment whose one change is to build its dialog as a CustomBottomSheetDialog from the
 * hosting activity and the fragment's theme.
 */
package com.dalnenia.nunchee.fx.ott.Behaviors;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDialogFragment;

public class CustomBottomSheetDialogFragment extends AppCompatDialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new CustomBottomSheetDialog(getActivity(), getTheme());
    }
}
