package team.vk.cloud.filetab.api.domain.model

/**
 * An enumeration of available sorting options for files in the file list.
 */
enum class FileSort {
    /**
     * Sort by name in ascending order.
     */
    NAME_ASC,

    /**
     * Sort by name in descending order.
     */
    NAME_DESC,

    /**
     * Sort by size in ascending order.
     */
    SIZE_ASC,

    /**
     * Sort by size in descending order.
     */
    SIZE_DESC,

    /**
     * Sort by date in ascending order.
     */
    DATE_ASC,

    /**
     * Sort by date in descending order.
     */
    DATE_DESC;
}
