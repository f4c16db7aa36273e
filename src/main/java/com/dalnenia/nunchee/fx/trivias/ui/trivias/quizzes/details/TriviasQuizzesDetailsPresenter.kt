/*
 * Runs one trivia quiz. getDataView reads the arguments bundle, builds the configuration and quiz
 * item, and creates one question fragment per question. Each fragment reports selections through
 * the shared callback, which records one question/answer pair per position in finalAnswerData and
 * keeps the latest pick in tempAnswer. setDataAnswerSelected then either advances to the next
 * question or, on a wrong pick, validates the user and posts the collected answers. getDataView
 * must run first, because configuration and mItemQuiz are lateinit and every later step reads
 * them.
 */
package com.dalnenia.nunchee.fx.trivias.ui.trivias.quizzes.details

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.Log

import androidx.fragment.app.Fragment

import com.fx.architecture.mvp.BasePresenter
import com.google.gson.Gson
import com.dalnenia.nunchee.fx.core.BaseModulesConfig.FxBaseModuleConfiguration
import com.dalnenia.nunchee.fx.core.Transitions.TransitionsIntents
import com.dalnenia.nunchee.fx.core.datamodels.FXError
import com.dalnenia.nunchee.fx.core.datamodels.FXTrivias.list.Answer
import com.dalnenia.nunchee.fx.core.datamodels.FXTrivias.list.Item
import com.dalnenia.nunchee.fx.core.datamodels.FXTrivias.list.Question
import com.dalnenia.nunchee.fx.core.utils.Utilities
import com.dalnenia.nunchee.fx.trivias.data.manager.DataManager
import com.dalnenia.nunchee.fx.trivias.data.manager.DataManagerCallBack
import com.dalnenia.nunchee.fx.trivias.ui.trivias.quizzes.details.item.TriviasQuizzesDetailsItemFragment
import com.dalnenia.nunchee.fx.trivias.utilities.TriviasCallback

import org.json.JSONObject

class TriviasQuizzesDetailsPresenter(var context: Context) : BasePresenter<ITriviasQuizzesDetailsView>() {

    lateinit var configuration: TriviasQuizzesDetailsConfiguration
    var serializedExtras : String? = null
    var actorId : String? = null
    var finishTrigger : String? = null
    lateinit var mItemQuiz : Item
    /**
     * One map per question position, holding QUESTION_ID and ANSWER_ID. Index n belongs to the
     * question at position n in questionsFragments.
     */
    var finalAnswerData : MutableList<HashMap<String,String>> = mutableListOf()
    /**
     * Latest answer recorded by the callback. Its correct flag decides both whether the quiz
     * advances and which result is shown after the answers are sent.
     */
    var tempAnswer : Answer? = null
    var questionsFragments : MutableList<Fragment> = mutableListOf()


    companion object  {
        var QUESTION_ID = "questionId"
        var ANSWER_ID = "answerId"
    }

    /*
        Get Data Bundle Fragments
     */
    fun getDataView(bundle: Bundle?) {
        if (bundle != null) {
            val gson = Gson()
            actorId = bundle.getString("actorID")
            serializedExtras = bundle.getString("serializedExtras")
            finishTrigger = bundle.getString("finishTrigger")

            // The configuration's baseConfig is serialized to JSON and read back as
            // TriviasQuizzesDetailsConfiguration. This round trip maps generic config fields onto
            // the typed class by name.
            val baseConfiguration = bundle.getParcelable<Parcelable>("configuration") as FxBaseModuleConfiguration
            if (baseConfiguration != null && baseConfiguration.baseConfig != null) {
                configuration = gson.fromJson(gson.toJson(baseConfiguration.baseConfig), TriviasQuizzesDetailsConfiguration::class.java)
                mvpView.setDataConfigurationView(configuration)
                // The quiz item and its fragments are built only when serializedExtras is non-null
                // and non-empty. configuration is always assigned just before this, so newInstance
                // can receive it.
                if(serializedExtras!=null){
                    if (serializedExtras!!.isNotEmpty()){
                        mItemQuiz = gson.fromJson(serializedExtras, Item::class.java)
                        createtQuizzesViewsList(mItemQuiz)
                    }
                }
            }

        }
    }

    private val callback = object : TriviasCallback() {
        override fun onTriviaIsUnSuccessfully() {
            mvpView.quizUnSuccessfully(mItemQuiz)
        }

        override fun onTriviaIsSuccessfully() {
            mvpView.quizSuccessfully(mItemQuiz)
        }

        // With default true, the question's default answer is stored, if it has one, and the
        // answer button stays untouched. Otherwise the chosen answer is stored and the button is
        // enabled. Recording appends when position equals the list size and overwrites otherwise.
        // For example, picks at positions 0 and 1 give size 2, and a later pick at 1 replaces
        // entry 1.
        override fun onItemSelected(positon: Int, answer: Answer?, question: Question, default: Boolean) {
            Log.e("position","$positon")

            if (default){
                val defailtAnswer = question.defailtAnswer
                defailtAnswer?.let {
                    val hashMap = hashMapOf<String, String>()
                    tempAnswer = question.defailtAnswer
                    hashMap[QUESTION_ID] = question.getMeta()!!.id
                    hashMap[ANSWER_ID] = defailtAnswer.id
                    if (finalAnswerData.size == positon) {
                        finalAnswerData.add(positon, hashMap)
                    } else {
                        finalAnswerData.set(positon, hashMap)
                    }
                }
            }else{
                mvpView.activeButton()
                tempAnswer = answer
                val hashMap = hashMapOf<String, String>()
                hashMap[QUESTION_ID] = question.getMeta()!!.id
                hashMap[ANSWER_ID] = answer!!.id
                if (finalAnswerData.size == positon) {
                    finalAnswerData.add(positon, hashMap)
                } else {
                    finalAnswerData.set(positon, hashMap)
                }

            }
            println("finalAnswerData $finalAnswerData")


        }
    }

