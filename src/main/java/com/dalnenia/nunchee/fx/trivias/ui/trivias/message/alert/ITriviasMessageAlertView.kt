/*
 * Empty view contract that gives the alert dialog its presenter's MvpView type.
 */
package com.dalnenia.nunchee.fx.trivias.ui.trivias.message.alert

import com.fx.architecture.mvp.MvpView

interface ITriviasMessageAlertView:MvpView {
}
