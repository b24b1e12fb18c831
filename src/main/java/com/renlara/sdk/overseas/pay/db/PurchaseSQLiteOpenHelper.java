/*
 * Stores purchase records in one SQLite table, one row per order, converting each R7Purchase to a
 * row and back. object2Values builds column values and skips unset fields, cursor2Object rebuilds
 * an object from a row, and onCreate defines the schema both must agree with. insertOrUpdate
 * matches a record by transaction id, falling back to the third-party transaction id, while
 * delete, deleteAsync and query match only on transaction id. The storage calls themselves are
 * inherited from the single-table base helper; this class supplies the names, the conversions and
 * the match clauses.
 */
package com.renlara.sdk.overseas.pay.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.renlara.sdk.common.db.SingleTableSQLiteOpenHelper;

/**
 * 订单及其支付信息
 */
public class PurchaseSQLiteOpenHelper extends SingleTableSQLiteOpenHelper<R7Purchase> {
    /**
     * Schema version handed to the base helper. onCreate builds the table only when the database
     * file is first created, so changing the CREATE statement alone leaves existing databases with
     * their old columns.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "r7order.db";

    private static final String TABLE_NAME = "tb_orders";

    /**
     * Column names shared by object2Values, cursor2Object and onCreate. A new column needs an
     * entry in all three, because a field left out of cursor2Object comes back unset.
     */
    private static final String COLUMN_TRANSACTION_ID = "transaction_id"; //OrderID
    private static final String COLUMN_THIRD_TRANSACTION_ID = "third_transaction_id"; //订单编号
    private static final String COLUMN_MONEY = "money"; //订单金额，显示金额
    private static final String COLUMN_CURRENCY = "currency";//货币代码，显示
    private static final String COLUMN_RECEIPT = "receipt"; // 支付凭证
    private static final String COLUMN_SIGNATURE = "signature"; // 签名
    private static final String COLUMN_CHANNEL = "channel"; // 支付渠道
    private static final String COLUMN_REAL_AMOUNT = "real_amount"; //实际支付货币的数额
    private static final String COLUMN_REAL_CURRENCY = "real_currency";// 实际支付货币代码
    private static final String COLUMN_EXT_INFO = "ext_info"; // 存储商品信息
    private static final String COLUMN_DEVELOPER_PAYLOAD = "developer_payload";// 透传参数
    private static final String COLUMN_PAY_TOKEN = "pay_token"; //支付 token

    private static final String COLUMN_ORIGINAL_JSON = "original_json"; //订单原始信息
    private static final String COLUMN_CLIENT_PAY_STATUS = "client_pay_status"; //支付状态 订单状态

    private static final String COLUMN_ROLE_ID = "role_id";//角色id
    private static final String COLUMN_ROLE_NAME = "role_name";//角色名称
    private static final String COLUMN_GAME_ORDER_ID = "game_order_id"; //game_order_id
    private static final String COLUMN_GAME_ZONE_ID = "game_zone_id"; // 区服id
    private static final String COLUMN_LEVEL = "level"; //等级
    private static final String COLUMN_VIP_LEVEL = "vip_level"; //vip 等级
    private static final String COLUMN_USER_ID = "user_id"; //用户id

    /**
     * Every instance works on the same tb_orders table in r7order.db.
     */
    public PurchaseSQLiteOpenHelper(Context context) {
        super(context, DATABASE_NAME, DATABASE_VERSION, TABLE_NAME);
    }

