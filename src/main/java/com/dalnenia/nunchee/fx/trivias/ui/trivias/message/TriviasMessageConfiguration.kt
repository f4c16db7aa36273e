/*
 * Gson mapping that groups the success and failure attributes with the button settings; only
 * button has a default.
 */
package com.dalnenia.nunchee.fx.trivias.ui.trivias.message

import com.google.gson.annotations.SerializedName

data class TriviasMessageConfiguration(
    @SerializedName("successAtributes")
    var successAtributes: SuccessAtributes,
    @SerializedName("failureAtributes")
    var failureAtributes: FailureAtributes,
    @SerializedName("button")
    var button: Button = Button()
)
