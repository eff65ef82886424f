/*
 * Keeps CloudFileCursorViewModel's fully qualified class name as the string for its lazy map key.
 */
package ru.pelraro.cloud.presentation.imageviewer;

public final class CloudFileCursorViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
    public static String lazyClassKeyName = "ru.pelraro.cloud.presentation.imageviewer.CloudFileCursorViewModel";
}
