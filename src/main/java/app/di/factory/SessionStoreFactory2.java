package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import auth.config2.AuthConfig;
import auth.config2.YandexHelpConfig;

/**
 * Factory for YandexHelpConfig derived from AuthConfig through the module.
 */
public final class SessionStoreFactory2 implements Factory<YandexHelpConfig> {
    private final AuthConfigModule module;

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

    public static YandexHelpConfig provideSessionStore(AuthConfigModule instance,
            AuthConfig settings) {
        // The module method getRuntimeConfig must not return null, or this throws.
        return Preconditions.checkNotNullFromProvides(instance.getRuntimeConfig(settings));
    }

    @Override
    public YandexHelpConfig get() {
        return provideSessionStore(module, settingsProvider.get());
    }
}
