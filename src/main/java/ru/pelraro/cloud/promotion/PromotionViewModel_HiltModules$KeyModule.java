/*
 * Dagger module installed in the ActivityRetainedComponent. It contributes a true entry, keyed
 * lazily by PromotionViewModel's class, into Hilt's view-model key set. Hilt reads that set to see
 * which view models it may create; the boolean value itself carries no information.
 */
package ru.pelraro.cloud.promotion;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
@Module
@InstallIn(ActivityRetainedComponent.class)
public final class PromotionViewModel_HiltModules$KeyModule {
  private PromotionViewModel_HiltModules$KeyModule() {
  }

  @Provides
  @IntoMap
  @LazyClassKey(PromotionViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
