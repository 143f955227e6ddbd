/*
 * Gathers values for signing requests. It reads an optional secure file from a fixed sdcard path
 * or the app cache. It builds MD5 signatures from request parameters and the static key, and
 * derives a device key from the Android id and IMEI supplied by EnvironmentUtil. md5 serves both
 * signatures and returns lowercase hex, or an empty string when MD5 is unavailable.
 */
package com.ralnevio.secure;

import android.content.Context;
import android.os.Bundle;

import com.ralnevio.util.EnvironmentUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 安全帮助类，获取SDK传入参数
 */
public class SecurityHelper {

	public static final String FILENAME = "/secure-51";
	/**
	 * Appended as key= in buildSignedQuery and to the device string in getDeviceKey; it is not
	 * final, so it can be replaced at runtime.
	 */
	public static String key            = "YOUR_SIGN_KEY";

	public static byte[] readSecureFile(String name, Object context) {
		// The sdcard copy wins, and the cache directory is tried only when it does not exist.
		File file = new File(
				File.separator + "sdcard" + File.separator + "Tencent" + File.separator + "secure-51");
		if (!file.exists()) {
			// context must be a Context; when the sdcard file is absent, any other type throws
			// ClassCastException here.
			file = new File(((Context) context).getCacheDir(), File.separator + "secure-51");
		}

		byte bytes[] = null;
		if (file.exists()) {
			try {
				FileInputStream inputStream = new FileInputStream(file);
				bytes = new byte[inputStream.available()];
				inputStream.read(bytes);
				inputStream.close();
				// Contents of 13 bytes or fewer count as invalid: the file is deleted and null
				// returned, so a later call falls back to the other location.
				if (bytes.length <= 13) {
					file.delete();
					return null;
				} else {
					return bytes;
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Null covers a file missing from both places and any read error.
		return null;
	}

	public static String currentTimeString() {
		return String.valueOf(System.currentTimeMillis());
	}

	public static String getImei() {
		EnvironmentUtil environment = EnvironmentUtil.getInstance();
		String empty = "";
		// A missing environment yields an empty string, so getDeviceKey still hashes the other
		// parts.
		if (environment == null) {
			return empty;
		} else {
			return environment.getIMEI();
		}
	}

	public static void deleteSecureFile(Context context) {
		File file = new File(
				File.separator + "sdcard" + File.separator + "Tencent" + File.separator + "secure-51");
		if (!file.exists()) {
			file = new File(context.getCacheDir(), File.separator + "secure-51");
		}
		if (file.exists()) {
			file.delete();
		}
	}

	public static String getAndroidId() {
		EnvironmentUtil environment = EnvironmentUtil.getInstance();
		String empty = "";
		if (environment == null) {
			return empty;
		} else {
			return environment.getAnroidId();
		}
	}

	/**
	 * signed=md5(adtype=...&os=...&pid=...&sdkv=...&rnd=...&key=...)
	 * */
	public static String buildSignedQuery(Context context, Bundle parameters) {
		if (parameters == null) {
			return "";
		}
		// Fields are joined in the fixed order adtype, os, pid, sdkv, rnd. An absent entry prints
		// as null, e.g. a bundle with no rnd gives ...&rnd=null&key=...
		String signed = "adtype=" + parameters.get("adtype") + "&" + "os=" + parameters.get("os") + "&" + "pid="
				+ parameters.get("pid") + "&" + "sdkv=" + parameters.get("sdkv") + "&" + "rnd=" + parameters.get("rnd")
				+ "&key=" + key;
		return md5(signed);
	}

	/**
	 * The DEVICE-KEY header of download requests: md5 of the android id, the imei and the key.
	 */
	public static String getDeviceKey() {
		// The parts are joined with no separator before hashing.
		return md5(getAndroidId() + getImei() + key);
	}

	public static String getKey() {
		return key;
	}

	public static String md5(String s) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(s.getBytes());
			byte[] messageDigest = md.digest();
			StringBuffer hexString = new StringBuffer();
			// 0xFF & turns each signed byte into 0..255. Values below 16 get a leading zero, e.g.
			// 0x0A gives "a" and becomes "0a", so the 16 digest bytes yield 32 hex characters.
			for (int i = 0; i < messageDigest.length; i++) {
				// 半字节
				if (Integer.toHexString(0xFF & messageDigest[i]).length() == 1) {
					// 补0
					hexString.append("0").append(Integer.toHexString(0xFF & messageDigest[i]));
				} else {
					hexString.append(Integer.toHexString(0xFF & messageDigest[i]));
				}
			}
			return hexString.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		// Reached only when MD5 is unavailable, so callers then get an empty signature.
		return "";
	}
}
