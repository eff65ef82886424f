package team.vk.cloud.family.impl.folders.presentation;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Puts FamilyDocumentsRecognitionViewModel into the Hilt view-model map under its class key.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class FamilyDocumentsRecognitionViewModel_HiltModules$BindsModule {
  private FamilyDocumentsRecognitionViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(FamilyDocumentsRecognitionViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(FamilyDocumentsRecognitionViewModel vm);
}
