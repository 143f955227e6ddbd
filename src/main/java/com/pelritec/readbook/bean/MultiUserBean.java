/*
 * Two values saved and loaded as one Serializable object: a login flag and the read time as a
 * double, so fractional minutes survive. With no serialVersionUID declared, adding or renaming
 * fields changes the default one and can stop an earlier saved file from loading.
 */
package com.pelritec.readbook.bean;

import java.io.Serializable;

/**
 * Login state and read time (minutes) cached with FileUtil.saveObject in multi_user_data.txt.
 */
public class MultiUserBean implements Serializable {
    private boolean login;
    private double readTime;

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public double getReadTime() {
        return readTime;
    }

    public void setReadTime(double readTime) {
        this.readTime = readTime;
    }
}
