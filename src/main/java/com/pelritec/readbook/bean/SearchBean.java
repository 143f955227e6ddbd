/*
 * Holds one stored search keyword with its searchTime and an int tag; the no-argument constructor
 * and the setters let storage fill it field by field.
 */
package com.pelritec.readbook.bean;

/**
 * One search-history keyword stored by greenDAO; tag tells the adapter the row kind.
 * Natural order is newest searchTime first, so a sorted history lists recent keywords first
 * and its last entry is the oldest.
 */
public class SearchBean implements Comparable<SearchBean> {
    private String name;
    private long searchTime;
    private int tag;

    public SearchBean() {
    }

    @Override
    public int compareTo(SearchBean other) {
        // Arguments are swapped: searchTime 500 here and 300 in other gives Long.compare(300, 500)
        // < 0, so this entry sorts first; Long.compare avoids the overflow of subtracting longs.
        return Long.compare(other.searchTime, searchTime);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSearchTime() {
        return searchTime;
    }

    public void setSearchTime(long searchTime) {
        this.searchTime = searchTime;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }
}
