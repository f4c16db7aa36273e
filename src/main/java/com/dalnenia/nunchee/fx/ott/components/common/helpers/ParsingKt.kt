/*
 * Converts an array of arbitrary values into type T by serializing it to JSON with Gson and
 * parsing that back.
 */
package com.dalnenia.nunchee.fx.ott.components.common.helpers

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

private inline fun <reified T> Gson.valueFrom(items: Array<Any>): T {
  return this.fromJson(this.toJson(items), object : TypeToken<T>() {}.type)
}
