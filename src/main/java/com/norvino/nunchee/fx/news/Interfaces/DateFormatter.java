package com.norvino.nunchee.fx.news.Interfaces;

import android.content.Context;

import org.joda.time.format.DateTimeFormatter;

/**
 * Formats a date string for display with a Joda-Time formatter; the context is passed through to
 * implementations.
 */
public interface DateFormatter {

    /***
     * This is our adapter date formatter
     * @param context context in use
     * @param dateString the date to be formated
     * @param format format to use for this date
     * @return formated string date
     */
    String dateFormatter(Context context, String dateString, DateTimeFormatter format);
}
