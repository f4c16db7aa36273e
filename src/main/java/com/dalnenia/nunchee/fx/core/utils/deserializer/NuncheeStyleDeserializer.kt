/*
 * Gson adapter that builds a style from a single string element.
 */
package com.dalnenia.nunchee.fx.core.utils.deserializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.dalnenia.nunchee.fx.core.themes.NuncheeStyle

import java.lang.reflect.Type

class NuncheeStyleDeserializer : JsonDeserializer<NuncheeStyle> {


    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): NuncheeStyle {
        // There is no object fallback here, so an object element makes asString throw.
        val style = json.asString
        return NuncheeStyle(style)
    }
}
