/*
 * Serializable holder for a phone validation pattern and its localized error message; either may
 * be null.
 */
package com.dalnenia.nunchee.fx.core.datamodels.fxcommerce

import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.NuncheeText

import java.io.Serializable

class CountryPhoneModel  : Serializable {
    var errorMessage: NuncheeText? = null
    var validationRegex: String? = null
}
