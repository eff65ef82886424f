package team.vk.cloud.duplicates.impl.internal;

public final class DuplicatesViewModel_HiltModules$KeyModule {
  private DuplicatesViewModel_HiltModules$KeyModule() {
  }

  /**
   * The returned value is always true; only the presence of this binding matters.
   */
  public static boolean provide() {return true;}
}
