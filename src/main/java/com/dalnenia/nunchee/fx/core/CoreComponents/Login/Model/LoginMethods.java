/*
 * Jackson-bound settings for the login screen's buttons: one LoginOptionsTypeConfig each for
 * login, anonymous, register, sign-in and forgot-password, plus two style flags. Unknown JSON keys
 * are ignored, and there are no setters, so Jackson fills the private fields directly.
 */
package com.dalnenia.nunchee.fx.core.CoreComponents.Login.Model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The login options of the login screen (JSON "loginOptionsTypeConfig").
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LoginMethods {

    /**
     * An option missing from the JSON stays null, so callers must check before use.
     */
    private LoginOptionsTypeConfig login;
    private LoginOptionsTypeConfig anonymous;
    private LoginOptionsTypeConfig register;
    private LoginOptionsTypeConfig signIn;
    private LoginOptionsTypeConfig forgotPassword;
    /**
     * Both flags are false when absent.
     */
    private boolean roundCorners;
    private boolean allCaps;

    public LoginOptionsTypeConfig getLogin() {
        return login;
    }

    public LoginOptionsTypeConfig getAnonymous() {
        return anonymous;
    }

    public LoginOptionsTypeConfig getRegister() {
        return register;
    }

    public LoginOptionsTypeConfig getSignIn() {
        return signIn;
    }

    public LoginOptionsTypeConfig getForgotPassword() {
        return forgotPassword;
    }

    public boolean isRoundCorners() {
        return roundCorners;
    }

    public boolean isAllCaps() {
        return allCaps;
    }
}
