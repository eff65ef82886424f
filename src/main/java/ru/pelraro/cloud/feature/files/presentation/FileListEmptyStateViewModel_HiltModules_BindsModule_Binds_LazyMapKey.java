/*
 * Holds the fully qualified name of FileListEmptyStateViewModel, for use as a lazy class map key.
 */
package ru.pelraro.cloud.feature.files.presentation;

public final class FileListEmptyStateViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "ru.pelraro.cloud.feature.files.presentation.FileListEmptyStateViewModel";
}
