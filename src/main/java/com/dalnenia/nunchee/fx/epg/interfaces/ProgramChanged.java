/*
 * Single-method callback that hands a Joda-Time DateTime to its implementer.
 */
package com.dalnenia.nunchee.fx.epg.interfaces;

import org.joda.time.DateTime;

public interface ProgramChanged {
    void onProgramChanged(DateTime date);
}
