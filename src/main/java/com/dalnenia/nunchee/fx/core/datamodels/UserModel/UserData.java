/*
 * Logged-user session: access and refresh tokens, token type, expiry, id and role. Jackson reads
 * it from JSON. Its static methods keep one session in FXConfigurationDBHelper's user table:
 * addUser writes the row under the fixed CURRENT_USER key, getUser reads that row back, and
 * deleteUser clears the table. Each call opens its own helper and closes it before returning.
 */
package com.dalnenia.nunchee.fx.core.datamodels.UserModel;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalnenia.nunchee.fx.core.database.FXConfigurationDBHelper;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Session of the logged user (tokens, id and role), stored locally.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserData {
    private String accessToken;
    private String refreshToken;
    private String tokenType;
    private Integer expiresIn;
    private String userId;
    private String userRole;

    public UserData() {
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    public Integer getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(Integer expiresIn) {
        this.expiresIn = expiresIn;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserRole() {
        return userRole;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    /**
     * Stores the user, replacing the one stored before.
     */
    public static void addUser(Context context, UserData userData) {
        // A new helper is opened for each call and closed at the end, so no database handle stays
        // open between calls.
        FXConfigurationDBHelper helper = new FXConfigurationDBHelper(context);
        SQLiteDatabase db = helper.getWritableDatabase();

        ContentValues values = new ContentValues();
        // Every row is written under the same CURRENT_USER key. When the insert conflicts on that
        // key, CONFLICT_REPLACE drops the old row and stores this one.
        values.put(FXConfigurationDBHelper.USER_KEY, FXConfigurationDBHelper.CURRENT_USER);
        values.put(FXConfigurationDBHelper.ACCESS_TOKEN, userData.getAccessToken());
        values.put(FXConfigurationDBHelper.REFRESH_TOKEN, userData.getRefreshToken());
        values.put(FXConfigurationDBHelper.TOKEN_TYPE, userData.getTokenType());
        // ContentValues accepts a null Integer, which is stored as SQL NULL. getUser turns it back
        // into null.
        values.put(FXConfigurationDBHelper.EXPIRES_IN, userData.getExpiresIn());
        values.put(FXConfigurationDBHelper.USER_ID, userData.getUserId());
        values.put(FXConfigurationDBHelper.USER_ROLE, userData.getUserRole());
        db.insertWithOnConflict(FXConfigurationDBHelper.TABLE_USER, null, values, SQLiteDatabase.CONFLICT_REPLACE);

        helper.close();
    }

    /**
     * @return the stored user, or null if nobody is logged.
     */
    public static UserData getUser(Context context) {
        FXConfigurationDBHelper helper = new FXConfigurationDBHelper(context);
        SQLiteDatabase db = helper.getReadableDatabase();

        UserData userData = null;
        // Selection arguments are strings, so the key goes through String.valueOf. The placeholder
        // keeps the value out of the SQL text.
        Cursor c = db.rawQuery("SELECT * FROM " + FXConfigurationDBHelper.TABLE_USER + " WHERE "
                        + FXConfigurationDBHelper.USER_KEY + " = ?",
                new String[]{String.valueOf(FXConfigurationDBHelper.CURRENT_USER)});
        // moveToFirst is false when no row matches, leaving userData null. If several rows
        // matched, only the first would be read.
        if (c.moveToFirst()) {
            userData = new UserData();
            userData.setAccessToken(c.getString(c.getColumnIndex(FXConfigurationDBHelper.ACCESS_TOKEN)));
            userData.setRefreshToken(c.getString(c.getColumnIndex(FXConfigurationDBHelper.REFRESH_TOKEN)));
            userData.setTokenType(c.getString(c.getColumnIndex(FXConfigurationDBHelper.TOKEN_TYPE)));
            int expiresInIndex = c.getColumnIndex(FXConfigurationDBHelper.EXPIRES_IN);
            // isNull is checked first because getInt on a NULL column gives 0. Without it, a
            // stored session with no expiry would come back with an expiry of 0.
            userData.setExpiresIn(c.isNull(expiresInIndex) ? null : c.getInt(expiresInIndex));
            userData.setUserId(c.getString(c.getColumnIndex(FXConfigurationDBHelper.USER_ID)));
            userData.setUserRole(c.getString(c.getColumnIndex(FXConfigurationDBHelper.USER_ROLE)));
        }
        // The cursor is closed before the helper that owns its database.
        c.close();
        helper.close();
        return userData;
    }

    /**
     * Removes the stored user.
     */
    public static void deleteUser(Context context) {
        FXConfigurationDBHelper helper = new FXConfigurationDBHelper(context);
        // A null where clause deletes every row in the user table, not only the CURRENT_USER row.
        helper.getWritableDatabase().delete(FXConfigurationDBHelper.TABLE_USER, null, null);
        helper.close();
    }
}
