/*
 * Sets the four injected fields of DownloadDocActivity. The injector holds dagger Providers.
 * injectMembers calls get() on each one in a fixed order and passes the result to a matching
 * static setter. Each setter writes the package-visible field directly, so other generated code
 * can inject a single field on its own. Two fields receive a team.vk provider object rather than
 * the value it wraps, which leaves that lookup to the activity.
 */
package ru.pelraro.cloud.presentation.downloaddoc;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.uikit.config.ThemeProvider;
import ru.pelraro.cloud.utils.ovidius.OvidiusStateHolder;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;
import team.vk.sharing.api.analytics.SharingAnalytics;

public final class DownloadDocActivity_MembersInjector implements MembersInjector<DownloadDocActivity> {
    /**
     * Yields a provider, not the state holder itself; the activity resolves the holder only when
     * it asks that provider.
     */
    private final Provider<team.vk.cloud.core.arch.provider.Provider<OvidiusStateHolder>> ovidiusStateHolderProvider;

    private final Provider<SharingAnalytics> sharingAnalytics;

    private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;

    private final Provider<ThemeProvider> themeProvider;

    private DownloadDocActivity_MembersInjector(
            Provider<team.vk.cloud.core.arch.provider.Provider<OvidiusStateHolder>> ovidiusStateHolderProvider,
            Provider<SharingAnalytics> sharingAnalytics,
            Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider,
            Provider<ThemeProvider> themeProvider) {
        this.ovidiusStateHolderProvider = ovidiusStateHolderProvider;
        this.sharingAnalytics = sharingAnalytics;
        this.remoteParamsProvider = remoteParamsProvider;
        this.themeProvider = themeProvider;
    }

    @Override
    public void injectMembers(DownloadDocActivity instance) {
        // Each dagger provider is queried again on every injection, so the binding's scope decides
        // whether instances are shared.
        injectOvidiusStateHolderProvider(instance, ovidiusStateHolderProvider.get());
        injectSharingAnalytics(instance, sharingAnalytics.get());
        injectRemoteParamsProvider(instance, remoteParamsProvider.get());
        injectThemeProvider(instance, themeProvider.get());
    }

    /**
     * Static so one field can be set without building the injector.
     */
    public static void injectOvidiusStateHolderProvider(DownloadDocActivity instance,
                                                        team.vk.cloud.core.arch.provider.Provider<OvidiusStateHolder> ovidiusStateHolderProvider) {
        instance.ovidiusStateHolderProvider = ovidiusStateHolderProvider;
    }

    public static void injectSharingAnalytics(DownloadDocActivity instance,
                                              SharingAnalytics sharingAnalytics) {
        instance.sharingAnalytics = sharingAnalytics;
    }

    public static void injectRemoteParamsProvider(DownloadDocActivity instance,
                                                  team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParamsProvider) {
        instance.remoteParamsProvider = remoteParamsProvider;
    }

    public static void injectThemeProvider(DownloadDocActivity instance, ThemeProvider themeProvider) {
        instance.themeProvider = themeProvider;
    }
}
