/*
 * Holds one form field's settings as read from JSON by Jackson, which skips unknown keys so extra
 * server properties do not break parsing.
 */
package com.dalnenia.nunchee.fx.core.CoreComponents.RegisterModule.Model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.NuncheeHexColor
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.NuncheeText

@JsonIgnoreProperties(ignoreUnknown = true)
class Field {
    /**
     * Reading any lateinit property here before it is set throws
     * UninitializedPropertyAccessException.
     */
    lateinit var fieldName: String
    lateinit var attributes: ArrayList<String>
    var enabled: Boolean = true
    var placeholder: NuncheeText? = null
    lateinit var minLength: Integer
    lateinit var maxLength: Integer
    var color: NuncheeHexColor? = null
    lateinit var groupCompare: Integer
    var type: String? = null
    var extras: Map<String,Any>? = null


    /**
     * Known values for type; type itself stays a plain String, so other values are accepted.
     */
    companion object {
        const val TYPE_EDITTEXT = "edittext"
        const val TYPE_SELECT = "select"
    }
}
