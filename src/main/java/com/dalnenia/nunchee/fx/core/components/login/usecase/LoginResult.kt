/*
 * Outcome of a login: either finished, or policy acceptance still required.
 */
package com.dalnenia.nunchee.fx.core.components.login.usecase

enum class LoginResult {
    Complete, NeedPolicyAcceptance
}
