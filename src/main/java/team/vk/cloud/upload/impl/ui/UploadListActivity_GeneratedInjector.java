/*
 * Injects the fields of an UploadListActivity. HiltUploadListActivity casts its component to this
 * type.
 */
package team.vk.cloud.upload.impl.ui;

public interface UploadListActivity_GeneratedInjector {
    void injectUploadListActivity(UploadListActivity activity);
}
