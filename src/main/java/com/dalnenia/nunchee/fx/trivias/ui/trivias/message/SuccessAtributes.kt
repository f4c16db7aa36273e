/*
 * Gson-mapped title, subtitle and image for the success outcome, with title and subtitle as
 * string-to-string maps that default to empty.
 */
package com.dalnenia.nunchee.fx.trivias.ui.trivias.message

import com.google.gson.annotations.SerializedName
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.FXImageModel

data class SuccessAtributes(
    @SerializedName("title")
    var title: HashMap<String, String> = HashMap(),
    @SerializedName("subTitle")
    var subTitle: HashMap<String, String> = HashMap(),
    @SerializedName("image")
    var image: FXImageModel
)
