/*
 * Describes one chapter: its book, index, number, name, type, volume and price. It also has flags
 * for VIP, bought and cached, and a content object. Every new bean starts with an empty
 * BookContentBean, and clone gives each copy a fresh one, so a chapter's content is never shared
 * by accident.
 */
package com.pelritec.readbook.bean;

import java.io.Serializable;

/**
 * One chapter of a book (stored by greenDAO, noteUrl = book id). durChapterUrl is the chapter
 * number as text and keys the cached BookContentBean. code and msg are set only on the
 * one-item marker lists ChapterListSource emits for errors ("2") and removed books ("BOOKOFF").
 */
public class ChapterListBean implements Serializable, Cloneable {
    private String noteUrl;
    /**
     * An int position kept alongside durChapterUrl; the two are set independently, and nothing in
     * this class keeps them in step.
     */
    private int durChapterIndex;
    private String durChapterUrl;
    private String durChapterName;
    private String type;
    private String volume;
    /**
     * Price is text, so any arithmetic on it needs parsing first and must allow for values that
     * are not numbers.
     */
    private String price;
    /**
     * isVip, isBuy and hasCache are primitive booleans, so a new bean reads false for all three
     * until they are set.
     */
    private boolean isVip;
    private boolean isBuy;
    private boolean hasCache;
    private String code;
    private String msg;
    /**
     * Created eagerly so getBookContentBean never returns null on a fresh bean; clone replaces
     * this object rather than copying its reference.
     */
    private BookContentBean bookContentBean = new BookContentBean();

    public ChapterListBean() {
    }

    /**
     * Copies every field except the content, which starts empty, so chapters cloned from one
     * another never share a content object.
     */
    @Override
    public ChapterListBean clone() {
        // super.clone copies every field shallowly; sharing the String fields does no harm because
        // Strings are immutable, so only the content reference needs replacing.
        try {
            ChapterListBean chapterListBean = (ChapterListBean) super.clone();
            chapterListBean.bookContentBean = new BookContentBean();
            return chapterListBean;
        } catch (CloneNotSupportedException e) {
            // Object.clone throws this only for classes without Cloneable, and this class
            // implements it. Wrapping it in an AssertionError turns the checked exception into an
            // unchecked one, so callers of clone need no try block.
            throw new AssertionError(e);
        }
    }

    public String getNoteUrl() {
        return noteUrl;
    }

    public void setNoteUrl(String noteUrl) {
        this.noteUrl = noteUrl;
    }

    public int getDurChapterIndex() {
        return durChapterIndex;
    }

    public void setDurChapterIndex(int durChapterIndex) {
        this.durChapterIndex = durChapterIndex;
    }

    public String getDurChapterUrl() {
        return durChapterUrl;
    }

    public void setDurChapterUrl(String durChapterUrl) {
        this.durChapterUrl = durChapterUrl;
    }

    public String getDurChapterName() {
        return durChapterName;
    }

    public void setDurChapterName(String durChapterName) {
        this.durChapterName = durChapterName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public boolean getIsVip() {
        return isVip;
    }

    public void setIsVip(boolean isVip) {
        this.isVip = isVip;
    }

    public boolean getIsBuy() {
        return isBuy;
    }

    public void setIsBuy(boolean isBuy) {
        this.isBuy = isBuy;
    }

    public boolean getHasCache() {
        return hasCache;
    }

    public void setHasCache(boolean hasCache) {
        this.hasCache = hasCache;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public BookContentBean getBookContentBean() {
        return bookContentBean;
    }

    /**
     * Accepts null, after which getBookContentBean returns null, so code that assumes a content
     * object would then need its own check.
     */
    public void setBookContentBean(BookContentBean bookContentBean) {
        this.bookContentBean = bookContentBean;
    }
}
