/*
 * Base for table accessors that share one open helper, created by the subclass in the constructor.
 * Every write borrows the database through the helper's counted getWritableDatabase and must hand
 * it back with close().
 */
package com.seldalor.bl_base.base.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

public abstract class BaseDao<T, H extends BaseSQLiteOpenHelper> {

    private H mOpenHelper;
    protected Context mContext;

    public BaseDao(Context context) {
        // Runs before mContext is assigned, so implementations must use the context parameter, not
        // mContext.
        mOpenHelper = createSQLiteOpenHelper(context);
        mContext = context;
    }

    protected abstract H createSQLiteOpenHelper(Context context);

    public abstract void add(T t);

    public abstract String getTableName();

    public abstract void delete(T t);

    public abstract List<T> selectAll();

    protected abstract T buildObject(Cursor cursor);

    /**
     * 打开数据库 , 直到调用close的时候关闭数据库
     */
    protected final SQLiteDatabase getWritableDatabase() {
        return mOpenHelper.getWritableDatabase();
    }

    protected final void close() {
        mOpenHelper.close();
    }

    /**
     * Opens, runs the delete and closes again, keeping the helper's open count balanced.
     */
    public void deleteAll() {
        String sql = "delete from " + getTableName();
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL(sql);
        close();
    }
}
