/*
 * Produces a PhotoGroupInfoRepositoryImpl from
 * DataModule.DataProviders.providePhotoGroupInfoRepository, which needs no inputs, so this factory
 * holds no state. Every get() calls the provider method again and rejects a null result.
 */
package team.vk.cloud.elletec.impl.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import team.vk.cloud.elletec.impl.data.PhotoGroupInfoRepositoryImpl;

public final class DataModule_Companion_PhotoGroupInfoRepositoryFactory implements Factory<PhotoGroupInfoRepositoryImpl> {
  @Override
  public PhotoGroupInfoRepositoryImpl get() {
    return photoGroupInfoRepository();
  }

  public static PhotoGroupInfoRepositoryImpl photoGroupInfoRepository() {
    return Preconditions.checkNotNullFromProvides(DataModule.DataProviders.providePhotoGroupInfoRepository());
  }
}
