/*
 * Gson model of two string fields, both empty unless set.
 */
package com.dalnenia.nunchee.fx.trivias.data.models

import com.google.gson.annotations.SerializedName

data class ContactInfo(

    @SerializedName("email")
    val email: String = "",

    @SerializedName("nickName")
    val nickName: String = ""

)
