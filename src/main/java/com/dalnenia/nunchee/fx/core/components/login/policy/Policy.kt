/*
 * Holds the profile map key that records whether the policy was accepted.
 */
package com.dalnenia.nunchee.fx.core.components.login.policy

object Policy {
    const val policyAcceptedKey = "isPolicyAccepted"
}
