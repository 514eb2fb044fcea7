/*
 * Robolectric tests of the app's SQLite store. The first test fills news, calendar events and
 * per-date ranks through DataBase.getInstance, then reads them back to check list order, field
 * mapping and how null fields return. The second test swaps in a helper whose cursor factory
 * records every cursor it makes, runs the three listings and checks that each cursor ended closed.
 */
package com.dalnevex.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;

import com.dalnevex.bean.TBusinessEventItem;
import com.dalnevex.bean.TNewsItem;
import com.dalnevex.bean.TRankItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataBaseTest {

    @Test
    public void keepsNewsCalendarAndRanksPerDate() {
        DataBase db = DataBase.getInstance(RuntimeEnvironment.getApplication());
        db.insertNews(new TNewsItem(7, "Gold up", "text", "desk", "2024-05-02T09:30:00", "1", "http://n/7"));
        db.insertNews(new TNewsItem(8, "Oil down", "text2", "desk", "2024-05-02T10:00:00", "1", "http://n/8"));
        db.insertBusinessEvent(new TBusinessEventItem(1, "2024-05-02T08:00:00", "US", "CPI", "1.0", null, "1.2"));
        db.insertBusinessEvent(new TBusinessEventItem(2, "2024-05-02T09:00:00", "EU", "GDP", "0.1", "0.2", null));
        db.insertRank("2024-05-01", new TRankItem(1, "old", "0.01", "0.5"));
        db.insertRank("2024-05-02", new TRankItem(1, "ann", "0.05", "1.1"));
        db.insertRank("2024-05-02", new TRankItem(2, "bob", "0.03", "0.9"));

        List<TNewsItem> news = db.findAllNews();
        assertEquals(2, news.size());
        // The item with ID 8 is second, so news is not listed highest ID first, unlike the events
        // below.
        TNewsItem n = news.get(1);
        assertEquals(8, n.getID());
        assertEquals("Oil down", n.getTitle());
        assertEquals("text2", n.getContent());
        assertEquals("2024-05-02T10:00:00", n.getDateTime());
        assertEquals("http://n/8", n.getLinkUrl());

        List<TBusinessEventItem> events = db.findAllBusinessEvent();
        assertEquals(2, events.size());
        assertEquals("GDP", events.get(0).getContent()); // highest ID first
        assertEquals("", events.get(0).getCurValue()); // null stored as ""
        // events.get(1) is event 1, so the null passed for it must read back as an empty guess
        // value.
        assertEquals("", events.get(1).getGuessValue());

        List<TRankItem> ranks = db.findAllRank("2024-05-02");
        assertEquals(2, ranks.size());
        assertEquals("ann", ranks.get(0).getCustomer());
        assertEquals("0.03", ranks.get(1).getReturnRate());
        // Ranks are kept per date: the 2024-05-01 row stays apart from the two 2024-05-02 rows,
        // and a date with no rows gives an empty list rather than null.
        assertEquals("old", db.findAllRank("2024-05-01").get(0).getCustomer());
        assertEquals(0, db.findAllRank("2024-05-03").size());
    }

    @Test
    public void listingsCloseTheirCursors() throws Exception {
        List<Cursor> cursors = new ArrayList<>();
        // dbHelper must be static, since it is set with a null target below. The test relies on
        // DataBase using this helper for its queries, so every cursor a listing opens passes
        // through the recording factory.
        Field helper = DataBase.class.getDeclaredField("dbHelper");
        helper.setAccessible(true);
        // The lambda acts as a SQLiteDatabase.CursorFactory: it builds an ordinary SQLiteCursor
        // and also keeps it, so the test can inspect it after the listings return.
        helper.set(null, new DatabaseHelper(RuntimeEnvironment.getApplication(), "cursors", (sqlite, driver, table, query) -> {
            cursors.add(new SQLiteCursor(driver, table, query));
            return cursors.get(cursors.size() - 1);
        }, 1));
        DataBase db = DataBase.getInstance(RuntimeEnvironment.getApplication());
        db.findAllNews();
        db.findAllBusinessEvent();
        db.findAllRank("2024-05-02");
        // Resetting the static helper here, before the asserts, leaves it cleared even when an
        // assert fails, so later tests don't reuse the recording helper.
        helper.set(null, null);
        // Three cursors means each of the three listings ran exactly one query through this
        // helper.
        assertEquals(3, cursors.size());
        for (Cursor c : cursors) {
            assertTrue(c.isClosed());
        }
    }
}
