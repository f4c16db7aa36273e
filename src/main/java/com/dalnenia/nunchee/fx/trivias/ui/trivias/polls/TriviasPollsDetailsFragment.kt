/*
 * Shows the polls details screen. newInstance packs the launch values into the arguments bundle.
 * onCreateView inflates the layout, builds a presenter from the host activity, attaches itself and
 * hands the arguments to the presenter, which reads them and starts loading poll data.
 */
package com.dalnenia.nunchee.fx.trivias.ui.trivias.polls

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.dalnenia.nunchee.fx.core.BaseModulesConfig.FxBaseModuleConfiguration
import com.dalnenia.nunchee.fx.core.views.NuncheeBaseFragment
import com.dalnenia.nunchee.fx.trivias.R

class TriviasPollsDetailsFragment: NuncheeBaseFragment(), ITriviasPollsDetailsView{
    override fun eventRefresh() {}



    lateinit var mView: View
    lateinit var mPresenter:  TriviasPollsDetailsPresenter

    companion object {
        /**
         * The bundle keys written here must match the ones
         * TriviasPollsDetailsPresenter.getDataView reads. All values may be null.
         */
        fun newInstance(configuration: FxBaseModuleConfiguration?, actorID: String?, serializedExtras: String?, intentFilter:String?, finishTrigger: String?): TriviasPollsDetailsFragment{
            val fragment = TriviasPollsDetailsFragment()
            val b = Bundle()
            b.putParcelable("configuration", configuration)
            b.putString("actorID", actorID)
            b.putString("serializedExtras", serializedExtras)
            b.putString("intentFilter", intentFilter)
            b.putString("finishTrigger", finishTrigger)
            fragment.setArguments(b)
            return fragment
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mView = inflater.inflate(R.layout.fragment_trivias_polls_details, container, false)
        // Throws if the fragment has no host activity. A new presenter is built each time the view
        // is created.
        mPresenter = TriviasPollsDetailsPresenter(activity!!)
        mPresenter.attachView(this)
        // A null arguments bundle makes the presenter skip loading entirely.
        mPresenter.getDataView(getArguments())
        return mView
    }
}
