/*
 * Holds PromotionViewModel's fully qualified class name as the lazy map key string for the binds
 * module entry.
 */
package ru.pelraro.cloud.promotion;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PromotionViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "ru.pelraro.cloud.promotion.PromotionViewModel";
}
