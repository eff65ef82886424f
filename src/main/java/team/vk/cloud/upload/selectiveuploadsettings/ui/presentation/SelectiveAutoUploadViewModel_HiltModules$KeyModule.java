package team.vk.cloud.upload.selectiveuploadsettings.ui.presentation;

public final class SelectiveAutoUploadViewModel_HiltModules$KeyModule {
  private SelectiveAutoUploadViewModel_HiltModules$KeyModule() {
  }

  /**
   * Always returns true. The value carries no data, so callers can rely only on the binding being
   * present.
   */
  public static boolean provide() {
    return true;
  }
}
