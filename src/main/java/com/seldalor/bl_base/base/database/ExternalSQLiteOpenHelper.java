/*
 * Keeps the account database, a user table and an AnalysisEvent table, in a "dlsdk" folder under
 * external cache, falling back to internal cache when external storage has no folder. getInstance
 * rebuilds the singleton whenever the file has vanished from disk. Each getWritableDatabase first
 * sets owner-only permissions on that folder and everything in it through a reflective call to
 * android.os.FileUtils, then opens through the counted base class.
 */
package com.seldalor.bl_base.base.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.seldalor.common_utils.HmLogUtils;

import java.io.File;
import java.lang.reflect.Method;

public class ExternalSQLiteOpenHelper extends BaseSQLiteOpenHelper {

    private static final String DB_NAME = "dl_user.db";

    private static final String DB_DIR = "dlsdk";
    /**
     * onUpgrade is empty, so raising this only changes the stored version number and leaves
     * existing tables as they are.
     */
    private static final int DB_VERSION = 3;
    private static ExternalSQLiteOpenHelper INSTANCE;

    /**
     * Public and not final; onCreate reads it when building the table, so whatever value it has
     * then names the table.
     */
    public static String TABLE_NAME_USER = "userNew";

    public synchronized static ExternalSQLiteOpenHelper getInstance(
            Context context) {
        // Resolving the path also creates the dlsdk folder when it is missing.
        String dbName = getDatabaseName(context);

        File file = new File(dbName);
        HmLogUtils.d("db_name=" + dbName);
        // If the file was deleted, the cached helper is dropped so a new one with a fresh open
        // count is built.
        if (!file.exists()) {
            INSTANCE = null;

        }

        if (INSTANCE == null)
            INSTANCE = new ExternalSQLiteOpenHelper(context);

        return INSTANCE;
    }

    private ExternalSQLiteOpenHelper(Context context) {
        // An absolute path as the name places the file at that location instead of the app's
        // databases folder.
        super(context, getDatabaseName(context), null, DB_VERSION);
        HmLogUtils.d("ExternalSQLiteOpenHelper init");
    }

    private static String getDatabaseName(Context context) {
        String dbName = getDatabaseFile(context).getAbsolutePath();
        HmLogUtils.d("数据库路径inside：" + dbName);
        return dbName;
    }

    private static File getDatabaseFile(Context context) {
        // Null means external storage is unavailable; if mkdirs fails the code also falls through
        // to the internal cache.
        if (context.getExternalCacheDir() != null) {
            File file = new File(context.getExternalCacheDir(), DB_DIR);
            if (file.exists()) {
                return new File(file, DB_NAME);
            } else {
                if (file.mkdirs()) {
                    return new File(file, DB_NAME);
                }
            }
        }
        // 外部缓存目录不可用时在私有缓存目录创建数据库文件夹
        File fileDir = new File(context.getCacheDir(), DB_DIR);
        // The mkdirs result is not checked here.
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        return new File(fileDir, DB_NAME);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        //声明用户账号信息存储的表
        StringBuffer sBuffer = new StringBuffer();
        sBuffer.append("create table if not exists ");
        sBuffer.append(TABLE_NAME_USER);
        // Every account column except uid, app_name, login_type, is_tourist and app_id is not
        // null, so inserts must supply them.
        sBuffer.append("(id INTEGER PRIMARY KEY AUTOINCREMENT,");
        sBuffer.append("user_account varchar(32) not null , ");
        sBuffer.append("password varchar(32) not null,");
        sBuffer.append("time int not null, ");
        sBuffer.append("auto_token TEXT not null,");
        sBuffer.append("uid varchar(32),");
        sBuffer.append("app_name varchar(32),");
        sBuffer.append("login_type varchar(32),");
        sBuffer.append("is_tourist bit(1) default 0,app_id varchar(32));");
        db.execSQL(sBuffer.toString());
        //创建analysis表用于数据收集
        db.execSQL("create table if not exists AnalysisEvent (id INTEGER PRIMARY KEY AUTOINCREMENT,createTime int not null , event varchar(64) not null, userName varchar(64) not null , isUploader bit(1) not null);");
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        // getDatabaseName() returns the absolute path given to the constructor, so the parent is
        // the dlsdk folder.
        File file = new File(getDatabaseName());
        // Runs on every call, not only on the first open.
        setPermission(file.getParentFile());

        return super.getWritableDatabase();

    }

    /**
     * 设置该文件夹以及内部文件的权限
     */
    private void setPermission(File file) {
        // Depth first: children are handled before the folder itself.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File fileChild : files) {
                    setPermission(fileChild);
                }
            }
        }

        setFilePermissions(file);
    }

    /**
     * 通过反射调用FileUtils.setPermissions修改文件权限
     */
    private void setFilePermissions(File file) {
        if (file.exists()) {
            try {
                // Octal modes: folders get owner read, write and execute, files owner read and
                // write.
                int mode = file.isDirectory() ? 0700 : 0600;
                Class fileUtils = Class.forName("android.os.FileUtils");
                Method setPermissions = fileUtils.getDeclaredMethod(
                        "setPermissions", String.class, int.class, int.class,
                        int.class);
                setPermissions.setAccessible(true);
                setPermissions.invoke(null,
                        file.getAbsolutePath(), mode, -1, -1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Left empty: an existing file of any older version keeps its schema unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
