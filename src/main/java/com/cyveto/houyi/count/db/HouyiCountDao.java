/*
 * Singleton data-access layer over the count table, shared by the queuing side and the upload
 * thread in MyCountImpl. The four locking methods take the singleton's monitor and delegate to
 * underscore methods, each of which opens the database, runs one statement and closes it. Reads
 * are served from an in-memory list refilled with up to ten rows at a time, ordered by failure
 * count and then id. totalCount and curMaxID are read from the table once in getInstance; after
 * that they are adjusted in memory on inserts and deletes rather than queried again.
 */
package com.cyveto.houyi.count.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cyveto.houyi.count.entity.CountMessage;
import com.cyveto.houyi.utils.L;

import java.util.ArrayList;

/**
 * 数据库操作类
 */
public class HouyiCountDao extends HouyiCountDBHelper {
    /**
     * A refill runs only when the list is empty, so at most this many messages are held in memory
     * at once.
     */
    private static final int CACHE_SIZE = 10;
    /**
     * 尤其需要注意对象的引用问题，生命周期等
     */
    private static HouyiCountDao instance = null;

    /**
     * 数据库缓存， 提高效率
     */
    private ArrayList<CountMessage> list = null;

    /**
     * Set from count(id) at startup, then raised by one per insert and lowered by one per delete
     * call; getTotalCount clamps negative values to 0.
     */
    private long totalCount;
    /**
     * Largest id at startup, then incremented on each insert and written back as the new message's
     * id.
     */
    private long curMaxID;

    /**
     * Fewer recorded failures come first, with ties broken by insertion id; together with LIMIT
     * this decides which rows a refill caches.
     */
    private String order = " ORDER BY " + HyCountDBConst.EXCEPTION + "," + HyCountDBConst.ID;

    private HouyiCountDao(Context context) {
        super(context);
        list = new ArrayList<CountMessage>();
    }

    /**
     * The class-level lock ensures the first call creates one instance and seeds the counters;
     * later calls ignore their context argument.
     */
    protected synchronized static HouyiCountDao getInstance(Context context) {
        if (instance == null) {
            instance = new HouyiCountDao(context);
            instance._getTotalCount();
        }
        return instance;
    }

    /**
     * Not locked; the upload thread calls it only to size its pause between sends.
     */
    protected long getTotalCount() {
        return totalCount >= 0 ? totalCount : 0;
    }

    protected CountMessage getMessage() {
        // All four locking methods share this monitor, so cache reads, inserts, deletes and
        // failure updates from the caller and from the upload thread never interleave.
        synchronized (instance) {
            return _getMessage();
        }
    }

    protected void deleteMessage(CountMessage countMessage) {
        synchronized (instance) {
            _deleteMessage(countMessage);
        }
    }

    protected void addMessage(CountMessage countMessage) {
        synchronized (instance) {
            _addMessage(countMessage);
        }
    }

    protected void setException(CountMessage countMessage) {
        synchronized (instance) {
            _setException(countMessage);
        }
    }

