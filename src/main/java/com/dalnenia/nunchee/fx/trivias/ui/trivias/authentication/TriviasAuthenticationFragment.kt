/*
 * A screen that collects two entries, an email and a phone number, and hands authentication to
 * TriviasAuthenticationPresenter. onCreateView binds the views, wires the action card to
 * refreshToken, then creates the presenter, attaches this fragment and passes it the arguments
 * built by newInstance. Through the ITriviasAuthenticationView methods the presenter applies
 * configuration, reads the trimmed inputs, shows field errors or toasts, and reports success.
 * Success sends a local "TriviasAuthenticationFinish" broadcast and finishes the host activity.
 */
package com.dalnenia.nunchee.fx.trivias.ui.trivias.authentication

import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.android.material.textfield.TextInputLayout
import com.dalnenia.nunchee.fx.core.BaseModulesConfig.FxBaseModuleConfiguration
import com.dalnenia.nunchee.fx.core.themes.NuncheeThemes
import com.dalnenia.nunchee.fx.core.utils.Utilities
import com.dalnenia.nunchee.fx.core.views.NuncheeBaseFragment
import com.dalnenia.nunchee.fx.trivias.R

class TriviasAuthenticationFragment : NuncheeBaseFragment(), ITriviasAuthenticationView {

    /**
     * Assigned in onCreateView, so reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mPresenter: TriviasAuthenticationPresenter

    lateinit var mCardViewAction: CardView
    lateinit var textViewCardViewAction: TextView
    lateinit var textViewTitle: TextView
    lateinit var textInputLayoutEmail: TextInputLayout
    lateinit var textInputLayoutNumberPhone: TextInputLayout


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_trivias_authentication, container, false)

        textViewTitle = view.findViewById(R.id.textViewTitle)
        mCardViewAction = view.findViewById(R.id.card_view_action)
        textViewCardViewAction = view.findViewById(R.id.textViewCardViewAction)
        textInputLayoutEmail = view.findViewById(R.id.textInputLayoutEmail)
        textInputLayoutNumberPhone = view.findViewById(R.id.textInputLayoutNumberPhone)

        // Errors from the last attempt are cleared first, so only errors raised again through
        // errorPrimaryKey/errorSecondaryKey stay visible.
        mCardViewAction.setOnClickListener(View.OnClickListener { v ->
            textInputLayoutEmail.error = null
            textInputLayoutNumberPhone.error = null
            mPresenter.refreshToken()
        })

        // The listener only fires on a click after onCreateView returns, so mPresenter is set by
        // then; activity must be attached here.
        mPresenter = TriviasAuthenticationPresenter(activity!!)
        mPresenter.attachView(this)
        // Views are bound above, so callbacks such as setDataConfigurationView can use them during
        // this call.
        mPresenter.getDataConfigurationView(arguments)


        return view
    }



    /**
     * An empty entry keeps the layout's own text or hint. A non-empty entry is shown through
     * Utilities.getStringFromHash.
     */
    override fun setDataConfigurationView(configuration: TriviasAuthenticationConfiguration) {
        if (!configuration.titleMessage.isEmpty()) {
            textViewTitle.text = Utilities.getStringFromHash(configuration.titleMessage)
            NuncheeThemes.applyStyle(textViewTitle, "FONT_REGULAR", "H4")
        }

        if (!configuration.emailPlaceHolder.isEmpty())
        {
            textInputLayoutEmail.hint = Utilities.getStringFromHash(configuration.emailPlaceHolder)
        }
        if (!configuration.nickNamePlaceHolder.isEmpty())
        {
            // nickNamePlaceHolder is shown as the phone-number input's hint.
            textInputLayoutNumberPhone.hint = Utilities.getStringFromHash(configuration.nickNamePlaceHolder)
        }

        // A colour such as "#FF5722" goes through Color.parseColor. With no button or an empty
        // colour, theme colour 20001 is used instead. SRC_IN tints the card background but keeps
        // its shape.
        if (configuration.button != null && configuration.button?.color!!.isNotEmpty()) {
            mCardViewAction.background.setColorFilter(Color.parseColor(configuration.button?.color),
                    PorterDuff.Mode.SRC_IN)
        } else {
            mCardViewAction.background.setColorFilter(NuncheeThemes.getColor(20001), PorterDuff.Mode.SRC_IN)
        }

        if (configuration.button != null && !configuration.button?.text!!.isEmpty()) {
            textViewCardViewAction.text = Utilities.getStringFromHash(configuration.button?.text!!)
            NuncheeThemes.applyStyle(textViewCardViewAction, "FONT_REGULAR", "H5")
        }
    }

    override fun getPrimaryKey(): String {
        return textInputLayoutEmail.editText!!.text.toString().trim()
    }

    override fun getSecondaryKey(): String {
        return textInputLayoutNumberPhone.editText!!.text.toString().trim()
    }

    /**
     * validationError is a string resource id resolved with getString.
     */
    override fun errorPrimaryKey(validationError: Int) {
        textInputLayoutEmail.error = getString(validationError)
    }

    override fun errorSecondaryKey(validationError: Int) {
        textInputLayoutNumberPhone.error = getString(validationError)
    }

    override fun showSimpleToastMessage(message: String) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
    }

    override fun authenticationSuccessfully() {
        // Nothing happens if the fragment is detached. The broadcast goes out before finish() so
        // local receivers hear of the success.
        activity?.let {
            val pushIntent = Intent("TriviasAuthenticationFinish")
            val bundle = Bundle()
            pushIntent.putExtras(bundle)
            LocalBroadcastManager.getInstance(it).sendBroadcast(pushIntent)
            it.finish()
        }
    }

    override fun eventRefresh() {
    }

    companion object {

        /**
         * Each value may be null. The keys below are the names under which arguments stores them
         * for the presenter.
         */
        fun newInstance(configuration: FxBaseModuleConfiguration?,
                        actorId: String?,
                        serializedExtras: String?,
                        intentFilter: String?,
                        finishTrigger: String?): TriviasAuthenticationFragment {
            val fragment = TriviasAuthenticationFragment()
            val args = Bundle()
            args.putParcelable("configuration", configuration)
            args.putString("actorID", actorId)
            args.putString("serializedExtras", serializedExtras)
            args.putString("intentFilter", intentFilter)
            args.putString("finishTrigger", finishTrigger)
            fragment.arguments = args
            return fragment
        }
    }

}
