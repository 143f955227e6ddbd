/*
 * Full-screen popup for an unfinished red packet. The constructor inflates
 * include_red_packet_unfinish, finds the continue text and the close icon, and wires the close
 * icon through bindClose to a DismissClickListener. Callers then set the chapter count, which is
 * formatted into the continue text.
 */
package app.ui.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.NotNull;

import app.res.R;
import kotlin.jvm.internal.Intrinsics;

public final class UnfinishRedPacketPopupWindow extends PopupWindow {
  public final Context context;
  public WeakReference<Context> contextRef;
  public final View contentView;
  public ImageView closeView;
  public TextView continueView;

  /**
   * Fills continue_read_chapter_red_packet with the count as a string, so 3 becomes "3" in the
   * placeholder; if the layout lacks the continue view, this throws.
   */
  public final void setChapterCount(int chapterCount) {
    TextView continueView = this.continueView;
    if (continueView == null) {
      Intrinsics.throwNpe();
    }

    continueView.setText(this.context.getString(R.string.continue_read_chapter_red_packet, new Object[]{String.valueOf(chapterCount)}));
  }

  public final void bindClose() {
    ImageView closeView = this.closeView;
    if (closeView == null) {
      Intrinsics.throwNpe();
    }

    closeView.setOnClickListener(new DismissClickListener(this));
  }

  public UnfinishRedPacketPopupWindow(@NotNull Context context) {
    // -1 means MATCH_PARENT for width and height.
    super(-1, -1);
    Intrinsics.checkParameterIsNotNull(context, "context");
    this.contextRef = new WeakReference<>(context);
    WeakReference<Context> ref = this.contextRef;
    if (ref == null) {
      Intrinsics.throwNpe();
    }

    Object referent = ref.get();
    if (referent == null) {
      Intrinsics.throwNpe();
    }

    this.context = (Context)referent;
    View inflated = LayoutInflater.from(this.context).inflate(R.layout.include_red_packet_unfinish, null);
    Intrinsics.checkExpressionValueIsNotNull(inflated, "LayoutInflater.from(mCon…ed_packet_unfinish, null)");
    this.contentView = inflated;
    this.setContentView(this.contentView);
    // Views are looked up without null checks here; bindClose runs last because it needs closeView
    // to be set.
    this.continueView = (TextView)this.contentView.findViewById(R.id.tv_continue_unfinish_red_packet);
    this.closeView = (ImageView)this.contentView.findViewById(R.id.iv_read_red_packet_unfinish_close);
    this.bindClose();
  }
}
