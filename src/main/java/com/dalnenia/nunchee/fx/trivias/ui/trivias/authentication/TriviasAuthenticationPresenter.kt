/*
 * Reads a module configuration and launch extras from a Bundle, checks the email and password
 * typed into the view, and sends them through DataManager together with the configured nickname
 * quiz key. getDataConfigurationView must run before sendUserAuthentication, which dereferences
 * configuration with !!. refreshToken either goes straight to authentication when a stored user id
 * exists, or first asks the REST client for a new token, stores the returned user data and
 * profile, and then authenticates.
 */
package com.dalnenia.nunchee.fx.trivias.ui.trivias.authentication

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.Patterns

import com.fasterxml.jackson.databind.ObjectMapper
import com.fx.architecture.mvp.BasePresenter
import com.google.gson.Gson
import com.dalnenia.nunchee.fx.core.BaseModulesConfig.FxBaseModuleConfiguration
import com.dalnenia.nunchee.fx.core.CoreComponents.Login.Model.LoginResponse
import com.dalnenia.nunchee.fx.core.CoreComponents.Login.Model.LoginUserModel
import com.dalnenia.nunchee.fx.core.FXCoreApplication
import com.dalnenia.nunchee.fx.core.FXServiceManager
import com.dalnenia.nunchee.fx.core.Transitions.TransitionsIntents
import com.dalnenia.nunchee.fx.core.datamodels.FXError
import com.dalnenia.nunchee.fx.core.datamodels.FXResponse
import com.dalnenia.nunchee.fx.core.datamodels.UserModel.UserData
import com.dalnenia.nunchee.fx.core.datamodels.UserModel.UserProfile
import com.dalnenia.nunchee.fx.core.utils.Utilities
import com.dalnenia.nunchee.fx.trivias.R
import com.dalnenia.nunchee.fx.trivias.data.manager.DataManager
import com.dalnenia.nunchee.fx.trivias.data.manager.DataManagerCallBack

