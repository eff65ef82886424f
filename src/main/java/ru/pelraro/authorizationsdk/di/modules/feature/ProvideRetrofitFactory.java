/*
 * Produces the signup Retrofit instance from a converter factory, an OkHttpClient, a UrlsResolver
 * and an InternalLogger, all handed to SignupFeatureModule.createSignupLoggingRetrofit. The four
 * providers are resolved in that order on each get() and passed through the static
 * provideRetrofit.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;

import common.urls.UrlsResolver;

import ru.pelraro.util.log.InternalLogger;

public final class ProvideRetrofitFactory implements Factory<Retrofit> {
    private final SignupFeatureModule networkModule;

    private final Provider<Converter.Factory> converterFactory;

    private final Provider<OkHttpClient> okHttpClient;

    /**
     * Despite its name, this provider yields a UrlsResolver, which the module receives as its
     * config argument.
     */
    private final Provider<UrlsResolver> configProvider;

    private final Provider<InternalLogger> logger;

    private ProvideRetrofitFactory(SignupFeatureModule networkModule,
            Provider<Converter.Factory> converterFactory, Provider<OkHttpClient> okHttpClient,
            Provider<UrlsResolver> configProvider, Provider<InternalLogger> logger) {
        this.networkModule = networkModule;
        this.converterFactory = converterFactory;
        this.okHttpClient = okHttpClient;
        this.configProvider = configProvider;
        this.logger = logger;
    }

    @Override
    public Retrofit get() {
        return provideRetrofit(networkModule, converterFactory.get(), okHttpClient.get(), configProvider.get(), logger.get());
    }

    public static ProvideRetrofitFactory create(SignupFeatureModule networkModule,
            Provider<Converter.Factory> converterFactory, Provider<OkHttpClient> okHttpClient,
            Provider<UrlsResolver> configProvider, Provider<InternalLogger> logger) {
        return new ProvideRetrofitFactory(networkModule, converterFactory, okHttpClient, configProvider, logger);
    }

    public static Retrofit provideRetrofit(SignupFeatureModule instance,
            Converter.Factory converterFactory, OkHttpClient okHttpClient, UrlsResolver config,
            InternalLogger logger) {
        // A null Retrofit from the module fails fast here with a NullPointerException rather than
        // at first API use.
        return Preconditions.checkNotNullFromProvides(instance.createSignupLoggingRetrofit(converterFactory, okHttpClient, config, logger));
    }
}
