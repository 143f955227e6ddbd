/*
 * Stores ad records in the "pre_download_t" table and reads them back as AdInfo objects. insertAd
 * writes the descriptive columns, and the update methods set single status or type columns, each
 * matched by the adinfo string except setResDownloadFinished, which matches by id. Reads map
 * columns by name and turn each status column into a boolean that is true only when it holds 1.
 * markApkDownloaded and markApkInstalled first drop "pid=" and "appv=" parameters, so they only
 * hit rows whose stored adinfo lacks them, while the other adinfo methods compare the exact
 * string. deleteExpired removes rows whose ad_expire, in seconds, is already past.
 */
package com.ralnevio.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.text.TextUtils;

import com.ralnevio.engine.AdInfo;
import com.ralnevio.util.PBLog;

import java.util.ArrayList;
import java.util.List;

public class PreDownloadDao extends BaseDao {
    public static final String TAG = "com.ralnevio.database.j";

    /**
     * 更新app的新信息
     *
     * @param adinfo
     * @param appinfo
     */
    public int updateAppInfo(String adinfo, String appinfo) {
        QueryParams queryParams = newParams("pre_download_t");
        // The value is quoted with sqlEscapeString and written into the where clause, so
        // whereArgs stays null. String.valueOf turns a null key into the text 'null', which
        // then matches only rows holding that literal.
        queryParams.whereClause = "adinfo" + "=" + DatabaseUtils.sqlEscapeString(String.valueOf(adinfo));
        queryParams.whereArgs = null;

        ContentValues values = new ContentValues();
        // Only the appinfo column changes; every row whose adinfo equals the key is updated, so
        // duplicates all receive the new value.
        values.put("appinfo", appinfo);

        return update2(queryParams, values);
    }

    /**
     * 获取所有的需要下载和预安装的广告
     *
     * @return
     */
    public List<AdInfo> queryAll() {
        QueryParams queryParams = newParams("pre_download_t");
        // The table is read with no where clause, so every stored ad is returned.
        Cursor cursor = super.query2(queryParams);
        List<AdInfo> list = new ArrayList<AdInfo>();
        try {
            // No rows gives null rather than an empty list, so callers must check for null.
            if (cursor == null || cursor.getCount() == 0) {
                return null;
            }
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                AdInfo tmp = new AdInfo();
                tmp.setId(cursor.getInt(cursor
                        .getColumnIndex("id")));
                tmp.setAdInfo(cursor.getString(cursor
                        .getColumnIndex("adinfo")));
                tmp.setAppInfo(cursor.getString(cursor
                        .getColumnIndex("appinfo")));
                tmp.setApkUrl(cursor.getString(cursor
                        .getColumnIndex("apk_url")));
                tmp.setRemoteImage(cursor.getString(cursor
                        .getColumnIndex("remote_image")));
                tmp.setAdType(cursor.getInt(cursor
                        .getColumnIndex("adtype")));
                // A status counts as set only when it equals exactly 1; any other value reads as
                // false.
                tmp.setApkDownloaded(cursor.getShort(cursor
                        .getColumnIndex("ad_apk_download_status")) == 1);
                tmp.setResDownloaded(cursor.getShort(cursor
                        .getColumnIndex("ad_res_download_status")) == 1);
                tmp.setApkInstalled(cursor.getShort(cursor
                        .getColumnIndex("ad_apk_installed_status")) == 1);
                tmp.setProgressDownFinished(cursor.getShort(cursor
                        .getColumnIndex("ad_progress_down_status")) == 1);
                tmp.setInstallAdType(cursor.getInt(cursor
                        .getColumnIndex("ad_install_adtype")));
                tmp.setExpireTime(cursor.getLong(cursor
                        .getColumnIndex("ad_expire")));
                list.add(tmp);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            PBLog.d(TAG, "query all exception.");
        } finally {
            // The cursor is closed on every path, including the early null return above.
            if (null != cursor) {
                cursor.close();
            }
        }
        return list;

    }

    /**
     * Only adinfo, appinfo, adtype, remote_image, apk_url and ad_expire are written; id and the
     * status and install-type columns are not set here.
     */
    public long insertAd(AdInfo adInfo) {
        QueryParams queryParams = newParams("pre_download_t");
        ContentValues values = new ContentValues();

        values.put("adinfo", adInfo.getAdInfo());
        values.put("appinfo", adInfo.getAppInfo());
        values.put("adtype", adInfo.getAdType());
        values.put("remote_image", adInfo.getRemoteImage());
        values.put("apk_url", adInfo.getApkUrl());
        values.put("ad_expire", adInfo.getExpireTime());
        return insert2(queryParams, values);
    }

