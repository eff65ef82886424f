/*
 * Returns a PhotoForCleanupMapper from DataModule.DataProviders.providePhotoForCleanupMapper,
 * which takes no inputs. get() and the static method do the same work, and a null result throws a
 * NullPointerException.
 */
package team.vk.cloud.elletec.impl.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import team.vk.cloud.elletec.impl.data.mapper.PhotoForCleanupMapper;

public final class DataModule_Companion_PhotoForCleanupMapperFactory implements Factory<PhotoForCleanupMapper> {
  @Override
  public PhotoForCleanupMapper get() {
    return photoForCleanupMapper();
  }

  public static PhotoForCleanupMapper photoForCleanupMapper() {
    return Preconditions.checkNotNullFromProvides(DataModule.DataProviders.providePhotoForCleanupMapper());
  }
}
