package base.mvp;

/**
 * Marker of the presenter contracts (app.reader.view.*) that a screen talks to.
 */
public interface Presenter {
}
