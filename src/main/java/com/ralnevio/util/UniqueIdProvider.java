package com.ralnevio.util;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Resolves one id per install from two JSON caches: the "cocouid" key in prefs, and a "clog" file
 * on shared storage. The file copy can still be read after the app is reinstalled.
 */
public class UniqueIdProvider {

    /**
     * These statics are shared by every instance. buildCacheJson and parseCachedUniqId read them,
     * so they must hold current device values before either is called.
     */
    public static String uniqueId = null;
    public static String androidId;
    public static String imei;
    public static String macAddress;   // the mac address had change ":" into "", so the type is not mac address, consider as a new id.

    public static final String logTag = "com.ralnevio.util.b";
    public SharedPreferences prefs = null;

    /**
     * Order matters: readStorageUid returns the first non-empty file, so the DCIM copy wins over
     * the MUSIC copy.
     */
    public String [] storageDirs = new String[]{Environment.DIRECTORY_DCIM,
            Environment.DIRECTORY_MUSIC};

    // combine anid, imei, unique id, mac address and timestamp into a json string
    private String buildCacheJson() {
        Long timestamp = System.currentTimeMillis();
        JSONObject obj = null;
        try{
            obj = new JSONObject();
            obj.put("anid", androidId);
            obj.put("imei", imei);
            obj.put("uniqid", uniqueId);
            obj.put("mac", macAddress);
            // mergeCaches compares this time when both caches match the device but hold different
            // ids.
            obj.put("time", timestamp);
            return obj.toString();
        }catch(JSONException je){
            Log.d(logTag, "compose json string error:" + (je.getMessage() != null ? je.getMessage() : ""));
            return "";
        }
    }

    /**
     * Returns "" on a missing file or any read error, and callers treat "" as no cache. Bytes are
     * decoded with the platform default charset.
     */
    private String readFileText(File srcFile) {
        String re = "";
        FileInputStream fin = null;
        String errStr = "unknow exception";
        try {
            fin = new FileInputStream(srcFile);
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            int c = 0;
            while ((c = fin.read()) != -1) {
                bout.write((byte)c);
            }
            re = new String(bout.toByteArray());
        } catch (FileNotFoundException e) {
            Log.d(logTag, "File:" + srcFile.getName() + " not found");
        } catch (IOException e) {
            Log.d(logTag, "IOException:" + (TextUtils.isEmpty(e.getMessage()) ? errStr : e.getMessage()));
        } finally {
            // close input stream
            try {
                if (fin != null) {
                    fin.close();
                }
            } catch (Exception e) {
                Log.d(logTag, (!TextUtils.isEmpty(e.getMessage()) ? e.getMessage() : errStr));
            }
        }
        return re;
    }

    /**
     * A cached id is accepted when any one of anid, imei or mac equals the current value; all
     * three need not match. Returns "" on invalid JSON or an empty uniqid.
     */
    private String parseCachedUniqId(String jsonString){
        String cachedUniqId = "";
        String cachedAnid = "";
        String cachedMacAddress = "";
        String cachedImei = "";
        try{
            JSONObject cacheObj = new JSONObject(jsonString);
            cachedAnid = cacheObj.optString("anid", "");
            cachedImei = cacheObj.optString("imei", "");
            cachedMacAddress = cacheObj.optString("mac", "");
            cachedUniqId = cacheObj.optString("uniqid", "");
            // loadCachedUniqId does not refresh imei. There this compares against whatever the
            // static holds, and while it is still null this test never matches.
            if(cachedAnid.equals(androidId) || cachedImei.equals(imei) ||
                    cachedMacAddress.equals(macAddress)){
                return !TextUtils.isEmpty(cachedUniqId) ? cachedUniqId: "";
            }else{
                return "";
            }
        }catch(JSONException je){
            Log.d(logTag, "cache data can not be changed to invalid json, error:" +
                    (je.getMessage()!=null?je.getMessage(): ""));
            return "";
        }
    }

