/*
 * Assembles the WhiteVkidRepository via VkIdModule.provideWhiteVkIdRepository from four resolved
 * inputs: a SilentLoginApi, a WhiteVkIdPasswordAuthMapper, a ForceVkIdSecret config and a String.
 * create only stores the providers. Each get() resolves all four in declaration order and passes
 * them positionally through the static provideVkIdRepository. The first two inputs match the types
 * produced by ProvideSilentLoginApiFactory and ProvideVkIdMapperFactory in this package.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import app.jaldevan.WhiteVkIdPasswordAuthMapper;

import auth.api.SilentLoginApi;

import auth.config2.ForceVkIdSecret;

import auth.vkid4.WhiteVkidRepository;

public final class ProvideVkIdRepositoryFactory implements Factory<WhiteVkidRepository> {
    private final VkIdModule vkIdModule;

    private final Provider<SilentLoginApi> silentLoginApiProvider;

    private final Provider<WhiteVkIdPasswordAuthMapper> mapperProvider;

    private final Provider<ForceVkIdSecret> secretConfigProvider;

    /**
     * Resolved last on each get(); the value is handed unchanged to the module method's fourth
     * parameter.
     */
    private final Provider<String> stringProvider;

    private ProvideVkIdRepositoryFactory(VkIdModule vkIdModule,
            Provider<SilentLoginApi> silentLoginApiProvider,
            Provider<WhiteVkIdPasswordAuthMapper> mapperProvider,
            Provider<ForceVkIdSecret> secretConfigProvider, Provider<String> stringProvider) {
        this.vkIdModule = vkIdModule;
        this.silentLoginApiProvider = silentLoginApiProvider;
        this.mapperProvider = mapperProvider;
        this.secretConfigProvider = secretConfigProvider;
        this.stringProvider = stringProvider;
    }

    @Override
    public WhiteVkidRepository get() {
        return provideVkIdRepository(vkIdModule, silentLoginApiProvider.get(), mapperProvider.get(), secretConfigProvider.get(), stringProvider.get());
    }

    public static ProvideVkIdRepositoryFactory create(VkIdModule vkIdModule,
            Provider<SilentLoginApi> silentLoginApiProvider,
            Provider<WhiteVkIdPasswordAuthMapper> mapperProvider,
            Provider<ForceVkIdSecret> secretConfigProvider, Provider<String> stringProvider) {
        return new ProvideVkIdRepositoryFactory(vkIdModule, silentLoginApiProvider, mapperProvider, secretConfigProvider, stringProvider);
    }

    public static WhiteVkidRepository provideVkIdRepository(VkIdModule instance,
            SilentLoginApi silentLoginApi, WhiteVkIdPasswordAuthMapper mapper,
            ForceVkIdSecret secretConfig, String stringProvider) {
        // Any null from the module method is turned into a NullPointerException before a
        // repository reaches its consumers.
        return Preconditions.checkNotNullFromProvides(instance.provideWhiteVkIdRepository(silentLoginApi, mapper, secretConfig, stringProvider));
    }
}
