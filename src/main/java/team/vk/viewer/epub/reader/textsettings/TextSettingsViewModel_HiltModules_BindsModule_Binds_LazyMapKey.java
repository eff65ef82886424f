/*
 * Fully qualified view-model class name, kept as its lazy class-map key string.
 */
package team.vk.viewer.epub.reader.textsettings;

public final class TextSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "team.vk.viewer.epub.reader.textsettings.TextSettingsViewModel";
}
