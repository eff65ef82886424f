package team.vk.cloud.filetab.api.domain.thumb

/**
 * The layout a thumbnail is requested for, list or grid.
 */
enum class ThumbRequestSize {
    /** Превью для списков. */
    List,

    /** Превью для сеток. */
    Grid,
}
