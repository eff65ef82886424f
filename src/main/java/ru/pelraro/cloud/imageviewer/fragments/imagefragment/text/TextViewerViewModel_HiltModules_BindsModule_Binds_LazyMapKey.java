/*
 * Holds the fully qualified TextViewerViewModel class name used as the binds-module lazy map key.
 */
package ru.pelraro.cloud.imageviewer.fragments.imagefragment.text;

public final class TextViewerViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "ru.pelraro.cloud.imageviewer.fragments.imagefragment.text.TextViewerViewModel";
}
