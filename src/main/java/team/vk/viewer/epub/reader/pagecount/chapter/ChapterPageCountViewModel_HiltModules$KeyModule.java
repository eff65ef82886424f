/*
 * Dagger module installed in the activity-retained component. It contributes a true entry, keyed
 * by the ChapterPageCountViewModel class, into Hilt's view-model key set, which registers that
 * class for Hilt's view-model factory.
 */
package team.vk.viewer.epub.reader.pagecount.chapter;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class ChapterPageCountViewModel_HiltModules$KeyModule {
  private ChapterPageCountViewModel_HiltModules$KeyModule() {
  }

  @Provides
  @IntoMap
  @LazyClassKey(ChapterPageCountViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {

    return true;
  }
}
