package app.res;

/**
 * Layout resources the code inflates through this class, as aliases of the generated R.layout
 * values.
 */
public final class ResLayout {
    // Entries are added as their layouts arrive in src/main/res/layout.
}
