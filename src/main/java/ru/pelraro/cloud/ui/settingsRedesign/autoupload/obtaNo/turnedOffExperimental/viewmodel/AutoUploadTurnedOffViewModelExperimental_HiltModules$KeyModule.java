/*
 * Non-instantiable holder with one static method, provide, that returns true.
 */
package ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.turnedOffExperimental.viewmodel;

public final class AutoUploadTurnedOffViewModelExperimental_HiltModules$KeyModule {
  private AutoUploadTurnedOffViewModelExperimental_HiltModules$KeyModule() {}

  public static boolean provide() {
    return true;
  }
}
