/*
 * Builds a CustomLocalesModel from JSON by handing the whole element to a new Gson instance's
 * default mapping.
 */
package com.dalnenia.nunchee.fx.core.datamodels.CustomConverters

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.CustomLocalesModel

import java.lang.reflect.Type

class CustomLocaleDeserializer : JsonDeserializer<CustomLocalesModel> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): CustomLocalesModel {
        // A new Gson is used instead of the supplied context, and typeOfT is not used.
        val gsonBuilder = Gson()
        return gsonBuilder.fromJson(json, CustomLocalesModel::class.java)
    }
}
