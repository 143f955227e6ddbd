/*
 * Backs a file picker for importing local .txt books. loadDirectory lists a folder into allFiles,
 * flagging entries already on the shelf through BookShelfCache, and showFiles toggles the view's
 * picks. setSelectedFiles copies the picks, resets the counters and starts an import through the
 * BookImportModel, with ImportShelfCallback registered for results. clearFileSelection marks the
 * selected entries as imported and redraws the list. The companion exposes the counters, the
 * imported books, the selection and the view.
 */
package app.presenter

import app.R
import base.mvp.impl.BasePresenter
import app.config2.BookShelfCache
import app.reader.view.FileSelectView as FileSelectContract
import app.book.remote.BookShelfPresenter as BookImportModel
import app.mvp.view.FileSelectView
import app.logging.FileUtil
import app.logging.Logger
import com.pelritec.readbook.bean.BookShelfBean
import com.pelritec.readbook.bean.FileSeletBean
import java.io.File
import java.util.Arrays

class FileSelectPresenter : BasePresenter<FileSelectView>(), FileSelectContract {

    private var currentDir: File? = null
    private var allFiles: MutableList<FileSeletBean> = mutableListOf()
    private var selectedFiles: MutableList<FileSeletBean> = mutableListOf()
    private var currentIndex = 0
    private var shelfBooks: MutableList<BookShelfBean> = mutableListOf()
    private var sortType = 0
    private var successCount = 0
    private var failCount = 0

    /**
     * sum indexes allFiles, and entries are matched by name. A checked file is added at most once;
     * an unchecked file removes the first entry with that name. Returning right after remove keeps
     * the loop from going on over a changed list.
     */
    override fun showFiles(sum: Int, prepareList: MutableList<FileSeletBean>, isChecked: Boolean) {
        val fileSeletBean = allFiles[sum]
        if (isChecked) {
            var exists = false
            for (edit in prepareList) {
                if (edit.name == fileSeletBean.name) {
                    exists = true
                    break
                }
            }
            if (!exists) {
                prepareList.add(fileSeletBean)
            }
            return
        }
        for (edit2 in prepareList) {
            if (edit2.name == fileSeletBean.name) {
                prepareList.remove(edit2)
                return
            }
        }
    }

    /**
     * Gives the parent of currentDir, or currentDir itself at the external root; for example,
     * a/b/c yields a/b. currentDir must already be set by onFileChosen or loadDirectory, otherwise
     * the !! throws.
     */
    override fun getSelectedPath(): String {
        var mCurrentPath = currentDir!!.absolutePath
        try {
        val rootPath = FileUtil.instance.getExternalRootPath()
        if (mCurrentPath != rootPath) {
            mCurrentPath = mCurrentPath.substring(0, mCurrentPath.lastIndexOf("/"))
        }
        } catch (e: Exception) {
            Logger.logError(e)
        }
        return mCurrentPath
    }

    /**
     * The picks are copied into selectedFiles, so later edits to prepareList don't change it.
     * Counters and shelfBooks are reset before the import so results from a previous run do not
     * carry over.
     */
    override fun setSelectedFiles(prepareList: MutableList<FileSeletBean>) {
        if (selectedFiles.isNotEmpty()) {
            selectedFiles.clear()
        }
        selectedFiles.addAll(prepareList)
        successCount = 0
        failCount = 0
        shelfBooks.clear()
        val presenter = BookImportModel(mView.mContext)
        presenter.setImportCallback(importCallback)
        presenter.importBooks(prepareList)
    }

    /**
     * Initialised when the presenter is constructed, before any method can run, so
     * setSelectedFiles always registers a ready callback.
     */
    private val importCallback = ImportShelfCallback(this)

