/*
 * Dagger module in the activity-retained component that adds true to Hilt's ViewModel key-set map
 * under a lazy class key for UploadInfoBlockViewModel. This registers that ViewModel with Hilt's
 * ViewModel factory.
 */
package team.vk.cloud.upload.ui.presentation;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class UploadInfoBlockViewModel_HiltModules$KeyModule {
  private UploadInfoBlockViewModel_HiltModules$KeyModule() {
  }

  @Provides
  @IntoMap
  @LazyClassKey(UploadInfoBlockViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
