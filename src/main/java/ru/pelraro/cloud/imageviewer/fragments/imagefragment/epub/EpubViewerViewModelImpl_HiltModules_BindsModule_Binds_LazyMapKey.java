/*
 * Holds the fully qualified view model class name used as the binds module's lazy map key.
 */
package ru.pelraro.cloud.imageviewer.fragments.imagefragment.epub;

public final class EpubViewerViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "ru.pelraro.cloud.imageviewer.fragments.imagefragment.epub.EpubViewerViewModelImpl";
}
