/*
 * Holds the fully qualified PdfViewerViewModel class name used as the key-module lazy map key.
 */
package ru.pelraro.cloud.imageviewer.fragments.imagefragment.pdf;

public final class PdfViewerViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "ru.pelraro.cloud.imageviewer.fragments.imagefragment.pdf.PdfViewerViewModel";
}
