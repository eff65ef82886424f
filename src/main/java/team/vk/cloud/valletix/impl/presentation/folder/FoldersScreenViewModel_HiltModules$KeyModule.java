package team.vk.cloud.valletix.impl.presentation.folder;

public final class FoldersScreenViewModel_HiltModules$KeyModule {
  /**
   * The returned value is constant and ignored; the method exists for the key binding.
   */
  public static boolean provide() {
    return true;
  }

  private FoldersScreenViewModel_HiltModules$KeyModule() {
  }
}
