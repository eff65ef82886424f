/*
 * Dagger module installed in Hilt's activity-retained component that puts the value true into a
 * map under a lazy class key for EpubReaderViewModelImpl, adding that class to Hilt's view-model
 * key set; the private constructor blocks instantiation.
 */
package team.vk.viewer.epub.reader;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class EpubReaderViewModelImpl_HiltModules$KeyModule {
  private EpubReaderViewModelImpl_HiltModules$KeyModule() {
  }

  @Provides
  @IntoMap
  @LazyClassKey(EpubReaderViewModelImpl.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
