/*
 * Extends Presenter with four chapter and page loading calls, all taking only int arguments.
 */
package app.reader.view;

import base.mvp.Presenter;

public interface ChapterLoadView extends Presenter {

    void preloadChapter(int chapterIndex);

    void loadChapters(int totalPages, int chapterIndex, int pageCount);

    void loadChapterAt(int chapterIndex);

    void loadPages(int startPage, int endPage);
}
