/*
 * Fragment that inflates the vertical playlist layout. It is created through newInstance, which
 * stores the given items and pagination on the new instance.
 */
package com.dalnenia.nunchee.fx.ott.ModuleComponents.Home.Views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.dalnenia.nunchee.fx.core.datamodels.FXPagination
import com.dalnenia.nunchee.fx.core.views.NuncheeBaseFragment
import com.dalnenia.nunchee.fx.ott.contentdetails.R

class VerticalPlaylistsView : NuncheeBaseFragment() {

    companion object{
        /**
         * Assigns both values straight to the fragment's fields rather than through an arguments
         * bundle, so they exist only on this instance.
         */
        fun newInstance(items: ArrayList<Any>, pagination: FXPagination):VerticalPlaylistsView {
            var fragment = VerticalPlaylistsView()
            fragment.pagination = pagination
            fragment.items = items

            return fragment
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.view_vertical_playlist, container, false)
    }

    override fun eventRefresh() {
       TODO("not implemented") 
    }

    /**
     * Set only by newInstance; reading it on a fragment built another way throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var pagination: FXPagination
    private lateinit var items: ArrayList<Any>
}
