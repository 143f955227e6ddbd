package app.reader.callback;

/**
 * The reader's reward-video listener (ShelfAdListener) under the name it implements: the server's
 * reply to a watched video, or the error.
 */
public interface AdListener extends AdListener2 {
}
