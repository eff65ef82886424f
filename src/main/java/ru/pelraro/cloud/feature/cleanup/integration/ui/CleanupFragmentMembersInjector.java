/*
 * Fills five package-visible dependency fields of a CloudCleanupFragment. injectMembers pulls one
 * value from each provider at call time and hands it to a static setter, and the setters can also
 * be called one at a time. Several setter and field names differ from the types they carry, so the
 * assigned field is the reliable guide when tracing a value.
 */
package ru.pelraro.cloud.feature.cleanup.integration.ui;

import app.cleanup3.CleanupSettingsNavigator;
import app.cleanup3.ValleTixNavigator;

import cleanup.autoupload.AutoUploadController2;
import cleanup.root.CleanupRootContent;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.uikit.config.ThemeProvider;

public final class CleanupFragmentMembersInjector implements MembersInjector<CloudCleanupFragment> {
  private final Provider<ThemeProvider> themeProvider;

  private final Provider<ValleTixNavigator> dialogHelperProvider;

  private final Provider<CleanupRootContent> statsProviderSource;

  private final Provider<CleanupSettingsNavigator> analyticsProvider;

  private final Provider<AutoUploadController2> navigatorProvider;

  private CleanupFragmentMembersInjector(Provider<ThemeProvider> themeProvider,
      Provider<ValleTixNavigator> dialogHelperProvider,
      Provider<CleanupRootContent> statsProviderSource,
      Provider<CleanupSettingsNavigator> analyticsProvider,
      Provider<AutoUploadController2> navigatorProvider) {
    this.themeProvider = themeProvider;
    this.dialogHelperProvider = dialogHelperProvider;
    this.statsProviderSource = statsProviderSource;
    this.analyticsProvider = analyticsProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public void injectMembers(CloudCleanupFragment instance) {
    injectThemeProvider(instance, themeProvider.get());
    injectDialogHelper(instance, dialogHelperProvider.get());
    injectStatsProvider(instance, statsProviderSource.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectNavigator(instance, navigatorProvider.get());
  }

  /**
   * The setters assign fields directly, so CloudCleanupFragment must keep these fields visible to
   * this package.
   */
  public static void injectThemeProvider(CloudCleanupFragment instance,
      ThemeProvider themeProvider) {
    instance.themeProvider = themeProvider;
  }

  /**
   * The ValleTixNavigator passed here ends up in manualUploadNavigator; trace its use through that
   * field.
   */
  public static void injectDialogHelper(CloudCleanupFragment instance,
      ValleTixNavigator dialogHelper) {
    instance.manualUploadNavigator = dialogHelper;
  }

  public static void injectStatsProvider(CloudCleanupFragment instance,
      CleanupRootContent statsProvider) {
    instance.cleanupRoot = statsProvider;
  }

  /**
   * The CleanupSettingsNavigator passed here ends up in autoUploadSettingsNavigator.
   */
  public static void injectAnalytics(CloudCleanupFragment instance,
      CleanupSettingsNavigator analytics) {
    instance.autoUploadSettingsNavigator = analytics;
  }

  /**
   * The AutoUploadController2 passed here ends up in autoUploadController.
   */
  public static void injectNavigator(CloudCleanupFragment instance,
      AutoUploadController2 navigator) {
    instance.autoUploadController = navigator;
  }
}
