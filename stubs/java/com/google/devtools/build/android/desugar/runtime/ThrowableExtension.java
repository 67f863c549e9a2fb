/*
 * Stand-in for the desugar tool's runtime class (a build tool's class, not a served library): on a
 * Java 8 runtime printing a stack trace needs no help, so it prints the throwable's own.
 */
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {
    private ThrowableExtension() {
    }

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
