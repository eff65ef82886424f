package team.vk.cloud.filetab.api.domain.model

/**
 * An enumeration of special folder types for visual presentation.
 */
enum class FolderVisualType {
    /**
     * Chooses how a folder is drawn, apart from its FolderType.
     */
    GENERIC,
    CAMERA_UPLOAD,
    TELEGRAM,
    MAIL_ATTACHES;
}
