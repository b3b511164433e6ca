package com.cyveto.houyi.count;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.calrivio.bftv.pricetag.TestSupport;
import com.calrivio.standin.AdServer;
import com.calrivio.standin.PriceTagBackend;
import com.calrivio.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HouyiCountEngineTest {
    private StandInServer server;
    private AdServer ads;

    @Before
    public void startStandIns() throws Exception {
        ads = new AdServer(TestSupport.materialDir());
        server = TestSupport.serve(ads, new PriceTagBackend());
    }

    @After
    public void stopStandIns() {
        server.stop();
    }

    private long rows(Context context) {
        // Opened read-only and closed in the finally block, so each poll of the row count leaves
        // no handle behind.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("houyi_count.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try {
            return DatabaseUtils.queryNumEntries(db, "count");
        } finally {
            db.close();
        }
    }

    @Test
    public void countsAreQueuedUploadedAndDropped() throws Exception {
        final Context context = RuntimeEnvironment.getApplication();
        // Uploaded counts leave the queue.
        HouyiCountEngine.countAdDisplayTry("ad-1", "pos-1");
        HouyiCountEngine.countSelfClick("ad-1", "pos-1");
        HouyiCountEngine.countAppPreLoadTry("pos-1");
        HouyiCountEngine.countThird("http://track.example/click/ad-1");
        // Three of the four calls reach the logger as ltype=sdkadcount requests, while countThird
        // requests its tracking URL itself, so the wait checks both.
        TestSupport.await("uploads", () -> TestSupport.received(server, "track.example/click/ad-1")
                && TestSupport.count(server, "ltype=sdkadcount") == 3);
        TestSupport.await("queue emptied", () -> rows(context) == 0);

        // A count older than 48 hours is dropped without an upload.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("houyi_count.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        ContentValues old = new ContentValues();
        old.put("msg", "http://track.example/old");
        // 49 hours is 176,400,000 ms back, past the 48-hour limit of 172,800,000 ms; the L keeps
        // the product in long arithmetic.
        old.put("log_date", System.currentTimeMillis() - 49L * 3600 * 1000);
        db.insert("count", null, old);
        db.close();
        // A count the logger refuses is tried five times, then dropped.
        ads.loggerStatus(500);
        HouyiCountEngine.countAdDisplayFail("ad-2", "pos-1");
        // The URL-encoded text matches the adid entry for ad-2 in each logger request, so this
        // counts the tries for that row.
        TestSupport.await("five tries", () -> TestSupport.count(server, "adid%22%3A%22ad-2") == 5);
        TestSupport.await("dropped", () -> rows(context) == 0);
        assertFalse(TestSupport.received(server, "track.example/old"));
        // Checked again after the row is gone, so a sixth try would fail the test.
        assertEquals(5, TestSupport.count(server, "adid%22%3A%22ad-2"));
    }
}
