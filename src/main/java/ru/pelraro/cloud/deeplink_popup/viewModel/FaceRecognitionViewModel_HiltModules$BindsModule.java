package ru.pelraro.cloud.deeplink_popup.viewModel;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Puts FaceRecognitionViewModel into the Hilt view-model map under its class key.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class FaceRecognitionViewModel_HiltModules$BindsModule {
  private FaceRecognitionViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(FaceRecognitionViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(FaceRecognitionViewModel vm);
}
