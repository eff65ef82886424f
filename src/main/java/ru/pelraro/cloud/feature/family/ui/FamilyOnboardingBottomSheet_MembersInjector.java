/*
 * Fills three fields of a FamilyOnboardingBottomSheet from Dagger providers. Two of the fields
 * receive a team.vk.cloud.core.arch.provider.Provider wrapper rather than the RemoteParams or
 * Preferences value, so the sheet reads those values through the wrapper when it needs them. The
 * analytics object is set directly. injectMembers pulls each dependency once and passes it to a
 * static setter that only assigns one field.
 */
package ru.pelraro.cloud.feature.family.ui;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.utils.Preferences;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;
import team.vk.cloud.family.impl.common.presentation.FamilySectionAnalytics;

public final class FamilyOnboardingBottomSheet_MembersInjector implements MembersInjector<FamilyOnboardingBottomSheet> {
  /**
   * The outer Dagger provider yields the app-level Provider wrapper, not a RemoteParams instance,
   * so the type has two Provider layers.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;

  private final Provider<team.vk.cloud.core.arch.provider.Provider<Preferences>> preferencesProvider;

  private final Provider<FamilySectionAnalytics> sectionAnalyticsProvider;

  private FamilyOnboardingBottomSheet_MembersInjector(
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<Preferences>> preferencesProvider,
      Provider<FamilySectionAnalytics> sectionAnalyticsProvider) {
    this.remoteParamsProvider = remoteParamsProvider;
    this.preferencesProvider = preferencesProvider;
    this.sectionAnalyticsProvider = sectionAnalyticsProvider;
  }

  @Override
  public void injectMembers(FamilyOnboardingBottomSheet instance) {
    // Each setter writes a separate field, so the order of these three calls has no effect on the
    // result.
    injectRemoteParams(instance, remoteParamsProvider.get());
    injectPreferencesProvider(instance, preferencesProvider.get());
    injectFamilySectionAnalytics(instance, sectionAnalyticsProvider.get());
  }

  public static void injectPreferencesProvider(FamilyOnboardingBottomSheet instance,
      team.vk.cloud.core.arch.provider.Provider<Preferences> preferencesProvider) {
    // The field name matches the setter, unlike injectRemoteParams, which stores its wrapper in a
    // field named remoteParams.
    instance.preferencesProvider = preferencesProvider;
  }

  public static void injectRemoteParams(FamilyOnboardingBottomSheet instance,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParams) {
    instance.remoteParams = remoteParams;
  }

  public static void injectFamilySectionAnalytics(FamilyOnboardingBottomSheet instance,
      FamilySectionAnalytics sectionAnalytics) {
    instance.familySectionAnalytics = sectionAnalytics;
  }
}
