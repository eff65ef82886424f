package team.vk.viewer.epub.preview;

/**
 * Private constructor blocks instances; provide returns true for every call.
 */
public final class EpubInfoViewModel_HiltModules$KeyModule {
  private EpubInfoViewModel_HiltModules$KeyModule() {
  }

  public static boolean provide() {
    return true;
  }
}
