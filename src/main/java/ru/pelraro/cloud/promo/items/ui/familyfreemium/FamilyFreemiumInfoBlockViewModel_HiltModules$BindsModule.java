package ru.pelraro.cloud.promo.items.ui.familyfreemium;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Puts FamilyFreemiumInfoBlockViewModel into the Hilt view-model map under its class key.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class FamilyFreemiumInfoBlockViewModel_HiltModules$BindsModule {
  private FamilyFreemiumInfoBlockViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(FamilyFreemiumInfoBlockViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(FamilyFreemiumInfoBlockViewModel vm);
}
