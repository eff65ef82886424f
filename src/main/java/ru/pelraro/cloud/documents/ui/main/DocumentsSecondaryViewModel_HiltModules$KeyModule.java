/*
 * Registers DocumentsSecondaryViewModel in Hilt's view-model key set for the activity-retained
 * component. provide() contributes a map entry keyed lazily by that class, and its constant true
 * value only marks the key as present.
 */
package ru.pelraro.cloud.documents.ui.main;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class DocumentsSecondaryViewModel_HiltModules$KeyModule {
  /**
   * Private, because the module is used only through its static provide method.
   */
  private DocumentsSecondaryViewModel_HiltModules$KeyModule() {
  }

  @Provides
  @IntoMap
  @LazyClassKey(DocumentsSecondaryViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
