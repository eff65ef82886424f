/*
 * Sets the RemoteParams provider and MenuHelpAnalytics fields of an AboutActivity. injectMembers
 * pulls one value from each stored Dagger provider and hands it to the matching static setter,
 * which assigns the activity's field directly.
 */
package ru.pelraro.cloud.ui.settingsRedesign.about;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.analytics.MenuHelpAnalytics;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

public final class AboutActivity_MembersInjector implements MembersInjector<AboutActivity> {
  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;

  private final Provider<MenuHelpAnalytics> menuHelpAnalyticsProvider;

  private AboutActivity_MembersInjector(
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider,
      Provider<MenuHelpAnalytics> menuHelpAnalyticsProvider) {
    this.remoteParamsProvider = remoteParamsProvider;
    this.menuHelpAnalyticsProvider = menuHelpAnalyticsProvider;
  }

  @Override
  public void injectMembers(AboutActivity instance) {
    // The value stored here is the inner RemoteParams provider, so no RemoteParams value is
    // fetched during injection.
    injectRemoteParamsProvider(instance, remoteParamsProvider.get());
    injectMenuHelpAnalytics(instance, menuHelpAnalyticsProvider.get());
  }

  public static void injectRemoteParamsProvider(AboutActivity instance,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParamsProvider) {
    instance.remoteParamsProvider = remoteParamsProvider;
  }

  public static void injectMenuHelpAnalytics(AboutActivity instance,
      MenuHelpAnalytics menuHelpAnalytics) {
    instance.menuHelpAnalytics = menuHelpAnalytics;
  }
}
