/*
 * Adds reference counting to SQLiteOpenHelper so several callers can share one open database. The
 * first getWritableDatabase opens it, later calls return the same handle, and only the close
 * matching the last open really closes it. Reads must also use getWritableDatabase.
 */
package com.seldalor.bl_base.base.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class BaseSQLiteOpenHelper extends SQLiteOpenHelper {
    public BaseSQLiteOpenHelper(Context context, String name,
                                SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    private SQLiteDatabase mDatabase;
    /**
     * Number of outstanding opens; each getWritableDatabase must be paired with one close.
     */
    private final AtomicInteger mOpenCounter = new AtomicInteger();

    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {
        // Only the 0 to 1 step opens the file; for example two opens followed by one close leave
        // the count at 1 and the database open.
        if (mOpenCounter.getAndIncrement() == 0) {
            // Opening new database
            mDatabase = super.getWritableDatabase();
        }
        return mDatabase;
    }

    /**
     * 只能调用 #getWritableDatabase()
     */
    @Override
    @Deprecated
    public SQLiteDatabase getReadableDatabase() {
        // Every caller goes through the counted writable path; this one always throws.
        throw new NullPointerException("请调用getWritableDatabase");
    }

    @Override
    public synchronized void close() {
        // Any count above zero means another caller still holds the handle, so nothing is closed.
        if (mOpenCounter.decrementAndGet() != 0) {
            return;
        }
        mDatabase = null;
        super.close();
    }

}
