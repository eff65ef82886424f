/*
 * Hilt module installed in ActivityRetainedComponent that adds NewPromoSplashViewModel to the key
 * set of Hilt's view-model map. This marks it as a view model Hilt may create.
 */
package ru.pelraro.cloud.promo.splash.newpromo;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class NewPromoSplashViewModel_HiltModules$KeyModule {
  /**
   * Private and unused; only the static provider method is needed.
   */
  private NewPromoSplashViewModel_HiltModules$KeyModule() {
  }

  /**
   * The key set records the class key given lazily by name; the returned true carries no meaning.
   */
  @Provides
  @IntoMap
  @LazyClassKey(NewPromoSplashViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
