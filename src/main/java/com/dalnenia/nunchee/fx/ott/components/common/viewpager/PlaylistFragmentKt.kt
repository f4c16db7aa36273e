/*
 * Non-null context accessor for fragments that throws IllegalStateException once no context is
 * attached.
 */
@file:JvmName("PlaylistFragmentKt")

package com.dalnenia.nunchee.fx.ott.components.common.viewpager

import android.content.Context
import androidx.fragment.app.Fragment

internal val Fragment.safeContext: Context
    get() = context ?: throw IllegalStateException("context is already null ")
