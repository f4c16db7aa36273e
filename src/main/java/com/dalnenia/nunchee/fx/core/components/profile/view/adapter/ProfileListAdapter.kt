/*
 * Renders a configurable profile screen as a RecyclerView and handles its edit, cancel,
 * profile-update and password-change buttons. Each row is a HashMap whose "componentType" string
 * getItemViewType turns into an int code. onCreateViewHolder inflates the matching data-binding
 * layout, and PaymentHolder.bind sends the binding to a per-type method that fills it from the row
 * map. Button clicks swap the shared items list between configuration.components and
 * configuration.componentsForEdit, or read text fields found by view tag and send them to
 * ApiInstance endpoints. Progress and result messages go back through the optional listeners.
 */
package com.dalnenia.nunchee.fx.core.components.profile.view.adapter

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.fasterxml.jackson.databind.ObjectMapper
import com.dalnenia.nunchee.fx.core.FXCoreApplication
import com.dalnenia.nunchee.fx.core.NetworkCallback.NuncheeObserver
import com.dalnenia.nunchee.fx.core.R
import com.dalnenia.nunchee.fx.core.components.profile.configuration.ProfileConfiguration
import com.dalnenia.nunchee.fx.core.components.profile.local.MessageInterface
import com.dalnenia.nunchee.fx.core.components.profile.local.ProgressInterface
import com.dalnenia.nunchee.fx.core.components.profile.model.FXProfileTextFieldModel
import com.dalnenia.nunchee.fx.core.components.profile.viewmodel.ProfileAvatarViewModel
import com.dalnenia.nunchee.fx.core.components.profile.viewmodel.ProfileButtonViewModel
import com.dalnenia.nunchee.fx.core.components.profile.viewmodel.ProfileCenterTextViewModel
import com.dalnenia.nunchee.fx.core.components.profile.viewmodel.ProfileSeparatorViewModel
import com.dalnenia.nunchee.fx.core.components.profile.viewmodel.ProfileTextFieldViewModel
import com.dalnenia.nunchee.fx.core.components.profile.viewmodel.ProfileTextTitleViewModel
import com.dalnenia.nunchee.fx.core.databinding.ItemProfileAvatarBinding
import com.dalnenia.nunchee.fx.core.databinding.ItemProfileButtonBinding
import com.dalnenia.nunchee.fx.core.databinding.ItemProfileCenterTextBinding
import com.dalnenia.nunchee.fx.core.databinding.ItemProfileSeparatorBinding
import com.dalnenia.nunchee.fx.core.databinding.ItemProfileTextFieldBinding
import com.dalnenia.nunchee.fx.core.databinding.ItemProfileTextWithTitleBinding
import com.dalnenia.nunchee.fx.core.datamodels.FXError
import com.dalnenia.nunchee.fx.core.datamodels.FXResponse
import com.dalnenia.nunchee.fx.core.datamodels.UserModel.UserProfile
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.NuncheeText
import com.dalnenia.nunchee.fx.core.utils.NetworkConnection
import com.dalnenia.nunchee.fx.core.views.NuncheeEditTextView
import com.dalnenia.nunchee.fx.ott.ModuleComponents.Home.Remote.ApiInstance
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Stack

/**
 * The list's mode (view or edit) is held only by what items currently contains, so every mode
 * switch clears and refills it.
 */
class ProfileListAdapter : RecyclerView.Adapter<ProfileListAdapter.PaymentHolder>() {

    /**
     * The int codes must agree between getItemViewType and onCreateViewHolder. The four trigger
     * strings are matched against a button row's configValues["trigger"].
     */
    companion object {
        const val FXProfileAvatar = 0
        const val FXProfileCenterText = 1
        const val FXProfileTextWithTitle = 2
        const val FXProfileSeparator = 3
        const val FXProfileButton = 4
        /**
         * No layout branch handles this code, so orders rows fall into the separator layout in
         * onCreateViewHolder.
         */
        const val FXProfileOrders = 5
        const val FXProfileTextField = 6
        const val EDIT = "com.dalnenia.nunchee.fx.core.profile.edit.request"
        const val UPDATE = "com.dalnenia.nunchee.fx.core.profile.update.request"
        const val CHANGE_PASS = "com.dalnenia.nunchee.fx.core.profile.update.password.request"
        const val CANCEL = "com.dalnenia.nunchee.fx.core.profile.update.end.request"
    }

