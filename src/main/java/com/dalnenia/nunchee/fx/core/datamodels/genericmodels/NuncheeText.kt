/*
 * Holds text in several languages as a string map. Jackson can read it from JSON, ignoring unknown
 * properties, and it can be serialized for parcels. getText picks one entry through
 * LocalizedString, either for a given language or for the application's current one.
 */
package com.dalnenia.nunchee.fx.core.datamodels.genericmodels

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.dalnenia.nunchee.fx.core.FXCoreApplication
import com.dalnenia.nunchee.fx.core.utils.LocalizedString
import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
class NuncheeText : HashMap<String, String>, Serializable {
    constructor(initialCapacity: Int, loadFactor: Float) : super(initialCapacity, loadFactor) {}
    constructor(initialCapacity: Int) : super(initialCapacity) {}
    constructor(map: Map<String?, String?>?) : super(map) {}
    constructor() : super() {}
    constructor(map: HashMap<String, String>) {
        for ((key, value) in map) {
            put(key, value)
        }
    }
    @Deprecated("prefer the overload with language selector")
    fun getText(): String? {
        // Throws if the application instance is null.
        val language = FXCoreApplication.getInstance()!!.getLanguage()
        return getText(language)
    }

    fun getText(language: String): String? {
        return LocalizedString.getLocalizedString(this, language)
    }
    /**
     * Uses the application's current language, not a caller-chosen one.
     */
    fun isNotNullOrEmpty(): Boolean {
        return !getText().isNullOrEmpty()
    }
    companion object {
        /**
         * Wraps a plain string as a single entry under the key "original". The String constructor
         * builds its map this way.
         */
        fun stringToHashmap(string: String): NuncheeText {
            val nuncheeText = NuncheeText()
            nuncheeText["original"] = string
            return nuncheeText
        }
    }

    constructor(m: String) : super(stringToHashmap(m)) {}
}
