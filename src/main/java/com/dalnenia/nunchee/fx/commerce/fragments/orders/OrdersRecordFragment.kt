/*
 * Shows a user's order history. newInstance parses a JSON configuration into the arguments bundle,
 * onCreate reads it back, and onViewCreated connects the fragment to OrdersRecordViewModel. The
 * view model sends an orders model, a loading flag and errors through LiveData. Each model
 * emission restyles the header labels, then either fills the orders list or shows the empty-result
 * view. An error opens a dialog whose first chosen action either retries the load after an
 * IOException or closes the scene and finishes the activity.
 */
package com.dalnenia.nunchee.fx.commerce.fragments.orders

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.dalnenia.nunchee.fx.commerce.R
import com.dalnenia.nunchee.fx.commerce.configuration.OrdersRecordConfiguration
import com.dalnenia.nunchee.fx.core.Transitions.TransitionsIntents
import com.dalnenia.nunchee.fx.core.di.fragment.NuncheeFragment
import com.dalnenia.nunchee.fx.core.themes.NuncheeThemes
import com.dalnenia.nunchee.fx.core.utils.Dialogs
import com.dalnenia.nunchee.fx.core.utils.Utilities
import com.dalnenia.nunchee.fx.core.utils.getLocalizedString
import com.dalnenia.nunchee.fx.core.viewmodel.GlobalViewModelFactory
import com.dalnenia.nunchee.fx.core.viewmodel.observeSingleShotEvent
import com.dalnenia.nunchee.fx.core.views.emptyresult.EmptyResultView
import com.dalnenia.nunchee.fx.core.views.emptyresult.EmptyResultViewData

import java.io.IOException

import javax.inject.Inject

class OrdersRecordFragment : NuncheeFragment() {

    /**
     * Assigned in onCreate and read by setupViews, handleOrdersRecord and the adapter, so touching
     * it before onCreate throws UninitializedPropertyAccessException.
     */
    private lateinit var configuration: OrdersRecordConfiguration

    /**
     * Must be set before onViewCreated, because bindViewModel passes it to ViewModelProviders.
     */
    @Inject
    lateinit var globalViewModelFactory: GlobalViewModelFactory

