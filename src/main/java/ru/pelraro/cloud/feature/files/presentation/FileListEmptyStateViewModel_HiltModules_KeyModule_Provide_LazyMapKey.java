/*
 * Keeps the same class name string as the binds-module key, so both map entries resolve to one
 * ViewModel.
 */
package ru.pelraro.cloud.feature.files.presentation;

public final class FileListEmptyStateViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "ru.pelraro.cloud.feature.files.presentation.FileListEmptyStateViewModel";
}
