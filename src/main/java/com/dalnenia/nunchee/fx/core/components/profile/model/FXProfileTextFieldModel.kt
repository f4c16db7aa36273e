/*
 * One profile text field as read from JSON: the field description, text and placeholder styling,
 * and a regex paired with an error text.
 */
package com.dalnenia.nunchee.fx.core.components.profile.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.NuncheeText

@JsonIgnoreProperties(ignoreUnknown = true)
class FXProfileTextFieldModel {
	var textField: TextField? = null
	var textStyle: String? = null
	var textColor: String? = null
	var placeHolderTextStyle: String? = null
	var placeHolderTextColor: String? = null
	var regex: String? = null
	var regexError: NuncheeText? = null
}
