/*
 * MembersInjector for VpnModalDialog that sets three fields on each injectMembers call: the theme
 * provider through AbstractComposeModal's injector, then the remote-params provider and the
 * analytics. Each provider is read once per call. The static setters let other code assign a
 * single field without building the injector.
 */
package team.vk.cloud.vpn.detect.ui;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.uikit.cloudui.compose.components.modal.AbstractComposeModal_MembersInjector;
import ru.pelraro.cloud.uikit.config.ThemeProvider;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;
import team.vk.cloud.vpn.detect.api.analytics.VpnAnalytics;

public final class VpnModalDialog_MembersInjector implements MembersInjector<VpnModalDialog> {
  private final Provider<ThemeProvider> themeProvider;

  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;

  private final Provider<VpnAnalytics> analyticsProvider;

  private VpnModalDialog_MembersInjector(Provider<ThemeProvider> themeProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider,
      Provider<VpnAnalytics> analyticsProvider) {
    this.themeProvider = themeProvider;
    this.remoteParamsProvider = remoteParamsProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public void injectMembers(VpnModalDialog instance) {
    // The theme field belongs to AbstractComposeModal, so it is assigned through that class's
    // injector instead of directly.
    AbstractComposeModal_MembersInjector.injectThemeProvider(instance, themeProvider.get());
    // Fields are written straight onto the instance, so remoteParamsProvider and analytics must be
    // reachable from this package.
    injectRemoteParamsProvider(instance, remoteParamsProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectRemoteParamsProvider(VpnModalDialog instance,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParamsProvider) {
    instance.remoteParamsProvider = remoteParamsProvider;
  }

  public static void injectAnalytics(VpnModalDialog instance, VpnAnalytics analytics) {
    instance.analytics = analytics;
  }
}
