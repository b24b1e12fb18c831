/*
 * Opens one SQLite database and keeps a single SQLiteDatabase handle that every insert, delete,
 * update and query helper uses. Seven tables cover users, logins, orders, consumption, levels, web
 * orders and payment records. On a version upgrade, the user and payment-order tables are rebuilt
 * through OldSQLHelper, and part of their rows is carried across.
 */
package com.renlara.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.renlara.sdk.utils.LogUtils;

public class DataBaseHelper extends SQLiteOpenHelper {

    /**
     * Every CREATE statement uses IF NOT EXISTS, which lets onCreate run from the constructor and
     * twice during an upgrade without failing on tables that already exist.
     */
    private final String CREATE_USER_TABLE = "CREATE TABLE  IF NOT EXISTS user_table (_id INTEGER PRIMARY KEY,userId INTEGER, userName TEXT, password TEXT, accountType INTEGER, userType INTEGER, thirdPartyId TEXT, email TEXT, phone TEXT, nickName TEXT, clientDate TEXT,gameUserId TEXT,emailvalid INTEGER ,bindState INTEGER)";
    private final String CREATE_LOGIN_TABLE = "CREATE TABLE  IF NOT EXISTS login_table(appId INTEGER,userId INTEGER,clientDate TEXT)";
    private final String CREATE_ORDERLIST_TABLE = "CREATE TABLE  if not exists order_table(_id INTEGER PRIMARY KEY  AUTOINCREMENT, userId INTERGER, appId INTERGER, transactionId TEXT, amount TEXT, currency TEXT, type INTERGER, status INTERGER,clientDate TEXT)";
    private final String CREATE_CONSUMELIST_TABLE = "CREATE TABLE if not exists consume_table(_id INTEGER PRIMARY KEY  AUTOINCREMENT, appId INTERGER, userId INTERGER, transactionId TEXT, platformCoin TEXT, productDesc TEXT, status INTERGER,clientTime TEXT)";
    private final String CREATE_LEVEL_TABLE = "CREATE TABLE  IF NOT EXISTS level_table(packageName TEXT,appId INTEGER,level INTEGER,clientDate TEXT)";
    private final String CREATE_WEB_ORDER_TABLE = "CREATE TABLE  IF NOT EXISTS web_order_table(_id INTEGER PRIMARY KEY  AUTOINCREMENT, transactionId TEXT)";
    private final String CREATE_ROAD7_ORDER_TABLE = "CREATE TABLE IF NOT EXISTS road7_order_table(_id INTEGER PRIMARY KEY  AUTOINCREMENT, transactionId TEXT,thirdTransactionId TEXT,money TEXT,currency TEXT,receipt TEXT,signature TEXT,channel TEXT,realAmount TEXT,realCurrency TEXT,extInfo TEXT,developerPayload TEXT)";

    /**
     * The two shorter constructors pass this value. Raising it makes SQLiteOpenHelper call
     * onUpgrade on devices whose file has an older version.
     */
    public static final int DB_VERSION = 5;
    public static final String DB_NAME1 = "road7_live_v1";
    public static final String DB_NAME = "road7_sdk_v2";
    public static final String ROAD7_ORDER_TABLE = "road7_order_table";
    public static final String WEB_ORDER_TABLE = "web_order_table";
    public static final String LEVEL_TABLE = "level_table";
    public static final String CONSUME_TABLE = "consume_table";
    public static final String ORDER_TABLE = "order_table";
    public static final String LOGIN_TABLE = "login_table";
    public static final String USER_TABLE = "user_table";
    /**
     * Set once in the constructor and shared by all the helper methods below, which assume it has
     * been opened.
     */
    private SQLiteDatabase db;

    public DataBaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        // The bare name is passed on, so SQLiteOpenHelper keeps the file in the app's own
        // database folder.
        super(context, name, factory, version);
        try {
            // Opening here makes SQLiteOpenHelper run onCreate or onUpgrade when the file is new
            // or older. The explicit onCreate after it makes sure every table exists even for a
            // file already at this version.
            db = this.getReadableDatabase();
            onCreate(db);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public DataBaseHelper(Context context, String name) {
        this(context, name, DB_VERSION);
    }

    public DataBaseHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }

    /**
     * Placeholders written as ? in where are filled from whereValue in order. A null where deletes
     * every row of the table.
     */
    public void delete(String tableName, String where, String[] whereValue) {
        LogUtils.e("sql delete");
        db.delete(tableName, where, whereValue);
    }

    /**
     * With a null nullColumnHack, an empty ContentValues cannot be inserted. The row id that
     * SQLiteDatabase.insert returns is not passed back to the caller.
     */
    public void insert(String tableName, ContentValues cValues) {
        LogUtils.e("sql insert");
        db.insert(tableName, null, cValues);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        LogUtils.e("sql create table");
        db.execSQL(CREATE_USER_TABLE);
        db.execSQL(CREATE_LOGIN_TABLE);
        db.execSQL(CREATE_ORDERLIST_TABLE);
        db.execSQL(CREATE_CONSUMELIST_TABLE);
        db.execSQL(CREATE_LEVEL_TABLE);
        db.execSQL(CREATE_WEB_ORDER_TABLE);
        db.execSQL(CREATE_ROAD7_ORDER_TABLE);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtils.e("sql update a Database， oldVersion: " + oldVersion + ", newVersion: " + newVersion);
        // The order of steps matters. The first onCreate makes sure both tables exist, so the
        // renames cannot fail on a missing table. The second onCreate recreates user_table and
        // road7_order_table empty, under their own names, before rows are copied in and the temp
        // copies are dropped.
        onCreate(db);
        OldSQLHelper.rename(db);
        onCreate(db);
        OldSQLHelper.moveData(db);
        OldSQLHelper.drop(db);
    }

    /**
     * Returns an open Cursor that the caller must close. No grouping, ordering or limit is
     * applied.
     */
    public Cursor query(String tableName, String[] labels, String where,
                        String[] whereValue) {
        LogUtils.e("sql query");
        Cursor cursor = db.query(tableName, labels, where, whereValue, null,
                null, null, null);
        return cursor;
    }

    public void update(String tableName, ContentValues cValues, String where,
                       String[] whereValue) {
        LogUtils.e("sql update");
        db.update(tableName, cValues, where, whereValue);
    }

    /**
     * orderBy is the ORDER BY clause without its keywords, for example "_id DESC".
     */
    public Cursor query(String tableName, String[] labels, String where,
                        String[] whereValue, String orderBy) {
        LogUtils.e("sql query");
        Cursor cursor = db.query(tableName, labels, where, whereValue, null,
                null, orderBy, null);
        return cursor;
    }

    /**
     * limit is an SQL LIMIT string, for example "1" for a single row, or "10,20" to skip 10 rows
     * and return 20.
     */
    public Cursor query(String tableName, String[] labels, String where,
                        String[] whereValue, String orderBy, String limit) {
        LogUtils.e("sql query");
        Cursor cursor = db.query(tableName, labels, where, whereValue, null,
                null, orderBy, limit);
        return cursor;
    }

}
