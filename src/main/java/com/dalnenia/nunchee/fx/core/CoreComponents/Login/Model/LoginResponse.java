/*
 * Jackson-bound login answer: access and refresh tokens, token type, expiry and the user. It has a
 * public no-arg constructor and a setter for every field. Unknown JSON keys are ignored.
 */
package com.dalnenia.nunchee.fx.core.CoreComponents.Login.Model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Answer of the login, register and token refresh services: the tokens of the session and
 * the logged user.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LoginResponse implements Serializable {
    private String accessToken;
    private String refreshToken;
    private String tokenType;
    /**
     * An Integer rather than int, so a missing expiry stays null instead of reading as 0; unboxing
     * it unchecked throws NullPointerException.
     */
    private Integer expiresIn;
    private LoginUserModel user;

    /**
     * Jackson builds the object through this constructor and then fills it with the setters.
     */
    public LoginResponse() {
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    public Integer getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(Integer expiresIn) {
        this.expiresIn = expiresIn;
    }

    public LoginUserModel getUser() {
        return user;
    }

    public void setUser(LoginUserModel user) {
        this.user = user;
    }
}
