/*
 * Holds the same fully qualified name, used as the lazy key of the key-module map entry.
 */
package team.vk.cloud.upload.impl.presentation;

public final class UploadListViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
    public static String lazyClassKeyName = "team.vk.cloud.upload.impl.presentation.UploadListViewModel";
}
