/*
 * Dagger module installed in Hilt's activity-retained component that puts the value true into a
 * map under a lazy class key for EpubInfoViewModel, adding that class to Hilt's view-model key
 * set; the private constructor blocks instantiation.
 */
package team.vk.viewer.epub.preview;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class EpubInfoViewModel_HiltModules$KeyModule {
  private EpubInfoViewModel_HiltModules$KeyModule() {
  }

  @Provides
  @IntoMap
  @LazyClassKey(EpubInfoViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
