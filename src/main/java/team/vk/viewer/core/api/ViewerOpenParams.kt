package team.vk.viewer.core.api

/**
 * Marker of the viewer-opening events sent to the host's analytics callback.
 */
interface ViewerOpenParams : AnalyticsEvent2
