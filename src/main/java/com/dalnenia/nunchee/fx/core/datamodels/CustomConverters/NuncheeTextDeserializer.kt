/*
 * Lets a NuncheeText arrive either as a JSON string or in its structured form. A string primitive
 * is first wrapped into a NuncheeText under the "original" key and turned back into a tree, and
 * then every input is mapped by a new Gson.
 */
package com.dalnenia.nunchee.fx.core.datamodels.CustomConverters

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.NuncheeText

import java.lang.reflect.Type

class NuncheeTextDeserializer : JsonDeserializer<NuncheeText> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): NuncheeText {

        var jElement = json

        // Non-string primitives and all other element kinds go unchanged to the final fromJson.
        if (json is JsonPrimitive){

            if (json.isString){
                val mJson =  Gson()
                val mString = json.asString
                // For example, "Hello" becomes a NuncheeText whose "original" entry is "Hello".
                jElement = mJson.toJsonTree(mString.stringToLocalizable())
            }
        }
        val gsonBuilder = Gson()

        return gsonBuilder.fromJson(jElement, NuncheeText::class.java)
    }

    private fun String.stringToLocalizable(): NuncheeText {
        val text = NuncheeText()
        text.put("original", this)
        return text
    }
}
