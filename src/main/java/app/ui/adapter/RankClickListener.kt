/*
 * Turns a choice in a rank list into a fragment update: it casts bookListRef's element to the rank
 * list and passes the chosen rank's books to setRankBooks; removals do nothing.
 */
package app.ui.adapter

import app.reader.callback.PositionListener
import com.pelritec.readbook.bean.TalveTixInfo
import kotlin.jvm.internal.Ref

class RankClickListener(val outer: TalveTixFragment, val rank: TalveTixAdapter.SelectionCallback,
                        val bookListRef: Ref.ObjectRef<*>, val index: Int) : PositionListener {
    override fun onItemChosen(i: Int) {
        val list = bookListRef.element as List<TalveTixInfo.DataBean.RanksBean>
        outer.setRankBooks(rank, list[i].books, index)
    }

    override fun onItemRemoved(i: Int) {
    }
}
