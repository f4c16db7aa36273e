/*
 * String constants firstName, lastName, email, password, onlyNumbers and ignoreToJson, plus an
 * empty annotation type.
 */
package com.dalnenia.nunchee.fx.core.datamodels.genericmodels;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class NuncheeEditTextAttributes {
    public static final String FIRSTNAME = "firstName";
    public static final String LASTNAME = "lastName";
    public static final String EMAIL = "email";
    public static final String PASSWORD = "password";
    public static final String ONLY_NUMBERS = "onlyNumbers";
    public static final String IGNORE_TO_JSON = "ignoreToJson";


    /**
     * SOURCE retention means the compiler discards this annotation, so it leaves nothing in class
     * files.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface attributes {
    }
}
