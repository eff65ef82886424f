/*
 * Declares the method the component uses to inject AutoUploadTurnedOffFragment.
 */
package ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.turnedOff;

public interface AutoUploadTurnedOffFragment_GeneratedInjector {
  void injectAutoUploadTurnedOffFragment(AutoUploadTurnedOffFragment autoUploadTurnedOffFragment);
}
