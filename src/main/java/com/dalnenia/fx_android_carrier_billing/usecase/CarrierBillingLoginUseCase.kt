/*
 * Logs in for carrier billing in three steps: it forces basic app authentication, runs a standard
 * login, then returns the stored payment profile.
 */
package com.dalnenia.fx_android_carrier_billing.usecase

import com.dalnenia.nunchee.fx.core.CoreComponents.Login.Model.LoginModel
import com.dalnenia.nunchee.fx.core.CoreComponents.Login.Model.PaymentProfile
import com.dalnenia.nunchee.fx.core.components.login.usecase.LoginUseCase
import com.dalnenia.nunchee.fx.core.remote.client.interceptor.security.SecurityProperties
import com.dalnenia.nunchee.fx.core.repository.FxRepository

import io.reactivex.Completable
import io.reactivex.Single

import javax.inject.Inject

class CarrierBillingLoginUseCase @Inject constructor(
		private val loginUseCase: LoginUseCase,
		private val securityProperties: SecurityProperties,
		private val paymentProfileRepository: FxRepository<PaymentProfile>) {

	fun login(loginModel: LoginModel): Single<PaymentProfile> {
		// The flag is set before the login Single is subscribed, because andThen subscribes the
		// login only after this Completable completes. The flag's earlier value is discarded and
		// it stays set afterwards. The flatMap ignores the login result and returns whatever the
		// repository holds, converted to a Single.
		return Completable.fromCallable { securityProperties.forceBasicAppAuthentication.getAndSet(true) }
				.andThen(loginUseCase.login(LoginUseCase.LoginType.Standard, loginModel, false))
				.flatMap { paymentProfileRepository.getValueIfExists().toSingle() }

	}
}
