package ru.pelraro.cloud.promotion;

/**
 * Hilt key module for PromotionViewModel; provide returns true to mark the view model as present
 * in the key set.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class PromotionViewModel_HiltModules$KeyModule {
  // Private constructor: only the static provide method is used.
  private PromotionViewModel_HiltModules$KeyModule() {
  }

  public static boolean provide() {
    return true;
  }
}
