package team.vk.cloud.family.impl.folders.presentation;

/**
 * Placeholder provider for this view model's key; it always returns true.
 */
public final class FamilyFreemiumScreenViewModel_HiltModules$KeyModule {
  private FamilyFreemiumScreenViewModel_HiltModules$KeyModule() {
  }

  public static boolean provide() {
    return true;
  }
}
