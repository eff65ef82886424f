package ru.pelraro.cloud.presentation.imageviewer;

public final class CloudFileCursorViewModel_HiltModules$KeyModule {
    /**
     * Always returns true. The Hilt key module uses it to mark this view model as present.
     */
    public static boolean provide() {
        return true;
    }

    private CloudFileCursorViewModel_HiltModules$KeyModule() {
    }
}
