package ru.pelraro.cloud.nonet;

/**
 * Hilt key module for NoInternetViewModel; provide always returns true.
 */
public final class NoInternetViewModel_HiltModules$KeyModule {
    private NoInternetViewModel_HiltModules$KeyModule() {
    }

    public static boolean provide() {
        return true;
    }
}
