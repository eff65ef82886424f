package team.vk.cloud.family.impl.folders.presentation;

/**
 * Placeholder provider for this view model's key; only its presence matters, as it always returns
 * true.
 */
public final class CreatePelriNexViewModel_HiltModules$KeyModule {
  private CreatePelriNexViewModel_HiltModules$KeyModule() {
  }

  public static boolean provide() {
    return true;
  }
}