    public AdInfo queryByAdInfo(String adInfo) {
        AdInfo tmp = new AdInfo();
        // 按adInfo过滤，读取的是第一条匹配记录
        QueryParams queryParams = newParams("pre_download_t");
        queryParams.whereClause = "adinfo=?";
        // Unlike the other lookups this binds the key as an argument; String.valueOf still turns a
        // null key into the text "null".
        queryParams.whereArgs = new String[] { String.valueOf(adInfo) };
        Cursor cursor = super.query2(queryParams);
        try {
            // Null is returned only when no row matches. On a read error the partly filled object
            // is still returned.
            if (cursor == null || cursor.getCount() == 0) {
                return null;
            }
            cursor.moveToFirst();
            // Only the first matching row is copied even when several rows share the adinfo.
            if (!cursor.isAfterLast()) {
                tmp.setId(cursor.getInt(cursor
                        .getColumnIndex("id")));
                tmp.setAdInfo(cursor.getString(cursor
                        .getColumnIndex("adinfo")));
                tmp.setAppInfo(cursor.getString(cursor
                        .getColumnIndex("appinfo")));
                tmp.setApkUrl(cursor.getString(cursor
                        .getColumnIndex("apk_url")));
                tmp.setRemoteImage(cursor.getString(cursor
                        .getColumnIndex("remote_image")));
                tmp.setAdType(cursor.getInt(cursor
                        .getColumnIndex("adtype")));
                tmp.setApkDownloaded(cursor.getShort(cursor
                        .getColumnIndex("ad_apk_download_status")) == 1);
                tmp.setResDownloaded(cursor.getShort(cursor
                        .getColumnIndex("ad_res_download_status")) == 1);
                tmp.setApkInstalled(cursor.getShort(cursor
                        .getColumnIndex("ad_apk_installed_status")) == 1);
                tmp.setProgressDownFinished(cursor.getShort(cursor
                        .getColumnIndex("ad_progress_down_status")) == 1);
                tmp.setInstallAdType(cursor.getInt(cursor
                        .getColumnIndex("ad_install_adtype")));
                tmp.setExpireTime(cursor.getLong(cursor
                        .getColumnIndex("ad_expire")));

            }
        } catch (Exception e) {
            PBLog.d(TAG, "query single exception.");
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }

        return tmp;

    }

    /**
     * Matches the exact adinfo text with no parameter stripping, unlike markApkDownloaded and
     * markApkInstalled.
     */
    public int updateAdType(int type, String adInfo) {
        QueryParams queryParams = newParams("pre_download_t");
        queryParams.whereClause = "adinfo" + "=" + DatabaseUtils.sqlEscapeString(String.valueOf(adInfo));
        queryParams.whereArgs = null;

        ContentValues values = new ContentValues();
        values.put("ad_install_adtype", type);

        return update2(queryParams, values);
    }

    public int markApkDownloaded(String adInfo) {
        // The key is normalized before matching; for example "a=1&pid=7&appv=2" becomes "a=1", so
        // only a row stored as "a=1" is marked. An empty key gives null, which String.valueOf
        // below turns into "null".
        String info = removeIgnoredParams(adInfo);

        QueryParams queryParams = newParams("pre_download_t");
        queryParams.whereClause = "adinfo=" + DatabaseUtils.sqlEscapeString(String.valueOf(info));
        queryParams.whereArgs = null;

        ContentValues values = new ContentValues();
        values.put("ad_apk_download_status", 1);

        return update2(queryParams, values);
    }

    public int markApkInstalled(String adInfo) {
        String info = removeIgnoredParams(adInfo);

        QueryParams queryParams = newParams("pre_download_t");
        queryParams.whereClause = "adinfo=" + DatabaseUtils.sqlEscapeString(String.valueOf(info));
        queryParams.whereArgs = null;

        ContentValues values = new ContentValues();
        values.put("ad_apk_installed_status", 1);

        return update2(queryParams, values);
    }

    /**
     * The id is the value AdInfo.getId carries after queryAll or queryByAdInfo, so callers need a
     * row read first.
     */
    public int setResDownloadFinished(long adInfoId) {
        QueryParams queryParams = newParams("pre_download_t");
        // The id is numeric, so it is placed in the where clause without quoting.
        queryParams.whereClause = "id" + "=" + String.valueOf(adInfoId);
        queryParams.whereArgs = null;

        ContentValues values = new ContentValues();
        values.put("ad_res_download_status", 1);

        return update2(queryParams, values);
    }

