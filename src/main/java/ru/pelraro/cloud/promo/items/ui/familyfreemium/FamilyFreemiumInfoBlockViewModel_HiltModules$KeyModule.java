/*
 * Registers FamilyFreemiumInfoBlockViewModel with Hilt's ViewModel key set. In the
 * activity-retained component, provide() puts true into a map lazily keyed by that ViewModel
 * class, and Hilt uses the map to decide which ViewModels it may create.
 */
package ru.pelraro.cloud.promo.items.ui.familyfreemium;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class FamilyFreemiumInfoBlockViewModel_HiltModules$KeyModule {
  private FamilyFreemiumInfoBlockViewModel_HiltModules$KeyModule() {
  }

  @Provides
  @IntoMap
  @LazyClassKey(FamilyFreemiumInfoBlockViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
