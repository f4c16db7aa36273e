/*
 * Three constants labelling a dialog's positive, neutral and negative actions.
 */
package com.dalnenia.nunchee.fx.core.utils

enum class SelectedDialogAction {
    POSITIVE,
    NEUTRAL,
    NEGATIVE
}
