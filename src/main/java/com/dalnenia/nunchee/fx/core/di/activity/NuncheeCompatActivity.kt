/*
 * AppCompat base activity that injects its Dagger members before super.onCreate, so they are set
 * before anything that call triggers.
 */
package com.dalnenia.nunchee.fx.core.di.activity

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import dagger.android.AndroidInjection

abstract class NuncheeCompatActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
    }
}
