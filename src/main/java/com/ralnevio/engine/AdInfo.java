/*
 * Parcelable holder for one ad, filled from a JSON ad description, from table rows through the
 * setters, or from a Parcel. The Parcel form carries only adType, apkUrl, adInfo, remoteImage and
 * progressDownFinished, so id, appInfo, installAdType, expireTime and the other status flags come
 * back as Java defaults after a round trip. writeToParcel and AdInfo(Parcel) must keep the same
 * field order.
 */
package com.ralnevio.engine;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdInfo implements Parcelable {
    public int id;
    public String adInfo;
    public String appInfo;
    public String apkUrl;
    public String remoteImage;
    public int adType;
    public int installAdType;
    public boolean apkDownloaded;
    public boolean apkInstalled;
    public boolean resDownloaded;
    public long expireTime;
    public boolean progressDownFinished;

    public AdInfo() {
        super();
        this.resDownloaded = false;
        this.apkDownloaded = false;
        this.apkInstalled = false;
        this.progressDownFinished = false;
    }

    /**
     * Missing keys fall back to type 0, empty url and ad text, an empty image array and an expiry
     * thirty days ahead; the status flags keep their Java default of false.
     */
    public AdInfo(JSONObject object) {
        this.adType = object.optInt("type", 0);
        this.apkUrl = object.optString("url", "");
        this.adInfo = object.optString("ad", "");
        JSONArray images = object.optJSONArray("images");
        // Images are kept as JSON array text; an absent or non-array "images" value becomes "[]".
        this.remoteImage = images != null ? images.toString() : new JSONArray().toString();
        // Expiry is in seconds; the default adds 3600 * 24 * 30 = 2,592,000 seconds to now, the
        // unit PreDownloadDao.deleteExpired compares against.
        this.expireTime = object.optLong("expire", System.currentTimeMillis() / 1000 + 3600 * 24 * 30);
    }

    /**
     * Reads in exactly the order writeToParcel writes: int, three strings in the same sequence,
     * then a one-element boolean array.
     */
    public AdInfo(Parcel source) {
        this.adType = source.readInt();
        this.apkUrl = source.readString();
        this.adInfo = source.readString();
        this.remoteImage = source.readString();
        boolean[] boolArray = new boolean[1];
        source.readBooleanArray(boolArray);
        progressDownFinished = boolArray[0];
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public void setResDownloaded(boolean resDownloaded) {
        this.resDownloaded = resDownloaded;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setAdInfo(String adInfo) {
        this.adInfo = adInfo;
    }

    public void setApkDownloaded(boolean apkDownloaded) {
        this.apkDownloaded = apkDownloaded;
    }

    public String getAdInfo() {
        return adInfo;
    }

    public void setInstallAdType(int installAdType) {
        this.installAdType = installAdType;
    }

    public void setRemoteImage(String remoteImage) {
        this.remoteImage = remoteImage;
    }

    public void setApkInstalled(boolean apkInstalled) {
        this.apkInstalled = apkInstalled;
    }

    public String getRemoteImage() {
        return remoteImage;
    }

    public void setAppInfo(String appinfo) {
        this.appInfo = appinfo;
    }

    public void setProgressDownFinished(boolean progressDownFinished) {
        this.progressDownFinished = progressDownFinished;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isResDownloaded() {
        return resDownloaded;
    }

    public boolean isApkDownloaded() {
        return apkDownloaded;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public int getId() {
        return id;
    }

    public boolean isApkInstalled() {
        return apkInstalled;
    }

    public boolean isProgressDownFinished() {
        return progressDownFinished;
    }

    public int getInstallAdType() {
        return installAdType;
    }

    public String getAppInfo() {
        return appInfo;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(adType);
        dest.writeString(apkUrl);
        dest.writeString(adInfo);
        dest.writeString(remoteImage);
        // progressDownFinished travels as a one-element array that AdInfo(Parcel) reads into a
        // buffer of the same length.
        dest.writeBooleanArray(new boolean[]{progressDownFinished});
    }

    /**
     * Android finds this static CREATOR when unparcelling; it delegates to AdInfoCreator, which
     * calls AdInfo(Parcel).
     */
    public static final Parcelable.Creator<AdInfo> CREATOR = new AdInfoCreator();

}
