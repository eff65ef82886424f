/*
 * Supplies an AccessTokenApi by passing a Retrofit instance to the base module's provideOAuthApi;
 * get() resolves the Retrofit provider on each call, and the static helper throws
 * NullPointerException if the module returns null.
 */
package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

import token.update.AccessTokenApi;

public final class ApiServiceFactory2 implements Factory<AccessTokenApi> {
    private final AuthSdkBaseModule module;

    private final Provider<Retrofit> retrofitProvider;

    private ApiServiceFactory2(AuthSdkBaseModule module,
            Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    /**
     * This can be called directly with a ready Retrofit, skipping the provider.
     */
    public static AccessTokenApi provideApiService(AuthSdkBaseModule instance,
            Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(instance.provideOAuthApi(retrofit));
    }

    @Override
    public AccessTokenApi get() {
        return provideApiService(module, retrofitProvider.get());
    }
}
