/*
 * Carries one reading record through Android Parcels so it can travel in Intents and Bundles. The
 * Parcel constructor and writeToParcel form a pair that must read and write the same fields, with
 * the same types, in the same order. Inserting a field in one and not the other shifts every later
 * read. The no-argument constructor with setters lets a record be built field by field instead.
 */
package com.pelritec.readbook.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.bean.parcel.UnLoginReadBeanCreator;

/**
 * Reading done while logged out (stored by greenDAO): seconds read and points earned for one
 * book on one day (date is yyyy-MM-dd), uploaded with api/readBatch after login.
 */
public class UnLoginReadBean implements Parcelable {
    private String bookId;
    private String chapterId;
    private int duration;
    private long endtime;
    private int points;
    private String date;

    /**
     * Android finds this public static field by the name CREATOR when unparceling, so it must keep
     * that name and type.
     */
    public static final Parcelable.Creator<UnLoginReadBean> CREATOR = new UnLoginReadBeanCreator();

    public UnLoginReadBean() {
    }

    public UnLoginReadBean(Parcel in) {
        // Same order as writeToParcel.
        this.bookId = in.readString();
        this.chapterId = in.readString();
        this.duration = in.readInt();
        this.endtime = in.readLong();
        this.points = in.readInt();
        this.date = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bookId);
        dest.writeString(chapterId);
        dest.writeInt(duration);
        dest.writeLong(endtime);
        dest.writeInt(points);
        dest.writeString(date);
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public long getEndtime() {
        return endtime;
    }

    public void setEndtime(long endtime) {
        this.endtime = endtime;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
