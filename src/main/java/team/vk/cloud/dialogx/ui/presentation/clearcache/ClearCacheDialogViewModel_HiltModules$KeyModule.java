package team.vk.cloud.dialogx.ui.presentation.clearcache;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Holds no state and has a private constructor, so it is never instantiated; only the static
 * provide method is used.
 */
@Module
@InstallIn(ActivityRetainedComponent.class)
public final class ClearCacheDialogViewModel_HiltModules$KeyModule {
  private ClearCacheDialogViewModel_HiltModules$KeyModule() {
  }

  /**
   * Always returns true; the value is a fixed marker, not something computed.
   */
  @Provides
  @IntoMap
  @LazyClassKey(ClearCacheDialogViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
