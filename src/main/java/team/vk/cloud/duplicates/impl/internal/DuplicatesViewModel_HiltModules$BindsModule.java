package team.vk.cloud.duplicates.impl.internal;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Puts DuplicatesViewModel into the Hilt view-model map under its class key.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class DuplicatesViewModel_HiltModules$BindsModule {
  private DuplicatesViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(DuplicatesViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(DuplicatesViewModel vm);
}
