/*
 * Builds a registration form at runtime from a configuration passed as JSON in the fragment
 * arguments, checks it, and turns it into a register request. onCreate parses the configuration
 * and creates the RegisterViewModel. onViewCreated styles the static views, then subscribes to the
 * view model and calls its init; the field list that addFormFields later delivers is turned into
 * text inputs or spinners. fieldViews is the shared state: the Facebook prefill writes into its
 * views, isAValidRegisterForm reads them to show errors, and formRegisterModel reads them to build
 * the LoginModel with username, password and a nested profile map.
 */
package com.dalnenia.nunchee.fx.core.CoreComponents.RegisterModule.View

import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.dalnenia.nunchee.fx.core.BaseModulesConfig.FxBaseModuleConfiguration
import com.dalnenia.nunchee.fx.core.CoreComponents.Login.Model.LoginModel
import com.dalnenia.nunchee.fx.core.CoreComponents.Login.Model.UserPassModel
import com.dalnenia.nunchee.fx.core.CoreComponents.RegisterModule.Configuration.RegisterComponentConfiguration
import com.dalnenia.nunchee.fx.core.CoreComponents.RegisterModule.Model.Field
import com.dalnenia.nunchee.fx.core.CoreComponents.RegisterModule.Model.SelectOption
import com.dalnenia.nunchee.fx.core.CoreComponents.RegisterModule.ViewModel.RegisterViewModel
import com.dalnenia.nunchee.fx.core.CoreComponents.RegisterModule.ViewModel.RegisterViewModelFactory
import com.dalnenia.nunchee.fx.core.CoreComponents.RegisterModule.usecase.GetFacebookRegisterDataUseCase
import com.dalnenia.nunchee.fx.core.CoreComponents.RegisterModule.usecase.ProviderRegisterUseCase
import com.dalnenia.nunchee.fx.core.FXCoreApplication
import com.dalnenia.nunchee.fx.core.R
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.AppModel
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.DeviceModel
import com.dalnenia.nunchee.fx.core.di.fragment.NuncheeFragment
import com.dalnenia.nunchee.fx.core.themes.NuncheeStyle
import com.dalnenia.nunchee.fx.core.themes.NuncheeThemes
import com.dalnenia.nunchee.fx.core.utils.BindingAdapters
import com.dalnenia.nunchee.fx.core.utils.Dialogs
import com.dalnenia.nunchee.fx.core.utils.LocalizedString
import com.dalnenia.nunchee.fx.core.utils.Utilities
import com.dalnenia.nunchee.fx.core.views.NuncheeBaseFragment
import com.dalnenia.nunchee.fx.core.views.NuncheeButton

import javax.inject.Inject

/**
 * Register form (module key "Register"): builds one input per configured [Field], prefills it
 * from Facebook when a Facebook session is active, and registers through [RegisterViewModel].
 */
class RegisterComponentFragment : NuncheeFragment() {

    /**
     * Both use cases go into RegisterViewModelFactory in onCreate, so they must be injected before
     * onCreate runs.
     */
    @Inject
    lateinit var providerRegisterUseCase: ProviderRegisterUseCase

    @Inject
    lateinit var getFacebookRegisterDataUseCase: GetFacebookRegisterDataUseCase

    lateinit var viewModel: RegisterViewModel

    /**
     * Parsed from the CONFIGURATION argument in onCreate. If that argument is absent, onCreate
     * throws, so the later methods can expect a value.
     */
    var configuration: RegisterComponentConfiguration? = null

    private var actorId: String? = null
    private var serializedExtras: String? = null
    private var intentFilter: String? = null
    private var finishTrigger: String? = null

    /**
     * Maps each configured field to the view that holds its value: the TextInputEditText or the
     * Spinner, not the wrapper added to the layout. Insertion order is form order, which decides
     * which password field counts as first and which field of a compare group becomes the
     * reference.
     */
    private val fieldViews = LinkedHashMap<Field, View>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let { args ->
            actorId = args.getString(ACTOR_ID)
            serializedExtras = args.getString(SERIALIZED_EXTRAS)
            intentFilter = args.getString(INTENT_FILTER)
            finishTrigger = args.getString(FINISH_TRIGGER)
            // Unknown keys in the stored configuration JSON are ignored rather than failing the
            // parse.
            args.getString(CONFIGURATION)?.let {
                configuration = ObjectMapper()
                    .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                    .readValue(it, RegisterComponentConfiguration::class.java)
            }
        }

