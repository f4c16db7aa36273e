/*
 * Callback the first login screen invokes when its regular login button is tapped.
 */
package com.dalnenia.nunchee.fx.core.CoreComponents.Login;

public interface AddFragment {
    void addSecondFragment ();
}
