/*
 * A Jackson data bean for the user part of the login response: the no-argument constructor and
 * getter/setter pairs let Jackson fill each field, and unknown JSON properties are skipped instead
 * of failing the parse. The getters return the stored maps themselves, so a caller that edits them
 * changes this object.
 */
package com.dalnenia.nunchee.fx.core.CoreComponents.Login.Model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The logged user as the login answer gives it: id, roles, profile and payment profile.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LoginUserModel implements Serializable {
    private String _id;
    private HashMap<String, String> rbac;
    private HashMap<String, Object> profile;
    private PaymentProfile paymentProfile;

    public LoginUserModel() {
    }

    /**
     * The accessor names get_id and set_id make Jackson bind this field to the JSON property
     * "_id".
     */
    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public HashMap<String, String> getRbac() {
        return rbac;
    }

    public void setRbac(HashMap<String, String> rbac) {
        this.rbac = rbac;
    }

    public HashMap<String, Object> getProfile() {
        return profile;
    }

    public void setProfile(HashMap<String, Object> profile) {
        this.profile = profile;
    }

    public PaymentProfile getPaymentProfile() {
        return paymentProfile;
    }

    public void setPaymentProfile(PaymentProfile paymentProfile) {
        this.paymentProfile = paymentProfile;
    }
}
