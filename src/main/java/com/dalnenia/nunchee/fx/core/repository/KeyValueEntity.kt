package com.dalnenia.nunchee.fx.core.repository

/**
 * Entity whose mutable map receives key-based updates.
 */
interface KeyValueEntity {

    fun keyValueMap(): MutableMap<Any, Any>
}
