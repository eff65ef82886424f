package team.vk.cloud.upload.largefileupload.ui.presentation;

public final class TooLargeFilesViewModel_HiltModules$KeyModule {
    private TooLargeFilesViewModel_HiltModules$KeyModule() {
    }

    public static boolean provide() {
        return true;
    }
}
