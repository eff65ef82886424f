/*
 * The same class name string, serving as the lazy map key for KeyModule.provide.
 */
package ru.pelraro.cloud.imageviewer.fragments.imagefragment.epub;

public final class EpubViewerViewModelImpl_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "ru.pelraro.cloud.imageviewer.fragments.imagefragment.epub.EpubViewerViewModelImpl";
}
