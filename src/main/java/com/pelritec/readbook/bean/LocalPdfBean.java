/*
 * Records one saved PDF: its id, display name, file path, size and two timestamps, one for the
 * last open and one for the finished download. A no-argument constructor and setters on every
 * field let a persistence layer build and fill instances field by field.
 */
package com.pelritec.readbook.bean;

/**
 * A downloaded PDF stored by greenDAO, keyed by id (the book id as text, "-1" when absent).
 */
public class LocalPdfBean {
    private String id;
    private String downName;
    private String path;
    private long fileSize;
    /**
     * Both times are longs that start at 0 until set, so an unset time can't be told apart from a
     * stored 0.
     */
    private long lastOpenTime;
    private long downSuccTime;

    public LocalPdfBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDownName() {
        return downName;
    }

    public void setDownName(String downName) {
        this.downName = downName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getLastOpenTime() {
        return lastOpenTime;
    }

    public void setLastOpenTime(long lastOpenTime) {
        this.lastOpenTime = lastOpenTime;
    }

    public long getDownSuccTime() {
        return downSuccTime;
    }

    public void setDownSuccTime(long downSuccTime) {
        this.downSuccTime = downSuccTime;
    }
}
