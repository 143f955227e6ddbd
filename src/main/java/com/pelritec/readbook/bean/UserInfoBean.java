/*
 * Flat record for one stored account, with setters for every field so it can be filled column by
 * column from storage or field by field from a server response. Booleans use get-prefixed getters,
 * such as getBindPhone, rather than is-prefixed ones. It is neither Serializable nor Parcelable,
 * so it cannot go through Java serialization or a Parcel as it stands.
 */
package com.pelritec.readbook.bean;

/**
 * The logged-in account as stored by greenDAO, filled from UserInfoServerBean on login.
 * Natural order is newest first by finalDate (the local time the account was saved), which
 * is the order UserInfoStore sorts the stored accounts in before picking one.
 */
public class UserInfoBean implements Comparable<UserInfoBean> {
    private int code;
    private String msg;
    private String accountID;
    private String accountName;
    private String phoneNumbe;
    private String yaoQingID;
    private String picture;
    /**
     * An int here, while the server beans carry sex as a String.
     */
    private int sex;
    private String createTime;
    /**
     * Local save time, compared by compareTo; leaving it at 0 sorts the account after every
     * account with a positive time.
     */
    private long finalDate;
    private boolean bindPhone;
    private boolean bindWeChat;
    private boolean bindqq;
    private boolean isExiteLogin;

    public UserInfoBean() {
    }

    @Override
    public int compareTo(UserInfoBean other) {
        // The arguments are swapped to reverse the order: with this.finalDate 200 and
        // other.finalDate 100, it returns Long.compare(100, 200) = -1, so the newer account sorts
        // first. Long.compare avoids the overflow that a subtraction cast to int could hit. Equal
        // dates return 0, which a stable sort such as Collections.sort leaves in their existing
        // order.
        return Long.compare(other.finalDate, finalDate);
    }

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

    public String getAccountID() {
        return accountID;
    }

    public void setAccountID(String accountID) {
        this.accountID = accountID;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getPhoneNumbe() {
        return phoneNumbe;
    }

    public void setPhoneNumbe(String phoneNumbe) {
        this.phoneNumbe = phoneNumbe;
    }

    public String getYaoQingID() {
        return yaoQingID;
    }

    public void setYaoQingID(String yaoQingID) {
        this.yaoQingID = yaoQingID;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public long getFinalDate() {
        return finalDate;
    }

    public void setFinalDate(long finalDate) {
        this.finalDate = finalDate;
    }

    public boolean getBindPhone() {
        return bindPhone;
    }

    public void setBindPhone(boolean bindPhone) {
        this.bindPhone = bindPhone;
    }

    public boolean getBindWeChat() {
        return bindWeChat;
    }

    public void setBindWeChat(boolean bindWeChat) {
        this.bindWeChat = bindWeChat;
    }

    public boolean getBindqq() {
        return bindqq;
    }

    public void setBindqq(boolean bindqq) {
        this.bindqq = bindqq;
    }

    public boolean getIsExiteLogin() {
        return isExiteLogin;
    }

    public void setIsExiteLogin(boolean isExiteLogin) {
        this.isExiteLogin = isExiteLogin;
    }
}
