/*
 * Declares one method that turns a string into a string, given a Context and a default Joda-Time
 * formatter.
 */
package com.dalnenia.nunchee.fx.events.Interfaces;

import android.content.Context;

import org.joda.time.format.DateTimeFormatter;

public interface DateFormatter {
    String dateFormatter(Context pContext, String pString, DateTimeFormatter pDefaultFormatter);
}
