package com.calbedor.android.common.di;

import io.reactivex.Scheduler;

/**
 * Abstracts the two schedulers. The component hands a single shared instance to RepositoryImpl.
 */
public interface SchedulerProvider {

    /**
     * Scheduler to run on the UI thread
     *
     * @return the main {@link Scheduler}
     */
    Scheduler mainThread();

    /**
     * Scheduler to run on background threads
     *
     * @return the background {@link Scheduler}
     */
    Scheduler backgroundThread();


}
