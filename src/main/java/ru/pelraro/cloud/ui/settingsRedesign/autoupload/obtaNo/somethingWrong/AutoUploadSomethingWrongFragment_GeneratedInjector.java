/*
 * Declares the method through which the fragment component injects
 * AutoUploadSomethingWrongFragment.
 */
package ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.somethingWrong;

public interface AutoUploadSomethingWrongFragment_GeneratedInjector {
  void injectAutoUploadSomethingWrongFragment(AutoUploadSomethingWrongFragment autoUploadSomethingWrongFragment);
}
