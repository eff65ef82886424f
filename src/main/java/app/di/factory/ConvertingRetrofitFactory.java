/*
 * Supplies a Retrofit instance from the external-auth module's provideAuthActivityRetrofit, which
 * receives a converter factory, an OkHttpClient, an internal logger and a UrlsResolver. create
 * stores the module and four providers. Each get() resolves them in that order and hands them to
 * the static provideConvertingRetrofit. The result passes a null check before it is returned, and
 * nothing is cached, so repeated get() calls ask the module again.
 */
package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;

import ru.pelraro.util.log.InternalLogger;

import common.urls.UrlsResolver;

public final class ConvertingRetrofitFactory implements Factory<Retrofit> {
    private final ExternalAuthModule module;

    /**
     * Converter.Factory is Retrofit's source of converters between HTTP bodies and Java objects;
     * the one supplied here goes to the module unchanged.
     */
    private final Provider<Converter.Factory> converterFactoryProvider;

    private final Provider<OkHttpClient> okHttpClientProvider;

    private final Provider<InternalLogger> loggerProvider;

    /**
     * This provider yields the UrlsResolver that is handed to the module as its last argument.
     */
    private final Provider<UrlsResolver> settingsProvider;

    private ConvertingRetrofitFactory(
            ExternalAuthModule module,
            Provider<Converter.Factory> converterFactoryProvider,
            Provider<OkHttpClient> okHttpClientProvider,
            Provider<InternalLogger> loggerProvider,
            Provider<UrlsResolver> settingsProvider) {
        this.module = module;
        this.converterFactoryProvider = converterFactoryProvider;
        this.okHttpClientProvider = okHttpClientProvider;
        this.loggerProvider = loggerProvider;
        this.settingsProvider = settingsProvider;
    }

    public static ConvertingRetrofitFactory create(
            ExternalAuthModule module,
            Provider<Converter.Factory> converterFactoryProvider,
            Provider<OkHttpClient> okHttpClientProvider,
            Provider<InternalLogger> loggerProvider,
            Provider<UrlsResolver> settingsProvider) {
        return new ConvertingRetrofitFactory(
                module, converterFactoryProvider, okHttpClientProvider, loggerProvider, settingsProvider);
    }

    /**
     * This static entry point is for callers that already hold all four values.
     */
    public static Retrofit provideConvertingRetrofit(ExternalAuthModule instance,
            Converter.Factory converterFactory, OkHttpClient okHttpClient, InternalLogger logger,
            UrlsResolver settings) {
        return Preconditions.checkNotNullFromProvides(instance.provideAuthActivityRetrofit(converterFactory, okHttpClient, logger, settings));
    }

    @Override
    public Retrofit get() {
        return provideConvertingRetrofit(
                module,
                converterFactoryProvider.get(),
                okHttpClientProvider.get(),
                loggerProvider.get(),
                settingsProvider.get());
    }
}
