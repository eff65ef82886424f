/*
 * Injects the fields of a TooLargeFilesDialogFragment. HiltTooLargeFilesDialogFragment casts its
 * component to this type.
 */
package team.vk.cloud.upload.largefileupload.ui.ui;

public interface TooLargeFilesDialogFragment_GeneratedInjector {
    void injectTooLargeFilesDialogFragment(TooLargeFilesDialogFragment fragment);
}
