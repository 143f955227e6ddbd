/*
 * Fixed user-facing texts for download states and download errors.
 */
package com.ralnevio.v4.strings;

/**
 * The texts the Chance ads show to the user (notifications and toasts).
 */
public class AdStrings {
	public static final String SDCARD_UNAVAILABLE = "存储卡不可用，无法下载";
	/**
	 * An alias, so storage unavailability and sd card unavailability show the same text.
	 */
	public static final String STORAGE_UNAVAILABLE = SDCARD_UNAVAILABLE;
	public static final String DOWNLOAD_STARTING = "开始下载";
	public static final String DOWNLOADING = "正在下载";
	public static final String DOWNLOAD_COMPLETED = "下载完成，点击安装";
	public static final String DOWNLOAD_BUSY = "正在下载其他应用，请稍后";
	public static final String NO_NETWORK = "网络不可用，连网后继续下载";
	public static final String ALREADY_DOWNLOADING = "已在下载中";
	public static final String QUEUE_FULL = "下载任务已满，请稍后";
	public static final String DOWNLOAD_FAILED = "下载失败";
}
