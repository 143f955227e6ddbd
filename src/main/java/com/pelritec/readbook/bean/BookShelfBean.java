/*
 * Moves one shelf book between Android components as a Parcelable. writeToParcel writes twenty-one
 * plain fields and then the nested BookInfoBean, and the Parcel constructor reads them back in
 * exactly that order. CREATOR supplies the factory the framework looks up by name. The nested
 * BookInfoBean goes through writeParcelable and readParcelable, so its own writeToParcel and
 * Parcel constructor handle its fields.
 */
package com.pelritec.readbook.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.bean.parcel.BookShelfBeanCreator;

/**
 * A shelf entry stored by greenDAO (noteUrl = book id as text, or the file MD5 for local
 * books; userId null for the local shelf). Server, recommended and "guess you like" books use
 * the same class; code carries the response code of the page they came from.
 */
public class BookShelfBean implements Parcelable {
    private String noteUrl;
    private int bookId;
    private String bookTitle;
    private String bookAuthor;
    /**
     * Stored as text, while the server beans carry book_type as an int, so the value needs
     * converting when it is copied in.
     */
    private String bookType;
    private String coverImg;
    private String serialStatus;
    private String bookAbstract;
    /**
     * durChapter and durChapterPage have no initializer, so they start at 0 on a new instance.
     */
    private int durChapter;
    private int durChapterPage;
    private String durChapterName;
    private String durChapterUrl;
    /**
     * finalDate is a long and crosses the Parcel with writeLong and readLong; changing only one
     * side to an int call would shift every later field.
     */
    private long finalDate;
    private int lastChapterID;
    private String lastChapterTitle;
    private int newChapterID;
    private String newChapterTitle;
    private String rec_msg;
    private String tag;
    /**
     * A null userId crosses the Parcel as null, because writeString and readString both carry
     * null.
     */
    private String userId;
    private int code;
    /**
     * Never null on a new instance, but the Parcel constructor replaces it with whatever
     * readParcelable returns, which is null if null was written.
     */
    private BookInfoBean bookInfoBean = new BookInfoBean();

    /**
     * Must stay public static final and be named CREATOR so the framework can find it.
     */
    public static final Parcelable.Creator<BookShelfBean> CREATOR = new BookShelfBeanCreator();

    public BookShelfBean() {
    }

    public BookShelfBean(Parcel in) {
        // Same order as writeToParcel.
        this.noteUrl = in.readString();
        this.bookId = in.readInt();
        this.bookTitle = in.readString();
        this.bookAuthor = in.readString();
        this.bookType = in.readString();
        this.coverImg = in.readString();
        this.serialStatus = in.readString();
        this.bookAbstract = in.readString();
        this.durChapter = in.readInt();
        this.durChapterPage = in.readInt();
        this.durChapterName = in.readString();
        this.durChapterUrl = in.readString();
        this.finalDate = in.readLong();
        this.lastChapterID = in.readInt();
        this.lastChapterTitle = in.readString();
        this.newChapterID = in.readInt();
        this.newChapterTitle = in.readString();
        this.rec_msg = in.readString();
        this.tag = in.readString();
        this.userId = in.readString();
        this.code = in.readInt();
        // The BookInfoBean class loader is passed so readParcelable can locate
        // BookInfoBean.CREATOR; this value is read last because it was written last.
        this.bookInfoBean = in.readParcelable(BookInfoBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are among the written values.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(noteUrl);
        dest.writeInt(bookId);
        dest.writeString(bookTitle);
        dest.writeString(bookAuthor);
        dest.writeString(bookType);
        dest.writeString(coverImg);
        dest.writeString(serialStatus);
        dest.writeString(bookAbstract);
        dest.writeInt(durChapter);
        dest.writeInt(durChapterPage);
        dest.writeString(durChapterName);
        dest.writeString(durChapterUrl);
        dest.writeLong(finalDate);
        dest.writeInt(lastChapterID);
        dest.writeString(lastChapterTitle);
        dest.writeInt(newChapterID);
        dest.writeString(newChapterTitle);
        dest.writeString(rec_msg);
        dest.writeString(tag);
        dest.writeString(userId);
        dest.writeInt(code);
        // flags is passed on unchanged to the nested bean's writeToParcel.
        dest.writeParcelable(bookInfoBean, flags);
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

    public String getBookTitle() {
        return bookTitle;
    }

    public void setBookTitle(String bookTitle) {
        this.bookTitle = bookTitle;
    }

    public String getBookAuthor() {
        return bookAuthor;
    }

    public void setBookAuthor(String bookAuthor) {
        this.bookAuthor = bookAuthor;
    }

    public String getBookType() {
        return bookType;
    }

    public void setBookType(String bookType) {
        this.bookType = bookType;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public String getSerialStatus() {
        return serialStatus;
    }

    public void setSerialStatus(String serialStatus) {
        this.serialStatus = serialStatus;
    }

    /**
     * The accessors are named getAbstract and setAbstract, while the field is bookAbstract.
     */
    public String getAbstract() {
        return bookAbstract;
    }

    public void setAbstract(String bookAbstract) {
        this.bookAbstract = bookAbstract;
    }

    public int getDurChapter() {
        return durChapter;
    }

    public void setDurChapter(int durChapter) {
        this.durChapter = durChapter;
    }

    public int getDurChapterPage() {
        return durChapterPage;
    }

    public void setDurChapterPage(int durChapterPage) {
        this.durChapterPage = durChapterPage;
    }

    public String getDurChapterName() {
        return durChapterName;
    }

    public void setDurChapterName(String durChapterName) {
        this.durChapterName = durChapterName;
    }

    public String getDurChapterUrl() {
        return durChapterUrl;
    }

    public void setDurChapterUrl(String durChapterUrl) {
        this.durChapterUrl = durChapterUrl;
    }

    public long getFinalDate() {
        return finalDate;
    }

    public void setFinalDate(long finalDate) {
        this.finalDate = finalDate;
    }

    public int getLastChapterID() {
        return lastChapterID;
    }

    public void setLastChapterID(int lastChapterID) {
        this.lastChapterID = lastChapterID;
    }

    public String getLastChapterTitle() {
        return lastChapterTitle;
    }

    public void setLastChapterTitle(String lastChapterTitle) {
        this.lastChapterTitle = lastChapterTitle;
    }

    public int getNewChapterID() {
        return newChapterID;
    }

    public void setNewChapterID(int newChapterID) {
        this.newChapterID = newChapterID;
    }

    public String getNewChapterTitle() {
        return newChapterTitle;
    }

    public void setNewChapterTitle(String newChapterTitle) {
        this.newChapterTitle = newChapterTitle;
    }

    public String getRec_msg() {
        return rec_msg;
    }

    public void setRec_msg(String rec_msg) {
        this.rec_msg = rec_msg;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public BookInfoBean getBookInfoBean() {
        return bookInfoBean;
    }

    public void setBookInfoBean(BookInfoBean bookInfoBean) {
        this.bookInfoBean = bookInfoBean;
    }
}
