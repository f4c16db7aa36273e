/*
 * Sealed outcome type; its out variance lets Failure, typed Nothing, fit any Result.
 */
package com.dalnenia.nunchee.fx.core

sealed class Result<out T>
