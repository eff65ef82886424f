/*
 * Fully qualified class name used as the lazy map key for the view model binds entry.
 */
package ru.pelraro.cloud.ui.viewer.archive.details;

public final class ArchiveViewerViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "ru.pelraro.cloud.ui.viewer.archive.details.ArchiveViewerViewModel";
}
