/*
 * Adds BookReaderViewModel to the Hilt ViewModel key set in the activity-retained component under
 * a lazy class key. The true value only marks membership, which records the class as a Hilt
 * ViewModel.
 */
package team.vk.viewer.core.ui.book;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class BookReaderViewModel_HiltModules$KeyModule {
  private BookReaderViewModel_HiltModules$KeyModule() {
  }

  @Provides
  @IntoMap
  @LazyClassKey(BookReaderViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
