/*
 * Stores saved accounts in a single SQLite table through a static singleton built on
 * SingleTableSQLiteOpenHelper. On first use, the constructor copies rows from an older database
 * file under the app's external files directory into the current one. It then deletes that file's
 * directory. object2Values and cursor2Object convert between UserInfo and rows. The finder, delete
 * and insert-or-update methods select rows by the userId column through placeholder arguments, and
 * each has an async variant handled by the base class.
 */
package com.renlara.sdk.overseas.user.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.renlara.library.RSACoder;
import com.renlara.sdk.common.Road7CommonLib;
import com.renlara.sdk.common.callback.Result;
import com.renlara.sdk.common.callback.ResultCallback;
import com.renlara.sdk.common.db.SingleTableSQLiteOpenHelper;
import com.renlara.sdk.common.util.FileUtils;
import com.renlara.sdk.common.util.LogUtils;
import com.renlara.sdk.data.config.Constants;
import com.renlara.sdk.overseas.user.entity.UserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 用户信息表
 */
public class UserDao extends SingleTableSQLiteOpenHelper<UserInfo> {

    /**
     * Holder idiom: the instance, and the migration it triggers, are created on the first
     * getInstance call, and JVM class initialization runs this once.
     */
    private static class SingletonHolder {
        private static final UserDao INSTANCE = new UserDao(Road7CommonLib.getContext());
    }

    public static UserDao getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private UserDao(Context context) {
        super(context, DB_NAME, DB_VERSION, TABLE_NAME);
        // Runs during construction, so the migration finishes before getInstance returns; rows are
        // written through this instance's insert.
        tryMoveOldDatabase(context, this);
    }

