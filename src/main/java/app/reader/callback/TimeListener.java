/*
 * Callback reporting a type code together with a long time value.
 */
package app.reader.callback;

public interface TimeListener {
    void onTimeUpdated(int type, long time);
}
