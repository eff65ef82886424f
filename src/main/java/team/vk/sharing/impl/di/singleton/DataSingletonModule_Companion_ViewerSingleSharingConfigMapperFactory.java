/*
 * Dagger factory with no dependencies that delegates to
 * DataSingletonModule.Companion.viewerSingleSharingConfigMapper(). It calls that method again on
 * each get(), because nothing is cached here, and it rejects a null result.
 */
package team.vk.sharing.impl.di.singleton;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import team.vk.sharing.impl.data.mapper.ViewerSingleSharingConfigMapper;

public final class DataSingletonModule_Companion_ViewerSingleSharingConfigMapperFactory implements Factory<ViewerSingleSharingConfigMapper> {
  @Override
  public ViewerSingleSharingConfigMapper get() {
    return viewerSingleSharingConfigMapper();
  }

  public static ViewerSingleSharingConfigMapper viewerSingleSharingConfigMapper() {
    return Preconditions.checkNotNullFromProvides(DataSingletonModule.Companion.viewerSingleSharingConfigMapper());
  }
}
