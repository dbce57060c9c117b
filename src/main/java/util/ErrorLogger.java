package util;

import io.reactivex.exceptions.Exceptions;

/** RxJava's Exceptions.throwIfFatal under another name: fatal errors are rethrown, others go on. */
public final class ErrorLogger {
    private ErrorLogger() {
    }

    public static void logError(Throwable error) {
        Exceptions.throwIfFatal(error);
    }
}
