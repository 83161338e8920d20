/*
 * Static helpers that save and load app settings in Android SharedPreferences files: data (the
 * last file detail and the help flag), sms_setting, security_setting, connection_setting and
 * validate_setting. Each save method writes its group's fields with apply. Each get method except
 * getHelpSetting reads the group back with defaults and packs it into a JSONObject under the same
 * key names, returning null if building it throws. The class keeps no state of its own; a save and
 * a get meet only through the shared file name and keys.
 */
package com.vallafen.model;

import android.content.Context;

import java.util.Calendar;

import org.json.JSONObject;

/**
 * Shares its simple name with android.content.SharedPreferences, so every method writes the
 * platform type out in full.
 */
public class SharedPreferences {

    public static void saveFileDetail(Context context, String fileName, String extension, String path) {
        android.content.SharedPreferences DataKey = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        // apply updates the in-memory copy at once and writes to disk in the background, so a
        // getFileDetail right afterwards already sees the new values.
        android.content.SharedPreferences.Editor pre = DataKey.edit();
        Calendar date = Calendar.getInstance();
        date.add(Calendar.HOUR_OF_DAY, 1);
        pre.putString("fileName", fileName);
        pre.putString("extension", extension);
        pre.putString("path", path);
        pre.apply();
    }

    /**
     * Writes empty strings instead of removing the keys; because getFileDetail defaults each key
     * to an empty string, a cleared detail reads back the same as one never saved.
     */
    public static void clearFileDetail(Context context) {
        android.content.SharedPreferences DataKey = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        android.content.SharedPreferences.Editor pre = DataKey.edit();
        pre.putString("fileName", "");
        pre.putString("extension", "");
        pre.putString("path", "");
        pre.apply();
    }

