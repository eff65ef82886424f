package ru.pelraro.cloud.gallery.v2.viewmodels;

/**
 * Static holder with a private constructor, so it is never instantiated; provide() is its only
 * entry point.
 */
public final class AiViewerPromoViewModel_HiltModules$KeyModule {
    private AiViewerPromoViewModel_HiltModules$KeyModule() {
    }

    public static boolean provide() {
        return true;
    }
}
