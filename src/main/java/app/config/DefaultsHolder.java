/*
 * Offers one shared instance through INSTANCE and declares nothing else.
 */
package app.config;

public final class DefaultsHolder {
    public static final DefaultsHolder INSTANCE = new DefaultsHolder();
}
