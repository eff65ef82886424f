/*
 * Builds the signup OkHttpClient through SignupFeatureModule.createSignupHttpClient from five
 * resolved inputs: an InternalLogger, an existing OkHttpClient, an HttpLoggingInterceptor, an
 * AuthRequestInterceptor and a plain Interceptor. create only stores the providers. get resolves
 * them in exactly that order on each call and passes them positionally to the static
 * provideOkHttpClient.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import network.interceptor.AuthRequestInterceptor;

import ru.pelraro.util.log.InternalLogger;

public final class ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
    private final SignupFeatureModule networkModule;

    private final Provider<InternalLogger> loggerProvider;

    /**
     * OkHttpClient is both an input and the output type. The input comes from whatever binding is
     * wired to this provider, and how it is used is decided inside createSignupHttpClient.
     */
    private final Provider<OkHttpClient> okHttpClientProvider;

    private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

    /**
     * The auth interceptor and the generic Interceptor below are separate inputs with different
     * types; keep their order when editing, because arguments are passed positionally.
     */
    private final Provider<AuthRequestInterceptor> authInterceptorProvider;

    private final Provider<Interceptor> interceptorProvider;

    private ProvideOkHttpClientFactory(SignupFeatureModule networkModule,
            Provider<InternalLogger> loggerProvider, Provider<OkHttpClient> okHttpClientProvider,
            Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
            Provider<AuthRequestInterceptor> authInterceptorProvider,
            Provider<Interceptor> interceptorProvider) {
        this.networkModule = networkModule;
        this.loggerProvider = loggerProvider;
        this.okHttpClientProvider = okHttpClientProvider;
        this.loggingInterceptorProvider = loggingInterceptorProvider;
        this.authInterceptorProvider = authInterceptorProvider;
        this.interceptorProvider = interceptorProvider;
    }

    @Override
    public OkHttpClient get() {
        return provideOkHttpClient(networkModule, loggerProvider.get(), okHttpClientProvider.get(), loggingInterceptorProvider.get(), authInterceptorProvider.get(), interceptorProvider.get());
    }

    public static ProvideOkHttpClientFactory create(SignupFeatureModule networkModule,
            Provider<InternalLogger> loggerProvider, Provider<OkHttpClient> okHttpClientProvider,
            Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
            Provider<AuthRequestInterceptor> authInterceptorProvider,
            Provider<Interceptor> interceptorProvider) {
        return new ProvideOkHttpClientFactory(networkModule, loggerProvider, okHttpClientProvider, loggingInterceptorProvider, authInterceptorProvider, interceptorProvider);
    }

    public static OkHttpClient provideOkHttpClient(SignupFeatureModule instance,
            InternalLogger loggerProvider, OkHttpClient okHttpClientProvider,
            HttpLoggingInterceptor loggingInterceptorProvider,
            AuthRequestInterceptor authInterceptor, Interceptor interceptorProvider) {
        // Argument order matches the module method's parameter list; a null client causes a
        // NullPointerException.
        return Preconditions.checkNotNullFromProvides(instance.createSignupHttpClient(loggerProvider, okHttpClientProvider, loggingInterceptorProvider, authInterceptor, interceptorProvider));
    }
}
