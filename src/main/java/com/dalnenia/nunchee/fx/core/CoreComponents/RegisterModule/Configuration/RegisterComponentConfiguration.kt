/*
 * Holds the registration screen settings read from JSON: its type, title and colors, background,
 * form fields, overlay and field-background switches, text-field font style, and an optional
 * policy dialog and OK button.
 */
package com.dalnenia.nunchee.fx.core.CoreComponents.RegisterModule.Configuration

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.dalnenia.nunchee.fx.core.CoreComponents.ForgotPassword.NuncheeStyleText
import com.dalnenia.nunchee.fx.core.CoreComponents.RegisterModule.Model.Field
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.FXImageModel
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.NuncheeHexColor
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.NuncheeText
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.PolicyDialogModel

import java.util.ArrayList

/**
 * JSON keys with no matching property are skipped instead of failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class RegisterComponentConfiguration {
    /**
     * Each lateinit property must be set before it is read, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var type: String
    lateinit var title: NuncheeText
    lateinit var titleColor: NuncheeHexColor
    var textRegisterButton: NuncheeText? = null
    lateinit var backgroundColor: NuncheeHexColor
    lateinit var backgroundImage: FXImageModel
    lateinit var fields: ArrayList<Field>
    /**
     * These flags stay false when their keys are missing from the JSON.
     */
    var useOverlay: Boolean = false
    var showFieldsBackground: Boolean = false
    lateinit var fieldsBackgroundColor: NuncheeHexColor
    lateinit var textFieldsFontStyle: String
    var hasToShowPolicyDialog: Boolean = false
    var policyDialog: PolicyDialogModel? = null
    var okButton:  NuncheeStyleText? = null
}
