/*
 * Gson adapter that reads a country from a JSON object, or from a bare string used as its first
 * field with the second set null.
 */
package com.dalnenia.nunchee.fx.core.utils.deserializer

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSyntaxException
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.CountryModel

import java.lang.reflect.Type

class CountryDeserializer : JsonDeserializer<CountryModel> {


    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): CountryModel {

        return try {
            // A new Gson has no custom adapters registered, so this call does not re-enter this
            // deserializer.
            Gson().fromJson(json, CountryModel::class.java)
        } catch (e: JsonSyntaxException) {
            // Not an object: treat the element as a plain string value
            CountryModel(json.asString, null)
        }

    }
}
