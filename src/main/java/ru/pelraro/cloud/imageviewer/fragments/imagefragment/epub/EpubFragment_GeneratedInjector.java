/*
 * Entry point that the generated component implements to inject an EpubFragment's members.
 */
package ru.pelraro.cloud.imageviewer.fragments.imagefragment.epub;

public interface EpubFragment_GeneratedInjector {
  void injectEpubFragment(EpubFragment epubFragment);
}
