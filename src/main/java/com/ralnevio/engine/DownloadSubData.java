/*
 * Holds one part of a download: its parent download_id, the from_position to to_position range,
 * its index and buffer_received, each marked DatabaseAnno, with id flagged IntegerPrimaryKey.
 */
package com.ralnevio.engine;

import com.ralnevio.database.DatabaseAnno;

public class DownloadSubData {
    @DatabaseAnno(IntegerPrimaryKey = true)
    public long id;
    @DatabaseAnno
    public long download_id;
    @DatabaseAnno
    public long from_position;
    @DatabaseAnno
    public long to_position;
    @DatabaseAnno
    public int download_index;
    @DatabaseAnno
    public long buffer_received;
}