    /**
     * One map per row, read by position at bind time and again when a button is clicked.
     */
    var items: MutableList<HashMap<String,Any>> = ArrayList()
    var selectedPosition : Int = 0
    var lastSelectedPosition : Int = 0
    var editable = false
    /**
     * Set only by setData with a non-null configuration. Every button action reads it, so it must
     * be set before any button is clicked.
     */
    lateinit var configuration: ProfileConfiguration
    /**
     * Assigned in onAttachedToRecyclerView. updateProfile and changePass search it for the edit
     * views by tag.
     */
    private lateinit var recyclerView : RecyclerView

    /**
     * Both error handlers below dereference this with !!, so a request that fails needs a listener
     * to be registered.
     */
    var messageListener : MessageInterface? = null
        fun addMessageListener(messageListener: MessageInterface){
            this.messageListener = messageListener
        }

            var progressListener : ProgressInterface? = null
        fun addProgressListener(progressListener: ProgressInterface){
            this.progressListener = progressListener
        }

    /**
     * The data argument is not read. Rows are appended without clearing, so a second call adds the
     * components again. A null configuration changes nothing and leaves the lateinit field unset.
     */
    fun setData(data: HashMap<Any, Any>, configuration: ProfileConfiguration?) {
        configuration?.let {
            this.configuration = configuration
            configuration.components?.let {
                items.addAll(it)
                notifyDataSetChanged()
            }
        }
    }

