/*
 * Describes an input field from JSON: its placeholder, its name and a list of attribute strings.
 */
package com.dalnenia.nunchee.fx.core.components.profile.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.NuncheeText

@JsonIgnoreProperties(ignoreUnknown = true)
class TextField {
	var placeholder: NuncheeText? = null
	var fieldName: String? = null
	var attributes: Array<String>? = null
}
