/*
 * Base Activity that has Dagger inject its members before super.onCreate, so they are usable
 * during creation.
 */
package com.dalnenia.nunchee.fx.core.di.activity

import android.app.Activity
import android.os.Bundle

import dagger.android.AndroidInjection

abstract class NuncheeActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
    }
}
