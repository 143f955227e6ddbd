/*
 * Carries one chapter's text together with the line split made for display. It is Serializable, so
 * the whole object can be written out with Java serialization. durCapterContent holds the raw
 * text, while callers fill lineContent and lineSize separately, because no shown method derives
 * one from the other.
 */
package com.pelritec.readbook.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Cached text of one chapter (stored by greenDAO, keyed by durChapterUrl). lineContent and
 * lineSize hold the chapter as laid out for the current text size and are not stored.
 */
public class BookContentBean implements Serializable {
    private String durChapterUrl;
    private int durChapterIndex;
    private String durCapterContent;
    /**
     * Starts as an empty list, so getLineContent returns non-null unless setLineContent is given
     * null.
     */
    private List<String> lineContent = new ArrayList<>();
    /**
     * Set independently of lineContent; nothing here keeps it equal to lineContent.size().
     */
    private int lineSize;
    private int code;

    public BookContentBean() {
    }

    public String getDurChapterUrl() {
        return durChapterUrl;
    }

    public void setDurChapterUrl(String durChapterUrl) {
        this.durChapterUrl = durChapterUrl;
    }

    public int getDurChapterIndex() {
        return durChapterIndex;
    }

    public void setDurChapterIndex(int durChapterIndex) {
        this.durChapterIndex = durChapterIndex;
    }

    public String getDurCapterContent() {
        return durCapterContent;
    }

    public void setDurCapterContent(String durCapterContent) {
        this.durCapterContent = durCapterContent;
    }

    public List<String> getLineContent() {
        return lineContent;
    }

    public void setLineContent(List<String> lineContent) {
        this.lineContent = lineContent;
    }

    public int getLineSize() {
        return lineSize;
    }

    public void setLineSize(int lineSize) {
        this.lineSize = lineSize;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
