/*
 * Declares the single injection method Hilt calls to fill TextViewerFragment's dependencies.
 */
package ru.pelraro.cloud.imageviewer.fragments.imagefragment.text;

public interface TextViewerFragment_GeneratedInjector {
  void injectTextViewerFragment(TextViewerFragment unsafeCastedFragment);
}
