/*
 * Supplies an avatar URL resolver that its module builds from an internal logger, a JalsaVelClient
 * and a UrlsResolver. create stores the module and three providers without resolving them. Each
 * get() resolves them in logger, client, resolver order and calls the static
 * provideJalsaVelRepository, which throws NullPointerException if the module returns null. Nothing
 * is cached, so every get() reaches the module.
 */
package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import app.auth.avatar.VkAvatarUrlResolver;

import com.vk.jalsavel.client.JalsaVelClient;

import common.urls.UrlsResolver;

import ru.pelraro.util.log.InternalLogger;

public final class JalsaVelRepositoryFactory implements Factory<VkAvatarUrlResolver> {
    private final VkImageLoaderModule module;

    private final Provider<InternalLogger> loggerProvider;

    /**
     * This provider takes the client type that JalsaVelClientFactory supplies.
     */
    private final Provider<JalsaVelClient> jalsaVelClientProvider;

    /**
     * This provider yields the UrlsResolver, the module's third argument.
     */
    private final Provider<UrlsResolver> settingsProvider;

    private JalsaVelRepositoryFactory(
            VkImageLoaderModule module,
            Provider<InternalLogger> loggerProvider,
            Provider<JalsaVelClient> jalsaVelClientProvider,
            Provider<UrlsResolver> settingsProvider) {
        this.module = module;
        this.loggerProvider = loggerProvider;
        this.jalsaVelClientProvider = jalsaVelClientProvider;
        this.settingsProvider = settingsProvider;
    }

    public static JalsaVelRepositoryFactory create(
            VkImageLoaderModule module,
            Provider<InternalLogger> loggerProvider,
            Provider<JalsaVelClient> jalsaVelClientProvider,
            Provider<UrlsResolver> settingsProvider) {
        return new JalsaVelRepositoryFactory(
                module, loggerProvider, jalsaVelClientProvider, settingsProvider);
    }

    /**
     * This static form is for callers that already hold all three values, and it skips the
     * providers.
     */
    public static VkAvatarUrlResolver provideJalsaVelRepository(VkImageLoaderModule instance,
            InternalLogger logger, JalsaVelClient jalsaVelClient, UrlsResolver settings) {
        return Preconditions.checkNotNullFromProvides(instance.provideVkImageLoader(logger, jalsaVelClient, settings));
    }

    @Override
    public VkAvatarUrlResolver get() {
        return provideJalsaVelRepository(
                module, loggerProvider.get(), jalsaVelClientProvider.get(), settingsProvider.get());
    }
}
