/*
 * Holds CloudFileCursorViewModel's qualified name, the string form of its key-set entry's lazy
 * key.
 */
package ru.pelraro.cloud.presentation.imageviewer;

public final class CloudFileCursorViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
    public static String lazyClassKeyName = "ru.pelraro.cloud.presentation.imageviewer.CloudFileCursorViewModel";
}
