/*
 * Reports a tapped book in a ranked list to the adapter's item listener, with the position shifted
 * past the header rows. For example, with one header, position 3 becomes item index 2 and selects
 * that list entry.
 */
package app.ui.adapter;

import android.view.View;

import com.pelritec.readbook.bean.RankBook;

public class RankBookClickListener implements View.OnClickListener {
    public final RankAdapter2 adapter;
    public final int position;

    public RankBookClickListener(RankAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (RankAdapter2.getItemListener(adapter) != null) {
            RankAdapter2.getItemListener(adapter).onRankItemClicked(position - RankAdapter2.getHeaderCount(adapter), (RankBook.DataBean) RankAdapter2.getItems(adapter).get(position - RankAdapter2.getHeaderCount(adapter)));
        }
    }
}
