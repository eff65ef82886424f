/*
 * Holds, as a string, the fully qualified name of AutoUploadSomethingWrongViewModelExperimental,
 * the class named by the key-module lazy map key.
 */
package ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.somethingWrongExperimental.viewmodel;

public final class AutoUploadSomethingWrongViewModelExperimental_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.somethingWrongExperimental.viewmodel.AutoUploadSomethingWrongViewModelExperimental";
}
