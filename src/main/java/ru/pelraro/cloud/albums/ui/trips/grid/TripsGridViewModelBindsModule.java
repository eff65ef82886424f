package ru.pelraro.cloud.albums.ui.trips.grid;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Puts TripsGridViewModel into the Hilt view-model map under its class key.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class TripsGridViewModelBindsModule {
  private TripsGridViewModelBindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(TripsGridViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(TripsGridViewModel vm);
}
