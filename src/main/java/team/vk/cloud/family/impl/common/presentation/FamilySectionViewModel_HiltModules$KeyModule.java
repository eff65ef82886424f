package team.vk.cloud.family.impl.common.presentation;

/**
 * Placeholder provider for this view model's key; its return value is always true, so only its
 * presence carries meaning.
 */
public final class FamilySectionViewModel_HiltModules$KeyModule {
  private FamilySectionViewModel_HiltModules$KeyModule() {
  }

  public static boolean provide() {
    return true;
  }
}