    /**
     * Lists importable files by leaving out directories and entries already imported. If allFiles
     * is empty, the field itself is returned rather than a new list.
     */
    override fun getSelectedFiles(): MutableList<FileSeletBean> {
        if (allFiles.isEmpty()) {
            return allFiles
        }
        val fileSeletBeans = mutableListOf<FileSeletBean>()
        for (fileBean in allFiles) {
            if (!fileBean.isFile) {
                continue
            }
            if (!fileBean.isImported) {
                fileSeletBeans.add(fileBean)
            }
        }
        return fileSeletBeans
    }

    /**
     * A null argument reloads the current directory, which falls back to the external root on
     * first use. Otherwise the chosen file becomes currentDir before loading, even if it then
     * proves unreadable. The root shows the empty state, and any other folder hides loading.
     */
    override fun onFileChosen(bean: File?) {
        try {
        if (currentDir == null) {
            currentDir = File(FileUtil.instance.getExternalRootPath())
        }
        if (bean == null) {
            loadDirectory(currentDir!!)
            return
        }
        currentDir = bean
        if (currentDir!!.absolutePath == FileUtil.instance.getExternalRootPath()) {
            mView.showFileEmpty()
        } else {
            mView.hideFileLoading()
        }
        loadDirectory(currentDir!!)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Entries are matched by name, so each selected file flags the first listed entry with that
     * name. After the redraw, getSelectedFiles leaves those entries out.
     */
    override fun clearFileSelection() {
        for (selectedFile in selectedFiles) {
            for (allFile in allFiles) {
                if (selectedFile.name == allFile.name) {
                    allFile.isImported = true
                    break
                }
            }
        }
        mView.showFileList(allFiles)
    }

    fun loadDirectory(dir: File) {
        // An unreadable folder, or a null result from listFiles, returns early and leaves
        // currentDir and allFiles unchanged.
        if (!dir.canRead()) {
            return
        }
        val files = dir.listFiles()
        if (files == null) {
            return
        }
        currentDir = dir
        allFiles.clear()
        // Entries are appended in array order, so sorting first sets the order shown in the list.
        sortFiles(files)
        for (file in files) {
            // only directories and .txt files are listed, hidden entries are skipped
            var filtered = false
            if (!file.isDirectory) {
                val type = file.name
                if (!type.endsWith(".txt")) {
                    filtered = true
                }
            }
            if (file.name.startsWith(".") || filtered) {
                continue
            }
            // The shelf lookup uses the bare file name, so same-named files in different folders
            // share the imported flag.
            val bookShelfCache = BookShelfCache.getInstance().containsBook(file.name)
            val fileSelet = FileSeletBean()
            fileSelet.name = file.name
            fileSelet.mFile = file
            fileSelet.isImported = bookShelfCache
            if (file.isDirectory) {
                fileSelet.subName = mView.mContext.getString(R.string.directory)
                fileSelet.icon = R.drawable.ic_directory
                fileSelet.isFile = false
            } else {
                fileSelet.subName = FileUtil.instance.formatFileSize(file.length())
                fileSelet.isFile = true
            }
            allFiles.add(fileSelet)
        }
        mView.showFileList(allFiles)
    }

    /**
     * Sorts the given array in place with FileNameComparator, reordering the caller's array.
     */
    fun sortFiles(files: Array<File>) {
        Arrays.sort(files, FileNameComparator.INSTANCE)
    }

    override fun destroy() {
    }

    companion object {
        @JvmStatic fun getImportedBooks(p: FileSelectPresenter): MutableList<BookShelfBean> = p.shelfBooks
        @JvmStatic fun getSuccessCount(p: FileSelectPresenter): Int = p.successCount
        @JvmStatic fun setSuccessCount(p: FileSelectPresenter, count: Int) { p.successCount = count }
        @JvmStatic fun getFailCount(p: FileSelectPresenter): Int = p.failCount
        @JvmStatic fun setFailCount(p: FileSelectPresenter, count: Int) { p.failCount = count }
        @JvmStatic fun getSelectedFiles(p: FileSelectPresenter): MutableList<FileSeletBean> = p.selectedFiles
        @JvmStatic fun getFileView(p: FileSelectPresenter): FileSelectView = p.mView
    }
}
