/*
 * Failed outcome of Result, carrying a cause that may be null.
 */
package com.dalnenia.nunchee.fx.core

data class Failure(val error: Throwable?): Result<Nothing>()
