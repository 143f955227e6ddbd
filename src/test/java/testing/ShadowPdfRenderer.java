// Stands in for the platform's PDF library behind android.graphics.pdf.PdfRenderer, which Robolectric cannot run.
package testing;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Reads the document's page objects (their count and MediaBox sizes) from the file it is given. */
@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {
    /**
     * Matches a dictionary with /Type /Page (the lookahead excludes /Pages) up to its MediaBox and
     * captures the four box numbers. Because [^>]*? cannot cross '>', a MediaBox that is inherited
     * from /Pages, or that comes after a nested dictionary, is not matched and that page is not
     * counted.
     */
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?!s)[^>]*?/MediaBox\\s*\\[\\s*([\\d.]+)\\s+([\\d.]+)\\s+([\\d.]+)\\s+([\\d.]+)");

    @RealObject
    private PdfRenderer real;
    /**
     * Holds one {width, height} pair per matched page, in file order, and that order is taken as
     * the page order.
     */
    private final List<int[]> sizes = new ArrayList<>();
    private ParcelFileDescriptor input;

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        this.input = input;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = new FileInputStream(input.getFileDescriptor())) {
            in.transferTo(bytes);
        }
        // ISO-8859-1 maps every byte to exactly one char, so binary streams cannot break decoding
        // and string offsets equal byte offsets.
        String text = new String(bytes.toByteArray(), StandardCharsets.ISO_8859_1);
        // Only the header is checked: a file that starts with %PDF- but has no matching page
        // dictionary opens with a page count of 0.
        if (!text.startsWith("%PDF-")) {
            throw new IOException("not a PDF document");
        }
        Matcher page = PAGE.matcher(text);
        while (page.find()) {
            // Width is x2 − x1 and height is y2 − y1 in points, truncated toward zero; for
            // example, a box [0 0 595.3 841.9] gives 595 by 841.
            sizes.add(new int[]{
                    (int) (Double.parseDouble(page.group(3)) - Double.parseDouble(page.group(1))),
                    (int) (Double.parseDouble(page.group(4)) - Double.parseDouble(page.group(2)))});
        }
    }

    @Implementation
    protected int getPageCount() {
        return sizes.size();
    }

    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        // Valid indexes run from 0 to getPageCount() − 1, so a document with no pages rejects
        // every index.
        if (index < 0 || index >= sizes.size()) {
            throw new IllegalArgumentException("Invalid page index");
        }
        // The Page is built through its (PdfRenderer, int) constructor so that Robolectric
        // attaches a ShadowPage, whose index and size are then set directly. The size array is the
        // list's own array, not a copy.
        PdfRenderer.Page page = ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
                ClassParameter.from(PdfRenderer.class, real), ClassParameter.from(int.class, index));
        ShadowPage shadow = org.robolectric.shadow.api.Shadow.extract(page);
        shadow.index = index;
        shadow.size = sizes.get(index);
        return page;
    }

    @Implementation
    protected void close() {
        try {
            // Closes the descriptor that was passed to the constructor. An IOException is rethrown
            // unchecked because close declares none.
            input.close();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Implements(PdfRenderer.Page.class)
    public static class ShadowPage {
        /**
         * Set again by openPage after construction, to the same value the constructor received.
         */
        int index;
        /**
         * Stays {0, 0} until openPage replaces it, so a page created any other way reports 0 by 0.
         */
        int[] size = {0, 0};

        @Implementation
        protected void __constructor__(PdfRenderer renderer, int index) {
            this.index = index;
        }

        @Implementation
        protected int getIndex() {
            return index;
        }

        @Implementation
        protected int getWidth() {
            return size[0];
        }

        @Implementation
        protected int getHeight() {
            return size[1];
        }

        /** A blank page: the text is not drawn. */
        @Implementation
        protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) {
            // The whole bitmap is filled with white; destClip, transform and renderMode are
            // ignored.
            destination.eraseColor(Color.WHITE);
        }

        /**
         * Nothing to release, so closing twice or rendering after close does not throw here.
         */
        @Implementation
        protected void close() {
        }
    }
}
