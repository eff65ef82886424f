package team.vk.cloud.family.impl.common.presentation;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Puts FamilySectionViewModel into the Hilt view-model map under its class key.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class FamilySectionViewModel_HiltModules$BindsModule {
  private FamilySectionViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(FamilySectionViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(FamilySectionViewModel vm);
}
