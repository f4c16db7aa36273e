package com.dalnenia.nunchee.fx.core.utils

import android.content.Context
import android.util.Patterns
import android.widget.EditText

import com.google.android.material.textfield.TextInputLayout
import com.dalnenia.nunchee.fx.core.R

/**
 * Check a user field [edit] through a [regex] assigned to a [userTIL] [TextInputLayout]
 *
 * @param regex The regex to match, or null to validate an e-mail address
 * @param edit The EditText container of the user field
 * @param userTIL The TextInputLayout to set its error messages
 *
 * @return The validity of the field
 */
fun checkUserField(regex: String?, edit: EditText, userTIL: TextInputLayout): Boolean {
    val context: Context = edit.context

    // A null regex means the field must be an e-mail address.
    return if (regex == null) {
        when {
            // The match is checked before emptiness, so a regex that accepts "" makes an empty
            // field valid. matches() requires the whole text to match.
            edit.text.toString().matches(Patterns.EMAIL_ADDRESS.toRegex()) -> {
                userTIL.isErrorEnabled = false
                true
            }
            edit.text.toString().isEmpty() -> {
                userTIL.error = context.getString(R.string.fragment_login_user_empty)
                false
            }
            else -> {
                userTIL.error = context.getString(R.string.fragment_login_mail_error)
                false
            }
        }

    } else {
        when {
            edit.text.toString().matches(regex.toRegex()) -> {
                userTIL.isErrorEnabled = false
                true
            }
            edit.text.toString().isEmpty() -> {
                userTIL.error = context.getString(R.string.fragment_login_field_empty)
                false
            }
            else -> {
                userTIL.error = context.getString(R.string.fragment_login_field_invalid)
                false
            }
        }
    }
}
