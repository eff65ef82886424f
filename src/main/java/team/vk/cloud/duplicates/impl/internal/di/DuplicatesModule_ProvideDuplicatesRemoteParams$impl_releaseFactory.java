/*
 * Produces DuplicatesRemoteParams by handing the module a lazy source of RemoteParams; each get()
 * fetches that source from the Dagger provider and calls the module again, so any reuse comes from
 * the module or scope.
 */
package team.vk.cloud.duplicates.impl.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;
import team.vk.cloud.duplicates.impl.internal.data.DuplicatesRemoteParams;

public final class DuplicatesModule_ProvideDuplicatesRemoteParams$impl_releaseFactory implements Factory<DuplicatesRemoteParams> {
  private final DuplicatesModule module;

  /**
   * Two Provider types meet here: the outer one is Dagger's, and the inner one is the project's
   * own, written out in full because the import already takes the simple name.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;

  private DuplicatesModule_ProvideDuplicatesRemoteParams$impl_releaseFactory(DuplicatesModule module,
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider) {
    this.module = module;
    this.remoteParamsProvider = remoteParamsProvider;
  }

  @Override
  public DuplicatesRemoteParams get() {
    return provideDuplicatesRemoteParams$impl_release(module, remoteParamsProvider.get());
  }

  public static DuplicatesRemoteParams provideDuplicatesRemoteParams$impl_release(
      DuplicatesModule instance,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParams) {
    // A null from the module throws here rather than reaching the caller.
    return Preconditions.checkNotNullFromProvides(instance.provideRemoteParams(remoteParams));
  }
}
