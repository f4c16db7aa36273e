/*
 * Builds the register screen's view model for the lifecycle provider. It passes in the
 * configuration and two use cases given to this factory, plus the default Rx scheduler, and fails
 * at once for any other requested class.
 */
package com.dalnenia.nunchee.fx.core.CoreComponents.RegisterModule.ViewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.dalnenia.nunchee.fx.core.CoreComponents.RegisterModule.Configuration.RegisterComponentConfiguration
import com.dalnenia.nunchee.fx.core.CoreComponents.RegisterModule.usecase.GetFacebookRegisterDataUseCase
import com.dalnenia.nunchee.fx.core.CoreComponents.RegisterModule.usecase.ProviderRegisterUseCase
import com.dalnenia.nunchee.fx.core.reactive.DefaultRxScheduler

class RegisterViewModelFactory(private val configuration: RegisterComponentConfiguration,
                               private val getFacebookRegisterDataUseCase: GetFacebookRegisterDataUseCase,
                               private val providerRegisterUseCase: ProviderRegisterUseCase
) : ViewModelProvider.Factory {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // Matches the exact class, so a subclass of RegisterViewModel also falls to the error
        // branch. The unchecked cast to T holds because that branch runs only when T is
        // RegisterViewModel.
        return when(modelClass){
            RegisterViewModel::class.java ->
                RegisterViewModel(configuration,
                    getFacebookRegisterDataUseCase,
                    providerRegisterUseCase,
                    DefaultRxScheduler) as T
            else -> error("view model class not found")
        }
    }

}
