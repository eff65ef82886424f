/*
 * Fills UploadListActivity's logger and themeProvider fields. injectMembers pulls one value from
 * each provider and writes it through the matching static setter. The setters can also be called
 * on their own to assign a single field.
 */
package team.vk.cloud.upload.impl.ui;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.uikit.config.ThemeProvider;

import team.vk.cloud.upload.api.AutoUploadLogger;

public final class UploadListActivity_MembersInjector implements
        MembersInjector<UploadListActivity> {
    private final Provider<AutoUploadLogger> loggerProvider;

    private final Provider<ThemeProvider> themeProviderProvider;

    private UploadListActivity_MembersInjector(Provider<AutoUploadLogger> loggerProvider,
            Provider<ThemeProvider> themeProviderProvider) {
        this.loggerProvider = loggerProvider;
        this.themeProviderProvider = themeProviderProvider;
    }

    /**
     * Writes the field directly, so the activity's field must be visible from this package.
     */
    public static void injectLogger(UploadListActivity instance, AutoUploadLogger logger) {
        instance.logger = logger;
    }

    public static void injectThemeProvider(UploadListActivity instance,
            ThemeProvider themeProvider) {
        instance.themeProvider = themeProvider;
    }

    @Override
    public void injectMembers(UploadListActivity instance) {
        // The logger is set first, then the theme provider. Each call to injectMembers calls get()
        // once on each provider.
        injectLogger(instance, loggerProvider.get());
        injectThemeProvider(instance, themeProviderProvider.get());
    }
}
