package com.dalnenia.nunchee.jwplayer.Components

import android.os.Parcelable

import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.FXAdsModel
import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

/**
 * Settings of the JW Player module, read from the module's baseConfig.
 *
 * @property isEnableChromeCast shows the cast button.
 * @property ads VAST ad breaks used when the video brings none.
 * @property youboraAccountCode NPAW account; when set the playback is reported to Youbora.
 */
@Parcelize
data class JWPlayerConfiguration(
    @SerializedName("enableChromeCast") val isEnableChromeCast: Boolean = false,
    val ads: List<FXAdsModel>? = null,
    val youboraAccountCode: String = ""
) : Parcelable
