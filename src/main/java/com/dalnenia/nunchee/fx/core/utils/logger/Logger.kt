/*
 * Logging contract with levels, exception reporting and typed key-value pairs; each key type is a
 * data class holding a name and a value.
 */
package com.dalnenia.nunchee.fx.core.utils.logger

interface Logger {
    enum class Level {
        DEBUG, INFO, WARN, ERROR
    }

    /**
     * Level defaults to DEBUG when the caller omits it.
     */
    fun log(tag: String, message: String, level: Level = Level.DEBUG)

    fun logException(throwable: Throwable)

    fun putKey(key: Key)

    sealed class Key {
        companion object {
            /**
             * FirebaseLogger sends a string key with this name as the user id.
             */
            const val KEY_USER_ID = "user_id"
        }

        data class StringKey(val name: String, val property: String) : Key()

        data class IntKey(val name: String, val property: Int) : Key()

        data class LongKey(val name: String, val property: Long) : Key()

        data class BooleanKey(val name: String, val property: Boolean) : Key()
    }
}
