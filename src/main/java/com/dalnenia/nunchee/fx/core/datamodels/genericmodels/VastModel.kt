/*
 * Holds one ad entry read from JSON by Jackson. Every field is nullable and stays null when the
 * JSON leaves it out, and unknown properties are ignored.
 */
package com.dalnenia.nunchee.fx.core.datamodels.genericmodels

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
class VastModel : Serializable {
    var _id: String? = null
    var title: NuncheeText? = null
    var type: String? = null
    var source: String? = null
    var isGlobal: String? = null
    var platform: Array<String>? = null
    var breakTiming: Int? = null
}
