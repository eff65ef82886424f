/*
 * Same class name, used as the lazy key for KeyModule's provide binding.
 */
package ru.pelraro.cloud.video.ui.mediaviewer;

public final class MediaViewerPlayerPageViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "ru.pelraro.cloud.video.ui.mediaviewer.MediaViewerPlayerPageViewModel";
}
