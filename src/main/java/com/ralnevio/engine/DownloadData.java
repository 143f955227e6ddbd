/*
 * Plain field holder for one download record: URL, file name and path, package name, version,
 * status, sizes, request time, network type and adInfo, each marked DatabaseAnno, with id flagged
 * IntegerPrimaryKey.
 */
package com.ralnevio.engine;

import com.ralnevio.database.DatabaseAnno;

public class DownloadData {
    @DatabaseAnno(IntegerPrimaryKey = true)
    public long id;
    @DatabaseAnno
    public String url;
    @DatabaseAnno
    public String file_name;
    @DatabaseAnno
    public long download_status;
    @DatabaseAnno
    public String version;
    @DatabaseAnno
    public String pkg_name;
    @DatabaseAnno
    public String file_path;
    @DatabaseAnno
    public String adInfo;
    @DatabaseAnno
    public long total_size;
    @DatabaseAnno
    public long request_time;
    @DatabaseAnno
    public long network_type;
}
