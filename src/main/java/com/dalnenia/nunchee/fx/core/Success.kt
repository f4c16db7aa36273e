/*
 * Successful outcome of Result; the Any bound on T keeps its data non-null.
 */
package com.dalnenia.nunchee.fx.core

data class Success<out T : Any> (val data: T): Result<T>()
