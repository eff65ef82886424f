/*
 * Same class name, used as the lazy key for the key-set entry.
 */
package ru.pelraro.cloud.promo.splash.newpromo;

public final class NewPromoSplashViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "ru.pelraro.cloud.promo.splash.newpromo.NewPromoSplashViewModel";
}
