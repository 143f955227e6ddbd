/*
 * Pairs a shelf entry with a flag, both set once in the constructor; no setters exist, so neither
 * changes after construction.
 */
package com.pelritec.readbook.bean;

/**
 * Result of importing one local book: the shelf entry and whether it was newly added.
 */
public class LocBookShelfBean {
    private boolean isNew;
    private BookShelfBean bookShelfBean;

    public LocBookShelfBean(boolean isNew, BookShelfBean bookShelfBean) {
        this.isNew = isNew;
        this.bookShelfBean = bookShelfBean;
    }

    public BookShelfBean getBookShelfBean() {
        return bookShelfBean;
    }
}
