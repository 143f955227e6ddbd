/*
 * Plain holder of an app's package name, apk name, version name and code, label and a timestamp,
 * with every field marked for the report mapper.
 */
package com.ralnevio.data;

import com.ralnevio.report.ReportDataAnno;

public class AppInfo {
	/**
	 * Each key string equals the name of one field below, so pkg, vern, verc, apk, appname and tms
	 * can be looked up by these constants.
	 */
	public static final String APPNAME     = "appname";
	public static final String PACKAGE_NAME = "pkg";
	public static final String VERSION      = "vern";
	public static final String VERCODE      = "verc";
	public static final String APK          = "apk";
	public static final String TIMESTAMP    = "tms";

	@ReportDataAnno
	public String              pkg;                              // packageName
	@ReportDataAnno
	public String              apk;                              // apk name
	@ReportDataAnno
	public String              vern;                              // versionName
	@ReportDataAnno
	public int                 verc;                              // versionCode
	@ReportDataAnno
	public String              appname;                              // label
	@ReportDataAnno
	public long                tms;                              // timestamp

	@Override
	public String toString() {
		return "AppInfo [pkg=" + pkg + ", apk=" + apk + ", vern=" + vern + ", verc=" + verc + ", appname=" + appname
				+ ", tms=" + tms + "]";
	}
}
