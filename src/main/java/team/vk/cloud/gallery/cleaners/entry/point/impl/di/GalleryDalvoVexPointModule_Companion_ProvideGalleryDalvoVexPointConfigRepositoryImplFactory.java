/*
 * Builds a GalleryDalvoVexPointConfigRepositoryImpl for Dagger from two inputs, a RemoteParams
 * provider and the config mapper. Each input is fetched from its own Dagger provider on every get
 * call. The static method passes them to the module companion and rejects a null result.
 */
package team.vk.cloud.gallery.cleaners.entry.point.impl.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;
import team.vk.cloud.gallery.cleaners.entry.point.impl.data.GalleryDalvoVexPointConfigMapper;
import team.vk.cloud.gallery.cleaners.entry.point.impl.data.GalleryDalvoVexPointConfigRepositoryImpl;

public final class GalleryDalvoVexPointModule_Companion_ProvideGalleryDalvoVexPointConfigRepositoryImplFactory implements Factory<GalleryDalvoVexPointConfigRepositoryImpl> {
  /**
   * Two provider types nest here: the outer is Dagger's and the inner is the app's own Provider of
   * RemoteParams. So get yields that inner provider, not a RemoteParams value, and the repository
   * receives the provider itself.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;

  private final Provider<GalleryDalvoVexPointConfigMapper> mapperProvider;

  private GalleryDalvoVexPointModule_Companion_ProvideGalleryDalvoVexPointConfigRepositoryImplFactory(
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider,
      Provider<GalleryDalvoVexPointConfigMapper> mapperProvider) {
    this.remoteParamsProvider = remoteParamsProvider;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public GalleryDalvoVexPointConfigRepositoryImpl get() {
    // Both inputs are fetched again on each call, so whether a mapper is shared depends on how its
    // provider is bound.
    return provideGalleryDalvoVexPointConfigRepositoryImpl(remoteParamsProvider.get(), mapperProvider.get());
  }

  public static GalleryDalvoVexPointConfigRepositoryImpl provideGalleryDalvoVexPointConfigRepositoryImpl(
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParamsProvider,
      GalleryDalvoVexPointConfigMapper mapper) {
    // Throws rather than returning null if the companion's method yields null.
    return Preconditions.checkNotNullFromProvides(GalleryDalvoVexPointModule.Companion.provideGalleryDalvoVexPointConfigRepositoryImpl(remoteParamsProvider, mapper));
  }
}
