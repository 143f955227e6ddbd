/*
 * One row of filter choices: type selects which row it is, and mList holds that row's option
 * labels as plain strings.
 */
package com.pelritec.readbook.bean;

import java.util.List;

/**
 * One row of filter options on the category detail page (type 1 to 4).
 */
public class CategoryMingXiSelectBean {
    private int type;
    private List<String> mList;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this bean.
     */
    public List<String> getmList() {
        return mList;
    }

    public void setmList(List<String> mList) {
        this.mList = mList;
    }
}