    public void deleteExpired() {
        // Current time in seconds, the same unit as AdInfo's default expire; a row with ad_expire
        // 1000 is deleted when now is 1001 but kept when now is 1000.
        long now = System.currentTimeMillis() / 1000;
        QueryParams queryParams = newParams("pre_download_t");
        queryParams.whereClause = "ad_expire" + "<"
                + String.valueOf(now);
        queryParams.whereArgs = null;

        // The count of deleted rows, if delete2 gives one, is discarded.
        delete2(queryParams);
    }

    /**
     * Splits on "&", keeps each part that does not start with "pid=" or "appv=", rejoins with "&"
     * and cuts the trailing separator; for "x=1&pid=2&y=3" the builder holds "x=1&y=3&" and the
     * result is "x=1&y=3". The prefix test is on the whole part, so "apid=3" is kept.
     */
    private String removeIgnoredParams(String originAdInfo) {
        if (TextUtils.isEmpty(originAdInfo)) return null;

        StringBuilder builder = new StringBuilder();
        for (String _info : originAdInfo.split("&")) {
            if (!_info.startsWith("pid=") && !_info.startsWith("appv=")) {
                builder.append(_info).append("&");
            }
        }
        return builder.toString().substring(0, builder.length() - 1);
    }

    /**
     * 标记广告进度条下载完成
     *
     * @param condition 根据adInfo匹配表中数据
     */
    public int markProgressDownloaded(String condition) {
        // Matches the exact condition string; no pid or appv stripping is done here.
        QueryParams queryParams = newParams("pre_download_t");
        queryParams.whereClause = "adinfo=" + DatabaseUtils.sqlEscapeString(String.valueOf(condition));
        queryParams.whereArgs = null;

        ContentValues values = new ContentValues();
        values.put("ad_progress_down_status", 1);

        return update2(queryParams, values);
    }

    /**
     * 根据adInfo判断广告进度条是否下载完成
     *
     * @param adInfo
     * @return true：进度条下载完成；false：未完成或查询失败
     */
    public boolean isProgressDownFinish(String adInfo) {
        QueryParams queryParams = newParams("pre_download_t");
        queryParams.whereClause = "adinfo=" + DatabaseUtils.sqlEscapeString(String.valueOf(adInfo));
        queryParams.whereArgs = null;

        Cursor cursor = super.query2(queryParams);
        try {
            if (cursor == null || cursor.getCount() == 0) {
                return false;
            }
            cursor.moveToFirst();
            // Every matching row is scanned, so the result is true if any duplicate row has the
            // flag set.
            while (!cursor.isAfterLast()) {
                boolean isDownFinish = cursor.getShort(cursor
                        .getColumnIndex("ad_progress_down_status")) == 1;
                if (isDownFinish) {
                    return true;
                }
                cursor.moveToNext();
            }
        } catch (Exception e) {
            PBLog.d(TAG, "isProgressDownFinish error:" + e.getMessage());
            return false;
        } finally {
            // Errors while closing are swallowed so they cannot replace the value already being
            // returned.
            try {
                if (null != cursor) {
                    cursor.close();
                }
            } catch (Exception e) {
            }

        }
        return false;
    }

    /**
     * 根据adInfo获取本地保存的app信息
     *
     * @param adInfo
     * @return app信息，未找到时返回null
     */
    public String getAppInfo(String adInfo) {
        String appInfo = null;
        QueryParams queryParams = newParams("pre_download_t");
        queryParams.whereClause = "adinfo=" + DatabaseUtils.sqlEscapeString(String.valueOf(adInfo));
        queryParams.whereArgs = null;

        Cursor cursor = super.query2(queryParams);
        try {
            if (cursor == null || cursor.getCount() == 0) {
                return appInfo;
            }
            cursor.moveToFirst();
            // The break means only the first matching row's appinfo is used; that value can itself
            // be null.
            while (!cursor.isAfterLast()) {
                appInfo = cursor.getString(cursor
                        .getColumnIndex("appinfo"));
                break;
            }
        } catch (Exception e) {
            PBLog.d(TAG, "getAppInfo error:" + e.getMessage());
            return null;
        } finally {
            try {
                if (null != cursor) {
                    cursor.close();
                }
            } catch (Exception e) {
            }

        }
        return appInfo;
    }

}
