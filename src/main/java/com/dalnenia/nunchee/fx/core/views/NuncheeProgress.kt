package com.dalnenia.nunchee.fx.core.views

import android.content.Context
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import com.dalnenia.nunchee.fx.core.R
import com.dalnenia.nunchee.fx.core.databinding.NuncheeProgressBinding

/**
 * Builder of the blocking progress dialog (a spinner in the app colours) shown while a request runs.
 */
class NuncheeProgress(context: Context) : AlertDialog.Builder(context) {

    init {
        val binding: NuncheeProgressBinding = DataBindingUtil.inflate(
                LayoutInflater.from(context), R.layout.nunchee_progress, null, false)
        setView(binding.root)
    }
}
