/*
 * Holds the fully qualified name of UploadListViewModel, used as the lazy key of the binds-module
 * map entry.
 */
package team.vk.cloud.upload.impl.presentation;

public final class UploadListViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
    public static String lazyClassKeyName = "team.vk.cloud.upload.impl.presentation.UploadListViewModel";
}
