package ru.pelraro.cloud.ui.menuRedesign;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Puts FamilyLinkWebviewViewModel into the Hilt view-model map under its class key.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class FamilyLinkWebviewViewModel_HiltModules$BindsModule {
  private FamilyLinkWebviewViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(FamilyLinkWebviewViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(FamilyLinkWebviewViewModel vm);
}
