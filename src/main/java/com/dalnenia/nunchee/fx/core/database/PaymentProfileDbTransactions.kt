/*
 * Stores at most one PaymentProfile as a Jackson JSON string under a fixed key in the
 * SharedPreferences passed in. insert overwrites it, select reads it back as a list of zero or one
 * element, and delete removes the key.
 */
package com.dalnenia.nunchee.fx.core.database

import android.content.SharedPreferences
import com.dalnenia.nunchee.fx.core.CoreComponents.Login.Model.PaymentProfile
import com.fasterxml.jackson.databind.ObjectMapper

/**
 * Keeps the [PaymentProfile] of the logged user in the shared preferences, as JSON.
 */
class PaymentProfileDbTransactions(private val preferences: SharedPreferences) : FxDbTransactions<PaymentProfile> {

    private val mapper = ObjectMapper().configure(com.fasterxml.jackson.databind.DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false) // Parcelable.getStability() is written too

    override fun insert(fxModel: PaymentProfile) {
        preferences.edit()
                .putString(PAYMENT_PROFILE_KEY, mapper.writeValueAsString(fxModel))
                .apply()
    }

    override fun select(): MutableList<PaymentProfile> {
        // A missing key gives an empty list. JSON that cannot be parsed makes readValue throw out
        // of select, because nothing here catches it.
        return preferences.getString(PAYMENT_PROFILE_KEY, null)
                ?.let { mapper.readValue(it, PaymentProfile::class.java) }
                .singleToList()
    }

    override fun delete() {
        preferences.edit()
                .remove(PAYMENT_PROFILE_KEY)
                .apply()
    }

    companion object {
        private const val PAYMENT_PROFILE_KEY = "paymentProfile"
    }
}
