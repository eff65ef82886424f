/*
 * Registers FamilyDocumentsInfoBlockViewModel in Hilt's view-model key set for the
 * activity-retained component, with the class as a lazy map key. The true value only marks that
 * the view model is present.
 */
package ru.pelraro.cloud.promo.items.ui.familydocuments;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class FamilyDocumentsInfoBlockViewModel_HiltModules$KeyModule {
  @Provides
  @IntoMap
  @LazyClassKey(FamilyDocumentsInfoBlockViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }

  private FamilyDocumentsInfoBlockViewModel_HiltModules$KeyModule() {
  }
}
