/*
 * Reads the launch values a fragment passed in its arguments and keeps the actor id, serialized
 * extras and finish trigger in fields. It then asks the module's DataManager for the trivia list
 * stored in the database. The callback prints a successful result or a throwable to standard
 * output. The two FXError outcomes are left empty.
 */
package com.dalnenia.nunchee.fx.trivias.ui.trivias.polls

import android.content.Context
import android.os.Bundle

import com.fasterxml.jackson.databind.ObjectMapper
import com.fx.architecture.mvp.BasePresenter
import com.dalnenia.nunchee.fx.core.BaseModulesConfig.FxBaseModuleConfiguration
import com.dalnenia.nunchee.fx.core.datamodels.FXError
import com.dalnenia.nunchee.fx.core.datamodels.FXTrivias.list.Trivias
import com.dalnenia.nunchee.fx.trivias.data.manager.DataManager
import com.dalnenia.nunchee.fx.trivias.data.manager.DataManagerCallBack

class TriviasPollsDetailsPresenter(context : Context) : BasePresenter<ITriviasPollsDetailsView>() {

    /**
     * Only used to obtain the DataManager instance in getDataPoll.
     */
    var context: Context
    var objectMapper: ObjectMapper
    var actorId: String? = null
    var serializedExtras: String? = null
    var finishTrigger: String? = null



    init {
        this.context = context
       objectMapper = ObjectMapper()
    }

    /**
     * Does nothing for a null bundle. With a bundle, the "configuration" entry must be present,
     * since the !! throws a NullPointerException when it is missing.
     */
    fun getDataView(bundle: Bundle?){
        if (bundle != null) {
            val baseConfig = bundle
                .getParcelable<FxBaseModuleConfiguration>("configuration")!!
            baseConfig?.let {  baseConfig.baseConfig}
            actorId = bundle.getString("actorID")
            serializedExtras = bundle.getString("serializedExtras")
            finishTrigger = bundle.getString("finishTrigger")
            getDataPoll(serializedExtras)
        }
    }

    fun getDataPoll(serializedExtras: String?) {
        val manager = DataManager.getInstance(context)

        // The result arrives through this callback, and nothing is returned to the caller or
        // pushed to the view.
        manager.getTriviasListFromDataBase(object : DataManagerCallBack<Trivias>() {
            override fun onSucces(success: Trivias) {
                println("success $success")
            }

            override fun onSuccesNotSuccessful(errorBody: FXError) {

            }
            
            override fun onFailure(t: Throwable) {
                println(t)
            }

            override fun onError(error: FXError) {

            }
        })

    }
}
