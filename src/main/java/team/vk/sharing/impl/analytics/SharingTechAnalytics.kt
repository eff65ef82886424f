/*
 * Gives sharing flows one named method per technical outcome, in error and success pairs, each
 * forwarding a fixed event name to SharingInternalAnalytics. Error methods go through
 * trackTechError, so the throwable is attached and its class name lands in error_name. Success
 * methods use trackTechEvent with no exception. Operation events carry place and source as strings
 * under place and source_from, while configuration-load events send no params of their own. None
 * of these events pass through the product-event name check.
 */
package team.vk.sharing.impl.analytics

import team.vk.sharing.api.analytics.enums.SharingPlace
import team.vk.sharing.api.analytics.enums.SharingSource

class SharingTechAnalytics(
    private val internalAnalytics: SharingInternalAnalytics
) {
    /**
     * Failure while adding elements to an album in multiple sharing; the sent params end up as
     * place, source_from and error_name.
     */
    fun addElementsToAlbumError(place: SharingPlace, source: SharingSource, throwable: Throwable) {
        internalAnalytics.trackTechError(
            event = "event_multiple_sharing_add_elements_to_album_error",
            params = mapOf("place" to place.toString(), "source_from" to source.toString()),
            e = throwable
        )
    }

    /**
     * Success counterpart, with the same place and source_from keys but no error_name.
     */
    fun addElementsToAlbumSuccess(place: SharingPlace, source: SharingSource) {
        internalAnalytics.trackTechEvent(
            event = "event_multiple_sharing_add_elements_to_album_success",
            params = mapOf("place" to place.toString(), "source_from" to source.toString())
        )
    }

    /**
     * Album creation uses the same event_multiple_sharing_ prefix and parameter keys as the
     * add-elements pair.
     */
    fun createAlbumError(place: SharingPlace, source: SharingSource, throwable: Throwable) {
        internalAnalytics.trackTechError(
            event = "event_multiple_sharing_create_album_error",
            params = mapOf("place" to place.toString(), "source_from" to source.toString()),
            e = throwable
        )
    }

    fun createAlbumSuccess(place: SharingPlace, source: SharingSource) {
        internalAnalytics.trackTechEvent(
            event = "event_multiple_sharing_create_album_success",
            params = mapOf("place" to place.toString(), "source_from" to source.toString())
        )
    }

    /**
     * Public-link creation is reported as single sharing, so its names start with
     * event_single_sharing_.
     */
    fun createPublicLinkError(place: SharingPlace, source: SharingSource, throwable: Throwable) {
        internalAnalytics.trackTechError(
            event = "event_single_sharing_create_public_link_error",
            params = mapOf("place" to place.toString(), "source_from" to source.toString()),
            e = throwable
        )
    }

    fun createPublicLinkSuccess(place: SharingPlace, source: SharingSource) {
        internalAnalytics.trackTechEvent(
            event = "event_single_sharing_create_public_link_success",
            params = mapOf("place" to place.toString(), "source_from" to source.toString())
        )
    }

    /**
     * Config-load events have no event_ prefix and no place or source. The error therefore carries
     * only error_name, and the success sends an empty map.
     */
    fun loadMediaFileGridSharingConfigError(throwable: Throwable) {
        internalAnalytics.trackTechError(
            event = "load_media_file_grid_sharing_config_error",
            e = throwable
        )
    }

    fun loadMediaFileGridSharingConfigSuccess() {
        internalAnalytics.trackTechEvent(
            event = "load_media_file_grid_sharing_config_success"
        )
    }

    /**
     * Same shape as the previous config pair, under the single-sharing grid config name.
     */
    fun loadMediaFileGridSingleSharingConfigError(throwable: Throwable) {
        internalAnalytics.trackTechError(
            event = "load_media_file_grid_single_sharing_config_error",
            e = throwable
        )
    }

    fun loadMediaFileGridSingleSharingConfigSuccess() {
        internalAnalytics.trackTechEvent(
            event = "load_media_file_grid_single_sharing_config_success"
        )
    }

    /**
     * Same shape again, for the viewer's single-sharing config.
     */
    fun loadViewerSingleSharingConfigError(throwable: Throwable) {
        internalAnalytics.trackTechError(
            event = "load_viewer_single_sharing_config_error",
            e = throwable
        )
    }

    fun loadViewerSingleSharingConfigSuccess() {
        internalAnalytics.trackTechEvent(
            event = "load_viewer_single_sharing_config_success"
        )
    }

    /**
     * Album sharing outcome, reported with the multiple-sharing prefix and the place and
     * source_from keys.
     */
    fun shareAlbumError(place: SharingPlace, source: SharingSource, throwable: Throwable) {
        internalAnalytics.trackTechError(
            event = "event_multiple_sharing_share_album_error",
            params = mapOf("place" to place.toString(), "source_from" to source.toString()),
            e = throwable
        )
    }

    fun shareAlbumSuccess(place: SharingPlace, source: SharingSource) {
        internalAnalytics.trackTechEvent(
            event = "event_multiple_sharing_share_album_success",
            params = mapOf("place" to place.toString(), "source_from" to source.toString())
        )
    }

    /**
     * Sharing as a file is reported as a single-sharing outcome with the place and source_from
     * keys.
     */
    fun asFileError(place: SharingPlace, source: SharingSource, throwable: Throwable) {
        internalAnalytics.trackTechError(
            event = "event_single_sharing_as_file_error",
            params = mapOf("place" to place.toString(), "source_from" to source.toString()),
            e = throwable
        )
    }

    fun asFileSuccess(place: SharingPlace, source: SharingSource) {
        internalAnalytics.trackTechEvent(
            event = "event_single_sharing_as_file_success",
            params = mapOf("place" to place.toString(), "source_from" to source.toString())
        )
    }

    private companion object
}
