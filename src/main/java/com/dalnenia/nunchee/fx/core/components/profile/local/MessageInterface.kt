/*
 * Callback that hands a user-facing message to its displayer.
 */
package com.dalnenia.nunchee.fx.core.components.profile.local

import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.NuncheeText

interface MessageInterface {
    fun message(message: NuncheeText)
}
