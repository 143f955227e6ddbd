/*
 * Static Java entry points for debug and error logging that pass each call unchanged to Logger's
 * methods of the same name.
 */
package app.logging;

/**
 * Log calls used by the Kotlin helpers in this package. Output goes through Logger, so it follows
 * Logger.debugEnabled and Logger.tag.
 */
public final class LogUtil {

    public static void logDebug(String message) {
        Logger.logDebug(message);
    }

    public static void logError(Throwable e) {
        Logger.logError(e);
    }
}
