/*
 * Holds PromotionViewModel's fully qualified class name as the lazy map key string for the key
 * module entry.
 */
package ru.pelraro.cloud.promotion;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PromotionViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "ru.pelraro.cloud.promotion.PromotionViewModel";
}
