package team.vk.cloud.valletix.impl.presentation.media;

public final class MediaScreenViewModel_HiltModules$KeyModule {
  /**
   * The returned value is constant and ignored; the method exists for the key binding.
   */
  public static boolean provide() {
    return true;
  }

  private MediaScreenViewModel_HiltModules$KeyModule() {
  }
}
