package ru.pelraro.cloud.documents.ui.main.dialogs;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Not instantiable; it only exposes the key value for the DocumentsDialogsViewModel binding.
 */
@Module
@InstallIn(ActivityRetainedComponent.class)
public final class DocumentsDialogsViewModel_HiltModules$KeyModule {
  private DocumentsDialogsViewModel_HiltModules$KeyModule() {
  }

  /**
   * The constant true marks DocumentsDialogsViewModel as present in the Hilt view-model key set.
   */
  @Provides
  @IntoMap
  @LazyClassKey(DocumentsDialogsViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
