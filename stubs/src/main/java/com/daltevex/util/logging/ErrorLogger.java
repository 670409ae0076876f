// Stand-in for the maker's utility library, not part of this program: reports errors on standard error.
package com.daltevex.util.logging;

public final class ErrorLogger {
    private static final ErrorLogger INSTANCE = new ErrorLogger();

    private ErrorLogger() {
    }

    public static ErrorLogger getInstance() {
        return INSTANCE;
    }

    public void log(Throwable error) {
        error.printStackTrace();
    }
}
