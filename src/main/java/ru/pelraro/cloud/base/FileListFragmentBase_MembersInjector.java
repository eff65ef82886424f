/*
 * Fills the two injected fields of a FileListFragmentBase. injectMembers pulls one value from each
 * held Dagger provider, theme first, and hands each value to a static setter that assigns the
 * package-visible field directly. The static setters can also be called on their own to set a
 * single field.
 */
package ru.pelraro.cloud.base;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.uikit.config.ThemeProvider;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

public final class FileListFragmentBase_MembersInjector<P extends FolderPresenterContract<?>> implements MembersInjector<FileListFragmentBase<P>> {
  private final Provider<ThemeProvider> themeProviderProvider;

  /**
   * The outer Dagger provider yields the app's own Provider wrapper, so the fragment receives a
   * lazy accessor that it calls on use rather than a RemoteParams value.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;

  private FileListFragmentBase_MembersInjector(Provider<ThemeProvider> themeProviderProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider) {
    this.themeProviderProvider = themeProviderProvider;
    this.remoteParamsProvider = remoteParamsProvider;
  }

  @Override
  public void injectMembers(FileListFragmentBase<P> instance) {
    injectThemeProvider(instance, themeProviderProvider.get());
    injectRemoteParamsProvider(instance, remoteParamsProvider.get());
  }

  public static <P extends FolderPresenterContract<?>> void injectThemeProvider(
      FileListFragmentBase<P> instance, ThemeProvider themeProvider) {
    instance.themeProvider = themeProvider;
  }

  public static <P extends FolderPresenterContract<?>> void injectRemoteParamsProvider(
      FileListFragmentBase<P> instance, team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParamsProvider) {
    instance.remoteParamsProvider = remoteParamsProvider;
  }
}
