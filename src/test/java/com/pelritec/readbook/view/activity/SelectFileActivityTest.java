/*
 * Drives the file picker screen under Robolectric against an external storage that holds one
 * folder, two visible .txt files, a .pdf and a .txt whose name starts with a dot. makeFiles resets
 * shared singletons and rebuilds that tree before every test, so both tests start from the same
 * listing. The first test checks that the list shows the folder before the visible text file, and
 * leaves out the other two files. It also checks that tapping a folder goes into it and the
 * previous-path control climbs back. The second test selects a file, imports it, polls the
 * database and the main looper until the book appears, then checks what the screen hands back when
 * it is closed with the back key.
 */
package com.pelritec.readbook.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelritec.readbook.bean.BookShelfBean;
import com.pelritec.readbook.dao.DbHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

import app.config2.GlobalCache;
import app.res.ResId;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The file picker: browsing the external storage and importing .txt files onto the shelf. */
@RunWith(RobolectricTestRunner.class)
public class SelectFileActivityTest {
    /**
     * The external storage directory as Robolectric reports it; the path label is compared against
     * its absolute path.
     */
    private File root;

    @Before
    public void makeFiles() throws Exception {
        // Singletons are reset before any file is written, so state from an earlier test does not
        // carry over into the listing or the shelf.
        testing.Singletons.reset();
        root = Environment.getExternalStorageDirectory();
        File novels = new File(root, "Novels");
        // The folder must exist before a file can be written into it; the boolean result of mkdirs
        // is not checked.
        novels.mkdirs();
        write(new File(novels, "Journey.txt"), "Chapter 1\nIt began.");
        write(new File(root, "Ballad.txt"), "A short song.");
        // The expected listings leave out both this non-.txt file and the dot-prefixed text file
        // below, so the picker shows neither.
        write(new File(root, "notes.pdf"), "not a book");
        write(new File(root, ".hidden.txt"), "hidden");
    }

    @Test
    public void listsFoldersThenTxtFilesAndOpensAFolder() {
        SelectFileActivity activity = Robolectric.buildActivity(SelectFileActivity.class).setup().get();
        RecyclerView list = activity.findViewById(ResId.rcv_bookselect);
        // Only two rows are expected: the folder first, then the one visible .txt at the root.
        assertEquals(List.of("Novels", "Ballad.txt"), rowNames(list));

        // Row 0 is the folder, so the tap goes into it; the path label then shows the folder's
        // absolute path and the list shows its single file.
        tapRow(list, 0);
        assertEquals(new File(root, "Novels").getAbsolutePath(), text(activity, ResId.tv_path));
        assertEquals(List.of("Journey.txt"), rowNames(list));

        // The previous-path control goes up one level, back to the root with the same two rows as
        // before.
        activity.findViewById(ResId.tv_prePath).performClick();
        assertEquals(root.getAbsolutePath(), text(activity, ResId.tv_path));
        assertEquals(List.of("Novels", "Ballad.txt"), rowNames(list));
    }

    @Test
    public void importsTheSelectedFileOntoTheShelfAndHandsItBack() throws Exception {
        ActivityController<SelectFileActivity> controller = Robolectric.buildActivity(SelectFileActivity.class).setup();
        SelectFileActivity activity = controller.get();
        RecyclerView list = activity.findViewById(ResId.rcv_bookselect);

        // Row 1 is Ballad.txt; selecting it puts the count 1 into the import button's label.
        tapRow(list, 1);
        assertTrue(text(activity, ResId.tv_bookselect_import).contains("1"));
        activity.findViewById(ResId.tv_bookselect_import).performClick();

        BookShelfBean imported = null;
        // The import finishes asynchronously, so the loop sleeps 50 ms and drains the main looper
        // up to 100 times, about 5 seconds in all. On each pass it scans every shelf row for a
        // book named after the file without its extension (Ballad.txt gives Ballad).
        for (int i = 0; i < 100 && imported == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            for (BookShelfBean book : DbHelper.getInstance(RuntimeEnvironment.getApplication()).getmDaoSession().getBookShelfBeanDao().loadAll()) {
                if ("Ballad".equals(book.getBookInfoBean().getName())) {
                    imported = book;
                }
            }
        }
        assertEquals("loc_book", imported.getTag());
        // After the import the label's count must fall back to 0; this waits up to 40 passes of 50
        // ms for that before the assertion below.
        for (int i = 0; i < 40 && !text(activity, ResId.tv_bookselect_import).contains("0"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(text(activity, ResId.tv_bookselect_import).contains("0"));

        // Pressing back ends the picker, which sets result code 2 and a result intent carrying a
        // long extra.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(2, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        // The imported list is not carried in the intent: the long extra, turned into a string, is
        // the key under which the list sits in GlobalCache. It holds one entry for the one
        // imported file.
        Object handed = GlobalCache.Companion.getInstance().getValue(String.valueOf(result.getLongExtra("tag_select_file", 0)));
        assertEquals(1, ((List<?>) handed).size());
    }

    private static void write(File file, String text) throws Exception {
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(text);
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<String> rowNames(RecyclerView list) {
        // A fixed 720×1280 measure and layout pass makes the RecyclerView create its child views.
        // Child index i then matches adapter position i only while every row fits in that height,
        // as the three or fewer rows here do.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(ResId.tv_bookselect_name)).getText().toString());
        }
        return names;
    }

    private static void tapRow(RecyclerView list, int position) {
        // The list is laid out first so the row at that position exists as a child before its
        // click target is looked up.
        rowNames(list);
        list.getChildAt(position).findViewById(ResId.ll_bookselect).performClick();
    }
}
