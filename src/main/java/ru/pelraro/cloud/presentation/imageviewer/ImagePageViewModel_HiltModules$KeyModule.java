package ru.pelraro.cloud.presentation.imageviewer;

public final class ImagePageViewModel_HiltModules$KeyModule {
    /**
     * Always returns true. The Hilt key module uses it to mark this view model as present.
     */
    public static boolean provide() {
        return true;
    }

    private ImagePageViewModel_HiltModules$KeyModule() {
    }
}
