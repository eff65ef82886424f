package ru.pelraro.cloud.offer;

/**
 * Hilt key module for RecommendationViewModel; provide always returns true.
 */
public final class RecommendationViewModel_HiltModules$KeyModule {
    private RecommendationViewModel_HiltModules$KeyModule() {
    }

    public static boolean provide() {
        return true;
    }
}
