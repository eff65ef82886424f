package ru.pelraro.cloud.presentation.imageviewer;

public final class ImageViewerViewModel_HiltModules$KeyModule {
    public static boolean provide() {
        return true;
    }

    private ImageViewerViewModel_HiltModules$KeyModule() {
    }
}
