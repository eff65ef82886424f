/*
 * Produces a PhotosViewedIntervalRepositoryImpl from the no-argument
 * DataModule.DataProviders.providePhotosViewedIntervalRepository. The factory keeps no fields, so
 * each get() delegates to the static method, and a null result throws a NullPointerException.
 */
package team.vk.cloud.elletec.impl.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import team.vk.cloud.elletec.impl.data.PhotosViewedIntervalRepositoryImpl;

public final class DataModule_Companion_PhotosViewedIntervalRepositoryImplFactory implements Factory<PhotosViewedIntervalRepositoryImpl> {
  @Override
  public PhotosViewedIntervalRepositoryImpl get() {
    return photosViewedIntervalRepositoryImpl();
  }

  public static PhotosViewedIntervalRepositoryImpl photosViewedIntervalRepositoryImpl() {
    return Preconditions.checkNotNullFromProvides(DataModule.DataProviders.providePhotosViewedIntervalRepository());
  }
}
