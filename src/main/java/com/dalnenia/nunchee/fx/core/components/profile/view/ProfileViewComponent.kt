/*
 * Fragment for the profile screen. newInstance turns a base module configuration into a
 * ProfileConfiguration through a Jackson round trip and stores it with the other arguments.
 * onCreateView creates the view model, gives it the configuration, registers this fragment as
 * message and progress listener on its adapter, and binds both to the inflated layout.
 * onViewCreated then gives the recycler view a vertical layout manager. Progress calls drive one
 * reused, non-cancelable dialog; messages appear as snack bars.
 */
package com.dalnenia.nunchee.fx.core.components.profile.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import com.fasterxml.jackson.databind.ObjectMapper
import com.dalnenia.nunchee.fx.core.BaseModulesConfig.FxBaseModuleConfiguration
import com.dalnenia.nunchee.fx.core.R
import com.dalnenia.nunchee.fx.core.components.profile.configuration.ProfileConfiguration
import com.dalnenia.nunchee.fx.core.components.profile.local.MessageInterface
import com.dalnenia.nunchee.fx.core.components.profile.local.ProgressInterface
import com.dalnenia.nunchee.fx.core.components.profile.viewmodel.ProfileViewModel
import com.dalnenia.nunchee.fx.core.databinding.ComponentViewProfileBinding
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.NuncheeText
import com.dalnenia.nunchee.fx.core.utils.BindingAdapters
import com.dalnenia.nunchee.fx.core.views.NuncheeBaseFragment
import com.dalnenia.nunchee.fx.core.views.NuncheeProgress

import kotlin.jvm.JvmStatic

class ProfileViewComponent : NuncheeBaseFragment(), ProgressInterface, MessageInterface {
    private var module: String? = null
    private var configuration: ProfileConfiguration? = null
    private var serializedExtras: String? = null
    private var intentFilter: String? = null
    private var finishTrigger: String? = null
    private var actorId: String? = null
    private var binding: ComponentViewProfileBinding? = null
    private var listViewModel: ProfileViewModel? = null
    var progressDialog: AlertDialog? = null


    /**
     * The dialog is created on the first call, even a false one. Repeated true calls never show it
     * twice.
     */
    override fun progress(inProgress: Boolean) {
        if (progressDialog == null) {
            progressDialog = createProgressDialog {
                it.setCancelable(false)
            }
        }
        progressDialog?.let {
            if (inProgress) {
                if (!it.isShowing) {
                    progressDialog!!.show()
                }
            } else {
                it.dismiss()
            }
        }

    }

    override fun message(message: NuncheeText) {
        BindingAdapters.showSnackBar(this, message)
    }

    //
    // Application components
    //

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Must come first: the binding below reads listViewModel with !!, and the model needs the
        // configuration.
        initViewModel()
        binding = DataBindingUtil.inflate(
            inflater, R.layout.component_view_profile, container, false
        )
        binding?.viewModel = listViewModel!!
        binding?.configuration = configuration
        return binding!!.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // binding is set by onCreateView, which runs before this callback.
        setAdapter(binding!!)

    }

    private fun setAdapter(binding: ComponentViewProfileBinding) {
        // Vertical and not reversed, so items are listed top to bottom.
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.profileRecyclerView.layoutManager = layoutManager

    }

    override fun eventRefresh() {
    }


    private fun initViewModel() {
        // Scoped to this fragment, so the same model instance is returned while the fragment's
        // scope lives.
        listViewModel = ViewModelProviders.of(this).get(ProfileViewModel::class.java)
        // Null when the fragment was not built through newInstance.
        listViewModel!!.configuration = configuration
        listViewModel!!.postListAdapter.addMessageListener(this)
        listViewModel!!.postListAdapter.addProgressListener(this)

    }

    /**
     * context!! throws if the fragment is not attached.
     */
    private fun createProgressDialog(func: (NuncheeProgress) -> Unit): AlertDialog {
        val progress = NuncheeProgress(context!!)
        func(progress)
        return progress.create()
    }

    //
    // Static
    //

    companion object {

        @JvmStatic
        fun newInstance(module: String, configuration: FxBaseModuleConfiguration?,
            actorId:String?,serializedExtras:String?,intentFilter:String?,finishTrigger:String?)
        : ProfileViewComponent {

            val mapper = ObjectMapper()

            // A null configuration is written as JSON null, which reads back as a null config.
            // Otherwise keys that ProfileConfiguration does not declare are dropped.
            val jsonObject = mapper.writeValueAsString(configuration?.baseConfig)
            val config = mapper.readValue(jsonObject, ProfileConfiguration::class.java)

            return ProfileViewComponent().apply {
                this.module = module
                this.configuration = config
                this.actorId = actorId
                this.serializedExtras = serializedExtras
                this.intentFilter = intentFilter
                this.finishTrigger = finishTrigger
            }
        }
    }
}
