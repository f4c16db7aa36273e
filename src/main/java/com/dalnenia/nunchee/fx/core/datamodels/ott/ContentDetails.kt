/*
 * Gson-mapped content record that implements Content and adds a description plus optional staff,
 * images and relations. Each Relation nests further ContentDetails, so one parsed record can hold
 * a tree of related content.
 */
package com.dalnenia.nunchee.fx.core.datamodels.ott

import com.google.gson.annotations.SerializedName
import com.dalnenia.nunchee.fx.core.datamodels.FXOTTModels.OTTStaffModel
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.FXDescription
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.FXImageModel
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.GenericMediaModel
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.NuncheeText

data class ContentDetails(
        @SerializedName("_id")
        override val id: String,
        override val title: NuncheeText,
        val description: FXDescription,
        override val displayDetail: Boolean,
        override val videos: List<GenericMediaModel>?,
        val staff: List<OTTStaffModel>?,
        val images: List<FXImageModel>?,
        val relations: List<Relation>?
) : Content {

    /**
     * Groups related items under its own _id and title; items is nullable and recurses into
     * ContentDetails.
     */
    data class Relation(
            @SerializedName("_id")
            val id: String,
            val title: NuncheeText,
            val items: List<ContentDetails>?
    )
}
