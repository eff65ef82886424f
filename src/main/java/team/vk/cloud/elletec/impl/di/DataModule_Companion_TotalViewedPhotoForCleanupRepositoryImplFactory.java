/*
 * Produces a TotalViewedPhotoForCleanupRepositoryImpl through
 * DataModule.DataProviders.provideTotalViewedRepository, which takes no inputs. The factory has no
 * fields, get() only calls the static method, and a null result throws a NullPointerException.
 */
package team.vk.cloud.elletec.impl.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import team.vk.cloud.elletec.impl.data.TotalViewedPhotoForCleanupRepositoryImpl;

public final class DataModule_Companion_TotalViewedPhotoForCleanupRepositoryImplFactory implements Factory<TotalViewedPhotoForCleanupRepositoryImpl> {
  @Override
  public TotalViewedPhotoForCleanupRepositoryImpl get() {
    return totalViewedPhotoForCleanupRepositoryImpl();
  }

  public static TotalViewedPhotoForCleanupRepositoryImpl totalViewedPhotoForCleanupRepositoryImpl(
      ) {
    return Preconditions.checkNotNullFromProvides(DataModule.DataProviders.provideTotalViewedRepository());
  }
}
