/*
 * Gson model with a default on every property, so it can be built empty; contactInfo defaults to a
 * blank ContactInfo.
 */
package com.dalnenia.nunchee.fx.trivias.data.models

import com.google.gson.annotations.SerializedName

data class UserAuthentication(

    @SerializedName("appId")
    val appId: String = "",

    @SerializedName("userId")
    val userId: String = "",

    @SerializedName("contactInfo")
    val contactInfo: ContactInfo = ContactInfo()

)
