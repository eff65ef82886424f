package team.vk.cloud.family.impl.folders.presentation;

/**
 * Placeholder provider for this view model's key; it always returns true.
 */
public final class FamilyDocumentsRecognitionViewModel_HiltModules$KeyModule {
  private FamilyDocumentsRecognitionViewModel_HiltModules$KeyModule() {
  }

  public static boolean provide() {
    return true;
  }
}
