/*
 * Adds FileIntentViewModel to the key set of Hilt view models in the activity-retained component,
 * keyed lazily by class, so Hilt's view model factory recognises it.
 */
package ru.pelraro.cloud.ui.fileintent;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class FileIntentViewModel_HiltModules$KeyModule {
  /**
   * The only provider is static, so the private constructor leaves no reason to create an
   * instance.
   */
  private FileIntentViewModel_HiltModules$KeyModule() {
  }

  @Provides
  @IntoMap
  @LazyClassKey(FileIntentViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    // The constant true only marks the entry as present; the class key is what identifies the view
    // model.
    return true;
  }
}
