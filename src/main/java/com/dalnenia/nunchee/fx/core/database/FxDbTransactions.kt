package com.dalnenia.nunchee.fx.core.database

/**
 * Local storage operations behind a [com.dalnenia.nunchee.fx.core.repository.FxLocalRepository].
 */
interface FxDbTransactions<T> {

    fun insert(fxModel: T)

    fun select(): MutableList<T>

    fun delete()
}

/**
 * The value as a list of one element, or an empty list when there is no value.
 */
fun <T> T?.singleToList(): MutableList<T> = if (this == null) mutableListOf() else mutableListOf(this)