    /**
     * 将文件数据复制到新版本文件
     */
    private void tryMoveOldDatabase(Context context, UserDao userDao) {
        // Steps are: confirm the old file exists, read its rows, insert them here, then delete the
        // old directory. Every failure is swallowed and only logged, so construction never fails
        // because of the old data.
        if (context == null) {
            return;
        }
        if (!oldDatabaseExists(context)) {
            return;
        }
        try {
            String oldDatabasePath = oldDatabasePath(context);
            LogUtils.e("exists old database, " + oldDatabasePath + ", ready move data to new database");
            // Versions are tried in the order 4, 5, 6; an open or query that throws is skipped by
            // the inner catch, and the first version returning at least one row ends the loop. If
            // all attempts fail or are empty, nothing is inserted but the old directory is still
            // deleted.
            int[] supportOldDatabaseVersion = {4, 5, 6};
            List<UserInfo> userInfos = new ArrayList<>();
            for (int version : supportOldDatabaseVersion) {
                try {
                    // Throwaway helper that opens the old file by its path, adds no table through
                    // its empty onCreate, and reads rows with this DAO's own mapping.
                    SingleTableSQLiteOpenHelper<UserInfo> oldDataBase = new SingleTableSQLiteOpenHelper<UserInfo>(context, oldDatabasePath, version, TABLE_NAME) {
                        @Override
                        public void onCreate(SQLiteDatabase db) {

                        }

                        @Override
                        public ContentValues object2Values(UserInfo data) {
                            return userDao.object2Values(data);
                        }

                        @Override
                        protected UserInfo cursor2Object(Cursor cursor) {
                            return userDao.cursor2Object(cursor);
                        }

                        @Override
                        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                            super.onUpgrade(db, oldVersion, newVersion);
                        }
                    };
                    List<UserInfo> userInfoList = oldDataBase.queryAll();
                    LogUtils.e("old database user info, " + userInfoList + ", " + version);
                    if (!userInfoList.isEmpty()) {
                        userInfos.addAll(userInfoList);
                        break;
                    }
                } catch (Throwable ignored) {
                }
            }

            for (UserInfo userInfo : userInfos) {
                // Plain insert rather than insertOrUpdate, so rows are added as read without
                // matching on userId.
                userDao.insert(userInfo);
            }

            // Deletes the parent of the old file, the road7 directory, not just the database file.
            File oldDatabaseParentFile = new File(oldDatabasePath).getParentFile();
            if (oldDatabaseParentFile != null && oldDatabaseParentFile.exists()) {
                String oldDatabaseParentPath = oldDatabaseParentFile.getAbsolutePath();
                LogUtils.e("delete old database dir,  " + oldDatabaseParentPath + ", result: " + FileUtils.deleteFile(oldDatabaseParentPath));
            }
        } catch (Throwable ignored) {
            LogUtils.e("move old database failed， ");
        }
    }

    /**
     * @return true 存在老版本数据库
     */
    private static boolean oldDatabaseExists(Context context) {
        // Any failure, such as a null context, counts as no old database.
        try {
            String path = oldDatabasePath(context);
            if (TextUtils.isEmpty(path)) {
                return false;
            }
            File file = new File(path);
            return file.exists();
        } catch (Throwable ignored) {
        }
        return false;
    }

    /**
     * Example: with external files directory D the path is D/road7/road7_sdk_v2.db; when that
     * directory is unavailable the prefix is empty and the path becomes /road7/road7_sdk_v2.db.
     */
    private static String oldDatabasePath(Context context) {
        final String EXTERNAL_DB_PATH_FORMAT = "/road7";
        final String DB_PATH_FORMAT = "/" + DB_NAME + ".db";
        return getExternalFilesDir(context) + EXTERNAL_DB_PATH_FORMAT + DB_PATH_FORMAT;
    }


    /**
     * DB_NAME serves both the current database and the old file path; DB_VERSION is the version
     * the current database is opened with.
     */
    private static final String DB_NAME = "road7_sdk_v2";
    public static final String TABLE_NAME = "user_table";
    private static final int DB_VERSION = 6;


    /**
     * Column names used by the mapping and selections; onCreate repeats them as literals, so a
     * rename must change both places.
     */
    public static final String COLUMN_USERID = "userId";
    public static final String COLUMN_USERNAME = "userName";
    public static final String COLUMN_PASSWORD = "password";
    public static final String COLUMN_ACCOUNT_TYPE = "accountType";
    public static final String COLUMN_USER_TYPE = "userType";
    public static final String COLUMN_THIRDPARTYID = "thirdPartyId";
    public static final String COLUMN_EMAIL = "email";
    public static final String COLUMN_NICKNAME = "nickName";
    public static final String COLUMN_CLIENTDATE = "clientDate";
    public static final String COLUMN_GAMEUSERID = "gameUserId";
    public static final String COLUMN_EMAILVALID = "emailvalid";
    public static final String COLUMN_BINDSTATE = "bindState";
    public static final String COLUMN_PHONE = "phone";
    public static final String COLUMN_SDK_LOGIN_TOKEN = "sdkLoginToken";


    @Override
    public void onCreate(SQLiteDatabase db) {
        StringBuilder sb = new StringBuilder();
        // _id is the only key; userId has no unique constraint, so keeping one row per user
        // depends on the insertOrUpdate methods selecting on userId.
        sb.append("CREATE TABLE IF NOT EXISTS ")
                .append(TABLE_NAME)
                .append(" (")
                .append("_id INTEGER PRIMARY KEY,")
                .append("userId INTEGER, ")
                .append("userName TEXT, ")
                .append("password TEXT, ")
                .append("accountType INTEGER, ")
                .append("userType INTEGER, ")
                .append("thirdPartyId TEXT, ")
                .append("email TEXT, ")
                .append("phone TEXT, ")
                .append("nickName TEXT, ")
                .append("clientDate TEXT,")
                .append("gameUserId TEXT,")
                .append("sdkLoginToken TEXT,")
                .append("emailvalid INTEGER ,")
                .append("bindState TEXT")
                .append(")");
        db.execSQL(sb.toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Delegates to the base class; nothing in this class changes the schema between versions.
        super.onUpgrade(db, oldVersion, newVersion);
    }

    @Override
    public ContentValues object2Values(UserInfo userInfo) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(COLUMN_USERID, userInfo.getUserId());
        contentValues.put(COLUMN_USERNAME, userInfo.getUserName());
        // The password goes through RSACoder.encode here and RSACoder.decode in cursor2Object; the
        // two calls must stay paired.
        contentValues.put(COLUMN_PASSWORD, RSACoder.encode(userInfo.getPassword()));
        contentValues.put(COLUMN_ACCOUNT_TYPE, userInfo.getAccountType());
        contentValues.put(COLUMN_USER_TYPE, userInfo.getUserType());
        contentValues.put(COLUMN_THIRDPARTYID, userInfo.getThirdPartyId());
        contentValues.put(COLUMN_EMAIL, userInfo.getEmail());
        contentValues.put(COLUMN_NICKNAME, userInfo.getNickName());
        contentValues.put(COLUMN_CLIENTDATE, userInfo.getClientDate());
        contentValues.put(COLUMN_GAMEUSERID, userInfo.getGameUserId());
        contentValues.put(COLUMN_EMAILVALID, userInfo.getEmailValid());
        contentValues.put(COLUMN_BINDSTATE, userInfo.getBinds());
        contentValues.put(COLUMN_SDK_LOGIN_TOKEN, userInfo.getSdkLoginToken());
        return contentValues;
    }

    @Override
    protected UserInfo cursor2Object(Cursor cursor) {
        UserInfo userInfo = new UserInfo();
        userInfo.setUserId(getIntFromCursor(cursor, COLUMN_USERID));
        userInfo.setUserName(getStringFromCursor(cursor, COLUMN_USERNAME));
        userInfo.setPassword(RSACoder.decode(getStringFromCursor(cursor, COLUMN_PASSWORD)));
        userInfo.setAccountType(getIntFromCursor(cursor, COLUMN_ACCOUNT_TYPE));
        userInfo.setUserType(getIntFromCursor(cursor, COLUMN_USER_TYPE));
        userInfo.setThirdPartyId(getStringFromCursor(cursor, COLUMN_THIRDPARTYID));
        userInfo.setEmail(getStringFromCursor(cursor, COLUMN_EMAIL));
        userInfo.setNickName(getStringFromCursor(cursor, COLUMN_NICKNAME));
        userInfo.setClientDate(getStringFromCursor(cursor, COLUMN_CLIENTDATE));
        userInfo.setGameUserId(getStringFromCursor(cursor, COLUMN_GAMEUSERID));
        userInfo.setEmailValid(getIntFromCursor(cursor, COLUMN_EMAILVALID));
        userInfo.setBinds(getStringFromCursor(cursor, COLUMN_BINDSTATE));
        userInfo.setSdkLoginToken(getStringFromCursor(cursor, COLUMN_SDK_LOGIN_TOKEN));
        return userInfo;
    }

    /**
     * key goes into the SQL text as is, so pass a column constant; value is bound in its string
     * form, so a null value is bound as the text "null".
     */
    public List<UserInfo> finds(String key, Object value) {
        return query(key + " = ?", new String[]{value + ""}, null, null);
    }

    public List<UserInfo> findAll() {
        return query(null, null, COLUMN_CLIENTDATE, null);
    }

    /**
     * Single-row query on userType; which row comes back when several share a type is left to the
     * base query overload.
     */
    public UserInfo queryUserByUserType(int userType) {
        return query(COLUMN_USER_TYPE + " = ?", new String[]{userType + ""});
    }

    public UserInfo queryUser(int userId) {
        return query(COLUMN_USERID + " = ?", new String[]{userId + ""});
    }

    public void deleteUser(int userId) {
        delete(COLUMN_USERID + " = ?", new String[]{userId + ""});
    }

    public void deleteUserAsync(int userId) {
        deleteAsync(COLUMN_USERID + " = ?", new String[]{userId + ""}, null);
    }

    /**
     * The selection userId = ? with the user's own id decides which row the base class treats as
     * the existing one.
     */
    public void insertOrUpdate(UserInfo data) {
        insertOrUpdate(data, COLUMN_USERID + " = ?", new String[]{data.getUserId() + ""});
    }

    public void insertOrUpdateAsync(final UserInfo userInfo) {
        insertOrUpdateAsync(userInfo, COLUMN_USERID + " = ?", new String[]{userInfo.getUserId() + ""}, new ResultCallback<Boolean>() {
            @Override
            public void onComplete(Result<Boolean> result) {
                // A failed write is only logged together with the userId; the caller is not told.
                if (!result.data) {
                    Map<String, Object> businessExtra = Constants.getFailExtraMap(-1, "insertOrUpdate fail");
                    businessExtra.put("userId", userInfo.getUserId());
                    LogUtils.e("insertOrUpdate user failed, " + businessExtra);
                }
            }
        });
    }


    /**
     * Returns an empty string when there is no external files directory or it does not exist,
     * which gives the empty prefix in oldDatabasePath.
     */
    private static String getExternalFilesDir(Context context) {
        File externalFilesDir = context.getApplicationContext().getExternalFilesDir("");
        return (externalFilesDir == null || !externalFilesDir.exists()) ? "" : externalFilesDir.getAbsolutePath();
    }

    private static boolean isExternalFilesExist(Context context) {
        return context.getApplicationContext().getExternalFilesDir("") != null;
    }

}
