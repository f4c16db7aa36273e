/*
 * Loads the ranking for one trivia quiz and pushes the result to an ITriviasRankingVIew.
 * getDataView reads the launch values from the bundle and parses the quiz Item from JSON with
 * Gson. getDataRanking then builds a query map from the quiz id and the app id and hands it to
 * DataManager. On success the callback sets the title, hides the loader and passes the items; each
 * of the three failure paths hides the loader and shows the empty message. The fields are
 * overwritten on every call.
 */
package com.dalnenia.nunchee.fx.trivias.ui.trivias.ranking

import android.content.Context
import android.os.Bundle

import com.fx.architecture.mvp.BasePresenter
import com.google.gson.Gson
import com.dalnenia.nunchee.fx.core.FXCoreApplication
import com.dalnenia.nunchee.fx.core.datamodels.FXError
import com.dalnenia.nunchee.fx.core.datamodels.FXTrivias.list.Item
import com.dalnenia.nunchee.fx.core.datamodels.FXTrivias.ranking.FXTriviasRanking
import com.dalnenia.nunchee.fx.core.utils.Utilities
import com.dalnenia.nunchee.fx.trivias.FxNuncheeTriviasModule
import com.dalnenia.nunchee.fx.trivias.data.manager.DataManager
import com.dalnenia.nunchee.fx.trivias.data.manager.DataManagerCallBack

class TriviasRankingPresenter(var context: Context) : BasePresenter<ITriviasRankingVIew>() {



    var actorId: String? = null
    var serializedExtras: String? = null
    lateinit var mItemQuiz: Item
    var finishTrigger: String? = null


    fun getDataView(mBundle: Bundle?) {

        // With a null bundle nothing happens, so the loader is never hidden and no message is
        // shown.
        if (mBundle != null) {

            val gson = Gson()
            this.actorId = mBundle.getString("actorID")
            this.serializedExtras = mBundle.getString("serializedExtras")
            this.finishTrigger = mBundle.getString("finishTrigger")

            // Obtenemos el item completo ahora listo para consultar por datos remotamente
            mItemQuiz = gson.fromJson(this.serializedExtras, Item::class.java)

            // The parsed item is passed in directly, so each call queries with freshly parsed data
            // rather than an earlier value of the field.
            getDataRanking(mItemQuiz)
        }

    }

    /**
     * Get ranking data remotely by quiz ID
     */
    private fun getDataRanking(item: Item) {
        // Generamos una tabla HASH para realizar la consulta
        val map: HashMap<String, String> = HashMap<String, String>()
        // The request carries only these two entries: the quiz id from the item's meta and the
        // application id.
        map[FxNuncheeTriviasModule.TRIVIAS_QUIZ_ID] = item.meta.id
        map[FxNuncheeTriviasModule.TRIVIAS_APP_ID] = FXCoreApplication.getInstance().appId


        // By this time you have all params needed to start request
        DataManager.getInstance(context)
                .getFXRankingList(map, object : DataManagerCallBack<FXTriviasRanking>() {

                    override fun onSucces(success: FXTriviasRanking) {
                        // The title comes from the parsed quiz item, not from the response, and is
                        // resolved through Utilities.getStringFromHash before the loader is hidden
                        // and the items are set.
                        mvpView.setQuizName(Utilities.getStringFromHash(item.meta.title))
                        mvpView.hideLoader()
                        mvpView.setData(success.data.items)
                    }

                    override fun onError(error: FXError) {
                        mvpView.hideLoader()
                        val messageMy = Utilities.getStringFromHash(error.userMessage)
                        mvpView.showEmptyDataMessage(messageMy)
                    }

                    // This callback is handled exactly like onError, using the error's
                    // userMessage.
                    override fun onSuccesNotSuccessful(errorBody: FXError) {
                        mvpView.hideLoader()
                        val messageMy = Utilities.getStringFromHash(errorBody.userMessage)
                        mvpView.showEmptyDataMessage(messageMy)
                    }

                    override fun onFailure(t: Throwable) {
                        mvpView.hideLoader()
                        // No FXError is available here, so an empty string is sent and the
                        // fragment keeps its default empty-ranking text.
                        mvpView.showEmptyDataMessage("")
                    }

                })
    }

}
