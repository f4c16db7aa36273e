/*
 * Declares the trivia feature's Retrofit endpoints, each a POST whose argument is serialized as
 * the request body and whose relative path resolves against the client's base URL. Each method
 * returns an unstarted Call that the caller must execute or enqueue.
 */
package com.dalnenia.nunchee.fx.trivias.remote

import com.dalnenia.nunchee.fx.core.datamodels.FXTrivias.list.Trivias
import com.dalnenia.nunchee.fx.core.datamodels.FXTrivias.ranking.FXTriviasRanking
import com.dalnenia.nunchee.fx.trivias.data.models.AnswersPerUser
import com.dalnenia.nunchee.fx.trivias.data.models.TriviasListBody
import com.dalnenia.nunchee.fx.trivias.data.models.UserAuthentication
import com.dalnenia.nunchee.fx.trivias.data.models.UserValidate

import java.util.HashMap

import org.json.JSONObject

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface ApiService {

    @POST("quizRanking/")
    fun getRankingQuizInformation(@Body body: HashMap<String, String>?): Call<FXTriviasRanking>

    @POST("list/")
    fun getTriviasList(@Body triviasListBody: TriviasListBody): Call<Trivias>

    /**
     * These three endpoints return a raw JSONObject rather than a typed model.
     */
    @POST("getContactInfo/")
    fun userValidate(@Body userValidate: UserValidate): Call<JSONObject>

    @POST("contactInfo/")
    fun sendUserAuthentication(@Body userAuthentication: UserAuthentication): Call<JSONObject>

    @POST("answer/")
    fun sendAnswerListPerUser(@Body answersPerUser: AnswersPerUser): Call<JSONObject>
}
