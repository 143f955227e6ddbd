/*
 * Lets the user browse folders, tick files and import them as books, then hands all imported books
 * back to the caller. initData sets up the adapter over fileList and asks the presenter for the
 * starting listing by passing null. The presenter answers with showFileList, showFileEmpty,
 * hideFileLoading and showFileBooks. onIndexSelected opens the entry at an index through the
 * presenter; onIndexSwitched lets the presenter update selectedFiles and then refreshes the import
 * count. Books from every import collect in importedBooks and are stored in GlobalCache when the
 * user leaves with back or home.
 */
package com.pelritec.readbook.view.activity

import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.config2.GlobalCache
import app.logging.FileUtil
import app.mvp.view.FileSelectView
import app.reader.view.FileSelectView as IFileSelectPresenter
import app.presenter.FileSelectPresenter
import app.reader.callback.SwitchListener
import app.readbook.listener.SelectFileConfirmListener
import app.readbook.listener.SelectFilePathListener
import app.readbook.listener.SelectFileSelectAllListener
import app.res.ColorRes
import app.res.LayoutRes
import app.res.ResId
import app.res.StringRes
import app.ui.adapter.FileSelectAdapter
import com.pelritec.basemvp.impl.BaseActivity
import com.pelritec.readbook.bean.BookShelfBean
import com.pelritec.readbook.bean.FileSeletBean
import java.io.File

class SelectFileActivity : BaseActivity<IFileSelectPresenter>() ,FileSelectView ,SwitchListener{


    /**
     * Created in initData before the presenter is first asked for files; showFileList and
     * selectAll throw if it is still null.
     */
    private var fileAdapter : FileSelectAdapter? = null

    /**
     * Entry last opened through onIndexSelected; null at start.
     */
    private var currentDir : File ?= null

    /**
     * Select-all toggle, read and written by listener classes through the companion.
     */
    private var allSelected = false

    /**
     * Same list object the adapter is built on; showFileList refills it in place.
     */
    private var fileList : MutableList<FileSeletBean> = ArrayList()

    /**
     * Ticked files, passed to the presenter in onIndexSwitched and cleared after each import;
     * setSelectedList can swap in another list.
     */
    private var selectedFiles : MutableList<FileSeletBean> = ArrayList()

    /**
     * Books from every import on this screen; it is only appended to and is handed back in
     * returnResult.
     */
    private var importedBooks : MutableList<BookShelfBean> = ArrayList()

    override fun createPresenter(): IFileSelectPresenter {
        return FileSelectPresenter()
    }

    override fun getAppContext(): Context {
        return this
    }
    override fun showFileList(files: MutableList<FileSeletBean>) {
        if (!fileList.isEmpty()){
            fileList.clear()
        }
        fileList.addAll(files)
        fileAdapter?.notifyDataSetChanged()?:throw NullPointerException()
    }

    override fun showFileEmpty() {
        // Hides the control that goes up one folder; hideFileLoading shows it again.
        findViewById<TextView>(ResId.tv_prePath).visibility = View.GONE
    }

    override fun hideFileLoading() {
        findViewById<TextView>(ResId.tv_prePath).visibility = View.VISIBLE
    }

    override fun initData() {
        fileAdapter = FileSelectAdapter(this,fileList)
        fileAdapter?.setOnItemListener(this)?: throw NullPointerException()
        var layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = RecyclerView.VERTICAL
        findViewById<RecyclerView>(ResId.rcv_bookselect).adapter = fileAdapter
        findViewById<RecyclerView>(ResId.rcv_bookselect).layoutManager = layoutManager
        // Passing null asks the presenter for the starting listing while the path label shows the
        // external root.
        presenter.onFileChosen(null)
        findViewById<TextView>(ResId.tv_path).text = FileUtil.getExternalRootPath()
        // The import button starts with a count of 0.
        findViewById<TextView>(ResId.tv_bookselect_import).text = getString(StringRes.import_bookself,"0")
        initClickListeners()
    }

    override fun initView() {
        setContentView(LayoutRes.activity_bookselect)
        statusBarColor = ColorRes.colorPrimary
        setToolbarTitle(getString(StringRes.action_select_file))
    }

