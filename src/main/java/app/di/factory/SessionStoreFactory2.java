/*
 * Supplies a configuration object by resolving the AuthConfig provider on each get() and passing
 * it to the config module's getRuntimeConfig, whose result must not be null.
 */
package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import auth.config2.AuthConfig;
import auth.config2.YandexHelpConfiguration;

/**
 * Factory for YandexHelpConfiguration derived from AuthConfig through the module.
 */
public final class SessionStoreFactory2 implements Factory<YandexHelpConfiguration> {
    private final AuthConfigModule module;

    /**
     * This provider yields the AuthConfig, the only input that the module method receives.
     */
    private final Provider<AuthConfig> settingsProvider;

    private SessionStoreFactory2(AuthConfigModule module,
            Provider<AuthConfig> settingsProvider) {
        this.module = module;
        this.settingsProvider = settingsProvider;
    }

    public static SessionStoreFactory2 create(AuthConfigModule module,
            Provider<AuthConfig> settingsProvider) {
        return new SessionStoreFactory2(module, settingsProvider);
    }

    /**
     * A null from getRuntimeConfig throws NullPointerException; otherwise the module's object is
     * returned as it is.
     */
    public static YandexHelpConfiguration provideSessionStore(AuthConfigModule instance,
            AuthConfig settings) {
        return Preconditions.checkNotNullFromProvides(instance.getRuntimeConfig(settings));
    }

    @Override
    public YandexHelpConfiguration get() {
        return provideSessionStore(module, settingsProvider.get());
    }
}
