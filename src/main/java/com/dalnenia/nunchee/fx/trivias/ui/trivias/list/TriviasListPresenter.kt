/*
 * Presenter for a trivia list screen that reads its setup from a Bundle, makes sure a user session
 * exists, loads the trivia list and reports each outcome to the view. The session path runs
 * refreshToken, then validateUser, then getTriviasList, and only a successful validation goes on
 * to load the list. getDataConfigurationView must run before getTriviasList, because the list
 * request dereferences configuration with !!. After loading, the button state follows the
 * completion flag of the first trivia.
 */
package com.dalnenia.nunchee.fx.trivias.ui.trivias.list

import android.content.Context
import android.os.Bundle

import com.fasterxml.jackson.databind.ObjectMapper
import com.fx.architecture.mvp.BasePresenter
import com.google.gson.Gson
import com.dalnenia.nunchee.fx.core.BaseModulesConfig.FxBaseModuleConfiguration
import com.dalnenia.nunchee.fx.core.CoreComponents.Login.Model.LoginResponse
import com.dalnenia.nunchee.fx.core.FXCoreApplication
import com.dalnenia.nunchee.fx.core.FXServiceManager
import com.dalnenia.nunchee.fx.core.datamodels.FXError
import com.dalnenia.nunchee.fx.core.datamodels.FXResponse
import com.dalnenia.nunchee.fx.core.datamodels.FXTrivias.list.Item
import com.dalnenia.nunchee.fx.core.datamodels.FXTrivias.list.Trivias
import com.dalnenia.nunchee.fx.core.datamodels.UserModel.UserData
import com.dalnenia.nunchee.fx.core.datamodels.UserModel.UserProfile
import com.dalnenia.nunchee.fx.core.utils.Utilities
import com.dalnenia.nunchee.fx.trivias.R
import com.dalnenia.nunchee.fx.trivias.data.manager.DataManager
import com.dalnenia.nunchee.fx.trivias.data.manager.DataManagerCallBack

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TriviasListPresenter(var context: Context) : BasePresenter<ITriviasListView>() {
    companion object {
        val TAG: String = TriviasListPresenter::class.java.simpleName
    }

    //  VARIABLES
    var configuration: TriviasListConfiguration? = null
    /**
     * These three values are filled from the Bundle keys "actorID", "serializedExtras" and
     * "finishTrigger". Each stays null when its key is absent or the Bundle is null.
     */
    var actorId: String? = null
    var serializedExtras: String? = null
    var finishTrigger: String? = null

    /**
     * Method for initialize the configuration of the presenter
     *
     * @param bundle that contains the configuration for the trivias list use case
     */
    fun getDataConfigurationView(bundle: Bundle?) {
        if (bundle != null) {
            val gson = Gson()
            // The module configuration is read as a Parcelable under the key "configuration".
            val receivedResponseBundle: FxBaseModuleConfiguration = bundle.getParcelable("configuration")
            if (receivedResponseBundle.baseConfig != null) {
                // Gson turns baseConfig into JSON and parses it back as TriviasListConfiguration,
                // so fields are copied by matching JSON names.
                configuration = gson.fromJson(gson.toJson(receivedResponseBundle.baseConfig), TriviasListConfiguration::class.java)
                if (configuration != null) {
                    // The view gets the configuration only when baseConfig was present and the
                    // parse produced an object.
                    mvpView.setDataConfigurationView(configuration!!)
                }
            }
            // These extras are read even when baseConfig is null, so they do not depend on the
            // configuration parsing.
            actorId = bundle.getString("actorID")
            serializedExtras = bundle.getString("serializedExtras")
            finishTrigger = bundle.getString("finishTrigger")
        }
    }

    /**
     * When the stored user already has an id, no network call is made and validateUser runs at
     * once. Otherwise a token refresh is requested, and validateUser runs only if that request
     * succeeds. Both paths reach validateUser.
     */
    fun refreshToken() {
        val user = UserData.getUser(FXCoreApplication.getAppContext())
        if (user.userId != null) {
            validateUser()
        } else {
            var serviceManager = FXServiceManager()
            serviceManager.setupRestClient(FXCoreApplication.getAppContext(), true)
            val service = serviceManager.getUserCallsInstance()
            val call = service.refreshToken()
            call.enqueue(object : Callback<FXResponse<LoginResponse>> {
                override fun onResponse(call: Call<FXResponse<LoginResponse>>, response: Response<FXResponse<LoginResponse>>) {
                    if (response.isSuccessful) {
                        var userData = UserData()
                        // A new UserData is built from the token fields of the response, and the
                        // user id comes from the nested user object.
                        userData.accessToken = response.body()!!.data!!.accessToken
                        userData.expiresIn = response.body()!!.data!!.expiresIn
                        userData.refreshToken = response.body()!!.data!!.refreshToken
                        userData.tokenType = response.body()!!.data!!.tokenType
                        userData.userId = response.body()!!.data!!.user?._id

                        // The == true check treats a null rbac map the same as a map without
                        // "role", so userRole is then left unset.
                        if (response.body()!!.data!!.user!!.rbac?.containsKey("role") == true) {
                            userData.userRole = response.body()!!.data!!.user!!.rbac!!["role"].toString()
                        }

                        // The new session and profile are stored before validateUser is called.
                        UserData.addUser(FXCoreApplication.getAppContext(), userData)
                        UserProfile.setProfile(response.body()!!.data!!.user!!.profile)

                        validateUser()
                    } else {
                        val mapper = ObjectMapper()
                        // A non-2xx body is parsed with Jackson as an FXResponse, and its error
                        // userMessage is resolved through Utilities.getStringFromHash for the
                        // toast.
                        val errorResponse = mapper.readValue(response.errorBody()!!.string(), FXResponse::class.java)
                        val error: FXError = errorResponse.error!!
                        mvpView.hideLoader()
                        mvpView.showEmptyDataMessage()
                        mvpView.shoeSimpleMessageToast(Utilities.getStringFromHash(error.userMessage))
                    }
                }

                // On a transport failure the loader is hidden, the empty state is shown and a
                // no-internet toast appears.
                override fun onFailure(call: Call<FXResponse<LoginResponse>>, t: Throwable) {
                    mvpView.hideLoader()
                    mvpView.showEmptyDataMessage()
                    mvpView.shoeSimpleMessageToast(context.resources.getString(R.string.no_internet_access))
                }
            })
        }
    }

    /**
     * Method for response of the validation user
     */
    fun validateUser() {
        // Only onSucces continues to getTriviasList. The failure branches end the flow, with or
        // without view feedback.
        DataManager.getInstance(context).sendFXUserValidate(object : DataManagerCallBack<JSONObject>() {
            override fun onSucces(success: JSONObject) {
                getTriviasList()
            }

            override fun onError(error: FXError) {
                // This branch only prints and leaves the view unchanged.
                System.out.print("onError")
            }

            override fun onFailure(t: Throwable) {
                System.out.print("onFailure")
                mvpView.hideLoader()
                mvpView.showEmptyDataMessage()
                mvpView.shoeSimpleMessageToast(context.resources.getString(R.string.no_internet_access))
            }

            override fun onSuccesNotSuccessful(errorBody: FXError) {
                System.out.print("onSuccesNotSuccessful")
                mvpView.hideLoader()
                val error = Utilities.getStringFromHash(errorBody.userMessage)
                mvpView.showEmptyDataMessage()
                mvpView.shoeSimpleMessageToast(error)
                // After the error toast, the view is also asked to perform its transition.
                mvpView.sendTransitionsView()
            }
        })
    }

    /**
     * Method for get list of trivias from the services
     * Must validate all of the responses if there is a null value on options of answers must remove the trivia
     */
    fun getTriviasList() {
        // The callback is built first, and the request that uses it is sent at the end of this
        // method.
        val response = object : DataManagerCallBack<Trivias>() {
            override fun onSucces(success: Trivias) {
                // The response's own items list is filtered in place and then passed to the view.
                val listTrivias: MutableList<Item> = success.data!!.items
                if (listTrivias.isNotEmpty()) {
                    // Collected first and removed after the loop, so the list is not changed while iterating
                    val triviasToRemove: MutableList<Item> = ArrayList()
                    for (item in listTrivias) {
                        var removeTrivia = false
                        for (question in item.questions) {
                            var i = 0
                            // removeTrivia is shared by all questions of one item, so after the
                            // first null answer id every later scan of that item stops at once.
                            // For example, questions with answer ids (a, b) and (null, c) mark the
                            // item for removal when the second question's first answer is checked.
                            while (!removeTrivia && question.answers.size > i) {
                                if (question.answers[i].id == null) {
                                    removeTrivia = true
                                }
                                i++
                            }
                        }
                        if (removeTrivia) {
                            triviasToRemove.add(item)
                        }
                    }
                    listTrivias.removeAll(triviasToRemove)
                    // If every trivia was filtered out, the screen shows the empty state, just as
                    // for an empty response.
                    if (listTrivias.isEmpty()) {
                        mvpView.hideLoader()
                        mvpView.showEmptyDataMessage()
                        return
                    }
                    mvpView.setData(listTrivias)
                    mvpView.showData()
                    // The button state is set from the first trivia, position 0.
                    verifyItemStatus(0)
                } else {
                    mvpView.hideLoader()
                    mvpView.showEmptyDataMessage()
                }
            }

            // A service error shows the empty state. A transport failure only hides the loader. A
            // not-successful response changes nothing in the view.
            override fun onError(error: FXError) {
                mvpView.showEmptyDataMessage()
                mvpView.hideLoader()
            }

            override fun onFailure(t: Throwable) {
                mvpView.hideLoader()
            }

            override fun onSuccesNotSuccessful(errorBody: FXError) {
            }

        }

        // An empty string is sent for any team filter whose key is missing from extraValues.
        // Present values are cast to String.
        var favoriteTeam = ""
        var followingTeams = ""
        if (configuration!!.extraValues.containsKey("favoriteTeam")) {
            favoriteTeam = configuration!!.extraValues["favoriteTeam"] as String
        }
        if (configuration!!.extraValues.containsKey("followingTeams")) {
            followingTeams = configuration!!.extraValues["followingTeams"] as String
        }

        DataManager.getInstance(context).getFXTriviasList(favoriteTeam, followingTeams, response)
    }

    /**
     * Method to verify whether the trivia is already completed
     *
     * @param position of the trivia in the adapter
     * @return true if the trivia at that position is completed
     */
    fun itemIsActive(position: Int): Boolean {
        // The item is read back from the view's adapter, and both meta and its completed flag must
        // be non-null.
        val meta = mvpView.getDataFromAdapter(position).meta!!
        return meta.completed!!
    }

    fun verifyItemStatus(position: Int) {
        // A completed trivia disables the button, and an uncompleted one enables it.
        if (itemIsActive(position)) {
            mvpView.desableButton()
        } else {
            mvpView.enableButton()
        }
    }
}
