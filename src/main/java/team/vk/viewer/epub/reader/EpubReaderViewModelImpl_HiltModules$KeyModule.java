package team.vk.viewer.epub.reader;

/**
 * Private constructor blocks instances; provide returns true for every call.
 */
public final class EpubReaderViewModelImpl_HiltModules$KeyModule {
  private EpubReaderViewModelImpl_HiltModules$KeyModule() {
  }

  public static boolean provide() {
    return true;
  }
}
