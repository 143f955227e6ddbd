/*
 * Row model for download_complete_t; DownloadCompleteDao fills each annotated field from a cursor.
 */
package com.ralnevio.data;

import com.ralnevio.database.DatabaseAnno;

/**
 * 下载完成回调数据存储model
 */
public class DownloadCompleteInfo {

	@DatabaseAnno
	public String url;
	@DatabaseAnno
	public String fileName;
	@DatabaseAnno
	public String packageName;
	@DatabaseAnno
	public String adInfo;
}
