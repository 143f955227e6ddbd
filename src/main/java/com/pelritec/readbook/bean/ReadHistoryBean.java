/*
 * Describes one book the user has read, built from either a server history record or a local shelf
 * book, and passed between Android components as a Parcelable. The two source constructors fill
 * different fields: the server one sets durChapterId and bookType, the shelf one sets durChapter,
 * durChapterPage, finalDate, tag and bookInfoBean. writeToParcel and the Parcel constructor must
 * handle the fields in exactly the same order and with the same types, because a Parcel stores no
 * field names. compareTo sorts entries by finalDate, largest first.
 */
package com.pelritec.readbook.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.bean.parcel.ReadHistoryBeanCreator;

/**
 * One read-history entry stored by greenDAO (noteUrl = book id as text). bookShelfBean is
 * set only on entries merged with a newer local shelf copy. Natural order is most recently
 * read (largest finalDate) first.
 */
public class ReadHistoryBean implements Parcelable, Comparable<ReadHistoryBean> {
    private String noteUrl;
    private String bookName;
    private String author;
    private String coverImg;
    private String chapterName;
    /**
     * Chapter position copied from a shelf book; the server constructor leaves it at 0 and fills
     * durChapterId instead.
     */
    private int durChapter;
    /**
     * Chapter number from a server record; it stays 0 for entries built from a shelf book.
     */
    private int durChapterId;
    private int durChapterPage;
    /**
     * Read time that compareTo sorts on; server-built entries keep 0 here and so sort after every
     * entry with a positive finalDate.
     */
    private long finalDate;
    /** "" unless set: callers test it with contentEquals. */
    private String tag = "";
    private int bookType;
    /**
     * Never null for shelf-built entries; null for server-built ones unless setBookInfoBean is
     * called.
     */
    private BookInfoBean bookInfoBean;
    /**
     * Written and read last in the parcel; a null written with writeParcelable comes back as null
     * from readParcelable.
     */
    private BookShelfBean bookShelfBean;

    /**
     * Android's Parcelable contract requires this public static CREATOR field; unparceling this
     * class fails without it.
     */
    public static final Parcelable.Creator<ReadHistoryBean> CREATOR = new ReadHistoryBeanCreator();

    public ReadHistoryBean() {
    }

    /**
     * Entry for a book from the server history. The tag is empty: such entries are neither local
     * books nor tied to a shelf copy, and callers test the tag with contentEquals.
     */
    public ReadHistoryBean(ReadHistoryServerBean.DataBean dataBean) {
        // String.valueOf turns the int id into text, e.g. book_id 1024 gives noteUrl "1024", the
        // textual id form this class keeps.
        this.noteUrl = String.valueOf(dataBean.getBook_id());
        this.bookName = dataBean.getBook_title();
        this.coverImg = dataBean.getCover_img();
        // The record may have no author object; author then stays null instead of failing on
        // getAuthor_name().
        if (dataBean.getAuthor() != null) {
            this.author = dataBean.getAuthor().getAuthor_name();
        }
        this.bookType = dataBean.getBook_type();
        this.durChapterId = dataBean.getChapter();
        this.chapterName = dataBean.getChapter_title();
        this.tag = "";
    }

    /**
     * Entry for opening a shelf book in the reader. noteUrl is never null (a shelf book without
     * one gives ""), and a shelf book without book info gets an empty BookInfoBean, because the
     * reader reads both right away.
     */
    public ReadHistoryBean(BookShelfBean bookShelfBean) {
        this.noteUrl = bookShelfBean.getNoteUrl() == null ? "" : bookShelfBean.getNoteUrl();
        this.bookName = bookShelfBean.getBookTitle();
        this.author = bookShelfBean.getBookAuthor();
        this.coverImg = bookShelfBean.getCoverImg();
        this.chapterName = bookShelfBean.getDurChapterName();
        this.durChapter = bookShelfBean.getDurChapter();
        this.durChapterPage = bookShelfBean.getDurChapterPage();
        // Copying finalDate lets shelf entries sort by their last read time under compareTo.
        this.finalDate = bookShelfBean.getFinalDate();
        this.tag = bookShelfBean.getTag();
        this.bookInfoBean = bookShelfBean.getBookInfoBean() == null
                ? new BookInfoBean() : bookShelfBean.getBookInfoBean();
    }

    /**
     * Rebuilds an entry written by writeToParcel; the Parcel is read strictly in sequence, so each
     * read must match the write at the same position (readInt for writeInt, readLong for
     * writeLong), or every later field is read from the wrong bytes.
     */
    public ReadHistoryBean(Parcel in) {
        // Same order as writeToParcel.
        this.noteUrl = in.readString();
        this.bookName = in.readString();
        this.author = in.readString();
        this.coverImg = in.readString();
        this.chapterName = in.readString();
        this.durChapter = in.readInt();
        this.durChapterId = in.readInt();
        this.durChapterPage = in.readInt();
        this.finalDate = in.readLong();
        this.tag = in.readString();
        this.bookType = in.readInt();
        // Class loaders are passed so the nested Parcelable classes can be found; either object
        // may come back null.
        this.bookInfoBean = in.readParcelable(BookInfoBean.class.getClassLoader());
        this.bookShelfBean = in.readParcelable(BookShelfBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes fixes the read order in ReadHistoryBean(Parcel); a new field
        // has to go in at the same position in both.
        dest.writeString(noteUrl);
        dest.writeString(bookName);
        dest.writeString(author);
        dest.writeString(coverImg);
        dest.writeString(chapterName);
        dest.writeInt(durChapter);
        dest.writeInt(durChapterId);
        dest.writeInt(durChapterPage);
        dest.writeLong(finalDate);
        dest.writeString(tag);
        dest.writeInt(bookType);
        // flags are passed on so nested objects are written under the same conditions as this one.
        dest.writeParcelable(bookInfoBean, flags);
        dest.writeParcelable(bookShelfBean, flags);
    }

    @Override
    public int compareTo(ReadHistoryBean other) {
        // Arguments are swapped to get descending order: with finalDate 200 here and 100 in other,
        // Long.compare(100, 200) is negative, so this entry sorts first. Long.compare avoids the
        // overflow that subtracting longs and casting to int could give.
        return Long.compare(other.finalDate, finalDate);
    }

    public String getNoteUrl() {
        return noteUrl;
    }

    public void setNoteUrl(String noteUrl) {
        this.noteUrl = noteUrl;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public int getDurChapter() {
        return durChapter;
    }

    public void setDurChapter(int durChapter) {
        this.durChapter = durChapter;
    }

    public int getDurChapterId() {
        return durChapterId;
    }

    public void setDurChapterId(int durChapterId) {
        this.durChapterId = durChapterId;
    }

    public int getDurChapterPage() {
        return durChapterPage;
    }

    public void setDurChapterPage(int durChapterPage) {
        this.durChapterPage = durChapterPage;
    }

    public long getFinalDate() {
        return finalDate;
    }

    public void setFinalDate(long finalDate) {
        this.finalDate = finalDate;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getBookType() {
        return bookType;
    }

    public void setBookType(int bookType) {
        this.bookType = bookType;
    }

    public BookInfoBean getBookInfoBean() {
        return bookInfoBean;
    }

    public void setBookInfoBean(BookInfoBean bookInfoBean) {
        this.bookInfoBean = bookInfoBean;
    }

    public BookShelfBean getBookShelfBean() {
        return bookShelfBean;
    }

    public void setBookShelfBean(BookShelfBean bookShelfBean) {
        this.bookShelfBean = bookShelfBean;
    }
}