    inner class PaymentHolder(private val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root){
        /**
         * Dispatches on the binding's runtime class rather than the view type. Rows given the
         * separator fallback layout therefore go to separator() with their own map.
         */
        fun bind(data: ProfileListAdapter, position: Int) {
            when(binding){
                is ItemProfileAvatarBinding -> avatar(binding, position)
                is ItemProfileCenterTextBinding -> centerText(binding, position)
                is ItemProfileSeparatorBinding -> separator(binding, position)
                is ItemProfileTextWithTitleBinding  -> textTitle(binding, position)
                is ItemProfileButtonBinding -> button(binding, position)
                is ItemProfileTextFieldBinding -> field(binding, position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentHolder {
        // The else branch covers -1 (a missing or unknown componentType) and FXProfileOrders (5),
        // giving both a separator layout.
        val binding = when (viewType) {
            FXProfileAvatar -> {
                DataBindingUtil.inflate<ItemProfileAvatarBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.item_profile_avatar,
                    parent,
                    false
                )
            }
            FXProfileCenterText -> {
                DataBindingUtil.inflate<ItemProfileCenterTextBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.item_profile_center_text,
                    parent,
                    false
                )
            }
            FXProfileTextWithTitle -> {
                DataBindingUtil.inflate<ItemProfileTextWithTitleBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.item_profile_text_with_title,
                    parent,
                    false
                )
            }
            FXProfileSeparator -> {
                DataBindingUtil.inflate<ItemProfileSeparatorBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.item_profile_separator,
                    parent,
                    false
                )
            }
            FXProfileButton -> {
                DataBindingUtil.inflate<ItemProfileButtonBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.item_profile_button,
                    parent,
                    false
                )
            }
            FXProfileTextField -> {
                DataBindingUtil.inflate<ItemProfileTextFieldBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.item_profile_text_field,
                    parent,
                    false
                )
            }
            else -> {
                DataBindingUtil.inflate<ItemProfileSeparatorBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.item_profile_separator,
                    parent,
                    false
                )
            }
        }

        return PaymentHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * For example, {"componentType": "FXProfileButton"} gives 4. The value must be a String,
     * because the cast throws otherwise.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            items[position].containsKey("componentType") ->{
                when (items[position]["componentType"] as String) {
                    "FXProfileAvatar" -> { FXProfileAvatar }
                    "FXProfileCenterText" -> { FXProfileCenterText }
                    "FXProfileTextWithTitle" -> { FXProfileTextWithTitle }
                    "FXProfileSeparator" -> { FXProfileSeparator }
                    "FXProfileButton" -> { FXProfileButton }
                    "FXProfileOrders" -> { FXProfileOrders }
                    "FXProfileTextField" -> { FXProfileTextField }
                    else -> { -1 }
                }
            }
            else -> {
                return -1
            }
        }
    }

    override fun onBindViewHolder(holder: PaymentHolder, position: Int) {
        holder.bind(this, position)
    }


    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // Stored before delegating so the tag lookups have a root to search once the adapter is
        // attached.
        this.recyclerView = recyclerView
        super.onAttachedToRecyclerView(recyclerView)
    }

    private fun avatar(binding: ItemProfileAvatarBinding, position: Int) {
        // A new view model is made on every bind, so no state carries over between recycled rows.
        val avatarViewModel = ProfileAvatarViewModel()
        binding.data = items[position]
        binding.vm = avatarViewModel

        // Applies the new variables now instead of on the next frame, so a recycled row doesn't
        // briefly show its previous item.
        binding.executePendingBindings()
    }

    private fun centerText(binding: ItemProfileCenterTextBinding, position: Int) {
        val centerTextViewModel = ProfileCenterTextViewModel()
        binding.data = items[position]
        binding.viewModel = centerTextViewModel

        binding.executePendingBindings()
    }

    private fun separator(binding: ItemProfileSeparatorBinding, position: Int) {
        val separatorViewModel = ProfileSeparatorViewModel()
        binding.data = items[position]
        binding.viewModel = separatorViewModel

        binding.executePendingBindings()
    }

    private fun textTitle(binding: ItemProfileTextWithTitleBinding, position: Int) {
        val textTitleViewModel = ProfileTextTitleViewModel()
        binding.data = items[position]
        binding.viewModel = textTitleViewModel
        // The adapter-wide editable flag is copied into each title row at bind time, so changing
        // it only shows after a rebind.
        binding.isEditable = editable

        binding.executePendingBindings()
    }

    /**
     * Rows without configValues get no data, no view model and no tag.
     */
    private fun field(binding: ItemProfileTextFieldBinding, position: Int) {
        val fieldViewModel = ProfileTextFieldViewModel()

        // This stays empty when configValues.textField.fieldName is absent, and the empty string
        // then becomes the view's tag.
        var tag = ""
        if(items[position].containsKey("configValues")) {
            val om = ObjectMapper()
            if (items[position].containsKey("configValues")) {
                val val1 = items[position]["configValues"] as HashMap<String, Any>
                if (val1.containsKey("textField")) {
                    val val2 = val1["textField"] as HashMap<String, Any>
                    if (val2.containsKey("fieldName")) {
                        tag = val2["fieldName"] as String
                    }
                }

            }

            try {
                // Serialises the configValues map to JSON and reads it back as
                // FXProfileTextFieldModel. If Jackson rejects it, the stack trace is printed and
                // the steps after it (view model, tag, pending bindings) are skipped.
                binding.data = om.readValue(
                    om.writeValueAsString(items[position]["configValues"]),
                    FXProfileTextFieldModel::class.java
                )
                binding.viewModel = fieldViewModel
                // The fieldName tag is the only link between a row and the text that updateProfile
                // and changePass later read.
                binding.itemProfileEdit.tag = tag

                binding.executePendingBindings()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun button(binding: ItemProfileButtonBinding, position: Int) {
        val buttonViewModel = ProfileButtonViewModel()
        binding.data = items[position]
        binding.viewModel = buttonViewModel

        binding.executePendingBindings()

        // position is captured when the row is bound, and items[position] is read at click time.
        // After the list has been swapped, the map at that index in the new list is used.
        binding.itemProfileButton.setOnClickListener{
            if(items[position].containsKey("configValues")) {
                val configValues = items[position]["configValues"] as HashMap<String, *>
                if(configValues.containsKey("trigger")) {
                    // The trigger value must be a String. Any trigger other than the four
                    // constants does nothing.
                    when(configValues["trigger"] as String) {
                        EDIT -> {
                            showEditProfileList()
                        }
                        CANCEL -> {
                            cancel()
                        }
                        CHANGE_PASS -> {
                            changePass()
                        }
                        UPDATE -> {
                            updateProfile()
                        }
                    }
                }
            }
        }
    }

    private fun updateProfile() {
        // Edits are written into this map, which is then sent and, on success, stored back as the
        // profile.
        var data: HashMap<String, Any> = UserProfile.getProfile().data

        // The !! throws if the configuration has no componentsForEdit.
        configuration.componentsForEdit!!.forEach {
            if(it.containsKey("componentType")){
                if(it["componentType"]=="FXProfileTextField"){
                    if(it.containsKey("configValues")){
                        val values = it["configValues"] as HashMap<String, *>
                        if(values.containsKey("textField")){
                            val textField = values["textField"] as HashMap<String, *>
                            if(textField.containsKey("fieldName")){
                                //Get Text Value
                                val fieldName = textField["fieldName"] as String
                                // Only names containing "profile" are sent. For example,
                                // "profile.address.city" becomes the path "address.city" after the
                                // prefix is stripped.
                                if(fieldName.contains("profile")){
                                    // findViewWithTag only finds views currently in the
                                    // RecyclerView's hierarchy. A row that is not laid out, or
                                    // whose tagged view is not a NuncheeEditTextView, is skipped.
                                    val field = recyclerView.findViewWithTag<View>(fieldName) as? NuncheeEditTextView ?: return@forEach
                                    val text = field.textView.text.toString()

                                    // An empty field leaves the profile's existing value
                                    // untouched, so a value cannot be cleared this way.
                                    if(text.isNotEmpty()){
                                        data = putValueInProfile(text, fieldName.removePrefix("profile."), data)
                                    }else{
                                        return@forEach
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        updateProfileCall(data)
    }

    /**
     * "nickname" is set directly. "address.city" is split and nested, so value "Paris" ends up as
     * profile["address"]["city"].
     */
    private fun putValueInProfile(value: String, fieldName: String, profile: HashMap<String, Any>): HashMap<String, Any> {
        return if(fieldName.contains(".")){
            val strings = fieldName.split(".")
            // Segments are pushed in path order, so the last segment is on top and is popped
            // first.
            val stackOfNames = Stack<String>()
            stackOfNames.addAll(strings)
            asdf(stackOfNames, value, profile, null)
        }else {
            profile[fieldName] = value
            profile
        }
    }

    // Wraps the value in nested maps from the innermost path segment outwards and merges the result into the profile.
    private fun asdf(stack: Stack<String>, value: String, profile: HashMap<String, Any>, any: HashMap<String, Any>?): HashMap<String, Any> {
        // Each level builds a fresh single-entry map that wraps whatever the previous level
        // produced.
        val map = HashMap<String,Any>()
        when {
            stack.size == 1 -> {
                // Only reached with a null map when the path has a single segment, in which case
                // the value goes straight onto the profile.
                return if(any==null) {
                    profile[stack.pop()] = value
                    profile
                } else {
                    // The top-level key already holds a value, which must be a HashMap for the
                    // cast. The new branch is merged into it, so sibling keys survive.
                    if(profile.containsKey(stack.peek())){
                        val hash = profile[stack.peek()] as HashMap<String, Any>
                        mergeInto(hash, any)
                        profile[stack.pop()] = hash
                    }else {
                        profile[stack.pop()] = any
                    }
                    profile
                }
            }
            stack.size > 1 -> {
                // An inner level is wrapped under the popped key. At the innermost level the raw
                // value is wrapped instead.
                if(any!=null) {
                    map[stack.pop()] = any
                }else{
                    map[stack.pop()] = value
                }



            }
        }

        // For "a.b.c" = v: the first call builds {c: v}, the next {b: {c: v}}, and the last merges
        // that under profile["a"].
        return when {
            stack.size > 0 -> {
                asdf(stack, value, profile, map)
            }
            else -> {
                profile
            }
        }
    }

    /**
     * target {city: "Old", zip: "1"} merged with source {city: "Paris"} gives {city: "Paris", zip:
     * "1"}. Recursion happens only when both sides are maps, and any other clash is overwritten by
     * the source.
     */
    private fun mergeInto(target: HashMap<String, Any>, source: HashMap<String, Any>) {
        source.forEach { (key, value) ->
            val existing = target[key]
            if (existing is HashMap<*, *> && value is HashMap<*, *>) {
                mergeInto(existing as HashMap<String, Any>, value as HashMap<String, Any>)
            } else {
                target[key] = value
            }
        }
    }

    private fun updateProfileCall(data: HashMap<String, Any>) {
        // The whole profile map is sent, including unedited keys.
        val profile = UserProfile(data)
        progressListener?.progress(true)
        val networkConnection = NetworkConnection(FXCoreApplication.getAppContext())
        // When offline, the spinner is hidden and no message is shown.
        if (networkConnection.isNetworkOnline()) {
            val apiInstance = ApiInstance()
            val loginObservable: Observable<FXResponse<HashMap<String, Any>>> =
                apiInstance.userEndpoints.patchProfile(profile)

            // The request runs on the IO scheduler, and the callbacks run on the main thread,
            // where they can touch views and items.
            loginObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : NuncheeObserver<FXResponse<HashMap<String, Any>>>() {
                    override fun onSubscribe(d: Disposable) = Unit

                    override fun onNuncheeSuccess(response: FXResponse<HashMap<String, Any>>) {
                        Log.d("changePassCall", "success")
                        // The local profile is replaced only after the server accepts the patch.
                        UserProfile.setProfile(data)

                        if(messageListener!=null){
                            messageListener?.message(NuncheeText(FXCoreApplication.getAppContext().getString(R.string.profile_change)))
                        }

                        // A successful update returns the list to view mode with the normal
                        // components.
                        items.clear()
                        configuration.components?.let { items.addAll(it) }
                        notifyDataSetChanged()
                    }

                    override fun onComplete() {
                        // The progress indicator is hidden here, not in the success handler.
                        progressListener?.progress(false)
                    }

                    override fun onNuncheeError(error: FXError) {
                        Log.d("changePassCall", "error")
                        // Both messageListener and error.userMessage must be non-null here.
                        messageListener!!.message(error.userMessage!!)
                    }

                })
        } else {
            progressListener?.progress(false)
        }
    }

    private fun showEditProfileList() {
        // With no edit components configured, the click leaves the list unchanged.
        configuration.componentsForEdit?.let {
            items.clear()
            it.let { items.addAll(it) }
            notifyDataSetChanged()
        }
    }

    /**
     * Reads the three password fields by their fixed tags from the currently laid-out rows. Any
     * field that is not found stays empty.
     */
    private fun changePass() {
        var current = ""
        var new = ""
        var confirm = ""

        configuration.componentsForEdit!!.forEach {
            if(it.containsKey("componentType")){
                if(it["componentType"]=="FXProfileTextField"){
                    if(it.containsKey("configValues")){
                        val values = it["configValues"] as HashMap<String, *>
                        if(values.containsKey("textField")){
                            val textField = values["textField"] as HashMap<String, *>
                            if(textField.containsKey("fieldName")){
                                //Get Text Value
                                val fieldName = textField["fieldName"] as String
                                when {
                                    fieldName == "password.current" -> {
                                        val field = recyclerView.findViewWithTag<View>("password.current") as? NuncheeEditTextView ?: return@forEach
                                        current = field.textView.text.toString()
                                    }
                                    fieldName == "password.new" -> {
                                        val field = recyclerView.findViewWithTag<View>("password.new") as? NuncheeEditTextView ?: return@forEach
                                        new = field.textView.text.toString()
                                    }
                                    fieldName == "password.new2" -> {
                                        val field = recyclerView.findViewWithTag<View>("password.new2") as? NuncheeEditTextView ?: return@forEach
                                        confirm = field.textView.text.toString()
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // For example, current "a" with new "b" and confirm "c" shows the empty-password message.
        // An empty current password does the same, whatever the other two fields hold.
        if(new!=confirm || current.isEmpty()){
            messageListener?.message(NuncheeText(FXCoreApplication.getAppContext().getString(R.string.fragment_login_pass_empty)))
        }else{
            val changePass = HashMap<String, String>()
            changePass["currentPassword"] = current
            changePass["newPassword"] = new

            // The request body is the map wrapped in an FXResponse through setData.
            val response = FXResponse<HashMap<String, String>>()
            response.setData(changePass)

            changePassCall(response)
        }
    }

    /**
     * Unlike updateProfileCall, success only shows a message and leaves the list in edit mode.
     */
    fun changePassCall(data: FXResponse<HashMap<String, String>>) {
        progressListener?.progress(true)
        val networkConnection = NetworkConnection(FXCoreApplication.getAppContext())
        if (networkConnection.isNetworkOnline()) {
            val apiInstance = ApiInstance()
            val loginObservable: Observable<FXResponse<Boolean>> =
                apiInstance.userEndpoints.changePass(data)

            loginObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : NuncheeObserver<FXResponse<Boolean>>() {
                    override fun onSubscribe(d: Disposable) = Unit

                    override fun onNuncheeSuccess(response: FXResponse<Boolean>) {
                        Log.d("changePassCall", "success")

                        if(messageListener!=null){
                            messageListener?.message(NuncheeText(FXCoreApplication.getAppContext().getString(R.string.pass_change)))
                        }
                    }

                    override fun onComplete() {
                        progressListener?.progress(false)
                    }

                    override fun onNuncheeError(error: FXError) {
                        Log.d("changePassCall", "error")

                        // This needs a registered messageListener and a non-null userMessage.
                        messageListener!!.message(error.userMessage!!)
                    }

                })
        } else {
            progressListener?.progress(false)
        }
    }

    private fun cancel() {
        // Restores the view-mode components and discards edits still in the fields. If no
        // components are configured, the list is left as it is.
        configuration.components?.let {
            items.clear()
            it.let { items.addAll(it) }
            notifyDataSetChanged()
        }
    }

}
