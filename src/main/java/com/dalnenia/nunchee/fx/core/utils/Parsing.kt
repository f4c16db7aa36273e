/*
 * Converts objects to and from JSON with a new Gson per call; the Type parameter lets generic
 * types be read.
 */
package com.dalnenia.nunchee.fx.core.utils

import com.google.gson.Gson

import java.lang.reflect.Type

fun <T> stringify(model: T): String {
    val gson = Gson()

    return gson.toJson(model)
}

fun <T> deserialize(json: String, type: Type): T {
    val gson = Gson()

    return gson.fromJson(json, type)
}

@Suppress("unused")
private inline fun <reified T> deserialize(json: String): T {
    val gson = Gson()

    return gson.fromJson(json, T::class.java)
}
