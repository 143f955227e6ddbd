/*
 * Groups a column key, its type number and the albums loaded for it. compareTo reads only type, so
 * the key and the albums play no part in ordering.
 */
package com.pelritec.readbook.bean;

import java.util.List;

/**
 * One audio column section on the listening page: its column key, 1-based type and albums.
 * Natural order is by type, so sections sort into column order.
 */
public class MallTingBean implements Comparable<MallTingBean> {
    private String key;
    private int type;
    private List<BrowseColumnBean.ValuesBean> browseColumnBeans;

    @Override
    public int compareTo(MallTingBean other) {
        // Integer.compare avoids the overflow that subtracting extreme values could cause. Types 3
        // and 1 give a positive result, so 1 sorts first, and equal types compare as 0.
        return Integer.compare(type, other.type);
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<BrowseColumnBean.ValuesBean> getBrowseColumnBeans() {
        return browseColumnBeans;
    }

    public void setBrowseColumnBeans(List<BrowseColumnBean.ValuesBean> browseColumnBeans) {
        this.browseColumnBeans = browseColumnBeans;
    }
}
