/*
 * The base fragment casts its Hilt component to this interface to inject the experimental
 * fragment.
 */
package ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.turnedOffExperimental;

public interface AutoUploadTurnedOffFragmentExperimental_GeneratedInjector {
  void injectAutoUploadTurnedOffFragmentExperimental(
      AutoUploadTurnedOffFragmentExperimental autoUploadTurnedOffFragmentExperimental);
}
