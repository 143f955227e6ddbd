/*
 * Publishes three fixed tables as static arrays with getters: a mall order, a list of indexes, and
 * mall keys whose suffixes match ORDER position by position.
 */
package app.config;

import org.jetbrains.annotations.NotNull;

public final class MallConfig {
    public static final MallConfig INSTANCE = new MallConfig();
    @NotNull
    public static final int[] ORDER = new int[]{4, 1, 2, 3};

    @NotNull
    public static final int[] INDEXES = new int[]{0, 1, 2};

    @NotNull
    public static final String[] MALL_KEYS = new String[]{"mall_4", "mall_1", "mall_2", "mall_3"};

    /**
     * Each getter returns the shared array itself, so a caller that writes into it changes it for
     * every other reader.
     */
    @NotNull
    public final int[] getOrder() {
        return ORDER;
    }

    @NotNull
    public final int[] getIndexes() {
        return INDEXES;
    }

    @NotNull
    public final String[] getMallKeys() {
        return MALL_KEYS;
    }
}