    /**
     * Empty strings and -1 ints are left out rather than written, so a row only receives the
     * columns the purchase actually holds. When these values drive an update, the omitted columns
     * keep their stored contents. Example: a purchase with a transactionId, a purchaseToken and
     * channel -1 yields only transaction_id, pay_token and client_pay_status.
     */
    @Override
    public ContentValues object2Values(R7Purchase data) {

        ContentValues cv = new ContentValues();

        if (!TextUtils.isEmpty(data.getTransactionId())) {
            cv.put(COLUMN_TRANSACTION_ID, data.getTransactionId());
        }

        if (!TextUtils.isEmpty(data.getThirdTransactionId())) {
            cv.put(COLUMN_THIRD_TRANSACTION_ID, data.getThirdTransactionId());
        }

        if (!TextUtils.isEmpty(data.getMoney())) {
            cv.put(COLUMN_MONEY, data.getMoney());
        }

        if (!TextUtils.isEmpty(data.getCurrency())) {
            cv.put(COLUMN_CURRENCY, data.getCurrency());
        }

        if (!TextUtils.isEmpty(data.getReceipt())) {
            cv.put(COLUMN_RECEIPT, data.getReceipt());
        }

        if (!TextUtils.isEmpty(data.getSignature())) {
            cv.put(COLUMN_SIGNATURE, data.getSignature());
        }

        // -1 marks an unset channel; 0 and every other value are written.
        if (data.getChannel() != -1) {
            cv.put(COLUMN_CHANNEL, data.getChannel());
        }

        if (!TextUtils.isEmpty(data.getRealAmount())) {
            cv.put(COLUMN_REAL_AMOUNT, data.getRealAmount());
        }

        if (!TextUtils.isEmpty(data.getRealCurrency())) {
            cv.put(COLUMN_REAL_CURRENCY, data.getRealCurrency());
        }

        if (!TextUtils.isEmpty(data.getExtInfo())) {
            cv.put(COLUMN_EXT_INFO, data.getExtInfo());
        }

        if (!TextUtils.isEmpty(data.getDeveloperPayload())) {
            cv.put(COLUMN_DEVELOPER_PAYLOAD, data.getDeveloperPayload());
        }

        if (!TextUtils.isEmpty(data.getPurchaseToken())) {
            cv.put(COLUMN_PAY_TOKEN, data.getPurchaseToken());
        }

        if (!TextUtils.isEmpty(data.getOriginalJson())) {
            cv.put(COLUMN_ORIGINAL_JSON, data.getOriginalJson());
        }

        if (!TextUtils.isEmpty(data.getRoleId())) {
            cv.put(COLUMN_ROLE_ID, data.getRoleId());
        }

        if (!TextUtils.isEmpty(data.getRoleName())) {
            cv.put(COLUMN_ROLE_NAME, data.getRoleName());
        }

        if (!TextUtils.isEmpty(data.getGameOrderId())) {
            cv.put(COLUMN_GAME_ORDER_ID, data.getGameOrderId());
        }

        if (!TextUtils.isEmpty(data.getGameZoneId())) {
            cv.put(COLUMN_GAME_ZONE_ID, data.getGameZoneId());
        }

        // VIP level, level and user id use the same -1 marker as channel.
        if (data.getVipLevel() != -1) {
            cv.put(COLUMN_VIP_LEVEL, data.getVipLevel());
        }

        if (data.getLevel() != -1) {
            cv.put(COLUMN_LEVEL, data.getLevel());
        }

        if (data.getUserId() != -1) {
            cv.put(COLUMN_USER_ID, data.getUserId());
        }

        // client_pay_status has no unset marker, so every insert or update sets it from the
        // object's current status.
        cv.put(COLUMN_CLIENT_PAY_STATUS, data.getClientPayStatus());

        return cv;
    }

    /**
     * Reads each column by name, so the column order in onCreate does not matter. Only channel
     * passes -1 as a third argument, matching the marker that object2Values skips.
     */
    @Override
    protected R7Purchase cursor2Object(Cursor cursor) {
        R7Purchase r7Purchase = new R7Purchase();
        r7Purchase.setTransactionId(getStringFromCursor(cursor, COLUMN_TRANSACTION_ID));
        r7Purchase.setThirdTransactionId(getStringFromCursor(cursor, COLUMN_THIRD_TRANSACTION_ID));
        r7Purchase.setMoney(getStringFromCursor(cursor, COLUMN_MONEY));
        r7Purchase.setCurrency(getStringFromCursor(cursor, COLUMN_CURRENCY));
        r7Purchase.setReceipt(getStringFromCursor(cursor, COLUMN_RECEIPT));
        r7Purchase.setSignature(getStringFromCursor(cursor, COLUMN_SIGNATURE));
        r7Purchase.setChannel(getIntFromCursor(cursor, COLUMN_CHANNEL, -1));
        r7Purchase.setRealAmount(getStringFromCursor(cursor, COLUMN_REAL_AMOUNT));
        r7Purchase.setRealCurrency(getStringFromCursor(cursor, COLUMN_REAL_CURRENCY));
        r7Purchase.setExtInfo(getStringFromCursor(cursor, COLUMN_EXT_INFO));
        r7Purchase.setDeveloperPayload(getStringFromCursor(cursor, COLUMN_DEVELOPER_PAYLOAD));
        r7Purchase.setPurchaseToken(getStringFromCursor(cursor, COLUMN_PAY_TOKEN));
        r7Purchase.setOriginalJson(getStringFromCursor(cursor, COLUMN_ORIGINAL_JSON));
        r7Purchase.setClientPayStatus(getIntFromCursor(cursor, COLUMN_CLIENT_PAY_STATUS));
        r7Purchase.setRoleId(getStringFromCursor(cursor, COLUMN_ROLE_ID));
        r7Purchase.setRoleName(getStringFromCursor(cursor, COLUMN_ROLE_NAME));
        r7Purchase.setGameOrderId(getStringFromCursor(cursor, COLUMN_GAME_ORDER_ID));
        r7Purchase.setGameZoneId(getStringFromCursor(cursor, COLUMN_GAME_ZONE_ID));
        r7Purchase.setLevel(getIntFromCursor(cursor, COLUMN_LEVEL));
        r7Purchase.setVipLevel(getIntFromCursor(cursor, COLUMN_VIP_LEVEL));
        r7Purchase.setUserId(getIntFromCursor(cursor, COLUMN_USER_ID));
        return r7Purchase;
    }