    private fun initClickListeners(){
        findViewById<TextView>(ResId.tv_prePath).setOnClickListener(SelectFilePathListener(this))
        findViewById<TextView>(ResId.tv_bookselect_select).setOnClickListener(SelectFileSelectAllListener(this))
        findViewById<TextView>(ResId.tv_bookselect_import).setOnClickListener(SelectFileConfirmListener(this))
    }

    // Hands the imported books back to the caller under a time-based cache key
    private fun returnResult(){
        val tag = "tag_select_file"
        // The current time in milliseconds is the cache key in string form and is also put as a
        // long extra under tag_select_file, so the receiver reads the long and looks up its string
        // form.
        val timeTag = System.currentTimeMillis()
        GlobalCache.getInstance().put(timeTag.toString(),importedBooks)
        val intent = Intent()
        intent.putExtra(tag,timeTag)
        // Sets result code 2 but does not finish the activity here.
        setResult(2,intent)
    }

     /**
      * Changes isSelect only on plain files not yet imported, so folders and imported files keep
      * their state; selectedFiles and the count are left unchanged.
      */
     fun selectAll(isSelect : Boolean){
        for(item in fileList){
            if (item.isFile && !item.isImported){
                item.isSelect = isSelect
            }
        }
        fileAdapter?: throw NullPointerException()
        fileAdapter?.notifyDataSetChanged()

    }

    /**
     * A count of 0 gives a gray button and any other count a green one; the label shows the number
     * either way.
     */
    fun updateImportCount(count : Int){
        if (count == 0){
            findViewById<TextView>(ResId.tv_bookselect_import).setBackgroundColor(resources.getColor(ColorRes.gray_33))
        }else{
            findViewById<TextView>(ResId.tv_bookselect_import).setBackgroundColor(resources.getColor(ColorRes.green))
        }
        findViewById<TextView>(ResId.tv_bookselect_import).text = getString(StringRes.import_bookself,count.toString())
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            // The result is stored before the default key handling runs.
            returnResult()
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home){
            returnResult()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * After an import, the presenter clears its selection, the local list and count go back to 0,
     * and the new books are added to importedBooks.
     */
    override fun showFileBooks(mList: MutableList<BookShelfBean>) {
        presenter.clearFileSelection()
        selectedFiles.clear()
        updateImportCount(0)
        importedBooks.addAll(mList)
    }

    override fun onIndexSelected(index: Int) {
        // Does nothing when the list is empty; otherwise the index must lie within fileList, and
        // the path label then shows the entry's absolute path.
        if (!fileList.isEmpty()){
            currentDir = fileList.get(index).mFile
            presenter.onFileChosen(currentDir)
            findViewById<TextView>(ResId.tv_path).text = currentDir?.absolutePath?: throw NullPointerException()
        }
    }

    override fun onIndexSwitched(mIndex: Int, isSelect: Boolean) {
        // The presenter receives selectedFiles itself, and the count shown is selectedFiles.size
        // read after that call.
        presenter.showFiles(mIndex,selectedFiles,isSelect)
        updateImportCount(selectedFiles.size)
    }

    companion object {
        @JvmStatic fun getPresenter(activity: SelectFileActivity): IFileSelectPresenter = activity.presenter
        @JvmStatic fun getSelectedList(activity: SelectFileActivity): MutableList<FileSeletBean> = activity.selectedFiles
        @JvmStatic fun setSelectedList(activity: SelectFileActivity, list: MutableList<FileSeletBean>) { activity.selectedFiles = list }
        @JvmStatic fun isSelectAll(activity: SelectFileActivity): Boolean = activity.allSelected
        /**
         * Stores the flag and re-marks every file that selectAll is allowed to change.
         */
        @JvmStatic fun setSelectAll(activity: SelectFileActivity, selectAll: Boolean) {
            activity.allSelected = selectAll
            activity.selectAll(selectAll)
        }
        @JvmStatic fun setSelectedCount(activity: SelectFileActivity, count: Int) = activity.updateImportCount(count)
        /**
         * Changes only whether the import button is enabled; updateImportCount sets its colour
         * separately.
         */
        @JvmStatic fun setConfirmEnabled(activity: SelectFileActivity, enabled: Boolean) {
            activity.findViewById<TextView>(ResId.tv_bookselect_import).isEnabled = enabled
        }
    }
}
