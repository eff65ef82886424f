/*
 * Produces a PhotosListCursorDataSource, one input of the photo cleanup repository factory, from
 * the no-argument DataModule.DataProviders.providePhotosListCursorDataSource. get() holds no state
 * and throws if the result is null.
 */
package team.vk.cloud.elletec.impl.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import team.vk.cloud.elletec.impl.data.PhotosListCursorDataSource;

public final class DataModule_Companion_PhotosListCursorDataSourceFactory implements Factory<PhotosListCursorDataSource> {
  @Override
  public PhotosListCursorDataSource get() {
    return photosListCursorDataSource();
  }

  public static PhotosListCursorDataSource photosListCursorDataSource() {
    return Preconditions.checkNotNullFromProvides(DataModule.DataProviders.providePhotosListCursorDataSource());
  }
}
