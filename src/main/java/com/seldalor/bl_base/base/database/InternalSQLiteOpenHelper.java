/*
 * Owns the app-private "dlhm" database with four tables: collected events, role snapshots, order
 * records and SMS code send records. onCreate and onUpgrade both call createTable, and since every
 * statement uses "create table if not exists", an upgrade adds only the tables a device lacks.
 * Upgrades from version 2 or 3 also add the registed column to the SMS table when it is absent.
 * Access goes through the counted getWritableDatabase of the base class, and getInstance keeps one
 * helper per process.
 */
package com.seldalor.bl_base.base.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.seldalor.common_utils.HmLogUtils;

public class InternalSQLiteOpenHelper extends BaseSQLiteOpenHelper {

    private static final String DB_NAME = "dlhm";
    /**
     * A higher version makes SQLiteOpenHelper call onUpgrade on existing files, which must stay
     * idempotent because createTable reruns.
     */
    private static final int DB_VERSION = 4;

    private static InternalSQLiteOpenHelper INSTANCE;
    public static final String TABLE_NAME_EVENT = "AnalysisEventNew";
    public static final String TABLE_NAME_ROLE = "role";
    public static final String TABLE_NAME_ORDER = "order_info";
    public static final String TABLE_NAME_SMS_CODE = "sms_code_info";

    /**
     * Only the first call's context is used; later calls return the same helper.
     */
    public synchronized static InternalSQLiteOpenHelper getInstance(
            Context context) {

        if (INSTANCE == null) {
            INSTANCE = new InternalSQLiteOpenHelper(context);
        }
        return INSTANCE;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        HmLogUtils.d("InternalSQLiteOpenHelper onUpgrade and oldVersion:" + oldVersion);
        // Must come before checkClmExist: it makes sure the SMS table exists, because the probe
        // query fails on a missing table.
        createTable(db);
        // Example from version 3 to 4: an old SMS table without registed gets the column, while a
        // table just made by createTable already has it, so the probe returns true and the method
        // returns early. A start at version 1 gets only the tables.
        if (oldVersion == 2 || oldVersion == 3) {
            //先判断表字段registed是否存在，不存在就添加一个字段
            boolean exist = checkClmExist(db, TABLE_NAME_SMS_CODE, "registed");
            if (exist) {
                HmLogUtils.d("registed check Clm exist");
                return;
            }
            // The default fills registed with 'false' in every existing row.
            String update = "Alter table " + TABLE_NAME_SMS_CODE + " add column " + "registed varchar(6) default 'false'";
            db.execSQL(update);
        }
    }

    private void createTable(SQLiteDatabase db) {
        //创建event表用于数据收集
        StringBuffer event = new StringBuffer();
        event.append("create table if not exists ");
        event.append(TABLE_NAME_EVENT);
        event.append("(id INTEGER PRIMARY KEY AUTOINCREMENT,");
        event.append("click_time long not null , ");
        event.append("event text not null, ");
        event.append("role_level int default 0, ");
        event.append("user_name text, ");
        event.append("user_id text,");
        event.append("ctime long not null);");
        db.execSQL(event.toString());

        //创建表用于存储角色数据
        StringBuffer role = new StringBuffer();
        role.append("create table if not exists ");
        role.append(TABLE_NAME_ROLE);
        role.append("(id INTEGER PRIMARY KEY AUTOINCREMENT,");
        role.append("role_id varchar(32) , ");
        role.append("role_name varchar(32) ,");
        role.append("role_level varchar(32) ,");
        role.append("role_server_id varchar(32) ,");
        role.append("server_zone_id varchar(32) ,");
        role.append("client_time_zone varchar(32) ,");
        role.append("client_ts varchar(32) ,");
        role.append("role_server TEXT ,");
        role.append("role_type TEXT ,");
        role.append("role_gender varchar(32) ,");
        role.append("role_power TEXT ,");
        role.append("camp_id TEXT ,");
        role.append("camp_name TEXT ,");
        role.append("association_id TEXT ,");
        role.append("association_name TEXT ,");
        role.append("association_rank TEXT ,");
        role.append("association_position TEXT ,");
        role.append("balance varchar(32) ,");
        role.append("vip_level varchar(32) ,");
        role.append("message_id TEXT ,");
        role.append("role_create_time TEXT ,");
        role.append("role_update_time TEXT ,");
        role.append("event TEXT ,");
        role.append("upload_status varchar(32),");
        //登录的渠道的平台账号，用来区别新老账号
        role.append("uid varchar(32) ); ");
        db.execSQL(role.toString());

        //创建orders表用于存储订单信息
        StringBuffer order = new StringBuffer();
        order.append("create table if not exists ");
        order.append(TABLE_NAME_ORDER);
        order.append("(id INTEGER PRIMARY KEY AUTOINCREMENT,");
        order.append("orderId text not null , ");
        order.append("total_charge int not null, ");
        order.append("productId text default 0, ");
        order.append("productName text, ");
        order.append("productAmount int,");
        order.append("roleId text,");
        order.append("roleName text,");
        order.append("serverId text,");
        order.append("payType text,");
        order.append("ctime long not null);");
        db.execSQL(order.toString());

        //创建sms_code_info用于记录发送验证码的时间和次数等信息
        StringBuffer smsCode = new StringBuffer();
        smsCode.append("create table if not exists ");
        smsCode.append(TABLE_NAME_SMS_CODE);
        smsCode.append("(id INTEGER PRIMARY KEY AUTOINCREMENT,");
        smsCode.append("phone text not null , ");
        smsCode.append("timestamp long , ");
        //发送验证码倒计时
        smsCode.append("countDown int default 0,");
        //是否在本sdk里注册过此手机号
        smsCode.append("registed text default 'false');");
        db.execSQL(smsCode.toString());
    }

    private boolean checkClmExist(SQLiteDatabase db, String tableName, String clmName) {
        //只查询表结构，不取数据
        Cursor cursor = db.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null);
        boolean result = false;
        if (null != cursor) {
            //获取clmName在表的位置，返回-1时证明字段不存在
            result = cursor.getColumnIndex(clmName) != -1;
            cursor.close();
        }
        return result;
    }


    private InternalSQLiteOpenHelper(Context context) {
        // A plain name with no path stores the file in the app's default databases folder.
        super(context, DB_NAME, null, DB_VERSION);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // New installs get the full current schema, registed column included, and onUpgrade is not
        // called for them.
        createTable(db);
    }
}
