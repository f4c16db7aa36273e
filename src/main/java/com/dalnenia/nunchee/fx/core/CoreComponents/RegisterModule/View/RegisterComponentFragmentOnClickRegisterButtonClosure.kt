/*
 * Sends the register form only when it validates, and observes the result with the fragment as
 * lifecycle owner and a new result observer per click.
 */
package com.dalnenia.nunchee.fx.core.CoreComponents.RegisterModule.View

import android.view.View

internal class RegisterComponentFragmentOnClickRegisterButtonClosure(val fragment: RegisterComponentFragment): View.OnClickListener {
    override fun onClick(view: View?) {
        if (fragment.isAValidRegisterForm()) {
            fragment.viewModel.register(fragment.formRegisterModel()).observe(fragment, RegisterResultObserver(this))
        }
    }
}