        // The view model cannot be built without a configuration, so a missing or null argument
        // fails here at once.
        val config = configuration
            ?: throw IllegalStateException("missing argument of class " + RegisterComponentConfiguration::class.java)
        // ViewModelProvider scoped to this fragment returns the existing RegisterViewModel after a
        // configuration change; the factory is used only when none exists yet.
        viewModel = ViewModelProvider(
            this,
            RegisterViewModelFactory(config, getFacebookRegisterDataUseCase, providerRegisterUseCase)
        ).get(RegisterViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.component_register_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setupViews runs first so the title and button are styled before the observers start and
        // init can deliver fields.
        setupViews(view)
        initViewModel()
    }

    private fun setupViews(view: View) {
        val config = configuration ?: return

        // Each optional configuration getter is wrapped in runCatching, so a getter that throws
        // leaves the default look instead of crashing the form.
        runCatching { config.backgroundColor }.getOrNull()?.colorInt?.let { view.setBackgroundColor(it) }
        runCatching { config.backgroundImage }.getOrNull()?.let {
            Utilities.loadImage(requireContext(), view.findViewById<ImageView>(R.id.register_backgroundImage), it._id, 0, it.type, it.mode)
        }

        val form = view.findViewById<CardView>(R.id.register_formCV)
        // The overlay colour is applied first. If showFieldsBackground is set and a fields colour
        // is available, that colour overrides the overlay.
        if (config.useOverlay) {
            form.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.defaultLoginOverlay))
        }
        if (config.showFieldsBackground) {
            runCatching { config.fieldsBackgroundColor }.getOrNull()?.colorInt?.let { form.setCardBackgroundColor(it) }
        }

        val title = view.findViewById<TextView>(R.id.register_title)
        val titleText = runCatching { config.title }.getOrNull()
        // A missing or empty title hides the TextView instead of leaving a blank gap.
        if (titleText.isNullOrEmpty()) {
            title.visibility = View.GONE
        } else {
            title.text = LocalizedString.getLocalizedString(titleText)
            title.setTextColor(runCatching { config.titleColor }.getOrNull()?.colorInt ?: Utilities.getColor(20004))
            NuncheeThemes.applyStyle(title, "FONT_REGULAR_BOLD", "H2")
        }

        val button = view.findViewById<NuncheeButton>(R.id.register_button)
        button.asPrimary(true)
        config.okButton?.let { BindingAdapters.setApplyStyle(button, it) }
        // Label precedence: textRegisterButton first, then the text of the okButton style, then
        // the default string resource.
        button.setText(
            config.textRegisterButton?.let { LocalizedString.getLocalizedString(it) }
                ?: config.okButton?.text?.let { LocalizedString.getLocalizedString(it) }
                ?: getString(R.string.register_button_default)
        )
        button.setOnClickListener(RegisterComponentFragmentOnClickRegisterButtonClosure(this))
    }

    private fun initViewModel() {
        // Every observer is bound to viewLifecycleOwner, so they detach when the view is destroyed
        // and are added again on the next onViewCreated.
        viewModel.isLoading.observe(viewLifecycleOwner, RegisterComponentFragmentInitViewModelClosure2)
        viewModel.addFormFields.observe(viewLifecycleOwner, Observer { fields -> fields?.let { addFields(it) } })
        viewModel.facebookRegisterData.observe(viewLifecycleOwner, Observer { result -> result?.let { fillFacebookData(it) } })
        viewModel.displayErrorLiveData.observe(viewLifecycleOwner, Observer { throwable ->
            val activity = activity
            // The error dialog needs an activity, so an error that arrives after the fragment is
            // detached is dropped.
            if (throwable != null && activity != null) {
                Dialogs.showErrorDialog(activity, throwable, Utilities.NuncheeDialog.SupportedType.GENERIC)
            }
        })
        viewModel.noInternetConnection.observe(viewLifecycleOwner, Observer {
            view?.let { Snackbar.make(it, R.string.no_internet_access, Snackbar.LENGTH_LONG).show() }
        })
        // Called last, after all observers are attached, so whatever init publishes reaches the
        // handlers above.
        viewModel.init()
    }

    /**
     * Rebuilds the whole form. Old views and fieldViews entries are cleared first, so a second
     * delivery of the field list replaces the form instead of appending duplicates.
     */
    private fun addFields(fields: List<Field>) {
        val container = requireView().findViewById<LinearLayout>(R.id.register_fields)
        container.removeAllViews()
        fieldViews.clear()

        fields.forEach { field ->
            val fieldView = if (field.type == Field.TYPE_SELECT) createSelect(field) else createEditText(field)
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.bottomMargin = resources.getDimensionPixelSize(R.dimen.core_spacing_form_element)
            container.addView(fieldView.first, params)
            fieldViews[field] = fieldView.second
        }
    }

    private fun createEditText(field: Field): Pair<View, View> {
        val inputLayout = TextInputLayout(requireContext())
        // The edit text uses the layout's context and is added as its child, which findInputLayout
        // relies on later when it places error messages.
        val editText = TextInputEditText(inputLayout.context)
        inputLayout.addView(editText)

        field.placeholder?.let { inputLayout.hint = LocalizedString.getLocalizedString(it) }
        editText.inputType = inputTypeFor(field)
        if (isPassword(field)) {
            inputLayout.isPasswordVisibilityToggleEnabled = true
        }
        // A positive maxLength becomes a LengthFilter, so typing stops at the limit. For example,
        // a maxLength of 8 caps input at 8 characters, and validation then can never report it as
        // too long.
        maxLengthOf(field)?.let { editText.filters = arrayOf(InputFilter.LengthFilter(it)) }
        field.color?.colorInt?.let {
            editText.setTextColor(it)
            editText.setHintTextColor(it)
        }
        configuration?.let { config ->
            runCatching { config.textFieldsFontStyle }.getOrNull()?.let {
                val style = NuncheeStyle(it)
                NuncheeThemes.applyStyle(editText, style.fontType, style.fontSizes)
            }
        }
        // Disabled fields are still validated and still read by formRegisterModel, so prefilled
        // values in them are submitted.
        editText.isEnabled = field.enabled
        return Pair(inputLayout, editText)
    }

    private fun createSelect(field: Field): Pair<View, View> {
        val wrapper = LinearLayout(requireContext())
        wrapper.orientation = LinearLayout.VERTICAL

        field.placeholder?.let {
            val label = TextView(requireContext())
            label.text = LocalizedString.getLocalizedString(it)
            field.color?.colorInt?.let { color -> label.setTextColor(color) }
            wrapper.addView(label)
        }

        val options = selectOptions(field)
        val spinner = Spinner(requireContext())
        // The spinner shows option titles, and the full option list goes into the tag so
        // formRegisterModel can map the selected position back to the option's value.
        spinner.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, options.map { it.title })
        spinner.tag = options
        // The first option flagged default == true is preselected. With none flagged, the spinner
        // stays on its first item.
        val defaultIndex = options.indexOfFirst { it.default == true }
        if (defaultIndex != -1) spinner.setSelection(defaultIndex)
        spinner.isEnabled = field.enabled
        wrapper.addView(spinner)
        return Pair(wrapper, spinner)
    }

    private fun selectOptions(field: Field): List<SelectOption> {
        // extras["options"] is untyped. Serializing it back to JSON and parsing it with the
        // closure's type turns it into SelectOption objects. A missing key or a null parse gives
        // an empty list, and so an empty spinner.
        val options = field.extras?.get("options") ?: return emptyList()
        val gson = Gson()
        return gson.fromJson<List<SelectOption>?>(gson.toJson(options), RegisterComponentFragmentGetSelectOptionsOptionsTypeClosure().type)
            ?: emptyList()
    }

    private fun fillFacebookData(result: GetFacebookRegisterDataUseCase.Result) {
        // Complete and Incomplete results are handled alike: whichever attributes were filled get
        // copied.
        val filled = when (result) {
            is GetFacebookRegisterDataUseCase.Result.Complete -> result.filled
            is GetFacebookRegisterDataUseCase.Result.Incomplete -> result.filled
        }
        // Each attribute fills the first field whose fieldName contains its stringRepresentation.
        // For example, a field named "user_email" matches an attribute represented as "email".
        // Spinners are not TextViews, so they are never prefilled.
        filled.forEach { (attribute, value) ->
            fieldViews.entries
                .firstOrNull { it.key.fieldName.contains(attribute.stringRepresentation) }
                ?.let { (it.value as? TextView)?.text = value }
        }
    }

    /**
     * Checks every field: required length, maximum length, e-mail format and that the fields
     * of one compare group (e.g. password and its confirmation) hold the same value.
     */
    fun isAValidRegisterForm(): Boolean {
        var valid = true
        // Maps each compare-group number to the first value seen in that group. Later fields of
        // the group are compared against that value.
        val groups = HashMap<Int, String>()

        fieldViews.forEach { (field, view) ->
            val editText = view as? TextInputEditText ?: return@forEach
            val inputLayout = findInputLayout(editText)
            val value = editText.text?.toString() ?: ""
            val min = minLengthOf(field)
            val max = maxLengthOf(field)

            val error = when {
                // A missing minLength counts as 1, so a field without one is required. With an
                // explicit min of 0, an empty value passes this check, but an e-mail field still
                // fails the format check below.
                value.isEmpty() && (min ?: 1) > 0 -> getString(R.string.fragment_login_field_empty)
                // For example, a min of 6 and the value "abc" shows the too-short message with 6.
                min != null && value.length < min -> getString(R.string.register_field_too_short, min)
                max != null && max > 0 && value.length > max -> getString(R.string.register_field_too_long, max)
                isEmail(field) && !Patterns.EMAIL_ADDRESS.matcher(value).matches() -> getString(R.string.fragment_login_mail_error)
                else -> groupCompareOf(field)?.let { group ->
                    val other = groups[group]
                    if (other == null) {
                        groups[group] = value
                        null
                    } else if (other != value) {
                        getString(R.string.register_fields_do_not_match)
                    } else null
                }
            }

            // The loop keeps going after a failure, so every invalid field shows its message at
            // once. Fields that now pass have their old error cleared.
            if (error != null) {
                valid = false
                inputLayout?.error = error
            } else {
                inputLayout?.isErrorEnabled = false
            }
        }
        return valid
    }

    /**
     * Builds the register body: the e-mail (or user name) field is the username, the first
     * password field the password, and every "profile.a.b" field goes into the nested profile map.
     */
    fun formRegisterModel(): LoginModel {
        var username: String? = null
        var password: String? = null
        val profile = HashMap<String, Any>()

        fieldViews.forEach { (field, view) ->
            val value: String = when (view) {
                is Spinner -> {
                    @Suppress("UNCHECKED_CAST")
                    val options = view.tag as? List<SelectOption>
                    // An unknown tag or an out-of-range position gives an empty value instead of
                    // throwing.
                    options?.getOrNull(view.selectedItemPosition)?.value ?: ""
                }
                is TextView -> view.text?.toString() ?: ""
                else -> ""
            }
            val name = field.fieldName
            // The branches are exclusive and checked in order. A "profile." name always goes into
            // the profile, even if it contains "password" or "email", and empty profile values are
            // left out. Only the first password-like field sets the password, so a later
            // confirmation field is ignored. For the username, the last e-mail-like or "username"
            // field wins.
            when {
                name.startsWith(PROFILE_PREFIX) -> if (value.isNotEmpty()) putInProfile(profile, name.removePrefix(PROFILE_PREFIX), value)
                isPassword(field) -> if (password == null) password = value
                isEmail(field) || name == "username" -> username = value
            }
        }

        // username and password stay null when the form has no matching field.
        val user = UserPassModel(username, password, profile)
        val context = FXCoreApplication.getAppContext()
        return LoginModel(user, DeviceModel(context), AppModel(context))
    }

    @Suppress("UNCHECKED_CAST")
    private fun putInProfile(profile: HashMap<String, Any>, path: String, value: String) {
        // Walks or creates a nested map for every key but the last, then stores the value under
        // the last key. For example, "address.city" with "Paris" gives profile["address"]["city"]
        // = "Paris". An intermediate key that already holds a non-map value is replaced by a new
        // map.
        val keys = path.split(".")
        var map = profile
        keys.dropLast(1).forEach { key ->
            val next = map[key] as? HashMap<String, Any> ?: HashMap<String, Any>().also { map[key] = it }
            map = next
        }
        map[keys.last()] = value
    }

    /**
     * Walks up the whole parent chain instead of checking only the direct parent, because
     * TextInputLayout places its edit text inside an inner frame. Returns null when no ancestor is
     * a TextInputLayout, and then no error is shown.
     */
    private fun findInputLayout(view: View): TextInputLayout? {
        var parent = view.parent
        while (parent != null) {
            if (parent is TextInputLayout) return parent
            parent = parent.parent
        }
        return null
    }

    /**
     * Cases are checked in order, so a field that is both password-like and e-mail-like gets the
     * password type.
     */
    private fun inputTypeFor(field: Field): Int = when {
        isPassword(field) -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        isEmail(field) -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        hasAttribute(field, "number") || hasAttribute(field, "phone") -> InputType.TYPE_CLASS_NUMBER
        else -> InputType.TYPE_CLASS_TEXT
    }

    /**
     * fieldName is matched with a case-sensitive substring test, so "confirm_password" counts and
     * "Password" does not. Attributes are compared ignoring case.
     */
    private fun isPassword(field: Field) = field.fieldName.contains("password") || hasAttribute(field, "password")

    private fun isEmail(field: Field) = field.fieldName.contains("email") || hasAttribute(field, "email")

    /**
     * A null or throwing attributes getter counts as no attribute.
     */
    private fun hasAttribute(field: Field, attribute: String) =
        runCatching { field.attributes }.getOrNull()?.any { it.equals(attribute, true) } == true

    /**
     * A missing or unparsable minLength becomes null, which validation treats as required.
     */
    private fun minLengthOf(field: Field): Int? = runCatching { field.minLength.toInt() }.getOrNull()

    /**
     * Zero or a negative value means no limit.
     */
    private fun maxLengthOf(field: Field): Int? = runCatching { field.maxLength.toInt() }.getOrNull()?.takeIf { it > 0 }

    /**
     * Group 0 means the field is in no compare group.
     */
    private fun groupCompareOf(field: Field): Int? = runCatching { field.groupCompare.toInt() }.getOrNull()?.takeIf { it != 0 }

    override fun eventRefresh() {}

    companion object {

        private const val PROFILE_PREFIX = "profile."

        /**
         * Only configuration.baseConfig is serialized. onCreate parses it back as a
         * RegisterComponentConfiguration. A null configuration is written as the JSON "null",
         * which parses back to null and makes onCreate throw.
         */
        fun newInstance(
            serializedExtras: String?,
            actorId: String?,
            configuration: FxBaseModuleConfiguration?,
            intentFilter: String?,
            finishTrigger: String?
        ): RegisterComponentFragment {
            val configurationJson = ObjectMapper().writeValueAsString(configuration?.baseConfig)
            return RegisterComponentFragment().apply {
                arguments = Bundle().apply {
                    putString(NuncheeBaseFragment.CONFIGURATION, configurationJson)
                    putString(NuncheeBaseFragment.ACTOR_ID, actorId)
                    putString(NuncheeBaseFragment.SERIALIZED_EXTRAS, serializedExtras)
                    putString(NuncheeBaseFragment.INTENT_FILTER, intentFilter)
                    putString(NuncheeBaseFragment.FINISH_TRIGGER, finishTrigger)
                }
            }
        }
    }
}
