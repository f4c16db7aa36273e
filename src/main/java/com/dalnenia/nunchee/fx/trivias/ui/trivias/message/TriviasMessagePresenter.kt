/*
 * Turns the fragment arguments into what the trivia result screen shows. getDataConfigurationView
 * parses the serialized extras into a map and converts the module configuration into a
 * TriviasMessageConfiguration. It then reads the message entry to choose success or failure, and
 * getValuesResult sends the matching image and texts to the view. The configuration and the extras
 * map are set only by that call, so serializedExtrasDataItem needs it to have run first.
 */
package com.dalnenia.nunchee.fx.trivias.ui.trivias.message

import android.content.Context
import android.os.Bundle
import com.fx.architecture.mvp.BasePresenter
import com.google.gson.Gson
import com.dalnenia.nunchee.fx.core.BaseModulesConfig.FxBaseModuleConfiguration
import com.dalnenia.nunchee.fx.core.utils.Utilities
import com.dalnenia.nunchee.fx.trivias.FxNuncheeTriviasModule

class TriviasMessagePresenter(var context: Context): BasePresenter<ITriviasMessageView>() {
    
    lateinit var configuration: TriviasMessageConfiguration
    var actorId: String? = null
    var finishTrigger: String? = null
    var successResult: Boolean = false
    var serializedExtras: String? = null
    lateinit var serializedExtrasData: HashMap<Any, Any>

    fun getDataConfigurationView(arguments: Bundle?) {
        
        arguments?.let {
            val gson = Gson()
            actorId = it.getString("actorID")
            serializedExtras = it.getString("serializedExtras")
            finishTrigger = it.getString("finishTrigger")
            // Gson reads a JSON object into a map whose JSON numbers come back as Double, so a
            // value of 5 later prints as "5.0".
            serializedExtrasData = gson.fromJson(serializedExtras, HashMap::class.java) as HashMap<Any, Any>
            val moduleConfiguration = arguments.getParcelable<FxBaseModuleConfiguration>("configuration")
            if (moduleConfiguration != null && moduleConfiguration.baseConfig != null) {

                // Round-tripping through JSON copies the base config into the target class by
                // matching field names.
                configuration = gson.fromJson(gson.toJson(moduleConfiguration.baseConfig),
                    TriviasMessageConfiguration::class.java
                )
                mvpView.setDataConfigurationView(configuration)
            }

            // A missing key gives null, whose toString() is "null", so the result counts as a
            // failure.
            if (serializedExtrasData.get(FxNuncheeTriviasModule.TRIVIAS_DATA_MESSAGE).toString() == TriviasMessageFragment.MESSAGE_SUCCESSFULLY) {
                successResult = true
            }
            getValuesResult()

        }
    }

    fun getValuesResult() {
        // If no module configuration was given, the view keeps its layout defaults.
        if (!::configuration.isInitialized) return
        var resoorceImg: Int
        var title: String
        var subTitle: String

        if (successResult) {
            // getIdentifier looks the drawable up by name and returns 0 if no drawable of that
            // name exists.
            resoorceImg = context.resources.getIdentifier("good_icon", "drawable", context.packageName)
            val success = configuration.successAtributes
            if (success != null) {
                // A null or empty title becomes ""; any other title is resolved through
                // Utilities.getStringFromHash. The subtitle is handled the same way.
                title = if (success!!.title != null && !success.title!!.isEmpty()) {
                    Utilities.getStringFromHash(success.title)
                } else {
                    ""
                }
                subTitle = if (success.subTitle != null && !success.subTitle!!.isEmpty()) {
                    Utilities.getStringFromHash(success.subTitle)
                } else {
                    ""
                }
            } else {
                title = ""
                subTitle = ""
            }
        } else {
            resoorceImg = context.resources.getIdentifier("bad_icon", "drawable", context.packageName)
            val failure = configuration.failureAtributes
            if (failure != null) {
                title = if (failure!!.title != null && !failure.title!!.isEmpty()) {
                    Utilities.getStringFromHash(failure.title)
                } else {
                    ""
                }
                subTitle = if (failure.subTitle != null && !failure.subTitle!!.isEmpty()) {
                    Utilities.getStringFromHash(failure.subTitle)
                } else {
                    ""
                }
            } else {
                title = ""
                subTitle = ""
            }
        }

        mvpView.setTitleMessageResult(title)
        mvpView.setSubTitleMessageResult(subTitle)
        mvpView.setImageMessageResult(resoorceImg)
        val textButton: String
            // Unlike the card label in the fragment, this is resolved even when the button text is
            // empty.
            textButton = Utilities.getStringFromHash(configuration.button.text)
            mvpView.setButtonActionLabel(textButton)

            
    }

    fun serializedExtrasDataItem() {
        val gson = Gson()
        // The string template turns a missing item into the text "null" instead of failing.
        val data = "${serializedExtrasData.get(FxNuncheeTriviasModule.TRIVIAS_DATA_ITEM)}"
        mvpView.sendDataToRankingView(data)
    }

}
