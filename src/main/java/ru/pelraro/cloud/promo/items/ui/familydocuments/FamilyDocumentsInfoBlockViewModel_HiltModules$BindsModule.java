package ru.pelraro.cloud.promo.items.ui.familydocuments;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Puts FamilyDocumentsInfoBlockViewModel into the Hilt view-model map under its class key.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class FamilyDocumentsInfoBlockViewModel_HiltModules$BindsModule {
  private FamilyDocumentsInfoBlockViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(FamilyDocumentsInfoBlockViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(FamilyDocumentsInfoBlockViewModel vm);
}