    private lateinit var ordersRecordViewModel: OrdersRecordViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // arguments!! throws if the fragment was built without arguments rather than through
        // newInstance. A bundle lacking the key ends in an IllegalStateException naming the
        // configuration class.
        configuration =
                arguments!!.getParcelable(CONFIGURATION_KEY)
                        ?: throw IllegalStateException("missing argument of class ${OrdersRecordConfiguration::class.java}")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_orders_record,container,false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViewModel()
    }

    private fun bindViewModel() {
        // Scoped to this fragment, so the same view model instance is returned when the view is
        // recreated while the fragment survives.
        ordersRecordViewModel = ViewModelProviders.of(this, globalViewModelFactory)
                .get(OrdersRecordViewModel::class.java)

        // Bound to viewLifecycleOwner so the observer is removed when the view is destroyed.
        // setupViews runs again on every emission, before the model's values are applied.
        ordersRecordViewModel
                .ordersRecordModel
                .observe(
                        viewLifecycleOwner,
                        Observer {
                            setupViews()
                            handleOrdersRecord(it)
                        }
                )

        // true shows the shared loading indicator and false hides it; no other state is tracked
        // here.
        ordersRecordViewModel.loadingLiveData
                .observeSingleShotEvent(viewLifecycleOwner) { isLoading ->
                    when (isLoading) {
                        true -> TransitionsIntents.startLoading()
                        false -> TransitionsIntents.stopLoading()
                    }
                }

        // Each error event opens its own error dialog. take(1) reacts only to the first action
        // chosen in that dialog.
        ordersRecordViewModel.throwableLiveData
                .observeSingleShotEvent(
                        lifecycleOwner = viewLifecycleOwner
                ) { throwable ->
                    Dialogs
                            .createAndShowErrorDialog(
                                    requireActivity(),
                                    throwable,
                                    Utilities.NuncheeDialog.SupportedType.GENERIC
                            )
                            .selectedDialogActionStream()
                            .take(1)
                            .subscribe {
                                // Network errors retry the load; anything else closes the scene
                                if (throwable is IOException) {
                                    // Retrying repeats the same load, so a further failure arrives
                                    // as a new event and opens a new dialog.
                                    ordersRecordViewModel.onViewCreated()
                                } else {
                                    // Announces the scene closing before the hosting activity is
                                    // finished.
                                    TransitionsIntents.notifySceneClosed()
                                    requireActivity().finish()
                                }
                            }
                }

        // Starts the load only after all three observers are attached, so the loading, error and
        // model results of this call have listeners.
        ordersRecordViewModel.onViewCreated()
    }

    /**
     * Fills and styles only the header labels. Title texts come from the configuration, while
     * value labels get a style here and their text in handleOrdersRecord.
     */
    private fun setupViews(){
        requireView().findViewById<TextView>(R.id.userTitleTV).text =
                getLocalizedString(configuration
                        .userNameText)
        NuncheeThemes.applyStyle(requireView().findViewById<TextView>(R.id.userTitleTV),
                "FONT_REGULAR_BOLD",
                "H5")

        NuncheeThemes.applyStyle(requireView().findViewById<TextView>(R.id.userValueTV),
                "FONT_REGULAR",
                "H5")

        requireView().findViewById<TextView>(R.id.userIdTitleTV).text =
                getLocalizedString(configuration
                        .userIdText)
        NuncheeThemes.applyStyle(requireView().findViewById<TextView>(R.id.userIdTitleTV),
                "FONT_REGULAR_BOLD",
                "H5")

        NuncheeThemes.applyStyle(requireView().findViewById<TextView>(R.id.userIdValueTV),
                "FONT_REGULAR",
                "H5")

        requireView().findViewById<TextView>(R.id.ordersRecordTitleTV).text =
                getLocalizedString(configuration
                        .titleText)

        NuncheeThemes.applyStyle(requireView().findViewById<TextView>(R.id.ordersRecordTitleTV),
                "FONT_REGULAR_BOLD",
                "H3")
    }

    /**
     * A null fullName or id hides both its title and value labels; otherwise only the value text
     * is set. The list and the empty view are mutually exclusive and depend only on whether orders
     * is empty.
     */
    private fun handleOrdersRecord(ordersRecordModel: OrdersRecordViewModel.OrdersRecordModel) {


        if(ordersRecordModel.fullName == null ){
            requireView().findViewById<TextView>(R.id.userTitleTV).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.userValueTV).visibility = View.GONE
        }else{
            requireView().findViewById<TextView>(R.id.userValueTV).text = ordersRecordModel.fullName
        }

        if(ordersRecordModel.id == null ){
            requireView().findViewById<TextView>(R.id.userIdTitleTV).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.userIdValueTV).visibility = View.GONE
        }else{
            requireView().findViewById<TextView>(R.id.userIdValueTV).text = ordersRecordModel.id
        }


        if (ordersRecordModel.orders.isNotEmpty()) {

            // The adapter gets the configuration alongside the orders, so row labels and styling
            // can come from the same settings as the header.
            requireView().findViewById<RecyclerView>(R.id.ordersRV ).adapter = OrdersRecordAdapter(ordersRecordModel.orders,configuration)

            requireView().findViewById<RecyclerView>(R.id.ordersRV).layoutManager = LinearLayoutManager(requireContext())
            requireView().findViewById<RecyclerView>(R.id.ordersRV).addItemDecoration(

                DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL).apply {
                    // If the drawable cannot be loaded, setDrawable is skipped and the decoration
                    // keeps its default divider.
                    ContextCompat.getDrawable(requireContext(), R.drawable.shape_vertical_list_divider)
                        ?.let {
                            setDrawable(it)
                        }
                }
            )

        } else {
            // With zero orders, the list is hidden and the empty-result view shows the configured
            // text and icon in black.
            requireView().findViewById<RecyclerView>(R.id.ordersRV).visibility = View.GONE

            requireView().findViewById<EmptyResultView>(R.id.emptyResultV).with(
                EmptyResultViewData(
                    configuration.emptyText,
                    configuration.emptyIcon,
                    Color.BLACK
                )
            )
            requireView().findViewById<EmptyResultView>(R.id.emptyResultV).show()
        }
    }

    companion object {

        /**
         * The same key is written by newInstance and read by onCreate, so both must keep using
         * this constant.
         */
        private const val CONFIGURATION_KEY = "configuration_key"


        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param configJson The fragment configuration as JSON.
         * @return A new instance of fragment OrdersRecordFragment.
         */
        @JvmStatic
        fun newInstance(configJson: String) =
                OrdersRecordFragment()
                        .apply {
                            // The JSON is parsed once, at creation. Malformed input makes Gson
                            // throw here instead of in onCreate, and the parsed object travels in
                            // the arguments bundle, which is kept when the fragment is recreated.
                            arguments = Bundle().apply {
                                putParcelable(
                                        CONFIGURATION_KEY,
                                        Gson().fromJson(
                                                configJson,
                                                OrdersRecordConfiguration::class.java
                                        )
                                )
                            }
                        }
    }
}
