/*
 * Profile screen layout settings, filled by Jackson from JSON; unknown keys are ignored and
 * setters are private.
 */
package com.dalnenia.nunchee.fx.core.components.profile.configuration

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.NuncheeHexColor

import java.util.ArrayList
import java.util.HashMap

@JsonIgnoreProperties(ignoreUnknown = true)
class ProfileConfiguration {
	/**
	 * Each component is an untyped key-value map, read as given.
	 */
	var components: ArrayList<HashMap<String, Any>>? = null
		private set
	var margin: String? = null
		private set
	var backgroundColor: NuncheeHexColor? = null
		private set
	var layerColor: NuncheeHexColor? = null
		private set
	var type: String? = null
		private set
	/**
	 * Same map shape as components.
	 */
	var componentsForEdit: ArrayList<HashMap<String, Any>>? = null
		private set
}
