/*
 * Reads the dialog's launch arguments from a Bundle. It turns the module's generic baseConfig into
 * a TriviasMessageAlertConfiguration by passing it through Gson as JSON.
 */
package com.dalnenia.nunchee.fx.trivias.ui.trivias.message.alert

import android.content.Context
import android.os.Bundle

import com.fx.architecture.mvp.BasePresenter
import com.google.gson.Gson
import com.dalnenia.nunchee.fx.core.BaseModulesConfig.FxBaseModuleConfiguration

class TriviasMessageAlertPresenter(var context: Context) : BasePresenter<ITriviasMessageAlertView>() {

	var actorId: String? = null
	var serializedExtras: String? = null
	var finishTrigger: String? = null

	/**
	 * Assigned only when the bundle holds a configuration with a baseConfig; reading it otherwise
	 * throws UninitializedPropertyAccessException.
	 */
	lateinit var configuration: TriviasMessageAlertConfiguration

	fun getDataConfigurationView(bundle: Bundle?) {

		if (bundle != null) {
			val moshi = Gson()

			actorId = bundle.getString("actorID")
			serializedExtras = bundle.getString("serializedExtras")
			finishTrigger = bundle.getString("finishTrigger")

			val fxConfiguration: FxBaseModuleConfiguration = bundle.getParcelable("configuration")
			if (fxConfiguration != null && fxConfiguration.baseConfig != null) {

				// Serialising and then parsing maps baseConfig, whatever its runtime type, onto
				// the typed class by matching JSON field names.
				configuration = moshi.fromJson<TriviasMessageAlertConfiguration>(
						moshi.toJson(fxConfiguration.baseConfig), TriviasMessageAlertConfiguration::class.java)

			}
		}
	}





}