    /**
     * The catch exists because JSONObject.put declares JSONException; any exception prints its
     * stack trace and returns null, so callers need a null check.
     */
    public static JSONObject getFileDetail(Context context) {
        try {
            android.content.SharedPreferences DataKey = context.getSharedPreferences("data", Context.MODE_PRIVATE);
            String fileName = DataKey.getString("fileName", "");
            String extension = DataKey.getString("extension", "");
            String path = DataKey.getString("path", "");

            JSONObject fileDetail = new JSONObject();
            fileDetail.put("fileName", fileName);
            fileDetail.put("extension", extension);
            fileDetail.put("path", path);
            return fileDetail;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static JSONObject getSmsSetting(Context context) {
        try {
            android.content.SharedPreferences DataKey = context.getSharedPreferences("sms_setting", Context.MODE_PRIVATE);
            // On a fresh install this yields sendSmsType 0 and empty strings for the five text
            // fields.
            int sendSmsType = DataKey.getInt("sendSmsType", 0);
            String smsPanelUrl = DataKey.getString("smsPanelUrl", "");
            String smsNumber = DataKey.getString("smsNumber", "");
            // userName and password here are stored in sms_setting, so they never clash with the
            // same keys in connection_setting.
            String userName = DataKey.getString("userName", "");
            String password = DataKey.getString("password", "");
            String message = DataKey.getString("message", "");

            JSONObject smsSetting = new JSONObject();
            smsSetting.put("sendSmsType", sendSmsType);
            smsSetting.put("smsPanelUrl", smsPanelUrl);
            smsSetting.put("smsNumber", smsNumber);
            smsSetting.put("userName", userName);
            smsSetting.put("password", password);
            smsSetting.put("message", message);
            return smsSetting;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Overwrites all six SMS fields together; a null string passed to putString removes the key,
     * so the getter then falls back to an empty string.
     */
    public static void saveSmsSetting(Context context, int sendSmsType, String smsPanelUrl, String smsNumber, String userName, String password, String message) {
        android.content.SharedPreferences DataKey = context.getSharedPreferences("sms_setting", Context.MODE_PRIVATE);
        android.content.SharedPreferences.Editor pre = DataKey.edit();
        pre.putInt("sendSmsType", sendSmsType);
        pre.putString("smsPanelUrl", smsPanelUrl);
        pre.putString("smsNumber", smsNumber);
        pre.putString("userName", userName);
        pre.putString("password", password);
        pre.putString("message", message);
        pre.apply();
    }

    public static JSONObject getSecuritySetting(Context context) {
        try {
            android.content.SharedPreferences DataKey = context.getSharedPreferences("security_setting", Context.MODE_PRIVATE);
            // Both codes default to empty strings, mirroring the two keys that saveSecuritySetting
            // writes.
            String hardwareCode = DataKey.getString("hardwareCode", "");
            String securityCode = DataKey.getString("securityCode", "");

            JSONObject securitySetting = new JSONObject();
            securitySetting.put("hardwareCode", hardwareCode);
            securitySetting.put("securityCode", securityCode);
            return securitySetting;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void saveSecuritySetting(Context context, String hardwareCode, String securityCode) {
        android.content.SharedPreferences DataKey = context.getSharedPreferences("security_setting", Context.MODE_PRIVATE);
        android.content.SharedPreferences.Editor pre = DataKey.edit();
        pre.putString("hardwareCode", hardwareCode);
        pre.putString("securityCode", securityCode);
        pre.apply();
    }

    public static JSONObject getConnectionSetting(Context context) {
        try {
            android.content.SharedPreferences DataKey = context.getSharedPreferences("connection_setting", Context.MODE_PRIVATE);
            String siteUrl = DataKey.getString("siteUrl", "");
            String userName = DataKey.getString("userName", "");
            String password = DataKey.getString("password", "");

            JSONObject connectionSetting = new JSONObject();
            connectionSetting.put("siteUrl", siteUrl);
            connectionSetting.put("userName", userName);
            connectionSetting.put("password", password);
            return connectionSetting;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void saveConnectionSetting(Context context, String siteUrl, String userName, String password) {
        android.content.SharedPreferences DataKey = context.getSharedPreferences("connection_setting", Context.MODE_PRIVATE);
        android.content.SharedPreferences.Editor pre = DataKey.edit();
        pre.putString("siteUrl", siteUrl);
        pre.putString("userName", userName);
        pre.putString("password", password);
        pre.apply();
    }

    public static void saveValidate(Context context, long expireTime, boolean isEnable, int subscriberCount) {
        // Mode 0 equals Context.MODE_PRIVATE, so this opens the same private file the constant
        // would.
        android.content.SharedPreferences DataKey = context.getSharedPreferences("validate_setting", 0);
        android.content.SharedPreferences.Editor pre = DataKey.edit();
        pre.putLong("expireTime", expireTime);
        pre.putBoolean("isEnable", isEnable);
        pre.putInt("subscriberCount", subscriberCount);
        pre.apply();
    }

    public static JSONObject getValidateSetting(Context context) {
        try {
            android.content.SharedPreferences DataKey = context.getSharedPreferences("validate_setting", 0);
            // With nothing saved, this reads expireTime 0, isEnable false and subscriberCount 0.
            long expireTime = DataKey.getLong("expireTime", 0);
            boolean isEnable = DataKey.getBoolean("isEnable", false);
            int subscriberCount = DataKey.getInt("subscriberCount", 0);

            JSONObject validate = new JSONObject();
            validate.put("expireTime", expireTime);
            validate.put("isEnable", isEnable);
            validate.put("subscriberCount", subscriberCount);
            return validate;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void saveHelpSetting(Context context, boolean isShow) {
        // showHelp lives in the data file with the file-detail keys, but clearFileDetail rewrites
        // only those three keys, so this flag survives a clear.
        android.content.SharedPreferences DataKey = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        android.content.SharedPreferences.Editor pre = DataKey.edit();
        pre.putBoolean("showHelp", isShow);
        pre.apply();
    }

    public static boolean getHelpSetting(Context context) {
        android.content.SharedPreferences DataKey = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        DataKey.edit();
        // Defaults to true, so help counts as shown until saveHelpSetting stores false.
        return DataKey.getBoolean("showHelp", true);
    }
}
