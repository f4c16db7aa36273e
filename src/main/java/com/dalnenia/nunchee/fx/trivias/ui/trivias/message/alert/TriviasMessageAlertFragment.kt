/*
 * Shows a confirmation dialog with two card buttons and reports which one was tapped to a
 * listener. The companion show attaches the listener before showing the fragment. onCreateDialog
 * then binds the views, styles the texts and tints the negative card. onClick forwards the tap and
 * dismisses the dialog.
 */
package com.dalnenia.nunchee.fx.trivias.ui.trivias.message.alert

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

import com.dalnenia.nunchee.fx.core.themes.NuncheeThemes
import com.dalnenia.nunchee.fx.trivias.R

class TriviasMessageAlertFragment  : DialogFragment(), ITriviasMessageAlertView, View.OnClickListener {

	lateinit var mTextViewTitle: TextView
	lateinit var mTextViewSubTitle: TextView
	lateinit var mTextViewSubTitle2: TextView
	lateinit var cardViewPositive: CardView
	lateinit var cardViewNegative: CardView
	/**
	 * Only show sets this; while it is null, taps on either card do nothing and the dialog stays
	 * open.
	 */
	var onDialoListener: OnDialogListener? = null

	interface OnDialogListener {
		fun onPositiveButton()
		fun onNegativeButton()
	}

	companion object {
		var TAG = TriviasMessageAlertFragment::class.java.simpleName

		fun show(activity: FragmentActivity, listner: OnDialogListener) {
			val fragment = TriviasMessageAlertFragment()
			fragment.onDialoListener = listner
			fragment.show(activity.supportFragmentManager, TAG)
		}
	}


	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

		// Inflated with a null parent because AlertDialog supplies its own container through
		// setView; the fragment must be attached to an activity here.
		val view = activity!!.layoutInflater.inflate(R.layout.fragment_trivias_message_alert, null)

		cardViewPositive = view.findViewById<CardView>(R.id.cardViewPositive)
		cardViewPositive.setOnClickListener(this)
		cardViewNegative = view.findViewById<CardView>(R.id.cardViewNegative)
		cardViewNegative.setOnClickListener(this)

		this.mTextViewTitle = view.findViewById<TextView>(R.id.textViewTitle)
		NuncheeThemes.applyStyle(mTextViewTitle,"FONT_REGULAR","H1")
		this.mTextViewSubTitle = view.findViewById<TextView>(R.id.textViewMessage)
		NuncheeThemes.applyStyle(mTextViewSubTitle,"FONT_REGULAR","H4")
		this.mTextViewSubTitle2 = view.findViewById<TextView>(R.id.textView2)
		NuncheeThemes.applyStyle(mTextViewSubTitle2,"FONT_REGULAR","H4")

		// SRC_IN keeps the background's shape but replaces its colour with the theme colour.
		cardViewNegative.getBackground().setColorFilter( NuncheeThemes.getColor(20001), PorterDuff.Mode.SRC_IN)


		return AlertDialog.Builder(activity!!).setView(view).create().apply {
			// This blocks only taps outside the dialog; the back key can still cancel it.
			setCanceledOnTouchOutside(false)
		}
	}

	override fun onClick(view: View?): Unit {

		// Both cards share this listener, so the view id picks the callback, which runs before
		// dismiss.
		when (view!!.id) {
			R.id.cardViewPositive -> {
				if (onDialoListener != null) {
					onDialoListener!!.onPositiveButton()
					dismiss()
				}
			}
			R.id.cardViewNegative -> {
				if (onDialoListener != null) {
					onDialoListener!!.onNegativeButton()
					dismiss()
				}
			}
		}
	}
}
