/*
 * Holds one shelf page ready for display: a response code and msg, four paging values, the
 * shelfBeanList, recommendBeanList and guessLoveBeanList lists of BookShelfBean, and a single top
 * entry. Every field has a plain getter and setter with no logic, so an instance carries only what
 * its builder sets.
 */
package com.pelritec.readbook.bean;

import java.util.List;

/**
 * Shelf page assembled by BookShelfRepository from a BookSelfServerBean and the local shelf.
 */
public class BookShelfListBean {
    private int code;
    private String msg;
    private int total;
    /**
     * The paging values are ints like those in BookSelfServerBean.DataBeanX, so they copy across
     * without parsing. For example, current_page 1 with last_page 1 means there is no further
     * page.
     */
    private int current_page;
    private int last_page;
    private int per_page;
    /**
     * None of the lists has an initializer, so each getter returns null until its setter runs;
     * check for null before iterating.
     */
    private List<BookShelfBean> shelfBeanList;
    private List<BookShelfBean> recommendBeanList;
    private List<BookShelfBean> guessLoveBeanList;
    /**
     * A single BookShelfBean rather than a list; it stays null when no top entry was set.
     */
    private BookShelfBean topBookShelfBean;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getCurrent_page() {
        return current_page;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public int getLast_page() {
        return last_page;
    }

    public void setLast_page(int last_page) {
        this.last_page = last_page;
    }

    public int getPer_page() {
        return per_page;
    }

    public void setPer_page(int per_page) {
        this.per_page = per_page;
    }

    public List<BookShelfBean> getShelfBeanList() {
        return shelfBeanList;
    }

    public void setShelfBeanList(List<BookShelfBean> shelfBeanList) {
        this.shelfBeanList = shelfBeanList;
    }

    public List<BookShelfBean> getRecommendBeanList() {
        return recommendBeanList;
    }

    public void setRecommendBeanList(List<BookShelfBean> recommendBeanList) {
        this.recommendBeanList = recommendBeanList;
    }

    public List<BookShelfBean> getGuessLoveBeanList() {
        return guessLoveBeanList;
    }

    public void setGuessLoveBeanList(List<BookShelfBean> guessLoveBeanList) {
        this.guessLoveBeanList = guessLoveBeanList;
    }

    public BookShelfBean getTopBookShelfBean() {
        return topBookShelfBean;
    }

    public void setTopBookShelfBean(BookShelfBean topBookShelfBean) {
        this.topBookShelfBean = topBookShelfBean;
    }
}
