/*
 * Builds request parameter maps for ad server calls. getConfigData returns the app id with a
 * signature. commonmap fills a caller's map with device, network, locale and sensor fields, then
 * signs a subset of them. In both methods the signature comes from SecurityHelper.buildSignedQuery
 * over a Bundle of chosen keys. setAppID should be called first so pid is set, and commonmap needs
 * the caller to have put adtype and pid into the map beforehand.
 */
package com.ralnevio.bundle.adapter.base;

import android.os.Bundle;
import android.os.SystemClock;

import com.ralnevio.bundle.util.BundleLog;
import com.ralnevio.secure.SecurityHelper;
import com.ralnevio.util.EnvironmentUtil;

import java.util.HashMap;
import java.util.Map;

public class BaseRequest {
    /**
     * App id sent as pid by getConfigData; it stays empty until setAppID is called.
     */
    public String mAppID = "";

    public void setAppID(String appID) {
        this.mAppID = appID;
    }

    public Map<String, Object> getConfigData() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("pid", mAppID);
        Bundle bundle = new Bundle();
        bundle.putString("pid", mAppID);
        // Signs only the pid; the result goes under bt beside the plain pid.
        String bt = SecurityHelper.buildSignedQuery(null, bundle);
        params.put("bt", bt);
        return params;
    }

    /**
     * Adds fields to the given map in place. Any exception, including a missing adtype, is logged
     * and leaves the map holding whatever was added before the failure.
     */
    public void commonmap(Map<String, Object> map) {
        try {
            EnvironmentUtil util = EnvironmentUtil.getInstance();
            // Without the environment helper, nothing is added and no signature is made.
            if (util == null) {
                return;
            }

            map.put("uniqid", util.getUniqid());

            if (util.getMac() != null) {
                map.put("wmac", util.getMac());
            }

            map.put("imei", util.getIMEI());
            map.put("dt", util.isPad() ? "Android_Pad" : "Android");
            map.put("osv", util.getOSV());
            map.put("androidosv", util.getOSV());
            map.put("os", "Android");
            map.put("net", "" + util.getNetworkNew());
            map.put("sdkv", "5.8.2");
            map.put("asdk", "5.8.2");
            map.put("bsdk", "5.8.2");
            map.put("sdktype", "2");
            map.put("cvr", "5.8.2");
            map.put("isp", util.getOperator());
            // One timestamp fills both time and rnd, so the signed rnd equals the time value sent.
            long rnd = System.currentTimeMillis();
            map.put("time", String.valueOf(rnd));
            map.put("rnd", String.valueOf(rnd));

            if (util.getIMSI() != null) {
                map.put("imsi", util.getIMSI());
            }

            map.put("anid", util.getAnroidId());
            map.put("ofl", "0");
            map.put("model", util.getModel());
            map.put("brand", util.getBrand());
            map.put("jb", util.getRoot());
            map.put("siact", "1");
            map.put("den", "" + util.getDensityDpi());
            map.put("ua", util.getUA());
            map.put("ori", String.valueOf(util.getOrientation()));
            map.put("hostpkg", util.getApplicationPackageName());

            String[] SRSize = util.getScreen();
            // Screen width and height are added only when exactly two values come back.
            if (SRSize != null && SRSize.length == 2) {
                map.put("srw", SRSize[0]);
                map.put("srh", SRSize[1]);
            }

            String[] cellInfo = util.getCellInfo();
            // Cell fields are added only for a five-element array, in the order cell, mcc, mnc,
            // lac, mt.
            if (cellInfo != null && cellInfo.length == 5) {
                map.put("cell", cellInfo[0]);
                map.put("mcc", cellInfo[1]);
                map.put("mnc", cellInfo[2]);
                map.put("lac", cellInfo[3]);
                map.put("mt", cellInfo[4]);
            }

            map.put("lang", util.getLanuage());
            map.put("cc", util.getCountry());
            map.put("kst", "" + SystemClock.elapsedRealtime());

            // rm and rs come from elements 0 and 1, or are empty strings when the router info is
            // null. An array shorter than two throws here and ends the method before signing.
            String[] buff = util.getRouterInfo();
            if (buff != null) {
                map.put("rm", buff[0]);
            } else {
                map.put("rm", "");
            }
            if (buff != null) {
                map.put("rs", buff[1]);
            } else {
                map.put("rs", "");
            }
            if (util.getOperatorName() != null) {
                map.put("ca", util.getOperatorName());
            }

            map.put("dn", "Android");

            if (util.getMotionx() != null) {
                map.put("motionx", util.getMotionx());
            }

            if (util.getMotiony() != null) {
                map.put("motiony", util.getMotiony());
            }

            if (util.getMotionz() != null) {
                map.put("motionz", util.getMotionz());
            }

            if (util.getAcrationx() != null) {
                map.put("acrationx", util.getAcrationx());
            }

            if (util.getAcrationy() != null) {
                map.put("acrationy", util.getAcrationy());
            }

            if (util.getAcrationz() != null) {
                map.put("acrationz", util.getAcrationz());
            }

            Bundle bundle = new Bundle();
            // adtype must already be in the map as an Integer; if it is absent, unboxing throws
            // and bt is not set. The other four values are read back from the map, so pid also
            // comes from the caller.
            bundle.putString("adtype", String.valueOf(((Integer) map.get("adtype")).intValue()));
            bundle.putString("os", (String) map.get("os"));
            bundle.putString("pid", (String) map.get("pid"));
            bundle.putString("sdkv", (String) map.get("sdkv"));
            bundle.putString("rnd", (String) map.get("rnd"));
            // The signed subset is adtype, os, pid, sdkv and rnd. Changing any of those map values
            // after this call makes them differ from what bt covers.
            String bt = SecurityHelper.buildSignedQuery(null, bundle);

            map.put("bt", bt);
        } catch (Exception e) {
            BundleLog.e(e);
        }
    }
}
