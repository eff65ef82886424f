/*
 * Fully qualified class name used as the lazy key for the key-module provide binding.
 */
package ru.pelraro.cloud.ui.viewer.archive.preview;

public final class ArchivePreviewViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "ru.pelraro.cloud.ui.viewer.archive.preview.ArchivePreviewViewModel";
}
