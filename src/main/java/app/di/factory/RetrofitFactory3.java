/*
 * Supplies a Retrofit instance from the network module's provideRetrofit, given an OkHttpClient
 * and a UrlsResolver. Each get() resolves the client and then the resolver, calls the static
 * provideRetrofit, and throws NullPointerException if the module returns null; the factory keeps
 * no built instance between calls.
 */
package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import common.urls.UrlsResolver;

public final class RetrofitFactory3 implements Factory<Retrofit> {
    private final NetworkModule module;

    private final Provider<OkHttpClient> okHttpClientProvider;

    /**
     * This provider yields the UrlsResolver that the module receives as its second argument.
     */
    private final Provider<UrlsResolver> settingsProvider;

    private RetrofitFactory3(
            NetworkModule module,
            Provider<OkHttpClient> okHttpClientProvider,
            Provider<UrlsResolver> settingsProvider) {
        this.module = module;
        this.okHttpClientProvider = okHttpClientProvider;
        this.settingsProvider = settingsProvider;
    }

    public static RetrofitFactory3 create(
            NetworkModule module,
            Provider<OkHttpClient> okHttpClientProvider,
            Provider<UrlsResolver> settingsProvider) {
        return new RetrofitFactory3(module, okHttpClientProvider, settingsProvider);
    }

    /**
     * This has the same name as the module method it wraps, but it is static and takes the module
     * as its first argument.
     */
    public static Retrofit provideRetrofit(NetworkModule instance, OkHttpClient okHttpClient,
            UrlsResolver settings) {
        return Preconditions.checkNotNullFromProvides(instance.provideRetrofit(okHttpClient, settings));
    }

    @Override
    public Retrofit get() {
        return provideRetrofit(module, okHttpClientProvider.get(), settingsProvider.get());
    }
}
