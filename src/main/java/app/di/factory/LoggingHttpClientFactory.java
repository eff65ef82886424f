/*
 * Supplies an OkHttpClient from the network module's provideOkHttpClient, which receives an
 * internal logger, another OkHttpClient and an HttpLoggingInterceptor. Each get() resolves the
 * three providers in that order and routes them through the static provideLoggingHttpClient, which
 * null-checks the module's result. The incoming client must come from a binding other than this
 * factory, or resolving it would call back into this same get() without end.
 */
package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import ru.pelraro.util.log.InternalLogger;

public final class LoggingHttpClientFactory implements Factory<OkHttpClient> {
    private final NetworkModule module;

    private final Provider<InternalLogger> loggerProvider;

    private final Provider<OkHttpClient> okHttpClientProvider;

    /**
     * HttpLoggingInterceptor is OkHttp's interceptor that writes request and response details to a
     * logger; it is passed to the module unchanged.
     */
    private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

    private LoggingHttpClientFactory(
            NetworkModule module,
            Provider<InternalLogger> loggerProvider,
            Provider<OkHttpClient> okHttpClientProvider,
            Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
        this.module = module;
        this.loggerProvider = loggerProvider;
        this.okHttpClientProvider = okHttpClientProvider;
        this.loggingInterceptorProvider = loggingInterceptorProvider;
    }

    public static LoggingHttpClientFactory create(
            NetworkModule module,
            Provider<InternalLogger> loggerProvider,
            Provider<OkHttpClient> okHttpClientProvider,
            Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
        return new LoggingHttpClientFactory(
                module, loggerProvider, okHttpClientProvider, loggingInterceptorProvider);
    }

    public static OkHttpClient provideLoggingHttpClient(NetworkModule instance, InternalLogger logger,
            OkHttpClient okHttpClient, HttpLoggingInterceptor loggingInterceptor) {
        return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClient(logger, okHttpClient, loggingInterceptor));
    }

    @Override
    public OkHttpClient get() {
        return provideLoggingHttpClient(
                module,
                loggerProvider.get(),
                okHttpClientProvider.get(),
                loggingInterceptorProvider.get());
    }
}
