/*
 * Holds the fully qualified TextViewerContainerViewModel class name used as the key-module lazy
 * map key.
 */
package ru.pelraro.cloud.imageviewer.fragments.imagefragment.text;

public final class TextViewerContainerViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "ru.pelraro.cloud.imageviewer.fragments.imagefragment.text.TextViewerContainerViewModel";
}