    /**
     * Does nothing while no answer has been recorded. A correct answer moves to the next question
     * and disables the button until a new selection. A wrong answer starts validateUser, which
     * ends the quiz by posting the answers.
     */
    fun setDataAnswerSelected() {
        tempAnswer?.let {
            if (it.correct){

                // Sube de Pregunta

                mvpView.moveNextQuestion()
                mvpView.desableButton()
            }else{
               validateUser()
            }
        }
    }

    private fun createtQuizzesViewsList(item: Item) {
        if (item.getQuestions().isNotEmpty()){
            item.getQuestions().forEachIndexed { index, question ->
                val defaultAnswer = question.getAnswers()!!.first { it.order == 100 && it.text.equals("Default", ignoreCase = true)
                }
                question.defailtAnswer = defaultAnswer

                // Every fragment gets the same callback, so all selections flow into this
                // presenter's shared state.
                val fragment = TriviasQuizzesDetailsItemFragment.newInstance(index,question, callback, configuration)
                questionsFragments.add(fragment)
            }
            mvpView.setData(questionsFragments)
        }
    }

    /**
     * The fragment at this position must be a TriviasQuizzesDetailsItemFragment. Its saved time is
     * reset to 0 before its counter is started for that position.
     */
    fun startTimerInSpecificFragment(position: Int) {
        val fragment = this.questionsFragments[position] as TriviasQuizzesDetailsItemFragment
        fragment.saveTime(0)
        fragment.sendDataCounter(position)
    }

    fun validateUser (){
        // Global loading starts here. On success it is left to sendAnswerResponded; onFailure
        // stops it. onError leaves both loaders as they are.
        TransitionsIntents.startLoading()
        DataManager.getInstance(context).sendFXUserValidate(object : DataManagerCallBack<JSONObject>(){
            override fun onSucces(success: JSONObject) {

                sendAnswerResponded()
            }

            override fun onError(error: FXError) {
                System.out.print("onError")
            }

            override fun onFailure(t: Throwable) {
                System.out.print("onFailure")
                mvpView.hideLoader()
                TransitionsIntents.stopLoading()
            }

            override fun onSuccesNotSuccessful(errorBody: FXError) {
                System.out.print("onSuccesNotSuccessful")
                mvpView.hideLoader()
                // The user message is cast to a string map and flattened into toast text, then the
                // view leaves through sendTransitionsView.
                val bodyString = Utilities.getStringFromHash(errorBody.getUserMessage() as HashMap<String, String?>)
                mvpView.shoeSimpleMessageToast(bodyString)
                mvpView.sendTransitionsView()
            }

        })
    }

    fun sendAnswerResponded() {
        mvpView.showLoader()
        val hashMap  = finalAnswerData
        // A missing extraValues key falls back to an empty string. A key present with a null value
        // makes the !! in the request throw.
        val favoriteTeam = if (configuration.extraValues.containsKey("favoriteTeam")) configuration.extraValues.get("favoriteTeam") as String?
        else ""
        val followingTeams = if (configuration.extraValues.containsKey("followingTeams")) configuration.extraValues.get("followingTeams") as String?
        else ""
        // The full finalAnswerData list is sent under the quiz's meta id.
        DataManager.getInstance(context).sendFXAnswerListToServer(favoriteTeam!!, followingTeams!!, mItemQuiz.meta!!.id,hashMap, object : DataManagerCallBack<Boolean>(){
            override fun onSucces(success: Boolean) {
             mvpView.hideLoader()
                // Only a true result shows an outcome: success when the last recorded answer was
                // correct, failure otherwise. A false result only hides the loader.
                if (success) {
                    if (tempAnswer?.correct == true) {
                        mvpView.quizSuccessfully(mItemQuiz)
                    } else {
                        mvpView.quizUnSuccessfully(mItemQuiz)
                    }
                }

            }

            override fun onError(error: FXError) {
                mvpView.shoeSimpleMessageToast(Utilities.getStringFromHash(error.userMessage as HashMap<String, String?>))
                mvpView.hideLoader()
            }

            override fun onFailure(t: Throwable) {
                mvpView.hideLoader()
            }

            // A not-successful response gets no handling here, so the loader shown at the start of
            // this method stays visible.
            override fun onSuccesNotSuccessful(errorBody: FXError) {

            }
        })


    }


}
