package ru.pelraro.cloud.gallery.v2.viewmodels;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Puts AiViewerPromoViewModel into the Hilt view-model map under its class key.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class AiViewerPromoViewModel_HiltModules$BindsModule {
  private AiViewerPromoViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(AiViewerPromoViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(AiViewerPromoViewModel vm);
}
