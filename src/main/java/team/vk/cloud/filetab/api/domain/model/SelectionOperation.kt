package team.vk.cloud.filetab.api.domain.model

/**
 * An enumeration of operations which can be performed on selected files.
 */
enum class SelectionOperation {
    /**
     * Actions that can be applied to the current selection.
     */
    COPY,
    DELETE,
    DOWNLOAD,
    MOVE,
    RENAME,
    SHARE
}
