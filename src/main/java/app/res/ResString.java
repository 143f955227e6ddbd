/*
 * Collects five string ids under fixed names. Four of them also appear in StringRes with the same
 * values; add_yuan appears only here.
 */
package app.res;

/**
 * String resources the code reads through this class, as aliases of the generated R.string values.
 */
public final class ResString {
    public static final int add_haidou = R.string.add_haidou;

    public static final int add_yuan = R.string.add_yuan;

    public static final int finish_count = R.string.finish_count;

    public static final int finished = R.string.finished;

    public static final int go_finish = R.string.go_finish;
}
