/*
 * Callback with one method per swipe direction, each given the distance.
 */
package app.reader.callback;

public interface SwipeListener {
    void onSwipeLeft(float distance);

    void onSwipeRight(float distance);

    void onSwipeUp(float distance);

    void onSwipeDown(float distance);
}
