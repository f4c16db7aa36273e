/*
 * Runs one quiz as a pager of question fragments that the presenter supplies and steers through
 * the view interface. After onCreateView builds the views and hands the arguments to the
 * presenter, the presenter fills the pager, toggles the action card, advances pages and reports
 * the quiz result. An answer is submitted either by tapping the card once it is active or by an
 * EventBus "1" string. Either way the stored time counter is reset, and then the user is validated
 * on the last page or the answer is recorded. EventBus is registered only between onStart and
 * onStop, and the local receivers live from onCreateView until onDestroy.
 */
package com.dalnenia.nunchee.fx.trivias.ui.trivias.quizzes.details

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.google.gson.Gson
import com.dalnenia.nunchee.fx.core.BaseModulesConfig.FxBaseModuleConfiguration
import com.dalnenia.nunchee.fx.core.FXCoreApplication
import com.dalnenia.nunchee.fx.core.Transitions.TransitionsIntents
import com.dalnenia.nunchee.fx.core.datamodels.FXTrivias.list.Item
import com.dalnenia.nunchee.fx.core.themes.NuncheeThemes
import com.dalnenia.nunchee.fx.core.views.NuncheeBaseFragment
import com.dalnenia.nunchee.fx.trivias.FxNuncheeTriviasModule
import com.dalnenia.nunchee.fx.trivias.R
import com.dalnenia.nunchee.fx.trivias.ui.trivias.message.TriviasMessageFragment
import com.dalnenia.nunchee.fx.trivias.ui.trivias.message.alert.TriviasMessageAlertFragment
import com.dalnenia.nunchee.fx.trivias.utilities.CustomViewPager

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TriviasQuizzesDetailsFragment : NuncheeBaseFragment(), ITriviasQuizzesDetailsView {
    lateinit var mViewPager: CustomViewPager
    lateinit var mAdapter: TriviasQuizzesDetailsAdapter
    lateinit var mCardViewAtion: CardView
    lateinit var mCardViewAtionText: TextView
    lateinit var mPresenter: TriviasQuizzesDetailsPresenter
    /**
     * Gate for the action card: activeButton sets it, and a submit on a page other than the last
     * clears it. A submit on the last page leaves it set.
     */
    var isSelected = false
    lateinit var gson: Gson

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_trivias_quizzes_details, container, false)
        gson = Gson()
        setProgressDialog()
        mCardViewAtionText = rootView.findViewById(R.id.card_view_action_text)
        NuncheeThemes.applyStyle(mCardViewAtionText, "FONT_REGULAR", "H4")

        mCardViewAtion = rootView.findViewById(R.id.card_view_action)
        mCardViewAtion.setOnClickListener(object : View.OnClickListener {

            override fun onClick(view: View) {
                // Taps before activeButton has run are ignored.
                if (isSelected) {
                    val count = "2"
                    // onMessageEvent in this fragment acts only on "1", so this "2" does not make
                    // it submit a second time.
                    EventBus.getDefault().post(count)
                    // activity!! throws if the fragment is detached when the tap arrives.
                    val sharedPref = activity!!.getPreferences(Context.MODE_PRIVATE)
                    val edit = sharedPref.edit()
                    edit.putLong(getString(R.string.preference_time_counter), 0)
                    edit.apply()
                    // On the last page the user is validated instead of an answer being recorded,
                    // and the pager is not advanced.
                    if (mAdapter.isLastElement(mViewPager.currentItem)) {
                        mPresenter.validateUser()
                    } else {
                        mPresenter.setDataAnswerSelected()
                        isSelected = false
                    }

                }
            }
        })

        mViewPager = rootView.findViewById(R.id.custom_view_pager)
        mViewPager.setScrollDurationFactor(6)
        // With swiping off, the page changes only through moveNextQuestion.
        mViewPager.setPagingEnabled(false)
        val activity = activity!!
        // Pages are nested fragments, so the child fragment manager owns them.
        mAdapter = TriviasQuizzesDetailsAdapter(childFragmentManager)
        mViewPager.adapter = mAdapter
        mPresenter = TriviasQuizzesDetailsPresenter(activity)
        // The view is attached before getDataView so that the presenter holds the view when the
        // data is requested.
        mPresenter.attachView(this)
        mPresenter.getDataView(arguments)

        FXCoreApplication.getInstance().addFragmentToStack()

        // Both receivers are removed in onDestroy. A "hasToGoBackInFragment" broadcast asks the
        // user to confirm through the alert.
        LocalBroadcastManager.getInstance(activity).registerReceiver(receiver,
                IntentFilter("hasToGoBackInFragment"))
        LocalBroadcastManager.getInstance(activity).registerReceiver(receiver2,
                IntentFilter("SceneClosed"))
        return rootView
    }

    var receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            showAlertDialog()
        }
    }

    var receiver2: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {

        }
    }

    /**
     * Nothing is shown if the fragment is already detached. Confirming validates the user, and
     * declining does nothing.
     */
    fun showAlertDialog() {
        val activity = activity
        if (activity != null) {
            TriviasMessageAlertFragment.show(activity, object : TriviasMessageAlertFragment.OnDialogListener {
                override fun onPositiveButton() {
                    mPresenter.validateUser()
                }

                override fun onNegativeButton() {

                }
            })
        }
    }


    /**
     * Replaces all pages at once and starts the timer for page 0, since the pager shows the first
     * page after the reset.
     */
    override fun setData(data: MutableList<Fragment>) {
        mAdapter.fragments = data
        mAdapter.notifyDataSetChanged()
        mPresenter.startTimerInSpecificFragment(0)
        mViewPager.addOnAdapterChangeListener(object : ViewPager.OnAdapterChangeListener {
            override fun onAdapterChanged(viewpager: ViewPager, oldAdapter: PagerAdapter?, newAdapter: PagerAdapter?) {
                println("oldAdapter $oldAdapter newAdapter $newAdapter")
            }
        })
    }

    /**
     * Fades the card to full opacity over 400 ms and allows a submit.
     */
    override fun activeButton() {
        mCardViewAtion.animate().alpha(1.0f).duration = 400
        isSelected = true
    }

    /**
     * Only the look changes here. isSelected is cleared by the submit path.
     */
    override fun desableButton() {
        mCardViewAtion.animate().alpha(0.6f).duration = 400
    }

    override fun moveNextQuestion() {
        // setCurrentItem updates currentItem right away, so the next line starts the timer for the
        // new page. For example, moving from page 2 starts the timer for page 3.
        mViewPager.setCurrentItem(mViewPager.currentItem + 1, true)
        mPresenter.startTimerInSpecificFragment(mViewPager.currentItem)
    }

    /**
     * Item is serialized to JSON, placed in the map next to the message constant, and the whole
     * map is serialized again. The "extras" string therefore holds a JSON object whose item value
     * is itself a JSON string.
     */
    override fun quizUnSuccessfully(mItemQuiz: Item) {
        val dataMap = HashMap<String, String>()
        dataMap[FxNuncheeTriviasModule.TRIVIAS_DATA_MESSAGE] = TriviasMessageFragment.MESSAGE_UNSUCCESSFULLY
        dataMap[FxNuncheeTriviasModule.TRIVIAS_DATA_ITEM] = gson.toJson(mItemQuiz, Item::class.java)
        val json = gson.toJson(dataMap, HashMap::class.java)
        val bundle = Bundle()
        bundle.putString("extras", json)
        sendTransitionsView(bundle)
    }

    override fun quizSuccessfully(mItemQuiz: Item) {
        val dataMap = HashMap<String, String>()
        dataMap[FxNuncheeTriviasModule.TRIVIAS_DATA_MESSAGE] = TriviasMessageFragment.MESSAGE_SUCCESSFULLY
        dataMap[FxNuncheeTriviasModule.TRIVIAS_DATA_ITEM] = gson.toJson(mItemQuiz, Item::class.java)
        val json = gson.toJson(dataMap, HashMap::class.java)
        val bundle = Bundle()
        bundle.putString("extras", json)
        sendTransitionsView(bundle)
    }

    /**
     * The broadcast is sent before finish() so that the result goes out while the activity is
     * still live, and notifySceneClosed follows. Nothing happens when the fragment is detached.
     */
    fun sendTransitionsView(bundle: Bundle) {
        val activity = activity
        if (activity != null) {
            val intent = Intent("com.dalnenia.nunchee.fx.quiz.message")
            intent.putExtras(bundle)
            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent)
            activity.finish()
            TransitionsIntents.notifySceneClosed()
        }
    }

    override fun showLoader() {
        showProgressDialog()
    }

    override fun hideLoader() {
        hideProgressDialog()
    }

    override fun shoeSimpleMessageToast(message: String) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
    }

    override fun eventRefresh() {

    }

    /**
     * Asks for trivia authentication through a local broadcast that carries an empty bundle.
     */
    override fun sendTransitionsView() {
        val context = context
        if (context != null) {
            val bundle = Bundle()
            val intent = Intent("DrawerProp.Item.TriviasAuthentication")
            intent.putExtras(bundle)
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
        }
    }

    override fun setDataConfigurationView(configurarion: TriviasQuizzesDetailsConfiguration) {
        // SRC_IN replaces the drawable's colors with the theme color and keeps its shape and
        // alpha.
        mCardViewAtion.background.setColorFilter(NuncheeThemes.getColor(20001), PorterDuff.Mode.SRC_IN)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering needs the activity. If it is already gone, the receivers are not removed
        // here.
        val activity = activity
        if (activity != null) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver)
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver2)
        }
    }

    /**
     * EventBus delivery is tied to the started state, so events posted while the fragment is
     * stopped are not received.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread because the handler touches the pager and the presenter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(count: String) {
        // Same steps as a card tap, but without the isSelected check and without posting "2", so
        // it submits even when no answer is selected.
        if (count == "1") {
            val activity = activity
            if (activity != null) {
                val sharedPref = activity.getPreferences(Context.MODE_PRIVATE)
                val edit = sharedPref.edit()
                edit.putLong(getString(R.string.preference_time_counter), 0)
                edit.apply()
            }
            // The same last-page rule as the tap applies: validate on the last page, otherwise
            // record the answer and require a new selection.
            if (mAdapter.isLastElement(mViewPager.currentItem)) {
                mPresenter.validateUser()
            } else {
                mPresenter.setDataAnswerSelected()
                isSelected = false
            }
        }
    }

    companion object {
        /**
         * Packs every argument into the fragment's Bundle under fixed keys, and onCreateView
         * passes them to getDataView. Configuration goes in as a Parcelable, and the other values
         * are strings that may be null.
         */
        fun newInstance(configuration: FxBaseModuleConfiguration?, actorId: String?,
                        serializedExtras: String?, intentFilter: String?, finishTrigger: String?): TriviasQuizzesDetailsFragment {
            val fragment = TriviasQuizzesDetailsFragment()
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
