/*
 * Registers FaceRecognitionViewModel's class as a key in Hilt's view-model key set for the
 * activity-retained component. The returned true only marks membership. The private constructor
 * leaves the static provide method as the module's only entry.
 */
package ru.pelraro.cloud.deeplink_popup.viewModel;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class FaceRecognitionViewModel_HiltModules$KeyModule {
  private FaceRecognitionViewModel_HiltModules$KeyModule() {
  }

  @Provides
  @IntoMap
  @LazyClassKey(FaceRecognitionViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
