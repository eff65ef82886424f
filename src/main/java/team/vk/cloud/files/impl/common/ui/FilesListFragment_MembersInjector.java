/*
 * Fills the one field of a FilesListFragment. injectMembers takes a FilesRemoteParamsDependencies
 * from its provider, and the static injector writes it into the fragment.
 */
package team.vk.cloud.files.impl.common.ui;

import dagger.MembersInjector;
import dagger.internal.Provider;

import team.vk.cloud.files.impl.common.dependencies.FilesRemoteParamsDependencies;

public final class FilesListFragment_MembersInjector implements MembersInjector<FilesListFragment> {
  private final Provider<FilesRemoteParamsDependencies> remoteParamsDependenciesProvider;

  private FilesListFragment_MembersInjector(
      Provider<FilesRemoteParamsDependencies> remoteParamsDependenciesProvider) {
    this.remoteParamsDependenciesProvider = remoteParamsDependenciesProvider;
  }

  @Override
  public void injectMembers(FilesListFragment instance) {
    injectFilesRemoteParamsDependencies(instance, remoteParamsDependenciesProvider.get());
  }

  public static void injectFilesRemoteParamsDependencies(FilesListFragment instance,
      FilesRemoteParamsDependencies filesRemoteParamsDependencies) {
    // Writes the field directly, so the field must be visible from this package; no null check is
    // made here.
    instance.filesRemoteParamsDependencies = filesRemoteParamsDependencies;
  }
}
