/*
 * Holds AiViewerPromoViewModel's full class name, the string key for its lazy map binding.
 */
package ru.pelraro.cloud.gallery.v2.viewmodels;

public final class AiViewerPromoViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
    public static String lazyClassKeyName = "ru.pelraro.cloud.gallery.v2.viewmodels.AiViewerPromoViewModel";
}
