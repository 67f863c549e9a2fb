/*
 * Declares the component over LoginModule, ApiModule, ClientModule and CacheModule, whose single
 * entry point fills a LoginFragment's injected fields.
 */
package com.calbedor.android.user.di;

import com.calbedor.android.user.LoginFragment;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {LoginModule.class, ApiModule.class, ClientModule.class,CacheModule.class})
public interface LoginComponent {

    void inject(LoginFragment fragment);
}
