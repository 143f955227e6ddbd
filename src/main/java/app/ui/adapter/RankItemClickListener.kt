/*
 * Handles a row choice by reading the list out of the shared Ref box at click time, so a list put
 * in the box later is still seen. It then passes the chosen book's id to the fragment's
 * onItemSelect; removals are ignored.
 */
package app.ui.adapter

import com.pelritec.readbook.bean.TalveTixInfo
import app.reader.callback.PositionListener
import kotlin.jvm.internal.Ref

class RankItemClickListener(val fragment:TalveTixFragment,val mList: Ref.ObjectRef<*>):
    PositionListener {
    override fun onItemChosen(position: Int) {
        val rankBeanX = mList.element as List<TalveTixInfo.DataBean.RanksBean.BooksBeanX>
        val bean = rankBeanX[position]
        fragment.onItemSelect(bean.book_id)
    }

    override fun onItemRemoved(position: Int) {
    }

}
