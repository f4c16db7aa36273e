/*
 * Gson target for JSON whose top-level error field holds an FXError.
 */
package com.dalnenia.nunchee.fx.core.remote.response

import com.dalnenia.nunchee.fx.core.datamodels.FXError

data class FxErrorWrapper(val error: FXError)
