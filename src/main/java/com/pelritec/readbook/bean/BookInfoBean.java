/*
 * Carries a book record and its chapter list between Android components by implementing
 * Parcelable. writeToParcel writes the nine fields in a fixed order, the Parcel constructor reads
 * them back in that same order, and CREATOR builds instances from a Parcel. Any new field must go
 * at the same position in both methods, or every later value is read into the wrong field.
 */
package com.pelritec.readbook.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.bean.parcel.BookInfoBeanCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * Book record stored by greenDAO (noteUrl = book id as text, or the file MD5 for local
 * books) with its chapter list. The chapters travel through the Parcel as a Serializable list.
 */
public class BookInfoBean implements Parcelable {
    private String noteUrl;
    private int bookId;
    private String name;
    private String author;
    private String coverUrl;
    private String tag;
    private String shelf;
    private long finalRefreshData;
    /**
     * Initialized here so the Parcel constructor can read into it: field initializers run before
     * the constructor body, so readList appends to an empty list instead of a null reference.
     */
    private List<ChapterListBean> chapterlist = new ArrayList<>();

    /**
     * Android looks this static field up by name when unparcelling, so it must stay public static
     * final and be named CREATOR.
     */
    public static final Parcelable.Creator<BookInfoBean> CREATOR = new BookInfoBeanCreator();

    public BookInfoBean() {
    }

    public BookInfoBean(Parcel in) {
        // Same order as writeToParcel.
        this.noteUrl = in.readString();
        this.bookId = in.readInt();
        this.name = in.readString();
        this.author = in.readString();
        this.coverUrl = in.readString();
        this.tag = in.readString();
        this.shelf = in.readString();
        this.finalRefreshData = in.readLong();
        // readList adds elements to the existing list, and the ChapterListBean class loader is
        // passed so those elements can be resolved when they are read.
        in.readList(this.chapterlist, ChapterListBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // Zero marks that no file descriptors are among the written values.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(noteUrl);
        dest.writeInt(bookId);
        dest.writeString(name);
        dest.writeString(author);
        dest.writeString(coverUrl);
        dest.writeString(tag);
        dest.writeString(shelf);
        dest.writeLong(finalRefreshData);
        // writeList stores each element along with its type, so ChapterListBean must be a type
        // Parcel can write, such as a Serializable.
        dest.writeList(chapterlist);
    }

    public String getNoteUrl() {
        return noteUrl;
    }

    public void setNoteUrl(String noteUrl) {
        this.noteUrl = noteUrl;
    }

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getShelf() {
        return shelf;
    }

    public void setShelf(String shelf) {
        this.shelf = shelf;
    }

    public long getFinalRefreshData() {
        return finalRefreshData;
    }

    public void setFinalRefreshData(long finalRefreshData) {
        this.finalRefreshData = finalRefreshData;
    }

    public List<ChapterListBean> getChapterlist() {
        return chapterlist;
    }

    public void setChapterlist(List<ChapterListBean> chapterlist) {
        this.chapterlist = chapterlist;
    }
}
