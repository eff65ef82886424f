/*
 * Dagger factory with no dependencies that delegates to
 * DataSingletonModule.Companion.mediaFileGridSingleSharingConfigMapper(). It holds no state, so
 * each get() calls that method anew, and a null mapper makes checkNotNullFromProvides throw.
 */
package team.vk.sharing.impl.di.singleton;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import team.vk.sharing.impl.data.mapper.MediaFileGridSingleSharingConfigMapper;

public final class DataSingletonModule_Companion_MediaFileGridSingleSharingConfigMapperFactory implements Factory<MediaFileGridSingleSharingConfigMapper> {
  @Override
  public MediaFileGridSingleSharingConfigMapper get() {
    return mediaFileGridSingleSharingConfigMapper();
  }

  public static MediaFileGridSingleSharingConfigMapper mediaFileGridSingleSharingConfigMapper() {
    return Preconditions.checkNotNullFromProvides(DataSingletonModule.Companion.mediaFileGridSingleSharingConfigMapper());
  }
}
