/*
 * Turns a Retrofit instance into a CustomServerMailApi via
 * CustomServerModule.provideCustomServerApi. get resolves the Retrofit provider on each call and
 * passes the value through the static provideCustomServerApi. As a result, every API instance is
 * built on whichever Retrofit binding is wired to retrofitProvider.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

import ru.pelraro.authorizationsdk.feature.customserver.data.CustomServerMailApi;

public final class ProvideCustomServerApiFactory implements Factory<CustomServerMailApi> {
    private final CustomServerModule customServerModule;

    private final Provider<Retrofit> retrofitProvider;

    private ProvideCustomServerApiFactory(CustomServerModule customServerModule,
            Provider<Retrofit> retrofitProvider) {
        this.customServerModule = customServerModule;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public CustomServerMailApi get() {
        return provideCustomServerApi(customServerModule, retrofitProvider.get());
    }

    public static ProvideCustomServerApiFactory create(CustomServerModule customServerModule,
            Provider<Retrofit> retrofitProvider) {
        return new ProvideCustomServerApiFactory(customServerModule, retrofitProvider);
    }

    public static CustomServerMailApi provideCustomServerApi(CustomServerModule instance,
            Retrofit retrofitProvider) {
        // Throws a NullPointerException if the module returns null, so this binding never yields
        // null.
        return Preconditions.checkNotNullFromProvides(instance.provideCustomServerApi(retrofitProvider));
    }
}
