/*
 * Shows the ranking of one trivia quiz as a vertical list and hands all loading to a
 * TriviasRankingPresenter. onCreateView binds and styles the views, wires the adapter, then
 * creates the presenter, attaches itself and passes the fragment arguments. The presenter answers
 * through the view methods below. Loading, data and empty states are shown by animating alpha
 * rather than by changing visibility. eventRefresh repeats the same query with the same arguments.
 */
package com.dalnenia.nunchee.fx.trivias.ui.trivias.ranking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalnenia.nunchee.fx.core.BaseModulesConfig.FxBaseModuleConfiguration
import com.dalnenia.nunchee.fx.core.Transitions.TransitionsIntents
import com.dalnenia.nunchee.fx.core.datamodels.FXTrivias.ranking.Item
import com.dalnenia.nunchee.fx.core.themes.NuncheeThemes
import com.dalnenia.nunchee.fx.core.views.NuncheeBaseFragment
import com.dalnenia.nunchee.fx.trivias.R

class TriviasRankingFragment : NuncheeBaseFragment(), ITriviasRankingVIew {

    lateinit var mPresenter: TriviasRankingPresenter
    lateinit var mRecyclerView: RecyclerView
    lateinit var mMainContainer: ConstraintLayout
    lateinit var mAdapter: TriviasRankingAdapter
    lateinit var mTextViewTitle: TextView
    lateinit var progress_bar: ProgressBar
    lateinit var linearLayoutEmptyContent: LinearLayout
    lateinit var mTextViewEmptyMessage: TextView


    companion object {
        /**
         * The bundle keys written here must match the ones the presenter reads ("actorID",
         * "serializedExtras", "finishTrigger"), and serializedExtras must hold the JSON of a
         * trivia list Item, because the presenter parses it to get the quiz id and title.
         */
        fun newInstance(configuration: FxBaseModuleConfiguration?,
                        actorId: String?,
                        serializedExtras: String?,
                        intentFilter: String?,
                        finishTrigger: String?): TriviasRankingFragment {
            val rankingFragment = TriviasRankingFragment()

            val arguments = Bundle()

            arguments.putParcelable("configuration", configuration)
            arguments.putString("actorID", actorId)
            arguments.putString("serializedExtras", serializedExtras)
            arguments.putString("intentFilter", intentFilter)
            arguments.putString("finishTrigger", finishTrigger)

            rankingFragment.arguments = arguments

            return rankingFragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_trivias_ranking, container, false)
        mMainContainer = view.findViewById(R.id.constraint_main_container)
        mRecyclerView = view.findViewById(R.id.recyclerView)
        progress_bar = view.findViewById<ProgressBar>(R.id.progress_bar)
        mTextViewTitle = view.findViewById(R.id.textViewTitle)
        NuncheeThemes.applyStyle(mTextViewTitle, "FONT_REGULAR", "H1")
        linearLayoutEmptyContent = view.findViewById<LinearLayout>(R.id.linearLayoutEmptyContent)
        mTextViewEmptyMessage = view.findViewById(R.id.emptyRanking)
        NuncheeThemes.applyStyle(mTextViewEmptyMessage, "FONT_REGULAR", "H4")

        // activity!! throws if the fragment is not attached, and the adapter must exist before the
        // presenter starts loading, since a successful load calls setData, which uses mAdapter.
        mAdapter = TriviasRankingAdapter(activity!!)
        mRecyclerView.layoutManager = LinearLayoutManager(activity)
        mRecyclerView.adapter = mAdapter

        mPresenter = TriviasRankingPresenter(activity!!)
        // The view is attached before getDataView so the presenter's callbacks have a view to
        // report to.
        mPresenter.attachView(this)
        mPresenter.getDataView(arguments)

        return view
    }

    /**
     * Recargamos los datos del ranking
     */
    override fun eventRefresh() {
        // A detached fragment skips the reload; otherwise the same arguments bundle is reused, so
        // a refresh always queries the same quiz.
        if (activity != null) {
            mPresenter.getDataView(arguments)
        }
    }

    fun showSimpleMessageToast(message: String) {
        if (activity != null) {
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
        }
    }


    /**
     * The items replace the adapter content, and each successful load also shows a long toast
     * saying results update often and to come back in a minute.
     */
    override fun setData(data: List<Item>) {
        mAdapter.setData(data)
        showSimpleMessageToast("Los resultados se actualizan frecuentemente, vuelve en un minuto")
    }

    override fun hideData() {
        // Fades the list out over 1200 ms; the RecyclerView keeps its place in the layout.
        mRecyclerView.animate().alpha(0.0f).setDuration(1200)
    }

    override fun showData() {
        mRecyclerView.animate().alpha(1.0f).setDuration(1200)
    }

    override fun showLoader() {
        progress_bar.animate().alpha(1.0f).setDuration(1200)
    }

    override fun hideLoader() {
        // The loader fades out in 600 ms, half the 1200 ms it takes to fade in.
        progress_bar.animate().alpha(0.0f).setDuration(600)
        // Notificamos que debe detener el loader
        TransitionsIntents.stopLoading()
    }

    override fun setQuizName(title: String?) {
        mTextViewTitle.text = title

    }

    override fun showEmptyDataMessage(mMessage: String?) {

        // The empty container is faded only to 40% opacity. An empty message keeps the text
        // already in the layout, which is the case for onFailure; a null message is not equal to
        // "" and so is written to the TextView.
        linearLayoutEmptyContent.animate().alpha(0.4f).setDuration(600)
        if (mMessage != "") {
            mTextViewEmptyMessage.text = mMessage
        }

    }
}