    /**
     * <pre>
     * 根据数据库中的可用的ID，从数据库缓存一些CountMessage对象
     * 此处操作的缓存指的是list
     * </pre>
     *
     * @return 如果从数据库中可以读取到countMessage返回true，否则返回false
     */
    private boolean refillMessageCache() {
        StringBuilder sql_get_message = new StringBuilder();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            // Because every operation closes the database in finally, each call reopens the file
            // here.
            db = getReadableDatabase();
            if (db != null) {
                cursor = db.rawQuery(sql_get_message.append(
                        "SELECT ")
                        .append(HyCountDBConst.ID).append(",")
                        .append(HyCountDBConst.MSG).append(",")
                        .append(HyCountDBConst.EXCEPTION).append(",")
                        .append(HyCountDBConst.DATE)
                        .append(" FROM ").append(HyCountDBConst.TABLE).append(order)
                        .append(" LIMIT ").append(CACHE_SIZE)
                        .toString(), null);
                // An empty result returns false at once; the finally block still closes the cursor
                // and the database.
                if (cursor != null && cursor.moveToFirst()) {
                    // 给list一次性补充缓存
                    do {
                        long id = cursor.getLong(cursor.getColumnIndex(HyCountDBConst.ID));
                        String event = cursor
                                .getString(cursor.getColumnIndex(HyCountDBConst.MSG));
                        long exception = cursor.getLong(cursor.getColumnIndex(HyCountDBConst.EXCEPTION));
                        long date = cursor.getLong(cursor.getColumnIndex(HyCountDBConst.DATE));
                        list.add(new CountMessage(id, event, exception, date));
                    } while (cursor.moveToNext());
                } else {
                    return false;
                }
            }
        } catch (Exception e) {
            // On a query error, control falls through to the return below, which reports whether
            // any rows were added before the failure.
            e.printStackTrace();
        } finally {
            closeCursorAndDB(cursor, db);
        }
        return !list.isEmpty();
    }

    private long _getTotalCount() {
        StringBuilder sql_get_total_count = new StringBuilder();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = getReadableDatabase();
            if (db != null) {
                cursor = db.rawQuery(sql_get_total_count.append(
                                "SELECT count(").append(HyCountDBConst.ID).append("),")
                                .append("max(").append(HyCountDBConst.ID).append(")")
                                .append(" FROM ").append(HyCountDBConst.TABLE)
                                .toString(), null);
                if (cursor != null && cursor.moveToFirst()) {
                    // count and max come from a single query; on an empty table the count is 0.
                    totalCount = cursor.getLong(0);
                    curMaxID = cursor.getLong(1);
                } else {
                    return 0;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursorAndDB(cursor, db);
        }
        return totalCount;
    }

    /**
     * <pre>
     * 1：查询从数据库读取的缓存数据，如果非空返回之。
     * 2：如果从数据库读取一些缓存失败，或者缓存为空，或者读取数据为空则返回null。
     * </pre>
     *
     * @return CountMessage
     */
    private CountMessage _getMessage() {
        // Fetching does not delete the row, so a message handed out here can come back in a later
        // refill until deleteMessage removes it.
        if (list.isEmpty()) {
            if (!refillMessageCache()) {
                return null;
            }
        }
        CountMessage countMessage = list.get(0);
        list.remove(0);
        return countMessage;
    }

    private void _deleteMessage(CountMessage countMessage) {
        StringBuilder sql_delete_message = new StringBuilder();
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            if (db != null) {
                sql_delete_message.append("DELETE FROM ").append(HyCountDBConst.TABLE)
                        .append(" WHERE ").append(HyCountDBConst.ID)
                        .append(" = ?");
                // The id is bound as a string; SQLite's integer affinity on the key column makes
                // the comparison numeric.
                db.execSQL(sql_delete_message.toString(), new Object[]{
                        "" + countMessage.getId()});
                // Decremented once per call, whether or not a row matched the id.
                totalCount--;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDB(db);
        }
    }

    private void _addMessage(CountMessage countMessage) {
        StringBuilder sql_insert_message = new StringBuilder();
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            if (db != null) {
                sql_insert_message.append("INSERT INTO ")
                        .append(HyCountDBConst.TABLE)
                        .append("(")
                        .append(HyCountDBConst.MSG).append(",")
                        .append(HyCountDBConst.DATE).append(")")
                        .append(" VALUES(?,?)");
                L.d_Count("入库时间：" + countMessage.getDate());
                // Only msg and log_date are written; exception stays NULL and the id comes from
                // AUTOINCREMENT.
                db.execSQL(sql_insert_message.toString(), new Object[]{
                        countMessage.getMsg(), countMessage.getDate()});
                totalCount++;
                // Example: with max id 41 at startup, the next insert sets curMaxID to 42 and
                // stores 42 in countMessage.
                curMaxID++;
                countMessage.setId(curMaxID);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDB(db);
        }
    }

    private void _setException(CountMessage countMessage) {
        StringBuilder sql_set_exception = new StringBuilder();
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            if (db != null) {
                sql_set_exception.append("UPDATE ").append(HyCountDBConst.TABLE)
                        .append(" SET ").append(HyCountDBConst.EXCEPTION)
                        .append(" = ?").append(" WHERE ")
                        .append(HyCountDBConst.ID).append(" = ?");
                // Persists the message's in-memory failure count, which the caller raises first
                // with addException.
                db.execSQL(sql_set_exception.toString(), new Object[]{
                        countMessage.getException(), countMessage.getId()});
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDB(db);
        }
    }

    protected void closeDB(SQLiteDatabase db) {
        if (db != null)
            db.close();
    }

    public void closeCursor(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    private void closeCursorAndDB(Cursor cursor, SQLiteDatabase db) {
        closeCursor(cursor);
        closeDB(db);
    }
}
