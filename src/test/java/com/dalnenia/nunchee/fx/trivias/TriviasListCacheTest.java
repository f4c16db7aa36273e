package com.dalnenia.nunchee.fx.trivias;

import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalnenia.nunchee.android.britishbasketballleague.AppHost;
import com.dalnenia.nunchee.fx.core.database.FXConfigurationDBHelper;
import com.dalnenia.nunchee.fx.events.SportsSteps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TriviasListCacheTest {

    private AppHost host;

    @After
    public void tearDown() {
        if (host != null) host.stop();
    }

    @Test
    public void theQuizzesShownAreKeptInSqlite() throws Exception {
        host = TriviasSteps.startSignedUp();
        TriviasSteps.openList(host);
        assertTrue(SportsSteps.shows(host.top().getWindow().getDecorView(), TriviasSteps.QUIZ));
        assertTrue(SportsSteps.asked(host, "POST /trivias/list/"));

        SQLiteDatabase db = new FXConfigurationDBHelper(host.app()).getReadableDatabase();
        try (Cursor c = db.rawQuery("SELECT TRIVIAS FROM TABLE_TRIVIAS WHERE TRIVIAS_ID = 1000", null)) {
            assertTrue(c.moveToFirst());
            String cached = c.getString(0);
            assertTrue(cached, cached.contains("quiz-bbl-history") && cached.contains("poll-mvp-november"));
        }
    }
}
