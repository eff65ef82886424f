package ru.pelraro.cloud.deeplink_popup.viewModel;

public final class FaceRecognitionViewModel_HiltModules$KeyModule {
  private FaceRecognitionViewModel_HiltModules$KeyModule() {
  }

  /**
   * Always true; only its presence marks the view model as registered with Hilt.
   */
  public static boolean provide() {
    return true;
  }
}
