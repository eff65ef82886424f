/*
 * Holds TooLargeFilesViewModel's fully qualified name, used as the lazy key of the binds-module
 * map entry.
 */
package team.vk.cloud.upload.largefileupload.ui.presentation;

public final class TooLargeFilesViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
    public static String lazyClassKeyName = "team.vk.cloud.upload.largefileupload.ui.presentation.TooLargeFilesViewModel";
}
