/*
 * Supplies the three upgrade steps that DataBaseHelper.onUpgrade runs in order. rename moves the
 * live user and payment-order tables aside under temp names. moveData copies their rows into the
 * freshly created tables. drop removes the temp copies.
 */
package com.renlara.sql;

import android.database.sqlite.SQLiteDatabase;

public class OldSQLHelper {

    private static final String TEMP_USER_TABLE = "temp_user_table";
    private static final String TEMP_ORDER_TABLE = "temp_order_table";

    /**
     * Copies only the listed columns. phone, clientDate, gameUserId, emailvalid and bindState are
     * left NULL in the new user_table, and _id gets new row ids.
     */
    private static final String INSERT_USER_TABLE = "insert into user_table(userId,userName,password,accountType,userType,"
            + "thirdPartyId,email,nickName) "
            + "select userId,userName,password,accountType,userType,"
            + "thirdPartyId,email,nickName "
            + "from "
            + TEMP_USER_TABLE;
    private static final String DROP_TEMP_USER_TABLE = "drop table if exists "
            + TEMP_USER_TABLE;

    private static final String DROP_TEMP_ORDER_TABLE = "drop table if exists "
            + TEMP_ORDER_TABLE;

    public static void drop(SQLiteDatabase db) {
        db.execSQL(DROP_TEMP_USER_TABLE);
        db.execSQL(DROP_TEMP_ORDER_TABLE);
    }

    public static void moveData(SQLiteDatabase db) {
        db.execSQL(INSERT_USER_TABLE);
        // money and currency are not carried over, and _id is renumbered by AUTOINCREMENT.
        db.execSQL("insert into road7_order_table(transactionId,thirdTransactionId,receipt,signature,channel,real" +
                "Amount,realCurrency,extInfo,developerPayload) "
                + "select transactionId,thirdTransactionId,receipt,signature,channel,realAmount,realCurrency,"
                + "extInfo,developerPayload from " + TEMP_ORDER_TABLE);
    }

    public static void rename(SQLiteDatabase db) {
        db.execSQL("alter table user_table rename to temp_user_table");
        db.execSQL("alter table road7_order_table rename to temp_order_table");
    }

}
