/*
 * Declares the one method the component must implement to inject
 * AutoUploadSomethingWrongFragmentExperimental; the base casts its component to this type.
 */
package ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.somethingWrongExperimental;

public interface AutoUploadSomethingWrongFragmentExperimental_GeneratedInjector {
  void injectAutoUploadSomethingWrongFragmentExperimental(
      AutoUploadSomethingWrongFragmentExperimental autoUploadSomethingWrongFragmentExperimental);
}
