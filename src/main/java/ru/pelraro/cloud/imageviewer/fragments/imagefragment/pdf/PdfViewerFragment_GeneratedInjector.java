/*
 * Declares the single injection method Hilt calls to fill PdfViewerFragment's dependencies.
 */
package ru.pelraro.cloud.imageviewer.fragments.imagefragment.pdf;

public interface PdfViewerFragment_GeneratedInjector {
  void injectPdfViewerFragment(PdfViewerFragment unsafeCastedFragment);
}
