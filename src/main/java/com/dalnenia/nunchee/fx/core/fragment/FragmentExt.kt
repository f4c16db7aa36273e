package com.dalnenia.nunchee.fx.core.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment

// Extracts a required value from the fragment arguments, failing when it is absent.
inline fun <reified T> Fragment.assignFromArguments(crossinline extractFn: Bundle.() -> T?) =
    arguments!!.extractFn() ?: throw IllegalStateException("missing argument of class ${T::class.java}")
