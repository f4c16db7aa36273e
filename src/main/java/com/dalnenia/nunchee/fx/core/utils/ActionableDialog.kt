package com.dalnenia.nunchee.fx.core.utils

import io.reactivex.Observable

/**
 * An abstraction to decide a dialog selected an action
 */
interface ActionableDialog {
    /**
     * An [Observable] of the action which the dialog was selected
     */
    fun selectedDialogActionStream(): Observable<SelectedDialogAction>
}
