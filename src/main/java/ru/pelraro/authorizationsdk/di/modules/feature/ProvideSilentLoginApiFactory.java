/*
 * Creates the SilentLoginApi binding by passing a Retrofit to VkIdModule.provideWhiteVkIdApi. Each
 * get() resolves the Retrofit provider and routes it through the static provideSilentLoginApi,
 * which applies the non-null check.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

import auth.api.SilentLoginApi;

public final class ProvideSilentLoginApiFactory implements Factory<SilentLoginApi> {
    private final VkIdModule vkIdModule;

    /**
     * The resulting SilentLoginApi type is the first input that ProvideVkIdRepositoryFactory in
     * this package takes.
     */
    private final Provider<Retrofit> retrofitProvider;

    private ProvideSilentLoginApiFactory(VkIdModule vkIdModule, Provider<Retrofit> retrofitProvider) {
        this.vkIdModule = vkIdModule;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public SilentLoginApi get() {
        return provideSilentLoginApi(vkIdModule, retrofitProvider.get());
    }

    public static ProvideSilentLoginApiFactory create(VkIdModule vkIdModule,
            Provider<Retrofit> retrofitProvider) {
        return new ProvideSilentLoginApiFactory(vkIdModule, retrofitProvider);
    }

    public static SilentLoginApi provideSilentLoginApi(VkIdModule instance, Retrofit retrofitProvider) {
        return Preconditions.checkNotNullFromProvides(instance.provideWhiteVkIdApi(retrofitProvider));
    }
}