    /**
     * _id is the table's own autoincrement key. transaction_id carries no UNIQUE constraint, so
     * keeping one row per order relies on insertOrUpdate matching an existing row. channel is
     * declared TEXT while object2Values stores an int; SQLite's TEXT affinity keeps the number as
     * text.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_TRANSACTION_ID + " TEXT, "
                + COLUMN_THIRD_TRANSACTION_ID + " TEXT, "
                + COLUMN_MONEY + " TEXT, "
                + COLUMN_CURRENCY + " TEXT, "
                + COLUMN_RECEIPT + " TEXT, "
                + COLUMN_SIGNATURE + " TEXT, "
                + COLUMN_CHANNEL + " TEXT, "
                + COLUMN_REAL_AMOUNT + " TEXT, "
                + COLUMN_REAL_CURRENCY + " TEXT, "
                + COLUMN_EXT_INFO + " TEXT, "
                + COLUMN_DEVELOPER_PAYLOAD + " TEXT, "
                + COLUMN_PAY_TOKEN + " TEXT, "
                + COLUMN_ORIGINAL_JSON + " TEXT, "
                + COLUMN_ROLE_ID + " TEXT, "
                + COLUMN_ROLE_NAME + " TEXT, "
                + COLUMN_GAME_ORDER_ID + " TEXT, "
                + COLUMN_GAME_ZONE_ID + " TEXT, "
                + COLUMN_LEVEL + " INTEGER, "
                + COLUMN_VIP_LEVEL + " INTEGER, "
                + COLUMN_USER_ID + " INTEGER, "
                + COLUMN_CLIENT_PAY_STATUS + " INTEGER)";
        db.execSQL(sql);
    }

    /**
     * A null purchase is ignored. transaction_id is the preferred match, third_transaction_id is
     * used only when the transaction id is empty, and nothing is written when both are empty.
     * Example: transactionId "" with thirdTransactionId "A1" matches rows where
     * third_transaction_id is A1.
     */
    public void insertOrUpdate(R7Purchase purchase) {
        if (purchase == null) {
            return;
        }

        if (!TextUtils.isEmpty(purchase.getTransactionId())) {
            insertOrUpdate(purchase, COLUMN_TRANSACTION_ID + "=?", new String[]{purchase.getTransactionId()});
        } else if (!TextUtils.isEmpty(purchase.getThirdTransactionId())) {
            insertOrUpdate(purchase, COLUMN_THIRD_TRANSACTION_ID + "=?", new String[]{purchase.getThirdTransactionId()});
        }
    }

    /**
     * Matches on transaction_id only, so delete, deleteAsync and query cannot reach a row stored
     * under just a third-party transaction id.
     */
    public void delete(String transactionId) {
        delete(COLUMN_TRANSACTION_ID + "=?", new String[]{transactionId});
    }

    /**
     * Same clause as delete, passed to the base helper's asynchronous variant with a null trailing
     * argument.
     */
    public void deleteAsync(String transactionId) {
        deleteAsync(COLUMN_TRANSACTION_ID + "=?", new String[]{transactionId}, null);
    }

    /**
     * The base query decides what comes back when no row or several rows match.
     */
    public R7Purchase query(String transactionId) {
        return query(COLUMN_TRANSACTION_ID + "=?", new String[]{transactionId});
    }

}
