/*
 * Marks DeleteAccountViewModel as a Hilt view model. The module, installed in the
 * activity-retained component, contributes true to the HiltViewModelMap key set under a lazy class
 * key.
 */
package ru.pelraro.cloud.presentation.deleteAccount;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class DeleteAccountViewModel_HiltModules$KeyModule {
  private DeleteAccountViewModel_HiltModules$KeyModule() { }

  @Provides
  @IntoMap
  @LazyClassKey(DeleteAccountViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
