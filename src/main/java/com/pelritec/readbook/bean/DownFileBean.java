/*
 * Describes a download's state at one moment: total size, progress, the final path, the
 * in-progress path, finished and error flags, a type and a nested holder with the file name.
 * Finished and error are separate booleans that both start false, so a reader must check both;
 * both false means neither outcome has been recorded yet.
 */
package com.pelritec.readbook.bean;

/**
 * Progress and result of one file download, emitted by FileDownloadOnSubscribe and PdfDownloader.
 */
public class DownFileBean {
    /**
     * A long, so sizes above Integer.MAX_VALUE bytes (about 2 GB) still fit, whereas progress is
     * an int.
     */
    private long fileSize;
    private int progress;
    private String downPath;
    private String downingPath;
    private boolean downloadFinish;
    private boolean downloadError;
    /**
     * type and data have only getters, so they read 0 and null unless filled through direct field
     * access such as reflection.
     */
    private int type;
    private DataBean data;

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getDownPath() {
        return downPath;
    }

    public void setDownPath(String downPath) {
        this.downPath = downPath;
    }

    public void setDowningPath(String downingPath) {
        this.downingPath = downingPath;
    }

    public boolean isDownloadFinish() {
        return downloadFinish;
    }

    public void setDownloadFinish(boolean downloadFinish) {
        this.downloadFinish = downloadFinish;
    }

    public boolean isDownloadError() {
        return downloadError;
    }

    public void setDownloadError(boolean downloadError) {
        this.downloadError = downloadError;
    }

    public int getType() {
        return type;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String fileName;

        public String getFileName() {
            return fileName;
        }
    }
}
