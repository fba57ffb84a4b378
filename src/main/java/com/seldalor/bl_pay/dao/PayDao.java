/*
 * Stores pending payment orders in the SQLite table order_info through the shared
 * InternalSQLiteOpenHelper, keyed by the order's out_trade_no in the orderId column. add inserts a
 * row only when that orderId is not yet present, both delete methods remove rows by orderId, and
 * selectAll reads every row back through buildObject. Each method gets the database itself and
 * calls close() when it is done, so callers need no open or close calls of their own.
 */
package com.seldalor.bl_pay.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.seldalor.bl_base.base.database.BaseDao;
import com.seldalor.bl_base.base.database.InternalSQLiteOpenHelper;
import com.seldalor.bl_base.common.bean.SdkPayInfo;

import java.util.ArrayList;
import java.util.List;

public class PayDao extends BaseDao<SdkPayInfo, InternalSQLiteOpenHelper> {
    public PayDao(Context context) {
        super(context);
    }

    @Override
    protected InternalSQLiteOpenHelper createSQLiteOpenHelper(Context context) {
        return InternalSQLiteOpenHelper.getInstance(context);
    }

    @Override
    public String getTableName() {
        return "order_info";
    }

    @Override
    public void add(SdkPayInfo object) {
        Cursor cursor = null;
        try {
            SQLiteDatabase sqLiteDatabase = getWritableDatabase();
            // If a row with the same orderId already exists, add returns without writing. Adding
            // an order twice keeps the first row unchanged, including its original ctime.
            String selection = "orderId=?";
            String[] selectionArgs = {object.getOut_trade_no()};
            cursor = sqLiteDatabase.query(getTableName(), null, selection, selectionArgs, null, null, null);
            if (cursor.moveToFirst()) {
                return;
            }

            ContentValues value = new ContentValues();
            value.put("orderId", object.getOut_trade_no());
            value.put("total_charge", object.getTotal_charge());
            value.put("productId", object.getProduct_id());
            value.put("productName", object.getProduct_name());
            value.put("productAmount", object.getProduct_amount());
            value.put("roleId", object.getRole_id());
            value.put("roleName", object.getRole_name());
            value.put("serverId", object.getServer_id());
            value.put("payType", object.getPay_type());
            // ctime holds the insertion time in epoch milliseconds. buildObject never reads it
            // back into SdkPayInfo.
            value.put("ctime", System.currentTimeMillis());
            sqLiteDatabase.insert(getTableName(), null, value);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // This also runs on the early return for a duplicate, so the cursor and the database
            // are released whether or not a row was inserted.
            close();
        }
    }

    /**
     * Deletes by the raw order number. A number that matches no row deletes nothing and raises no
     * error.
     */
    public void delete(String out_trade_no) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        String where = "orderId=?";
        String[] whereArgs = {out_trade_no};
        sqLiteDatabase.delete(getTableName(), where, whereArgs);
        close();
    }

    /**
     * Does the same deletion as delete(String), keyed on the object's out_trade_no, for callers
     * that hold the whole record.
     */
    @Override
    public void delete(SdkPayInfo object) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        String where = "orderId=?";
        String[] whereArgs = {object.getOut_trade_no()};
        sqLiteDatabase.delete(getTableName(), where, whereArgs);
        close();
    }

    @Override
    public List<SdkPayInfo> selectAll() {
        Cursor cursor = null;
        try {
            SQLiteDatabase sqLiteDatabase = getWritableDatabase();
            cursor = sqLiteDatabase.query(getTableName(), null, null, null, null, null, null);
            List<SdkPayInfo> list = new ArrayList<>();
            // The cursor starts before the first row, so an empty table gives an empty list rather
            // than null.
            while (cursor.moveToNext()) {
                list.add(buildObject(cursor));
            }
            // The list is filled completely before finally closes the cursor, so the returned
            // objects do not depend on the cursor.
            return list;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            close();
        }
    }

    @Override
    protected SdkPayInfo buildObject(Cursor cursor) {
        SdkPayInfo object = new SdkPayInfo();
        // Maps each column back to the SdkPayInfo field it was written from in add. Column names
        // here must match those used in add.
        object.setOut_trade_no(cursor.getString(cursor.getColumnIndex("orderId")));
        object.setTotal_charge(cursor.getInt(cursor.getColumnIndex("total_charge")));
        object.setProduct_id(cursor.getString(cursor.getColumnIndex("productId")));
        object.setProduct_name(cursor.getString(cursor.getColumnIndex("productName")));
        object.setProduct_amount(cursor.getInt(cursor.getColumnIndex("productAmount")));
        object.setRole_id(cursor.getString(cursor.getColumnIndex("roleId")));
        object.setRole_name(cursor.getString(cursor.getColumnIndex("roleName")));
        object.setServer_id(cursor.getString(cursor.getColumnIndex("serverId")));
        object.setPay_type(cursor.getInt(cursor.getColumnIndex("payType")));

        return object;
    }
}
