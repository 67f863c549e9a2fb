/*
 * Declares the singleton graph over three modules. Each plus call builds a screen subcomponent
 * that can also use these singleton bindings.
 */
package com.calbedor.android.common.di;

import com.calbedor.android.view.main.MainComponent;
import com.calbedor.android.view.main.MainModule;
import com.calbedor.android.view.splash.SplashComponent;
import com.calbedor.android.view.splash.SplashModule;

import javax.inject.Singleton;

import dagger.Component;

/**
 * The app-wide graph: Android, network and client bindings, and the Main and Splash
 * subcomponents. App builds it once.
 */
@Singleton
@Component(modules = {AndroidModule.class, ApiModule.class, ClientModule.class})
public interface ApplicationComponent {
    MainComponent plus(MainModule mainModule);

    SplashComponent plus(SplashModule splashModule);
}
