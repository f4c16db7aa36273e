/*
 * Holds commerce-wide settings; BillingHelper passes the debug flag to IabHelper logging.
 */
package com.dalnenia.nunchee.fx.commerce;

public class Constant {
    public static boolean DEBUG_LOGGIN_BILLING=true;
    public static String CONFIGURATION = "configuration";
}
