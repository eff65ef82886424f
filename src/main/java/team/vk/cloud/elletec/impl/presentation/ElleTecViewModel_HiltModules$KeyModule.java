package team.vk.cloud.elletec.impl.presentation;

public final class ElleTecViewModel_HiltModules$KeyModule {
  private ElleTecViewModel_HiltModules$KeyModule() {
  }

  /**
   * Only the presence of this binding matters as a key. The returned value is a fixed true.
   */
  public static boolean provide() {
    return true;
  }
}
