/*
 * Holds SelectiveAutoUploadViewModel's fully qualified name as the string form of its lazy class
 * key.
 */
package team.vk.cloud.upload.selectiveuploadsettings.ui.presentation;

public final class SelectiveAutoUploadViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "team.vk.cloud.upload.selectiveuploadsettings.ui.presentation.SelectiveAutoUploadViewModel";
}
