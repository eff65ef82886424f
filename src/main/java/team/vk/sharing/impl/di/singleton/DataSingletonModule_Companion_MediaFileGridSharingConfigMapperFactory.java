/*
 * Dagger factory with no dependencies that delegates to
 * DataSingletonModule.Companion.mediaFileGridSharingConfigMapper(). It keeps no state, calls that
 * method again on every get(), and throws on a null result.
 */
package team.vk.sharing.impl.di.singleton;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import team.vk.sharing.impl.data.mapper.MediaFileGridSharingConfigMapper;

public final class DataSingletonModule_Companion_MediaFileGridSharingConfigMapperFactory implements Factory<MediaFileGridSharingConfigMapper> {
  @Override
  public MediaFileGridSharingConfigMapper get() {
    return mediaFileGridSharingConfigMapper();
  }

  public static MediaFileGridSharingConfigMapper mediaFileGridSharingConfigMapper() {
    return Preconditions.checkNotNullFromProvides(DataSingletonModule.Companion.mediaFileGridSharingConfigMapper());
  }
}
