/*
 * Declares the single injection method Hilt calls to fill TextViewerContainerFragment's
 * dependencies.
 */
package ru.pelraro.cloud.imageviewer.fragments.imagefragment.text;

public interface TextViewerContainerFragment_GeneratedInjector {
  void injectTextViewerContainerFragment(TextViewerContainerFragment unsafeCastedFragment);
}
