package team.vk.cloud.upload.impl.presentation;

/**
 * Marks UploadListViewModel as a key in the Hilt view-model key set; provide always returns true.
 */
public final class UploadListViewModel_HiltModules$KeyModule {
    private UploadListViewModel_HiltModules$KeyModule() {
    }

    public static boolean provide() {
        return true;
    }
}
