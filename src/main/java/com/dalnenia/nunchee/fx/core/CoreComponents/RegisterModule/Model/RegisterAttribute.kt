/*
 * Maps each register attribute to its string key, e.g. FirstName to profile.name.first.
 */
package com.dalnenia.nunchee.fx.core.CoreComponents.RegisterModule.Model

enum class RegisterAttribute(val stringRepresentation: String) {
    FirstName("profile.name.first"),
    LastName("profile.name.last"),
    Email("email")
}
