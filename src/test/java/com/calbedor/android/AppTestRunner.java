/*
 * Replaces the default Robolectric runner so that every test class starts the backend in its
 * constructor, before any test runs. The class-loader settings keep the backend and Gson outside
 * the sandbox, so test code and the backend share their classes. Tests can then read and change
 * the backend's state directly.
 */
package com.calbedor.android;

import backend.Backend;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.io.IOException;

/**
 * The runner of every Robolectric class here (mixing runners in one JVM loses its setting).
 * It starts the stand-in backend before any app class loads, so that backend.url points the app at
 * it; the backend is loaded outside the sandbox, one per JVM, so tests reach its Store directly.
 * The app's android.calbedor.* and android.parvazyab.* classes are not instrumented as framework code.
 */
public class AppTestRunner extends RobolectricTestRunner {
    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        try {
            // Integer.getInteger falls back to 0 when backend.port is missing or not a number; the
            // value goes to Backend.start unchanged.
            Backend.start(Integer.getInteger("backend.port", 0));
        } catch (IOException e) {
            // Wrapping the IOException makes JUnit report the class as failing to initialise,
            // instead of running tests with no backend.
            throw new InitializationError(e);
        }
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Builds on the default configuration for the method, so Robolectric's own instrumentation
        // rules stay in force. doNotAcquirePackage leaves backend and Gson classes in the runner's
        // own loader, so the sandbox and the backend share one copy of each.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotInstrumentPackage("android.calbedor.")
                .doNotInstrumentPackage("android.parvazyab.")
                .doNotAcquirePackage("backend.")
                // the backend's state holds Gson trees: one Gson for both sides
                .doNotAcquirePackage("com.google.gson.")
                .build();
    }
}
