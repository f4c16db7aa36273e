package com.dalnenia.nunchee.fx.core.utils;

import android.content.Context;

import org.joda.time.format.DateTimeFormatter;

/**
 * Turns a date string of the API into the text a list cell or a detail shows.
 */
public interface DateFormatter {

    String dateFormatter(Context context, String date, DateTimeFormatter dateFormat);
}
