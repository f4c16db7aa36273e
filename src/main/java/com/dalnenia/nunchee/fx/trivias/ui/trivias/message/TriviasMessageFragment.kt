/*
 * Shows the result screen at the end of a trivia and sends the player on to the ranking when they
 * tap the action card. onCreateView inflates the layout, binds the views, then builds the
 * presenter and gives it the fragment arguments. The presenter calls back into the setters below
 * at once, during that call, to fill in the image, title, subtitle and button look. A tap asks the
 * presenter for the item data, which returns through sendDataToRankingView to be broadcast before
 * the host activity closes.
 */
package com.dalnenia.nunchee.fx.trivias.ui.trivias.message

import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.dalnenia.nunchee.fx.core.BaseModulesConfig.FxBaseModuleConfiguration
import com.dalnenia.nunchee.fx.core.Transitions.TransitionsIntents
import com.dalnenia.nunchee.fx.core.themes.NuncheeThemes
import com.dalnenia.nunchee.fx.core.utils.Utilities
import com.dalnenia.nunchee.fx.core.views.NuncheeBaseFragment
import com.dalnenia.nunchee.fx.trivias.R

class TriviasMessageFragment: NuncheeBaseFragment(), ITriviasMessageView {

    /**
     * Assigned after the click listener is set, which works because the listener reads it only
     * when the card is tapped.
     */
    lateinit var mPresnter : TriviasMessagePresenter
    lateinit var imageView_message_result : ImageView
    lateinit var mTextViewTitle: TextView
    lateinit var mTextViewSubTitle : TextView
    lateinit var mCardViewAction : CardView
    lateinit var mTextViewCardviewAction: TextView
    
    companion object {
        /**
         * The presenter compares the extras' message entry with this value, case-sensitively, to
         * choose the success branch; any other value, or a missing entry, gives the failure
         * branch.
         */
        var MESSAGE_SUCCESSFULLY: String = "Successfully"
        var MESSAGE_UNSUCCESSFULLY: String = "UnSuccessfully"
        /**
         * The argument keys written here must match the ones
         * TriviasMessagePresenter.getDataConfigurationView reads back.
         */
        fun newInstance(configuration: FxBaseModuleConfiguration?, actorId: String?, serializedExtras: String?, intentFilter: String?, finishTrigger: String?): TriviasMessageFragment {
            val fragment: TriviasMessageFragment = TriviasMessageFragment()
            val args = Bundle()
            args.putParcelable("configuration", configuration)
            args.putString("actorID", actorId)
            args.putString("serializedExtras", serializedExtras)
            args.putString("intentFilter", intentFilter)
            args.putString("finishTrigger", finishTrigger)
            fragment.setArguments(args)
            return fragment
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        var view =  inflater.inflate(R.layout.fragment_trivias_message, container, false)
        // Every view must be bound before the presenter call below, because that call writes to
        // these fields.
        imageView_message_result = view.findViewById(R.id.imageView_message_result)
        mCardViewAction = view.findViewById(R.id.card_view_action)
        mTextViewTitle = view.findViewById(R.id.text_view_title)
        NuncheeThemes.applyStyle(mTextViewTitle, "FONT_REGULAR", "H1")

        mTextViewSubTitle = view.findViewById(R.id.text_view_subtitle)
        NuncheeThemes.applyStyle(mTextViewSubTitle, "FONT_REGULAR", "H4")
        mTextViewCardviewAction = view.findViewById(R.id.textView_cardview_action)
        mCardViewAction.setOnClickListener {
            mPresnter.serializedExtrasDataItem()
        }
        mPresnter = TriviasMessagePresenter(activity!!)
        mPresnter.attachView(this)
        // Runs synchronously: the configuration and result setters have already been called when
        // this returns.
        mPresnter.getDataConfigurationView(arguments)
        return view
    }

    override fun setDataConfigurationView(configuration: TriviasMessageConfiguration) {
        // The label is replaced only for non-empty button text; otherwise the layout's own text
        // stays.
        if (!configuration.button.text.isEmpty()) {
            mTextViewCardviewAction.text = Utilities.getStringFromHash(configuration.button.text)
            NuncheeThemes.applyStyle(mTextViewCardviewAction, "FONT_REGULAR", "H4")
        }
        // SRC_IN keeps the background's shape and alpha but paints it in the given color, so
        // "#FF0000" gives a red card; Color.parseColor throws IllegalArgumentException on text it
        // cannot parse.
        if (configuration.button.color != "") {
            mCardViewAction.background.setColorFilter(Color.parseColor(configuration.button.color), PorterDuff.Mode.SRC_IN)
        } else {
            // An empty color string falls back to a color from the Nunchee theme.
            mCardViewAction.background.setColorFilter(NuncheeThemes.getColor(20001), PorterDuff.Mode.SRC_IN)
        }
    }
    override fun setImageMessageResult(resource: Int) {
        imageView_message_result.setImageResource(resource)
    }

    override fun setTitleMessageResult(message: String) {
        mTextViewTitle.setText(message)
    }

    override fun setSubTitleMessageResult(message: String) {
        mTextViewSubTitle.setText(message)
    }

    override fun setButtonActionLabel(message: String) {
    }

    /**
     * Does nothing once the fragment is detached; otherwise it sends the data under "extras" as an
     * in-process local broadcast, finishes the activity, and then reports the scene as closed.
     */
    override fun sendDataToRankingView(data: String) {
        if (activity != null) {
            val bundle = Bundle()
            bundle.putString("extras", data)
            val intent = Intent("com.dalnenia.nunchee.fx.quiz.quizRanking")
            intent.putExtras(bundle)
            LocalBroadcastManager.getInstance(activity!!)
                .sendBroadcast(intent)
            activity?.finish()
            TransitionsIntents.notifySceneClosed()
        }

    }

    override fun eventRefresh() {

    }
}
