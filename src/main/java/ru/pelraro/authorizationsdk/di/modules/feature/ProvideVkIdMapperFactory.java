/*
 * Provides WhiteVkIdPasswordAuthMapper by passing an InternalLogger to
 * VkIdModule.provideWhiteVkIdMapper. Each get() resolves the logger and forwards it through the
 * static provideVkIdMapper, which rejects a null result with a NullPointerException.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import app.jaldevan.WhiteVkIdPasswordAuthMapper;

import ru.pelraro.util.log.InternalLogger;

public final class ProvideVkIdMapperFactory implements Factory<WhiteVkIdPasswordAuthMapper> {
    private final VkIdModule vkIdModule;

    /**
     * The mapper built with this logger matches the second input type that
     * ProvideVkIdRepositoryFactory in this package takes.
     */
    private final Provider<InternalLogger> loggerProvider;

    private ProvideVkIdMapperFactory(VkIdModule vkIdModule, Provider<InternalLogger> loggerProvider) {
        this.vkIdModule = vkIdModule;
        this.loggerProvider = loggerProvider;
    }

    @Override
    public WhiteVkIdPasswordAuthMapper get() {
        return provideVkIdMapper(vkIdModule, loggerProvider.get());
    }

    public static ProvideVkIdMapperFactory create(VkIdModule vkIdModule,
            Provider<InternalLogger> loggerProvider) {
        return new ProvideVkIdMapperFactory(vkIdModule, loggerProvider);
    }

    public static WhiteVkIdPasswordAuthMapper provideVkIdMapper(VkIdModule instance,
            InternalLogger loggerProvider) {
        return Preconditions.checkNotNullFromProvides(instance.provideWhiteVkIdMapper(loggerProvider));
    }
}
