/*
 * Declares the subcomponent, built from MainModule, that injects a MainActivity's fields.
 */
package com.calbedor.android.view.main;

import dagger.Subcomponent;

@Subcomponent(modules = {MainModule.class})
public interface MainComponent {
    void inject(MainActivity activity);
}
