/*
 * Opens HaiDouMallActivity from the MyFragment's context for a result with request code 15,
 * delivered to the fragment's onActivityResult. No login check is made here.
 */
package app.talvetix.ui;

import android.content.Intent;
import android.view.View;

import com.pelritec.readbook.view.activity.HaiDouMallActivity;

/**
 * 海豆商城点击
 */
public final class MineHaiDouMallClickListener implements View.OnClickListener {

    public final MyFragment outer;

    public MineHaiDouMallClickListener(MyFragment outer) {
        this.outer = outer;
    }

    @Override
    public final void onClick(View it) {
        Intent mallIntent = new Intent(outer.getAppContext(), HaiDouMallActivity.class);

        outer.startActivityForResult(mallIntent, 15);
    }

}
