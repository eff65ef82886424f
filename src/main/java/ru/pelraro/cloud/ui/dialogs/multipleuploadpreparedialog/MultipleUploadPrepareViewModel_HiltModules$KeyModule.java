/*
 * Dagger module, installed in ActivityRetainedComponent, that adds
 * MultipleUploadPrepareViewModel's class under a lazy class key to Hilt's ViewModel key set. The
 * provided true only marks membership.
 */
package ru.pelraro.cloud.ui.dialogs.multipleuploadpreparedialog;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class MultipleUploadPrepareViewModel_HiltModules$KeyModule {
  private MultipleUploadPrepareViewModel_HiltModules$KeyModule() {
  }

  @Provides
  @IntoMap
  @LazyClassKey(MultipleUploadPrepareViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
