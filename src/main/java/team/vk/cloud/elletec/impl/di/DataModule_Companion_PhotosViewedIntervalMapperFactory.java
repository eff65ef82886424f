/*
 * Produces a PhotosViewedIntervalMapper, an input of the photo cleanup repository factory, from
 * the no-argument DataModule.DataProviders.providePhotosViewedIntervalMapper. A null result throws
 * a NullPointerException.
 */
package team.vk.cloud.elletec.impl.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import team.vk.cloud.elletec.impl.data.mapper.PhotosViewedIntervalMapper;

public final class DataModule_Companion_PhotosViewedIntervalMapperFactory implements Factory<PhotosViewedIntervalMapper> {
  @Override
  public PhotosViewedIntervalMapper get() {
    return photosViewedIntervalMapper();
  }

  public static PhotosViewedIntervalMapper photosViewedIntervalMapper() {
    return Preconditions.checkNotNullFromProvides(DataModule.DataProviders.providePhotosViewedIntervalMapper());
  }
}
