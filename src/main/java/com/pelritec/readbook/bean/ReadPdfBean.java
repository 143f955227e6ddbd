/*
 * Mutable holder for the PDF in use: book id, the URL to fetch it from and its expected size,
 * filled field by field through setters.
 */
package com.pelritec.readbook.bean;

/**
 * The PDF being read: book id, download URL and expected size.
 */
public class ReadPdfBean {
    private int id;
    private String url;
    /**
     * 0 until set; a long, so sizes above Integer.MAX_VALUE still fit.
     */
    private long totalSize;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }
}
