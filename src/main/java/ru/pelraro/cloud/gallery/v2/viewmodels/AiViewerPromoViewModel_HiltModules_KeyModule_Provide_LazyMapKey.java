/*
 * Holds the same class name as the lazy map key of KeyModule's provide binding.
 */
package ru.pelraro.cloud.gallery.v2.viewmodels;

public final class AiViewerPromoViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
    public static String lazyClassKeyName = "ru.pelraro.cloud.gallery.v2.viewmodels.AiViewerPromoViewModel";
}
