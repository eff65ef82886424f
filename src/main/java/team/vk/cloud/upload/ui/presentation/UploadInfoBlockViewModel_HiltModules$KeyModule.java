package team.vk.cloud.upload.ui.presentation;

public final class UploadInfoBlockViewModel_HiltModules$KeyModule {
  private UploadInfoBlockViewModel_HiltModules$KeyModule() {
  }

  /**
   * Always returns true. The value carries no data, so callers can rely only on the binding being
   * present.
   */
  public static boolean provide() {
    return true;
  }
}
