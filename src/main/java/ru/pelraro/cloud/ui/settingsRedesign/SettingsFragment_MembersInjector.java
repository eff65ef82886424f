/*
 * Fills the dependency fields of a SettingsFragment for Dagger. The injector keeps one Dagger
 * provider per dependency, and injectMembers asks each one for a value and passes it to a matching
 * static setter that writes the fragment's field. The static setters can also be called alone to
 * set a single field. Because they assign directly, the target fields must stay visible within
 * this package.
 */
package ru.pelraro.cloud.ui.settingsRedesign;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.billing.Billing;
import ru.pelraro.cloud.documents.domain.DocumentsInteractor;
import ru.pelraro.cloud.uikit.config.ThemeEditor;
import ru.pelraro.cloud.utils.DirsProvider;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  /**
   * Dagger provider whose value is itself a provider of RemoteParams. The fragment receives that
   * inner provider, not a RemoteParams value, so no parameters are read during injection.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;

  private final Provider<Billing> billingProvider;

  private final Provider<DocumentsInteractor> documentsInteractorProvider;

  private final Provider<ThemeEditor> themeEditorProvider;

  private final Provider<DirsProvider> dirsProviderProvider;

  private SettingsFragment_MembersInjector(
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider,
      Provider<Billing> billingProvider, Provider<DocumentsInteractor> documentsInteractorProvider,
      Provider<ThemeEditor> themeEditorProvider, Provider<DirsProvider> dirsProviderProvider) {
    this.remoteParamsProvider = remoteParamsProvider;
    this.billingProvider = billingProvider;
    this.documentsInteractorProvider = documentsInteractorProvider;
    this.themeEditorProvider = themeEditorProvider;
    this.dirsProviderProvider = dirsProviderProvider;
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    // Each get() runs at injection time in this fixed order; if one throws, the fields after it
    // are left untouched.
    injectRemoteParamsProvider(instance, remoteParamsProvider.get());
    injectBilling(instance, billingProvider.get());
    injectDocumentsInteractor(instance, documentsInteractorProvider.get());
    injectThemeEditor(instance, themeEditorProvider.get());
    injectDirsProvider(instance, dirsProviderProvider.get());
  }

  public static void injectRemoteParamsProvider(SettingsFragment instance,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParamsProvider) {
    instance.remoteParamsProvider = remoteParamsProvider;
  }

  /**
   * Overwrites whatever the field held, so calling injectMembers twice replaces all five fields.
   */
  public static void injectBilling(SettingsFragment instance, Billing billing) {
    instance.billing = billing;
  }

  public static void injectDocumentsInteractor(SettingsFragment instance,
      DocumentsInteractor documentsInteractor) {
    instance.documentsInteractor = documentsInteractor;
  }

  public static void injectThemeEditor(SettingsFragment instance, ThemeEditor themeEditor) {
    instance.themeEditor = themeEditor;
  }

  public static void injectDirsProvider(SettingsFragment instance, DirsProvider dirsProvider) {
    instance.dirsProvider = dirsProvider;
  }
}
