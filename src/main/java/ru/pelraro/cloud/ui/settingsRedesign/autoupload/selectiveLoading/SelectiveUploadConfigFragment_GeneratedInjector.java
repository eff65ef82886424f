/*
 * SelectiveUploadConfigBaseFragment casts its Hilt component to this interface to inject the
 * concrete fragment.
 */
package ru.pelraro.cloud.ui.settingsRedesign.autoupload.selectiveLoading;

public interface SelectiveUploadConfigFragment_GeneratedInjector {
  void injectSelectiveUploadConfigFragment(
      SelectiveUploadConfigFragment selectiveUploadConfigFragment);
}
