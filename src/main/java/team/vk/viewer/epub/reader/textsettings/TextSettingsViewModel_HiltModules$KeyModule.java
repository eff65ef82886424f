package team.vk.viewer.epub.reader.textsettings;

/**
 * Holds the key for the view model map; provide always returns true.
 */
public final class TextSettingsViewModel_HiltModules$KeyModule {
  private TextSettingsViewModel_HiltModules$KeyModule() {
  }

  public static boolean provide() {

    return true;
  }
}
