/*
 * Loads the user's orders and the stored user profile and publishes them together as one screen
 * model. onViewCreated zips the two sources, so the model is built only once both have emitted,
 * then maps the pair through createOrdersRecordModel on the threads the injected scheduler sets.
 * The loading indicator turns on at subscription and off after success or error; failures go to
 * showError and successes replace the LiveData value. The profile's untyped data map supplies an
 * id and a display name, with the name read from a "name" map first and a "metaData" map second.
 */
package com.dalnenia.nunchee.fx.commerce.fragments.orders

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.dalnenia.nunchee.fx.commerce.models.Order
import com.dalnenia.nunchee.fx.commerce.usecase.GetOrdersUseCase
import com.dalnenia.nunchee.fx.core.datamodels.UserModel.UserProfile
import com.dalnenia.nunchee.fx.core.reactive.RxScheduler
import com.dalnenia.nunchee.fx.core.reactive.applyScheduler
import com.dalnenia.nunchee.fx.core.repository.getValue
import com.dalnenia.nunchee.fx.core.repository.FxRepository
import com.dalnenia.nunchee.fx.core.viewmodel.RxViewModel

import io.reactivex.rxkotlin.Singles
import io.reactivex.rxkotlin.subscribeBy

import java.math.BigDecimal

import javax.inject.Inject

class OrdersRecordViewModel @Inject constructor(private val getOrdersUseCase: GetOrdersUseCase,
                                                 private val userProfileRepository: FxRepository<UserProfile>,
                                                 private val scheduler: RxScheduler) : RxViewModel() {

    private val _ordersRecordModel = MutableLiveData<OrdersRecordModel>()
    val ordersRecordModel: LiveData<OrdersRecordModel> = _ordersRecordModel

    /**
     * Both sources must succeed: an error from either one ends the zip and reaches showError, and
     * no model is posted.
     */
    fun onViewCreated() {
            Singles.zip(getOrdersUseCase(), userProfileRepository.getValue())
                .map { createOrdersRecordModel(it.first, it.second) }
                .applyScheduler(scheduler)
                .doOnSubscribe { makeLoadingVisible(true) }
                .doAfterTerminate { makeLoadingVisible(false) }
                .subscribeBy(onError = this::showError,
                             onSuccess = { _ordersRecordModel.value = it})
                .forDisposing()
    }

    private fun createOrdersRecordModel(orders: List<Order>, userProfile: UserProfile): OrdersRecordModel {
        val (id,fullName) = with(userProfile) {
            val data = this.data as HashMap<String, Any>
            // A numeric id such as 1.0E7 becomes "10000000" through BigDecimal instead of
            // scientific notation; non-numeric ids use toString.
            val id = if (data.containsKey("metaData")) {
                val metaData = data["metaData"] as Map<String,Any>
                // Numeric ids are printed in plain notation
                if (metaData["id"] is Number) BigDecimal(metaData["id"].toString()).toPlainString()
                else metaData["id"].toString()
            }
            else null

            fun fullNameOf(name: String?, lastName: String?): String? {
                return when {
                    // Both parts are trimmed and joined only when both exist, so " Ana " and "Ruiz
                    // " give "Ana Ruiz"; a single part is returned untrimmed.
                    name != null && lastName != null -> "${name.trimStart().trimEnd()} ${lastName.trimStart().trimEnd()}"
                    name == null -> lastName
                    else -> name
                }
            }

            // A "name" entry takes precedence, and "metaData" supplies the name only when "name"
            // is absent.
            val fullName = if (data.containsKey("name")) {
                val name = data["name"] as Map<String, Any>
                fullNameOf(name["first"] as? String, name["last"] as? String)
            } else if (data.containsKey("metaData")) {
                val name = data["metaData"] as Map<String, Any>
                fullNameOf(name["name"] as? String, name["lastName"] as? String)
            } else
                null
            Pair(id,fullName)
        }

        return OrdersRecordModel(id,fullName,orders)
    }

    data class OrdersRecordModel(val id: String?,val fullName: String?,val orders: List<Order>)
}
