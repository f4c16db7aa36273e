/*
 * Gson mapping target that holds the success attributes read from the JSON key successAtributes.
 */
package com.dalnenia.nunchee.fx.trivias.ui.trivias.message.alert

import com.google.gson.annotations.SerializedName
import com.dalnenia.nunchee.fx.trivias.ui.trivias.message.SuccessAtributes

data class TriviasMessageAlertConfiguration(
		@SerializedName("successAtributes")
		var successAtributes: SuccessAtributes) {

}
