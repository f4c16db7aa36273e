/*
 * Gson adapter that reads a hex colour either from a JSON object or, when Gson rejects that, from
 * a bare string.
 */
package com.dalnenia.nunchee.fx.core.utils.deserializer

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSyntaxException
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.NuncheeHexColor

import java.lang.reflect.Type

class NuncheeHexColorDeserializer : JsonDeserializer<NuncheeHexColor> {


    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): NuncheeHexColor {

        return try {
            // A plain Gson instance parses by reflection without this adapter; a string element
            // such as "#FF0000" throws JsonSyntaxException and goes to the fallback.
            Gson().fromJson(json, NuncheeHexColor::class.java)
        } catch (e: JsonSyntaxException) {
            // Not an object: treat the element as a plain string value
            NuncheeHexColor(json.asString)
        }

    }
}
