/*
 * Wraps this module's trivia backend calls: fetching the trivia list, posting a user's answers,
 * fetching the ranking, and authenticating and validating the user, each reporting back through a
 * DataManagerCallBack. One shared instance from getInstance holds the latest Context and an
 * ApiService built once, and every request logs its URL and body before being enqueued
 * asynchronously. A fetched trivia list is saved through DataManagerDataBase before the caller
 * hears of success. A successful authentication is written into the user profile and user options
 * and then patched to the server before success is reported. Error bodies of non-2xx responses are
 * parsed by readErrorResponse, and the error they hold is passed on.
 */
package com.dalnenia.nunchee.fx.trivias.data.manager

import android.content.Context
import android.util.Log

import com.fasterxml.jackson.databind.ObjectMapper
import com.dalnenia.nunchee.fx.core.FXCoreApplication
import com.dalnenia.nunchee.fx.core.FXServiceManager
import com.dalnenia.nunchee.fx.core.database.Models.FXUserOptions
import com.dalnenia.nunchee.fx.core.datamodels.FXError
import com.dalnenia.nunchee.fx.core.datamodels.FXResponse
import com.dalnenia.nunchee.fx.core.datamodels.FXTrivias.list.Trivias
import com.dalnenia.nunchee.fx.core.datamodels.FXTrivias.ranking.FXTriviasRanking
import com.dalnenia.nunchee.fx.core.datamodels.UserModel.UserProfile
import com.dalnenia.nunchee.fx.core.utils.NetworkConnection
import com.dalnenia.nunchee.fx.trivias.R
import com.dalnenia.nunchee.fx.trivias.remote.ApiService
import com.dalnenia.nunchee.fx.trivias.remote.FXTriviasClient

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DataManager  {

    companion object {
        /**
         * Log tag used by every request-logging line below.
         */
        var TAG: String = DataManager::class.java!!.getName()

        /**
         * The instance, context and client live in the companion, so every caller shares them
         * across the process.
         */
        private var dataManager: DataManager? = null
        private var context: Context? = null
        private var apiClient: ApiService? = null

        /**
         * Must run before any other method, because context and apiClient are only assigned here
         * and are later read with !!, which throws if they are still null. Each call replaces
         * context with the newest one, while the instance and the client are created only on the
         * first call.
         */
        fun getInstance(context: Context): DataManager {
            DataManager.context = context
            if (DataManager.dataManager == null) {
                DataManager.dataManager = DataManager()
            }
            if (DataManager.apiClient == null) {
                DataManager.apiClient = FXTriviasClient().getClient()
            }
            return DataManager.dataManager!!
        }
    }


    /**
     * The default keys are sent in the request body, and the escaped \$ makes the second key a
     * literal "$join". Success is routed through saveTriviasListInDataBase, so the caller receives
     * the list only after it has been stored.
     */
    fun getFXTriviasList(favoriteTeamKey: String = "favoriteTeam._id", followinTeamsKeay: String = "followingTeams.\$join-_id",dataManagerCallBack: DataManagerCallBack<Trivias>) {
        val call = apiClient?.getTriviasList(DataManagerBodyRequest.FXTriviaListBodyRequest(favoriteTeamKey, followinTeamsKeay))
        Log.e(TAG, call!!.request().url().toString())
        Log.e(TAG, call.request().toString())
        Log.e(TAG, "" + call.request().body());
        call!!.enqueue(object : Callback<Trivias> {

            override fun onFailure(call: Call<Trivias>?, t: Throwable?) {
                // A null throwable is dropped, so in that case the caller gets no callback at all.
                if (t != null) {
                    dataManagerCallBack.onFailure(t)
                }
            }

            override fun onResponse(call: Call<Trivias>?, response: Response<Trivias>?) {

                if (response!!.isSuccessful) {
                    // On a 2xx response the body is assumed present, and an empty body makes !!
                    // throw inside this callback.
                    var dataReponse = response.body()!!

                    System.out.println(dataReponse)
                    saveTriviasListInDataBase(response.body()!!, dataManagerCallBack)

                } else {
                    // The error body is not read here, so the caller receives a freshly built
                    // FXError.
                    val error = FXError()
                    dataManagerCallBack.onError(error)
                }
            }
        })
    }


    /**
     * quizId and the answers list are placed unchanged into the request body, together with the
     * same team keys as the list call. Any 2xx response is reported as true, whatever its body
     * holds.
     */
    fun sendFXAnswerListToServer(favoriteTeamKey: String = "favoriteTeam._id", followinTeamsKeay: String = "followingTeams.\$join-_id",quizId: String, answers : List<HashMap<String,String>> ,dataManagerCallBack: DataManagerCallBack<Boolean>) {


        val call = apiClient?.sendAnswerListPerUser(DataManagerBodyRequest.FXTriviasAnswerPerUser(quizId, answers, favoriteTeamKey, followinTeamsKeay))
        Log.e(TAG, call!!.request().url().toString())
        Log.e(TAG, call.request().toString())
        Log.e(TAG, "" + call.request().body());
        call!!.enqueue(object : Callback<JSONObject> {

            override fun onFailure(call: Call<JSONObject>?, t: Throwable?) {
                if (t != null) {
                    Log.e(TAG, Log.getStackTraceString(t));
                    dataManagerCallBack.onFailure(t)
                }
            }

            override fun onResponse(call: Call<JSONObject>?, response: Response<JSONObject>?) {

                if (response!!.isSuccessful) {
                    var dataReponse = response.body()

                    System.out.println(dataReponse)
                    dataManagerCallBack.onSucces(true)

                } else {

                    // A null result means readErrorResponse has already called onFailure, so
                    // returning here keeps the caller from getting a second callback.
                    val fxResponse   =  readErrorResponse(response, dataManagerCallBack) ?: return
                    val error : FXError = fxResponse.getError()

                    dataManagerCallBack.onError(error)

                }
            }
        })
    }



    /**
     * The params map goes straight to getRankingQuizInformation.
     */
    fun getFXRankingList(params : HashMap<String,String>,dataManagerCallBack: DataManagerCallBack<FXTriviasRanking>) {
        val call = apiClient?.getRankingQuizInformation(params)

        Log.e(TAG, call!!.request().url().toString())
        Log.e(TAG, call.request().toString())
        Log.e(TAG, "" + call.request().body());

        call!!.enqueue(object : Callback<FXTriviasRanking> {
            override fun onFailure(call: Call<FXTriviasRanking>?, t: Throwable?) {
                if (t != null) {
                    dataManagerCallBack.onFailure(t)
                }
            }

            override fun onResponse(call: Call<FXTriviasRanking>?, response: Response<FXTriviasRanking>?) {

                if (response!!.isSuccessful) {
                    dataManagerCallBack.onSucces(response.body()!!)
                } else if (!response.isSuccessful){

                    val fxResponse   =  readErrorResponse(response, dataManagerCallBack) ?: return
                    val error : FXError = fxResponse.getError()

                    // Here a non-2xx response goes to onSuccesNotSuccessful rather than onError,
                    // so ranking callers must handle that method.
                    dataManagerCallBack.onSuccesNotSuccessful(error)
                }
            }
        })
    }



    /**
     * Only primaryKey and secondaryKey are sent. key is used later as the profile field that
     * stores secondaryKey; for example, key "x" and secondaryKey "y" lead to profile.data["x"] =
     * "y".
     */
    fun sendFXUserAuthentication(
        primaryKey: String,
        secondaryKey: String,
        key: String,
        dataManagerCallBack: DataManagerCallBack<JSONObject>
    ) {

        "primaryKey ".plus(primaryKey).plus(" secondaryKey ").plus(secondaryKey).plus(
            " key " + key
        ).let { System.out.print(it) }
        val call = apiClient?.sendUserAuthentication(
            DataManagerBodyRequest.FXTriviasAuthentication(primaryKey, secondaryKey))

        Log.e(TAG, call!!.request().url().toString())
        Log.e(TAG, call.request().toString())
        Log.e(TAG, "" + call.request().body());

        call!!.enqueue(object : Callback<JSONObject> {
            override fun onFailure(call: Call<JSONObject>?, t: Throwable?) {
                // Unlike the other calls, a null throwable makes !! throw here instead of being
                // ignored.
                dataManagerCallBack.onFailure(t!!)
            }

            override fun onResponse(call: Call<JSONObject>?, response: Response<JSONObject>?) {

                if (response!!.isSuccessful) {
                    val dataReponse = response.body()!!

                    // Success is not reported yet, because saveUserAuthenticationsInDataBase calls
                    // onSucces with this same response only after the profile patch succeeds.
                    saveUserAuthenticationsInDataBase(dataReponse, key, secondaryKey, dataManagerCallBack)

                } else if (!response.isSuccessful){

                    val fxResponse   =  readErrorResponse(response, dataManagerCallBack) ?: return
                    val error : FXError = fxResponse.getError()

                    dataManagerCallBack.onError(error)

                }
            }
        })
    }


    fun sendFXUserValidate( dataManagerCallBack: DataManagerCallBack<JSONObject>) {
        val call = apiClient?.userValidate(DataManagerBodyRequest.FXTriviasUserValidate())

        Log.e(TAG, call!!.request().url().toString())
        Log.e(TAG, call.request().toString())
        Log.e(TAG, "" + call.request().body());
        // Response handling is passed to DataManagerSendFXUserValidateClosure, which is given the
        // caller's callback.
        call!!.enqueue(DataManagerSendFXUserValidateClosure(dataManagerCallBack))
    }


    /**
     * Only onSucces and onFailure from the database layer are relayed. If that layer reports
     * onError or onSuccesNotSuccessful, the caller is never called back.
     */
    fun saveTriviasListInDataBase(body: Trivias, dataManagerCallBack: DataManagerCallBack<Trivias>) {

        DataManagerDataBase.getInstance(context!!).saveTriviasListData(body, object : DataManagerCallBack<Trivias>() {
            override fun onSucces(success: Trivias) {
                dataManagerCallBack.onSucces(success)
            }

            override fun onFailure(t: Throwable) {
                dataManagerCallBack.onFailure(t)
            }

            override fun onError(error: FXError) {
            }

            override fun onSuccesNotSuccessful(errorBody: FXError) {
            }
        })
    }

    /**
     * Reads the stored list with no network request and relays the result by the same rule as
     * saveTriviasListInDataBase.
     */
    fun getTriviasListFromDataBase(dataManagerCallBack: DataManagerCallBack<Trivias>) {

        DataManagerDataBase.getInstance(context!!).getTriviasListData(object : DataManagerCallBack<Trivias>() {

            override fun onSucces(success: Trivias) {
                dataManagerCallBack.onSucces(success)
            }

            override fun onFailure(t: Throwable) {
                dataManagerCallBack.onFailure(t)
            }

            override fun onError(error: FXError) {
            }

            override fun onSuccesNotSuccessful(errorBody: FXError) {
            }
        })
    }

    /**
     * The steps run in a set order: update the local profile, store the user option, then patch
     * the profile on the server. Local changes stay in place even when the device is offline or
     * the patch fails.
     */
    fun saveUserAuthenticationsInDataBase(
        response: JSONObject,
        key: String,
        value: String,
        dataManagerCallBack: DataManagerCallBack<JSONObject>
    ) {
        var profile = UserProfile.getProfile()
        // A missing profile or data map is created, so the put below always has a map to write
        // into.
        if (profile == null) {
            profile = UserProfile()
        }
        if (profile!!.data == null) {
            profile!!.data = HashMap()
        }

        // put overwrites any earlier value stored under the same key.
        profile.data.put(key, value)
        UserProfile.setProfile(profile.data)

        val userOptions = FXUserOptions()
        val userOptionsHashMap = HashMap<String, String>()
        userOptionsHashMap.put(key, value)
        userOptions.setUserOptions(userOptionsHashMap)
        FXUserOptions.addUserOptions(userOptions)

        // A new FXServiceManager is built and configured with the current context on every call.
        val fxServiceManager = FXServiceManager()
        fxServiceManager.setupRestClient(context)

        val call = fxServiceManager.userCallsInstance.patchProfile(profile)

        // Connectivity is checked only after the local saves. When offline, no request is sent and
        // the caller gets onFailure with the localized no_internet_access message.
        if (NetworkConnection(FXCoreApplication.getInstance()).isNetworkOnline()) {
            call.enqueue(object : retrofit2.Callback<FXResponse<HashMap<*, *>>> {
                override fun onFailure(
                    call: Call<FXResponse<HashMap<*, *>>>,
                    t: Throwable
                ) {
                    dataManagerCallBack.onFailure(t)
                }

                override fun onResponse(
                    call: Call<FXResponse<HashMap<*, *>>>,
                    profileResponse: Response<FXResponse<HashMap<*, *>>>
                ) {
                    if (profileResponse.isSuccessful()) {
                        val userProfile = UserProfile()
                        // The data map returned by the server replaces the local profile
                        // wholesale, and the cast assumes its keys are strings.
                        userProfile.data = profileResponse.body()!!.getData() as HashMap<String, Any>
                        UserProfile.setProfile(userProfile.data)
                        // The caller receives the original authentication response, not the
                        // profile response.
                        dataManagerCallBack.onSucces(response)
                    } else {
                        // HttpException wraps the non-2xx profile response, so the caller can read
                        // its status code.
                        dataManagerCallBack.onFailure(retrofit2.HttpException(profileResponse))
                    }
                }
            })
        } else {
            dataManagerCallBack.onFailure(Exception(context!!.getString(R.string.no_internet_access)))
        }
    }

    /** The envelope in an error body, or null once a body that does not parse has been handed to onFailure. */
    private fun <T> readErrorResponse(response: Response<*>, dataManagerCallBack: DataManagerCallBack<T>): FXResponse<*>? =
        try {
            // The error body is read as a string once and parsed into a raw FXResponse. A null
            // body or malformed JSON lands in the catch block.
            ObjectMapper().readValue(response.errorBody()!!.string(), FXResponse::class.java)
        } catch (e: Exception) {
            dataManagerCallBack.onFailure(e)
            null
        }
}
