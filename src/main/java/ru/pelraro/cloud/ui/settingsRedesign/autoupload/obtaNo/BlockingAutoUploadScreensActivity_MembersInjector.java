/*
 * Sets BlockingAutoUploadScreensActivity's themeProvider and remoteParams fields. injectMembers
 * calls get() on each Dagger provider once per call, theme first, and passes each result to a
 * public static setter that assigns the field directly, so both fields must be visible from this
 * package.
 */
package ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.uikit.config.ThemeProvider;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

public final class BlockingAutoUploadScreensActivity_MembersInjector implements MembersInjector<BlockingAutoUploadScreensActivity> {
    private final Provider<ThemeProvider> themeProviderProvider;

    private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;

    private BlockingAutoUploadScreensActivity_MembersInjector(
            Provider<ThemeProvider> themeProviderProvider,
            Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider
    ) {
        this.themeProviderProvider = themeProviderProvider;
        this.remoteParamsProvider = remoteParamsProvider;
    }

    @Override
    public void injectMembers(BlockingAutoUploadScreensActivity instance) {
        injectThemeProvider(instance, themeProviderProvider.get());
        // The remoteParams field receives the RemoteParams provider object itself, not a
        // RemoteParams value.
        injectRemoteParams(instance, remoteParamsProvider.get());
    }

    public static void injectThemeProvider(BlockingAutoUploadScreensActivity instance,
                                           ThemeProvider themeProvider) {
        // Plain field write; a null themeProvider is stored as is.
        instance.themeProvider = themeProvider;
    }

    public static void injectRemoteParams(BlockingAutoUploadScreensActivity instance,
                                          team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParams) {
        instance.remoteParams = remoteParams;
    }
}
