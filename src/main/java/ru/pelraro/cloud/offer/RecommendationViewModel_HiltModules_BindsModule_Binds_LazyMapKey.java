package ru.pelraro.cloud.offer;

public final class RecommendationViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
    /**
     * Class name that serves as the lazy map key for RecommendationViewModel.
     */
    public static String lazyClassKeyName = "ru.pelraro.cloud.offer.RecommendationViewModel";
}
