package com.dalnenia.nunchee.fx.core.datamodels.UserModel

import com.dalnenia.nunchee.fx.core.FXCoreApplication
import com.dalnenia.nunchee.fx.core.database.FXConfigurationDBHelper
import com.dalnenia.nunchee.fx.core.repository.KeyValueEntity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Profile of the logged user: the free-form map the backend keeps for the user
 * (names, e-mail, favourite teams, tournaments, notification settings, ...).
 * Sent as `{"data": {...}}` when the profile is patched.
 */
class UserProfile @JvmOverloads constructor(profileMap: HashMap<String, Any>? = HashMap()) : KeyValueEntity {

    var data: HashMap<String, Any> = profileMap ?: HashMap()

    @Suppress("UNCHECKED_CAST")
    override fun keyValueMap(): MutableMap<Any, Any> = data as MutableMap<Any, Any>

    companion object {

        /**
         * @return the stored profile, or an empty one if none was stored.
         */
        @JvmStatic
        fun getProfile(): UserProfile = UserProfile(readStoredProfile())

        /**
         * Stores the profile map of the logged user.
         */
        @JvmStatic
        fun setProfile(profileMap: HashMap<String, Any>?) {
            val helper = FXConfigurationDBHelper(FXCoreApplication.getAppContext())
            try {
                helper.saveValue(FXConfigurationDBHelper.KEY_USER_PROFILE, Gson().toJson(profileMap ?: HashMap<String, Any>()))
            } finally {
                helper.close()
            }
        }

        @JvmStatic
        fun deleteUserProfile() {
            val helper = FXConfigurationDBHelper(FXCoreApplication.getAppContext())
            try {
                helper.deleteValue(FXConfigurationDBHelper.KEY_USER_PROFILE)
            } finally {
                helper.close()
            }
        }

        private fun asHashMaps(value: Any?): Any? = when (value) {
            is Map<*, *> -> value.entries.associateTo(HashMap<Any?, Any?>()) { it.key to asHashMaps(it.value) }
            is List<*> -> value.mapTo(ArrayList()) { asHashMaps(it) }
            else -> value
        }

        private fun readStoredProfile(): HashMap<String, Any>? {
            val helper = FXConfigurationDBHelper(FXCoreApplication.getAppContext())
            try {
                val json = helper.getValue(FXConfigurationDBHelper.KEY_USER_PROFILE) ?: return null
                val map = Gson().fromJson<HashMap<String, Any>>(json, object : TypeToken<HashMap<String, Any>>() {}.type)
                // nested objects as HashMaps too (Gson reads them as LinkedTreeMaps): NuncheeFilter walks HashMaps only
                @Suppress("UNCHECKED_CAST")
                return asHashMaps(map) as HashMap<String, Any>?
            } finally {
                helper.close()
            }
        }
    }
}
