/*
 * Dagger module installed in Hilt's activity-retained component that puts the value true into a
 * map under a lazy class key for BookPageCountViewModel, adding that class to Hilt's view-model
 * key set; the private constructor blocks instantiation.
 */
package team.vk.viewer.epub.reader.pagecount.book;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class BookPageCountViewModel_HiltModules$KeyModule {
  private BookPageCountViewModel_HiltModules$KeyModule() {
  }

  @Provides
  @IntoMap
  @LazyClassKey(BookPageCountViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
