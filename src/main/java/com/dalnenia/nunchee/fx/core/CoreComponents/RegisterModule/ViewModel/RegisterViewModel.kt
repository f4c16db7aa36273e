/*
 * Drives the register screen: it picks the form fields to show and preloads register data when a
 * Facebook access token is active. It sends the register request either through the Facebook
 * provider use case or through the register data handler. Results reach the view through LiveData:
 * fields, Facebook data, a loading flag, Rx errors and the register response. init publishes the
 * fields first; register runs on each submit and returns the LiveData to observe, and Rx
 * subscriptions share one CompositeDisposable cleared with the view model.
 */
package com.dalnenia.nunchee.fx.core.CoreComponents.RegisterModule.ViewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.facebook.AccessToken
import com.facebook.FacebookSdk
import com.dalnenia.nunchee.fx.core.CoreComponents.Login.Model.LoginModel
import com.dalnenia.nunchee.fx.core.CoreComponents.Login.Model.LoginResponse
import com.dalnenia.nunchee.fx.core.CoreComponents.RegisterModule.Configuration.RegisterComponentConfiguration
import com.dalnenia.nunchee.fx.core.CoreComponents.RegisterModule.Model.Field
import com.dalnenia.nunchee.fx.core.CoreComponents.RegisterModule.Remote.DataHandler
import com.dalnenia.nunchee.fx.core.CoreComponents.RegisterModule.usecase.GetFacebookRegisterDataUseCase
import com.dalnenia.nunchee.fx.core.CoreComponents.RegisterModule.usecase.ProviderRegisterUseCase
import com.dalnenia.nunchee.fx.core.FXCoreApplication
import com.dalnenia.nunchee.fx.core.datamodels.ExternalAuthProvider
import com.dalnenia.nunchee.fx.core.datamodels.FXResponse
import com.dalnenia.nunchee.fx.core.reactive.RxScheduler
import com.dalnenia.nunchee.fx.core.reactive.addTo
import com.dalnenia.nunchee.fx.core.reactive.applyScheduler
import com.dalnenia.nunchee.fx.core.utils.NetworkConnection

import io.reactivex.disposables.CompositeDisposable

class RegisterViewModel constructor(
    private val configuration: RegisterComponentConfiguration,
    private val getFacebookRegisterDataUseCase: GetFacebookRegisterDataUseCase,
    private val providerRegisterUseCase: ProviderRegisterUseCase,
    private val scheduler: RxScheduler
) : ViewModel() {

    /**
     * Assigned by postProviderRegister or postRegister; reading it before either has run throws,
     * since it is lateinit.
     */
    internal lateinit var registerResponse: LiveData<FXResponse<LoginResponse>>
    private val compositeDisposable = CompositeDisposable()

    private val _facebookRegisterData = MutableLiveData<GetFacebookRegisterDataUseCase.Result>()
    val facebookRegisterData: LiveData<GetFacebookRegisterDataUseCase.Result> =
        _facebookRegisterData
    private val _providerRegisterLiveData = MutableLiveData<FXResponse<LoginResponse>>()
    private val _displayErrorLiveData = MutableLiveData<Throwable>()
    val displayErrorLiveData: LiveData<Throwable> = _displayErrorLiveData
    private val _addFormFields = MutableLiveData<List<Field>>()
    val addFormFields: LiveData<List<Field>> = _addFormFields
    var isLoading = MutableLiveData<Boolean>()
    var noInternetConnection = MutableLiveData<Boolean>()

    /**
     * The token check decides both the field list and whether Facebook data is loaded, so it is
     * read once and reused.
     */
    fun init() {
        val facebookTokenIsActive = isFacebookTokenActive()
        _addFormFields.value = filterFormFields(facebookTokenIsActive)
        if (facebookTokenIsActive) {
            loadFacebookRegisterData()
        }
    }

    // For a provider sign-up the email field is locked and password fields are left out
    private fun filterFormFields(forAuthProvider: Boolean): List<Field> {
        return if (forAuthProvider) {
            with(configuration.fields) {
                // The enabled flag is changed on the shared configuration field itself, so it
                // stays off for later calls. Example: name, email, password, confirm_password give
                // name plus a disabled email.
                val emailFieldIndex = indexOfFirst { it.fieldName.contains("email") }
                if (emailFieldIndex != -1) this[emailFieldIndex].enabled = false
                filter { !it.fieldName.contains("password") }
            }
        } else {
            configuration.fields
        }
    }

    private fun loadFacebookRegisterData() {
        // Data is requested for the configured fields as a set; the loading flag rises on
        // subscribe and falls on success or error, and failures go to displayErrorLiveData.
        getFacebookRegisterDataUseCase.getRegisterData(configuration.fields.toSet())
            .applyScheduler(scheduler)
            .doOnSubscribe { isLoading.value = true }
            .doOnEvent { _, _ -> isLoading.value = false }
            .subscribe(
                {
                    _facebookRegisterData.value = it
                },
                {
                    _displayErrorLiveData.value = it
                }
            ).addTo(compositeDisposable)
    }

    fun register(registerModel: LoginModel): LiveData<FXResponse<LoginResponse>> {
        if(NetworkConnection(FXCoreApplication.getInstance()).isNetworkOnline){
            return if (isFacebookTokenActive()) {
                val accessToken: String = AccessToken.getCurrentAccessToken().token

                postProviderRegister(accessToken, ExternalAuthProvider.Facebook, registerModel)
            } else postRegister(registerModel)
        }
        // Offline, the caller gets a fresh LiveData that nothing here ever sets, so its observer
        // receives no result.
        noInternetConnection.value = false
        return MutableLiveData<FXResponse<LoginResponse>>()
    }

    private fun isFacebookTokenActive() =
        FacebookSdk.isInitialized() && AccessToken.isCurrentAccessTokenActive()

    /**
     * Successes are wrapped in a new FXResponse with the use case result as data, while errors go
     * to displayErrorLiveData, so the returned LiveData only receives successes.
     */
    private fun postProviderRegister(
        accessToken: String,
        provider: ExternalAuthProvider,
        registerModel: LoginModel
    ): LiveData<FXResponse<LoginResponse>> =
        providerRegisterUseCase.register(
            accessToken,
            provider,
            registerModel.user,
            registerModel.device,
            registerModel.app
        )
            .applyScheduler(scheduler)
            .doOnSubscribe {
                isLoading.value = true
                // The let at the end reads registerResponse, so this callback must have run by the
                // time subscribe returns.
                registerResponse = _providerRegisterLiveData
            }
            .doOnEvent { _, _ ->
                isLoading.value = false
            }
            .subscribe(
                { _providerRegisterLiveData.value = FXResponse<LoginResponse>().also { fXResponse -> fXResponse.data = it } },
                { _displayErrorLiveData.value = it }
            ).addTo(compositeDisposable)
            .let { registerResponse }

    private fun postRegister(registerModel: LoginModel): LiveData<FXResponse<LoginResponse>> {
        isLoading.value = true
        registerResponse = DataHandler.INSTANCE.getRegisterModuleDataHandler().postRegister(registerModel)
        isLoading.value = false
        return registerResponse
    }

    /**
     * Disposing the subscriptions keeps later callbacks from writing to the LiveData after the
     * view model is cleared.
     */
    override fun onCleared() {
        compositeDisposable.clear()
    }
}
