/*
 * Fills the injectable fields of an UploadsFragment from five providers. Three values go to the
 * fragment through this class's own static setters and two through static setters of
 * FileListFragmentBase_MembersInjector, so the theme and remote-parameter providers each appear
 * twice, one per setter. Remote parameters are injected as an inner provider, not as a resolved
 * value.
 */
package ru.pelraro.cloud.ui.views;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.base.FileListFragmentBase_MembersInjector;
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository;
import ru.pelraro.cloud.uikit.config.ThemeProvider;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

public final class UploadsFragment_MembersInjector implements MembersInjector<UploadsFragment> {
  private final Provider<ThemeProvider> themeProviderProvider;

  /**
   * The outer provider's get() yields the inner provider object; RemoteParams itself is not
   * resolved during injection.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;

  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider2;

  private final Provider<AutoUploadSettingsRepository> autoUploadSettingsRepositoryProvider;

  private final Provider<ThemeProvider> themeProvider2;

  private UploadsFragment_MembersInjector(
      Provider<ThemeProvider> themeProviderProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider2,
      Provider<AutoUploadSettingsRepository> autoUploadSettingsRepositoryProvider,
      Provider<ThemeProvider> themeProvider2) {
    this.themeProviderProvider = themeProviderProvider;
    this.remoteParamsProvider = remoteParamsProvider;
    this.remoteParamsProvider2 = remoteParamsProvider2;
    this.autoUploadSettingsRepositoryProvider = autoUploadSettingsRepositoryProvider;
    this.themeProvider2 = themeProvider2;
  }

  /**
   * The FileListFragmentBase_MembersInjector setters run first; if one of them writes a field that
   * a later setter also writes, the later value is the one left.
   */
  @Override
  public void injectMembers(UploadsFragment instance) {
    FileListFragmentBase_MembersInjector.injectThemeProvider(instance, themeProviderProvider.get());
    FileListFragmentBase_MembersInjector.injectRemoteParamsProvider(instance, remoteParamsProvider.get());
    injectRemoteParamsProvider(instance, remoteParamsProvider2.get());
    injectAutoUploadSettingsRepository(instance, autoUploadSettingsRepositoryProvider.get());
    injectThemeProvider(instance, themeProvider2.get());
  }

  /**
   * Stores the inner provider as given; it is not called here.
   */
  public static void injectRemoteParamsProvider(UploadsFragment instance,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParamsProvider) {
    instance.remoteParamsProvider = remoteParamsProvider;
  }

  public static void injectAutoUploadSettingsRepository(UploadsFragment instance,
      AutoUploadSettingsRepository autoUploadSettingsRepository) {
    instance.autoUploadSettingsRepository = autoUploadSettingsRepository;
  }

  /**
   * Direct field assignments like this need the fragment's fields to be visible from this package.
   */
  public static void injectThemeProvider(UploadsFragment instance, ThemeProvider themeProvider) {
    instance.themeProvider = themeProvider;
  }
}
