/*
 * A Dagger factory that builds a UserAgentProvider from three dependencies: a preferences
 * provider, an OemLabelProvider and an AutoUploadSettingsRepository. It hands them to
 * AuthorizationModule.providesUserAgentProvider. get resolves all three providers on each call and
 * routes them through the static create, which rejects a null result from the module. create can
 * also be called directly when the three values are already available.
 */
package app.di.factory2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.di.module.auth.AuthorizationModule;
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository;
import ru.pelraro.cloud.utils.OemLabelProvider;
import ru.pelraro.cloud.utils.Preferences;
import ru.pelraro.cloud.utils.UserAgentProvider;

@SuppressWarnings({
        "unchecked",
        "rawtypes",
        "KotlinInternal",
        "KotlinInternalInJava"
})
public final class UserAgentProviderFactory implements Factory<UserAgentProvider> {
    private final AuthorizationModule module;

    // Like the OEM factory's field, this holds a provider of another Provider type. The inner
    // provider is what is passed on, not a Preferences value.
    private final Provider<team.vk.cloud.core.arch.provider.Provider<Preferences>> preferencesProvider;

    private final Provider<OemLabelProvider> oemLabelProvider;

    private final Provider<AutoUploadSettingsRepository> autoUploadSettingsRepository;

    private UserAgentProviderFactory(AuthorizationModule module,
                                     Provider<team.vk.cloud.core.arch.provider.Provider<Preferences>> preferencesProvider,
                                     Provider<OemLabelProvider> oemLabelProvider,
                                     Provider<AutoUploadSettingsRepository> autoUploadSettingsRepository) {
        this.module = module;
        this.preferencesProvider = preferencesProvider;
        this.oemLabelProvider = oemLabelProvider;
        this.autoUploadSettingsRepository = autoUploadSettingsRepository;
    }

    @Override
    public UserAgentProvider get() {
        // Resolves the dependencies in a fixed order on every call: preferences, then the OEM
        // label, then the auto-upload settings.
        return create(module, preferencesProvider.get(), oemLabelProvider.get(), autoUploadSettingsRepository.get());
    }

    public static UserAgentProvider create(AuthorizationModule module,
                                           team.vk.cloud.core.arch.provider.Provider<Preferences> preferences,
                                           OemLabelProvider oemLabelProvider,
                                           AutoUploadSettingsRepository autoUploadSettingsRepository) {
        // A null from the module method makes checkNotNullFromProvides throw, so a null
        // UserAgentProvider never reaches the caller.
        return Preconditions.checkNotNullFromProvides(module.providesUserAgentProvider(preferences, oemLabelProvider, autoUploadSettingsRepository));
    }
}
