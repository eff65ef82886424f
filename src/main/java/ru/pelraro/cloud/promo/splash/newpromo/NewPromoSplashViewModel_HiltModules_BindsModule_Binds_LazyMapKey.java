/*
 * Class name used as the lazy map key for the view-model binding.
 */
package ru.pelraro.cloud.promo.splash.newpromo;

public final class NewPromoSplashViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "ru.pelraro.cloud.promo.splash.newpromo.NewPromoSplashViewModel";
}
