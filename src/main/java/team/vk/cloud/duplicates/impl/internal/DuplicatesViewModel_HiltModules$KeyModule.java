/*
 * Dagger module for the ActivityRetainedComponent whose single provider adds true to the Hilt view
 * model key map under a lazy DuplicatesViewModel class key.
 */
package team.vk.cloud.duplicates.impl.internal;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class DuplicatesViewModel_HiltModules$KeyModule {
  private DuplicatesViewModel_HiltModules$KeyModule() {
  }

  @Provides
  @IntoMap
  @LazyClassKey(DuplicatesViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {return true;}
}
