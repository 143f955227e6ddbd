/*
 * Wraps android.util.Log so that debug and error output is dropped unless debugEnabled is true;
 * the tag comes from AppConstants when the class loads.
 */
package app.logging;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.jetbrains.annotations.NotNull;

public final class Logger {
   public static boolean debugEnabled = false;
   public static final Logger INSTANCE;
   public static final Logger Companion;
   public static String tag;

   public final void setDebugEnabled(boolean enabled) {
      debugEnabled = enabled;
   }

   /**
    * Returns the printed stack trace, or an empty string when throwable is null or printing it
    * throws.
    */
   public final String stackTraceToString(Throwable throwable) {
      String result = "";
      if (throwable != null) {
         try {
            StringWriter writer = new StringWriter();
            throwable.printStackTrace(new PrintWriter(writer));
            String trace = writer.toString();
            result = trace;
         } catch (Exception ex) {
            ex.printStackTrace();
            String fallback = result;
            return fallback;
         }
      }

      return result;
   }

   public static void logDebug(@NotNull String message) {
      if (debugEnabled) {
         Log.d(tag, message);
      }
   }

   public static void logError(@NotNull Exception e) {
      if (debugEnabled) {
         Log.e(tag, INSTANCE.stackTraceToString(e));
      }
   }

   /**
    * Exception arguments bind to the narrower overload above, which formats the trace the same
    * way.
    */
   public static void logError(@NotNull Throwable e) {
      if (debugEnabled) {
         Log.e(tag, INSTANCE.stackTraceToString(e));
      }
   }

   static {
      // INSTANCE and Companion are one object; the tag's literal value is immediately overwritten
      // by the package value from AppConstants.
      Logger logger = new Logger();
      INSTANCE = logger;
      Companion = logger;
      tag = "com.book";
      tag = AppConstants.INSTANCE.getAppPackage();
   }
}
