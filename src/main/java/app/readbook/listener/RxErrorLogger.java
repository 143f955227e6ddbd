/*
 * Logs any RxJava error at debug level as RxJavaError followed by its message, through one shared
 * instance created when the class loads.
 */
package app.readbook.listener;

import app.logging.Logger;
import io.reactivex.functions.Consumer;

public final class RxErrorLogger<T> implements Consumer<Throwable> {

  public static final RxErrorLogger INSTANCE;

  @Override public final void accept(Throwable throwable) {
    Logger logger = Logger.INSTANCE;
    StringBuilder builder = (new StringBuilder()).append("RxJavaError ");
    String message = throwable.getMessage();
    // A throwable with no message still logs, as RxJavaError with a trailing space.
    if (message == null) message = "";
    logger.logDebug(builder.append(message).toString());
  }

  static {
    RxErrorLogger instance = new RxErrorLogger();
    INSTANCE = instance;
  }
}
