/*
 * Dagger subcomponent that uses SplashModule and can inject a SplashActivity.
 */
package com.calbedor.android.view.splash;

import dagger.Subcomponent;

@Subcomponent(modules = {SplashModule.class})
public interface SplashComponent {
    void inject(SplashActivity homeActivity);
}
