package com.dalnenia.nunchee.fx.core.CoreComponents.RegisterModule.Model

/**
 * default is nullable, so null is a third state besides true and false.
 */
data class SelectOption(
        /**
         * Value/key of the select option
         */
        val value: String,
        /**
         * Title to be displayed each time the option is presented to the user
         */
        val title: String, val default: Boolean?) {
}
