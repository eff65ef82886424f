/*
 * Dagger factory that constructs c_2 directly from a DeviceAuthSource and a LoggerProvider,
 * without a module method. Unlike the dagger.internal.Provider-based factories elsewhere, it takes
 * javax.inject.Provider, has a public constructor and offers a static create method.
 */
package app.authprompt;

import com.obvator.welritec.paylibnative.ui.deviceauth.c_2;

import dagger.internal.Factory;

import welritec.deviceauth.DeviceAuthSource;

import javax.inject.Provider;

import app.logging2.LoggerProvider;

public final class DeviceAuthNavigatorFactory implements Factory<c_2> {
    private final Provider<DeviceAuthSource> paramsProvider;

    private final Provider<LoggerProvider> dependencyProvider;

    public DeviceAuthNavigatorFactory(Provider<DeviceAuthSource> provider, Provider<LoggerProvider> provider2) {
        this.paramsProvider = provider;
        this.dependencyProvider = provider2;
    }

    public static c_2 provideInstance(DeviceAuthSource params, LoggerProvider dependency) {
        // No null check is applied here, since a constructor call cannot return null and so
        // checkNotNullFromProvides is not needed.
        return new c_2(params, dependency);
    }

    public static DeviceAuthNavigatorFactory create(Provider<DeviceAuthSource> paramsProvider, Provider<LoggerProvider> dependencyProvider) {
        return new DeviceAuthNavigatorFactory(paramsProvider, dependencyProvider);
    }

    @Override
    public c_2 get() {
        return provideInstance(this.paramsProvider.get(), this.dependencyProvider.get());
    }
}
