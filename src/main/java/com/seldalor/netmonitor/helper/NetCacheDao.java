/*
 * Keeps network log records in a local SQLite table so they can be reported later, through one
 * shared instance whose data methods are synchronized on it. init must be called with a context
 * before add, delete or queryLast5Records, because those use the helper it creates. The pair of
 * url and log_at identifies a record: add declines a pair already stored and delete removes rows
 * by that pair. Each data method opens the database and closes it before returning.
 */
package com.seldalor.netmonitor.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.seldalor.common_utils.HmLogUtils;
import com.seldalor.common_utils.StringUtil;
import com.seldalor.netmonitor.entity.ElogEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class NetCacheDao {
    private static final String DB_NAME = "net_monitor_cache.db";
    private static final String TABLE_NAME = "net_cache";
    private CacheDaoHelper mCacheDaoHelper;
    private static NetCacheDao mNetCacheDao;

    /**
     * Lazily creates the shared instance; synchronized so concurrent first calls get the same
     * object.
     */
    public static synchronized NetCacheDao getInstance() {
        if (mNetCacheDao == null) {
            mNetCacheDao = new NetCacheDao();
        }
        return mNetCacheDao;
    }

    private NetCacheDao() {
    }

    public void init(Context context) {
        mCacheDaoHelper = new CacheDaoHelper(context);
    }

    public synchronized void add(ElogEntity elogEntity) {
        SQLiteDatabase db = mCacheDaoHelper.getWritableDatabase();
        // Looks for a row with the same url and log_at. Column 0 is id, because all columns are
        // selected in table order.
        Cursor cursor = db.query(TABLE_NAME, null, "url=? and log_at=?", new String[]{elogEntity.url, elogEntity.log_at},
                null, null, null, "0,9");
        // When a duplicate is found, both the cursor and the database are closed before the early
        // return.
        if (cursor.moveToNext() && !TextUtils.isEmpty(cursor.getString(0))) {
            cursor.close();
            db.close();
            HmLogUtils.e("重复添加 elog entity");
            return;
        }
        ContentValues values = new ContentValues();
        values.put("level", elogEntity.level);
        values.put("type", elogEntity.type);
        values.put("sub_type", elogEntity.sub_type);
        values.put("desc", elogEntity.desc);
        values.put("log_at", elogEntity.log_at);
        // The data map is stored as its JSON text, and queryLast5Records turns it back into a map
        // through StringUtil.jsonStr2Map.
        JSONObject jsonObject = new JSONObject((Map) elogEntity.data);
        values.put("data", jsonObject.toString());
        values.put("trace_id", elogEntity.trace_id);
        values.put("url", elogEntity.url);
        db.insert(TABLE_NAME, null, values);
        cursor.close();
        db.close();
    }

    public synchronized void delete(String url, String log_at) {
        SQLiteDatabase db = mCacheDaoHelper.getWritableDatabase();
        // Zero deleted rows, for example a pair never stored or already removed, only logs an
        // error.
        int res = db.delete(TABLE_NAME, "url=? and log_at=?", new String[]{url, log_at});
        if (res == 0) {
            HmLogUtils.e("删除失败");
        }
        db.close();
    }

    public synchronized List<ElogEntity> queryLast5Records() {
        List<ElogEntity> elogEntityList = new ArrayList<>();
        SQLiteDatabase db = mCacheDaoHelper.getWritableDatabase();
        // Ordering by id descending with a limit of 5 returns up to the five most recently
        // inserted rows, newest first; an empty table gives an empty list.
        Cursor cursor = db.query(false, TABLE_NAME, new String[]{"id", "level", "type", "sub_type", "desc", "log_at",
                "data", "trace_id", "url"}, null, null, null, null, "id desc", "5");
        while (cursor.moveToNext()) {
            ElogEntity entity = new ElogEntity();
            // Indexes follow the column array above, so index 0 (id) is not copied into the
            // entity.
            entity.level = cursor.getString(1);
            entity.type = cursor.getString(2);
            entity.sub_type = cursor.getString(3);
            entity.desc = cursor.getString(4);
            entity.log_at = cursor.getString(5);
            entity.data = StringUtil.jsonStr2Map(cursor.getString(6));
            entity.trace_id = cursor.getString(7);
            entity.url = cursor.getString(8);
            elogEntityList.add(entity);
        }
        cursor.close();
        db.close();
        return elogEntityList;
    }

    public static class CacheDaoHelper extends SQLiteOpenHelper {

        //创建数据库的sql语句
        private static final String CREATE_TABLE_SQL = "create table if not exists net_cache" +
                "(id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "level varchar(32) ," +
                "type varchar(32) ," +
                "sub_type varchar(32) ," +
                "desc varchar(32) ," +
                "log_at varchar(32) ," +
                "data TEXT," +
                "trace_id varchar(100)," +
                "url TEXT" +
                ");";

        public CacheDaoHelper(Context context) {
            // 参数：上下文、数据库名字、游标（设置默认）、数据库版本（从1开始）

            super(context, context.getFilesDir().getPath() + "/" + DB_NAME, null, 1);
            HmLogUtils.d("create CacheDaoHelper");
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // 该方法只在数据库创建的时候才回调
            // 初始化数据库的表结构
            HmLogUtils.d("create net cache db");
            // Runs only when the file holds no database yet; "if not exists" also makes a repeated
            // run harmless.
            db.execSQL(CREATE_TABLE_SQL);

        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

    }

}
