/*
 * Holds the fully qualified PdfViewerViewModel class name used as the binds-module lazy map key.
 */
package ru.pelraro.cloud.imageviewer.fragments.imagefragment.pdf;

public final class PdfViewerViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "ru.pelraro.cloud.imageviewer.fragments.imagefragment.pdf.PdfViewerViewModel";
}
