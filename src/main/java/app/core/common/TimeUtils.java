/*
 * Static date helper with no state; each call builds its own formatter.
 */
package app.core.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import app.logging.Logger;

/**
 * Date text from the server to epoch milliseconds.
 */
public final class TimeUtils {

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" in the default time zone, e.g. "2020-01-02 03:04:05". Text in
     * another form gives 0.
     */
    public static long dateToTimestamp(String date) {
        try {
            // SimpleDateFormat is not thread-safe, hence one per call. It is lenient, so a month
            // 13 rolls into the next year, and text after a full match is ignored.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(date).getTime();
        } catch (ParseException e) {
            Logger.logError(e);
        }
        return 0L;
    }
}
