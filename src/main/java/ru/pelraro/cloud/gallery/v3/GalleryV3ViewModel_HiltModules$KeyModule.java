package ru.pelraro.cloud.gallery.v3;

/**
 * Mirrors the v2 key module: a non-instantiable holder whose provide() always returns true.
 */
public final class GalleryV3ViewModel_HiltModules$KeyModule {
    private GalleryV3ViewModel_HiltModules$KeyModule() {
    }

    public static boolean provide() {
        return true;
    }
}
