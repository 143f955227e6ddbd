/*
 * Static Java access to the ad collections held on BookShelfPresenter2's companion. Every getter
 * asks the companion again, so callers see whatever it holds at that moment.
 */
package app.presenter;

import java.util.List;
import java.util.Map;

import ad.model.AdItem;

/**
 * The shelf's native ads, shared by every shelf presenter (BookShelfPresenter2's companion): the
 * ads loaded, the ad for each shelf slot, and the slots not yet bound to a view.
 */
public final class ShelfAdCache {
    private ShelfAdCache() {
    }

    public static List<AdItem> getAdList() {
        return BookShelfPresenter2.Companion.getAdCache();
    }

    public static Map<Integer, AdItem> getAdMap() {
        return BookShelfPresenter2.Companion.getAdMap();
    }

    public static List<Integer> getAdPositions() {
        return BookShelfPresenter2.Companion.getAdPositions();
    }
}