import java.util.HashMap

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TriviasAuthenticationPresenter(var context: Context) : BasePresenter<ITriviasAuthenticationView>() {
    /**
     * Stays null until getDataConfigurationView finds a baseConfig and parses it.
     */
    var configuration: TriviasAuthenticationConfiguration? = null
    var actorId : String? = null
    var serializedExtras : String? = null
    var finishTrigger : String? = null

    fun getDataConfigurationView(bundle: Bundle?) {
        if (bundle != null) {
            val gson = Gson()
            // The bundle must hold a FxBaseModuleConfiguration under "configuration"; a missing
            // value or another type makes this cast throw.
            val configurationBase = bundle.getParcelable<Parcelable>("configuration")
                    as FxBaseModuleConfiguration

            if (configurationBase.baseConfig != null) {
                // Serialising baseConfig to JSON and reading it back turns the untyped config into
                // a TriviasAuthenticationConfiguration, matching fields by their JSON names.
                configuration = gson.fromJson(gson.toJson(configurationBase.baseConfig),TriviasAuthenticationConfiguration::class.java)

                if (configuration != null) mvpView.setDataConfigurationView(configuration!!)
            }
            // These extras are read even when baseConfig is null.
            actorId = bundle.getString("actorID")
            serializedExtras = bundle.getString("serializedExtras")
            finishTrigger = bundle.getString("finishTrigger")
        }
    }

    fun sendUserAuthentication() {
        val userName = mvpView.getPrimaryKey()
        val userPass = mvpView.getSecondaryKey()
        // The checks run in order (empty user, bad email, short password), and the first one that
        // fails reports its error and returns, so the view shows one error at a time.
        if(userName.isEmpty()) {
            mvpView.errorPrimaryKey(R.string.fragment_login_user_empty)
            return
        }
        if(!userName.isValidEmail()) {
            mvpView.errorPrimaryKey(R.string.fragment_login_mail_error)
            return
        }
        // Passwords under five characters are rejected: "abcd" fails, "abcde" passes.
        if(userPass.isEmpty() || userPass.length < 5) {
            mvpView.errorSecondaryKey(R.string.fragment_login_user_error)
            return
        }

        // Loading starts before the request; the error and failure callbacks stop it, while the
        // success callback hands control to the view instead.
        TransitionsIntents.startLoading()
        // configuration!! throws if getDataConfigurationView never ran or found no baseConfig.
        DataManager.getInstance(context).sendFXUserAuthentication(
                userName,
                userPass,
                configuration!!.nickNameQuizKey, object : DataManagerCallBack<JSONObject>() {
            override fun onSucces(success: JSONObject) {
                //Envio a inicial screen
                mvpView.authenticationSuccessfully()
            }

            override fun onError(error: FXError) {
                TransitionsIntents.stopLoading()
                mvpView.showSimpleToastMessage(error.errorDescription)
            }

            override fun onFailure(t: Throwable) {
                // A toast appears only when the exception has a non-blank message, but loading is
                // stopped either way.
                if(!t.message.isNullOrBlank()) {
                    mvpView.showSimpleToastMessage(t.message.toString())
                }
                TransitionsIntents.stopLoading()
            }

            override fun onSuccesNotSuccessful(errorBody: FXError) {

            }
        })
    }

    //region Utils
    fun String.isValidEmail(): Boolean {
        return if (this.isEmpty()) {
            false
        } else Patterns.EMAIL_ADDRESS.matcher(this).matches()
    }
    //endregion

    //region ServiceWebRequest


    fun refreshToken() {
        val userData = UserData.getUser(FXCoreApplication.getAppContext())
        // With a stored user id, the token request is skipped and authentication is sent again
        // right away.
        if (userData.userId != null){
            sendUserAuthentication()
        }else{
            val fxServiceManager = FXServiceManager()
            fxServiceManager.setupRestClient(FXCoreApplication.getAppContext(), true)
            fxServiceManager.userCallsInstance.refreshToken().enqueue(object : Callback<FXResponse<LoginResponse>> {
                override fun onResponse(call: Call<FXResponse<LoginResponse>>, response: Response<FXResponse<LoginResponse>>) {
                    if (response.isSuccessful)
                    {
                        val user = UserData()
                        // data!! throws if a successful response has no body or no data.
                        user.accessToken = response.body()?.data!!.accessToken
                        user.expiresIn = response.body()?.data!!.expiresIn
                        user.refreshToken = response.body()?.data!!.refreshToken
                        user.tokenType = response.body()?.data!!.tokenType
                        user.userId = response.body()?.data!!.user?.get_id()
                        // The role is copied only when the rbac map has a "role" key, stored as
                        // that value's toString.
                        if (response.body()?.data!!.user?.getRbac()?.containsKey("role") == true){
                            user.userRole = response.body()?.data!!.user?.getRbac()!!["role"].toString()
                        }
                        // The new tokens are saved before the profile is set and authentication is
                        // sent again through the same validation path.
                        UserData.addUser(FXCoreApplication.getAppContext(), user)

                        val userModel: LoginUserModel = response.body()?.data!!.user
                        UserProfile.setProfile(userModel.profile)
                        sendUserAuthentication()

                    }else{
                        try {
                            val mapper = ObjectMapper()
                            // The error body is parsed with Jackson into an FXResponse; a null
                            // body or any parse error falls into the catch, which only stops
                            // loading.
                            val data =  mapper.readValue(response.errorBody()!!.string(), FXResponse::class.java)
                            val err: FXError = data.getError()
                            TransitionsIntents.stopLoading()
                            mvpView.showSimpleToastMessage(Utilities.getStringFromHash(err.userMessage))
                        } catch (e: Exception) {
                            TransitionsIntents.stopLoading()
                        }
                    }
                }
                override fun onFailure(call: Call<FXResponse<LoginResponse>>, t: Throwable) {
                    // A transport failure always shows the no-internet message, whatever the
                    // throwable says.
                    mvpView.showSimpleToastMessage(context.resources.getString(R.string.no_internet_access))
                }
            })
        }
    }
}
//endregion
