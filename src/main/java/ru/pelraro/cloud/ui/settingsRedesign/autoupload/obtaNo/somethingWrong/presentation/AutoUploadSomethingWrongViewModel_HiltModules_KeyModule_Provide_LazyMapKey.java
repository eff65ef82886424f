/*
 * Holds, as a string, the fully qualified name of AutoUploadSomethingWrongViewModel, matching the
 * class in the key-module lazy key.
 */
package ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.somethingWrong.presentation;

public final class AutoUploadSomethingWrongViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.somethingWrong.presentation.AutoUploadSomethingWrongViewModel";
}