    /**
     * An empty string is never stored, so a failed buildCacheJson leaves the existing prefs entry
     * in place.
     */
    private void saveToPrefs(Context context, String jsonString) {
        // could save the anid into prefs if need
        if (!TextUtils.isEmpty(jsonString)) {
            if (prefs == null) {
                prefs = context.getSharedPreferences("coco_pref", Context.MODE_PRIVATE);
            }
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("cocouid", jsonString);
            // commit writes synchronously, so readPrefsUid sees the value right away.
            editor.commit();
        }

    }
    /*
    * count x-1:
    * "anid","imei","mac" some of these three is equal of both caches.
    * and Long time1 < time2
    * count x-2:
    * "anid","imei","mac" some of these three is equal of both caches.
    * and
    * Long time1 >= time2
    * count x-3:
    * "anid","imei","mac" some of these three is equal of storage cache.
    * count x-4:
    * "anid","imei","mac" some of these three is equal of pref cache.
    * count x-5:
    * nothing equal of storage cache and pref cache
    * */
    private void mergeCaches(Context context, String storageCache, String prefsCache){
        // Called only when both caches are non-empty. Each branch copies the winning JSON to the
        // other store, so both hold the same id afterwards.
        String storageUniqid = "";
        String prefsUniqid = "";
        try{
            JSONObject storageJson = new JSONObject(storageCache);
            JSONObject prefsJson = new JSONObject(prefsCache);
            storageUniqid = storageJson.optString("uniqid", "");
            prefsUniqid = prefsJson.optString("uniqid", "");

            //count x-7
            if(storageUniqid.equals(prefsUniqid)){
                // Same id in both: neither store is rewritten, even if the device values or
                // timestamps differ.
                uniqueId = storageUniqid;
            }else{
                String sAndId = storageJson.optString("anid", "");
                String sImei = storageJson.optString("imei", "");
                String sMacAd = storageJson.optString("mac", "");
                // optLong returns 0 when "time" is missing, so a copy without a time counts as the
                // earliest.
                Long sTimestamp = storageJson.optLong("time");

                String pAndId = prefsJson.optString("anid", "");
                String pImei = prefsJson.optString("imei", "");
                String pMacAd = prefsJson.optString("mac", "");
                long pTimestamp = prefsJson.optLong("time");
                //count x-1 or count x-2
                if((sAndId.equals(androidId) || sImei.equals(imei) || sMacAd.equals(macAddress)) &&
                        (pAndId.equals(androidId) || pImei.equals(imei) || pMacAd.equals(macAddress))){
                    // Example: storage time 1000 and prefs time 2000 keep the storage id. Equal
                    // times keep the prefs id.
                    if(sTimestamp < pTimestamp){
                        //count x-1
                        uniqueId = storageJson.optString("uniqid", "");
                        // The storage JSON is copied unchanged, time included, so both copies now
                        // carry the same timestamp.
                        saveToPrefs(context, storageCache);
                        // return here to avoid one more saveToStorage() run for same data, no need sync to storage
                        return;
                    }else{
                        //count x-2
                        uniqueId = prefsJson.optString("uniqid", "");
                    }
                    // Only the x-2 path gets here, because x-1 returns above.
                    saveToStorage(context, prefsCache);

                }else if(sAndId.equals(androidId) || sImei.equals(imei) || sMacAd.equals(macAddress)){
                    //count x-3
                    uniqueId = storageJson.optString("uniqid", "");
                    saveToPrefs(context, storageCache);
                }else if(pAndId.equals(androidId) || pImei.equals(imei) || pMacAd.equals(macAddress)){
                    //count x-4
                    uniqueId = prefsJson.optString("uniqid", "");
                    saveToStorage(context, prefsCache);
                }else{
                    //count x-5
                    uniqueId = generateUuid(androidId, imei);
                    // Neither cache matches the current device, so both stores are overwritten
                    // with a new id and the current values.
                    String jsonString = buildCacheJson();
                    saveToPrefs(context, jsonString);
                    saveToStorage(context, jsonString);
                }
            }
        }catch(JSONException je){
            // If either cache is not valid JSON, the other one's id is kept when it is valid for this
            // device; otherwise a new id is generated. Either is written to both stores.
            Log.d(logTag, "compare both cache data error:" + (je.getMessage() != null ? je.getMessage() : ""));
            uniqueId = parseCachedUniqId(storageCache);
            if (TextUtils.isEmpty(uniqueId)) {
                uniqueId = parseCachedUniqId(prefsCache);
            }
            if (TextUtils.isEmpty(uniqueId)) {
                uniqueId = generateUuid(androidId, imei);
            }
            String jsonString = buildCacheJson();
            saveToPrefs(context, jsonString);
            saveToStorage(context, jsonString);
        }
    }

