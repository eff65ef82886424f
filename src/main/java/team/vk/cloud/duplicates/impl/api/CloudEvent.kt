package team.vk.cloud.duplicates.impl.api

/**
 * Viewer events the duplicates screen counts.
 */
sealed interface CloudEvent {
    /**
     * A photo was opened in the viewer.
     */
    data object PhotoOpened : CloudEvent
}
