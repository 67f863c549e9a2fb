/*
 * Provides the two schedulers: MAIN posts each task to the main looper through a Handler, and
 * backgroundThread returns RxJava's shared I/O scheduler.
 */
package com.calbedor.android.common.di;

import android.os.Looper;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * Main-thread work runs on the Android main looper, background work on RxJava's I/O pool.
 */
public class SchedulerProviderImpl implements SchedulerProvider {
    /**
     * Static, so all instances share one main-thread scheduler.
     */
    private static final Scheduler MAIN = Schedulers.from(
            command -> new android.os.Handler(Looper.getMainLooper()).post(command));

    @Override
    public Scheduler mainThread() {
        return MAIN;
    }

    @Override
    public Scheduler backgroundThread() {
        return Schedulers.io();
    }
}