    /**
     * Writes data to dir + "/clog". If the file can't be created, the method returns without
     * writing.
     */
    private void writeClogFile(String dir, String data) {
        File file = new File(dir + "/clog");
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                Log.d(logTag, "create new file failed.");
                return;
            }
        }
        FileOutputStream out = null;
        try {
            // Without append mode the file is truncated, so it only ever holds the latest JSON.
            out = new FileOutputStream(file);
            out.write(data.getBytes());
        } catch (Exception e) {
            Log.d(logTag, "write file failed.");
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
                Log.d(logTag, "close FileOutPutStream failed.");
            }
        }
    }

    /**
     * Both arguments come from getAndroidId and getImei, which never return null. Returns "" if
     * anything throws.
     */
    private String generateUuid (String androidId, String deviceId)  {
        String re = "";
        try {
            long androidIdLong = androidId.hashCode();
            long deviceIdLong = deviceId.hashCode();
            long most = (long) (androidIdLong << 32);
            long least = (long) deviceIdLong;
            // The low 64 bits are the current time in ms, so every call yields a different id,
            // even for the same inputs.
            UUID uniqueKey = new UUID(most | least, System.currentTimeMillis());
            re = uniqueKey.toString();
        } catch (Exception e) {
            PBLog.e("view",e);
        }
        return re;
    }
    private void saveToStorage(Context context, String jsonString) {
        try {
            // save unique id in both Environment.DIRECTORY_DCIM and Environment.DIRECTORY_MUSIC
            // when external storage is not mounted, save unique id in cache dir
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                // The same JSON goes to every directory in storageDirs, so losing one file still
                // leaves the other readable.
                for (String dir : storageDirs) {
                    String dcimPath = Environment.getExternalStoragePublicDirectory(dir).getAbsolutePath();
                    writeClogFile(dcimPath, jsonString);
                }
            } else {
                String cachePath = context.getCacheDir().getAbsolutePath();
                writeClogFile(cachePath, jsonString);
            }
        } catch (Exception e) {
            PBLog.e("view", e);
        }
    }

    private String readPrefsUid(Context context){
        if (prefs == null) {
            prefs = context.getSharedPreferences("coco_pref", Context.MODE_PRIVATE);
        }
        return prefs.getString("cocouid", "");
    }

    /**
     * Returns the first non-empty clog text, or "" when none exists or on any error.
     */
    private String readStorageUid(Context context){
        try {
            // This is the same mount check saveToStorage uses. A copy written to the cache dir
            // while storage was unmounted is only found while it is still unmounted.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                for (String dir : storageDirs) {
                    String storageUid = null;
                    String dcimPath = Environment.getExternalStoragePublicDirectory(dir).getAbsolutePath();
                    File file = new File(dcimPath + "/clog");
                    if (file.exists()) {
                        storageUid = readFileText(file);
                        if (!TextUtils.isEmpty(storageUid)) {
                            return storageUid;
                        }
                    }
                }
            } else {
                // when external storage is not mounted, read cache dir
                String storageUid = null;
                String cachePath = context.getCacheDir().getAbsolutePath();
                File file = new File(cachePath + "/clog");
                if (file.exists()) {
                    storageUid = readFileText(file);
                    if (!TextUtils.isEmpty(storageUid)) {
                        return storageUid;
                    }
                }
            }
        } catch (Exception e) {
            PBLog.e("view",e);
        }
        return "";
    }

    /**
     * Never returns null; any failure or null result becomes "".
     */
    private String getAndroidId(Context context){
        String androidId = "";
        try{
            androidId = Settings.System.getString(
                    context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }catch (Exception e) {
            PBLog.e("view",e);
        }
        return androidId != null ? androidId : "";
    }

    /**
     * Returns "" without READ_PHONE_STATE, when the service is missing, or on error. Never returns
     * null.
     */
    private String getImei(Context context){
        try{
            //android 10以后无法通过readphonestate权限获取到imei
            if(Utils.is10System(context)){
                return "";
            }
            if(context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE)== PackageManager.PERMISSION_GRANTED) {
                TelephonyManager TelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (TelephonyMgr == null){
                    Log.d(logTag,"get TELEPHONY_SERVICE failed.");
                    return "";
                }
                if (TelephonyMgr.getDeviceId() != null){
                    return TelephonyMgr.getDeviceId();
                }
                return "";
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return "";
    }

    private String getMacAddress(Context context){
        String macAddress = "";
        try {
            if(context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_WIFI_STATE)== PackageManager.PERMISSION_GRANTED) {
                WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo info = wifi.getConnectionInfo();
                if (info != null) {
                    macAddress = info.getMacAddress();
                }
            }
        } catch (Exception e) {
            PBLog.e("view",e);
        }
        // Never returns null. Colons are stripped, e.g. "aa:bb:cc:dd:ee:ff" becomes
        // "aabbccddeeff"; a missing WifiManager throws and is logged, giving "".
        return macAddress != null? macAddress.replaceAll(":","") : "";
    }

    // the method only check if the cached text seems validate or not.
        // caller should have responsible for the cached information's correctness.
    public String loadCachedUniqId(Context context) {
        try {
            if (prefs == null) {
                prefs = context.getSharedPreferences("coco_pref", Context.MODE_PRIVATE);
            }
            String cachedUniqName = prefs.getString("cocouid", "");
            if(!TextUtils.isEmpty(cachedUniqName)){
                // Only prefs are checked here. Storage is not read, uniqueId is not set, but the
                // static androidId and macAddress are overwritten.
                androidId = getAndroidId(context);
                macAddress = getMacAddress(context);
                String uniqid = parseCachedUniqId(cachedUniqName);
                if(!TextUtils.isEmpty(uniqid)){
                    // only return validate info, return nothing as long as the cached information has seem corrupted.
                    return uniqid;
                }
            }
        } catch (Exception e) {
            PBLog.e("view", e);
        }
        return "";
    }

    /**
     * Returns the unique id, resolving it from the prefs and storage caches
     * or generating a new one when no valid cache is found.
     * @param context
     * @return
     */
    public String getUniqId(Context context){
        // After the first non-empty result, this returns the cached static without touching either
        // store for the rest of the process.
        try {
            if (!TextUtils.isEmpty(uniqueId)){
                return uniqueId;
            }
            String jsonString = "";
            String prefsUniqueId = "";
            String storageUniqueId = "";

            // Both caches are read before the device values are refreshed. All the branches below
            // parse or build JSON from those refreshed statics.
            prefsUniqueId = readPrefsUid(context);
            storageUniqueId = readStorageUid(context);

            androidId = getAndroidId(context);  //if android_id value has been changed, generate a new uniqueId
            imei = getImei(context);
            macAddress = getMacAddress(context);
            if(TextUtils.isEmpty(prefsUniqueId) && TextUtils.isEmpty(storageUniqueId)){
                // could not find any caches, so the uid is new generated.
                uniqueId = generateUuid(androidId, imei);
                jsonString = buildCacheJson();
                if(!TextUtils.isEmpty(jsonString)){
                    saveToPrefs(context, jsonString);
                    saveToStorage(context, jsonString);
                }
            }else if (TextUtils.isEmpty(prefsUniqueId) && !TextUtils.isEmpty(storageUniqueId)) {
                // the case when reinstall app and do not clear the check file
                // could find information from storage and check if it's correct one.
                uniqueId = parseCachedUniqId(storageUniqueId);
                if(!TextUtils.isEmpty(uniqueId)){
                    // could use the uniqueId in storage after parse.
                    jsonString = buildCacheJson();
                    // Prefs get a fresh JSON with the current time and device values, while the
                    // storage file is left as it was.
                    saveToPrefs(context, jsonString);
                }else{
                    // the uniqueId from storage is invalidate, generate new one from system info.
                    uniqueId = generateUuid(androidId, imei);
                    jsonString = buildCacheJson();
                    saveToPrefs(context, jsonString);
                    saveToStorage(context, jsonString);
                }
            } else if (!TextUtils.isEmpty(prefsUniqueId)) {
                // The outer test is always true here, since the empty-prefs cases are handled
                // above.
                if (!TextUtils.isEmpty(storageUniqueId)) {
                    // cached info of uniqueId both in prefs and storage.compare the timestamps, use the latest one
                    // and if the mainly information are equal of different caches, save the correct one to storage and prefs.
                    mergeCaches(context, storageUniqueId, prefsUniqueId);
                } else {
                    // could find information from prefs and but not from storage.
                    uniqueId = parseCachedUniqId(prefsUniqueId);
                    if(!TextUtils.isEmpty(uniqueId)){
                        // could use the uniqueId in prefs after parse.
                        // remark: always use the uniqueId to generate json and save cache, since all related
                        // information of same uniqId should be the save.
                        jsonString = buildCacheJson();
                    }else{
                        // if cached information is corrupted or invalid, generate new uniqueId from system info.
                        uniqueId = generateUuid(androidId, imei);
                        jsonString = buildCacheJson();
                        saveToPrefs(context, jsonString);
                    }
                    // Storage is rewritten in both branches, but prefs are only rewritten when a
                    // new id was generated.
                    saveToStorage(context, jsonString);
                }
            }
        }catch (Exception e) {
            PBLog.e("view", e);
        }
        // May be null or "" if every path failed.
        return uniqueId;
    }
}
