/*
 * Closed set of viewer actions: a share click and a download click.
 */
package app.viewer

sealed interface ViewerEvent {

    data object OnShareClick : ViewerEvent

    data object OnDownloadClick : ViewerEvent
}
