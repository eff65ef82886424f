/*
 * Puts an entry keyed by SingleSharingViewModel's class into Hilt's view-model key-set map in the
 * activity-retained component, which marks that view model as one Hilt builds through its
 * component.
 */
package team.vk.sharing.impl.presentation;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class SingleSharingViewModel_HiltModules$KeyModule {
  private SingleSharingViewModel_HiltModules$KeyModule() {
  }

  @Provides
  @IntoMap
  @LazyClassKey(SingleSharingViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    // The value only marks presence; the map key carries the meaning.
    return true;
  }
}
