/*
 * Keeps the fields of one login result: an openid, an access token, a pay token, expiry values, pf
 * and pfkey strings, a message and three cost counters. Every field has a getter and a setter, and
 * a no-argument constructor exists, so a storage layer can rebuild an instance field by field.
 */
package com.pelritec.readbook.bean;

/**
 * QQ login result stored by greenDAO (a single row). expires_in is an absolute time in ms.
 */
public class QQLoginBean {
    private String openid;
    private String access_token;
    private String pay_token;
    /**
     * A long because it holds an absolute time in milliseconds; int tops out at 2,147,483,647 ms,
     * which is under 25 days.
     */
    private long expires_in;
    private String pf;
    private String pfkey;
    private String msg;
    /**
     * The three cost values are ints kept exactly as set; this class does no calculation with
     * them.
     */
    private int login_cost;
    private int query_authority_cost;
    private int authority_cost;
    /**
     * A separate long from expires_in, and nothing in this class keeps the two consistent, so
     * callers must decide which one to check.
     */
    private long expires_time;

    public QQLoginBean() {
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getPay_token() {
        return pay_token;
    }

    public void setPay_token(String pay_token) {
        this.pay_token = pay_token;
    }

    public long getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(long expires_in) {
        this.expires_in = expires_in;
    }

    public String getPf() {
        return pf;
    }

    public void setPf(String pf) {
        this.pf = pf;
    }

    public String getPfkey() {
        return pfkey;
    }

    public void setPfkey(String pfkey) {
        this.pfkey = pfkey;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getLogin_cost() {
        return login_cost;
    }

    public void setLogin_cost(int login_cost) {
        this.login_cost = login_cost;
    }

    public int getQuery_authority_cost() {
        return query_authority_cost;
    }

    public void setQuery_authority_cost(int query_authority_cost) {
        this.query_authority_cost = query_authority_cost;
    }

    public int getAuthority_cost() {
        return authority_cost;
    }

    public void setAuthority_cost(int authority_cost) {
        this.authority_cost = authority_cost;
    }

    public long getExpires_time() {
        return expires_time;
    }

    public void setExpires_time(long expires_time) {
        this.expires_time = expires_time;
    }
}
