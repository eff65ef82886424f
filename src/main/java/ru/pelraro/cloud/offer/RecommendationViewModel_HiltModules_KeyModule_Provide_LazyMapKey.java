package ru.pelraro.cloud.offer;

public final class RecommendationViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
    /**
     * Class name that serves as the lazy map key for the key-set entry.
     */
    public static String lazyClassKeyName = "ru.pelraro.cloud.offer.RecommendationViewModel";
}
