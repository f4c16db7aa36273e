/*
 * An AndroidX Fragment subclass whose onDestroy only calls the superclass.
 */
package com.dalnenia.nunchee.fx.core;

import androidx.fragment.app.Fragment;

public class NuncheeFragment extends Fragment {

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
