/*
 * Fully qualified class name used as the lazy key for the key-module provide binding.
 */
package ru.pelraro.cloud.ui.viewer.archive.details;

public final class ArchiveViewerViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "ru.pelraro.cloud.ui.viewer.archive.details.ArchiveViewerViewModel";
}
