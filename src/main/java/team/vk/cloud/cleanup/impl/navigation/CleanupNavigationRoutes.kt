package team.vk.cloud.cleanup.impl.navigation

import team.vk.cloud.cleanup.impl.snapshot.CleanupMediaType

/**
 * Navigation routes for cleanup feature.
 */
object CleanupNavigationRoutes {

    /**
     * Base route for the cleanup flow.
     */
    private const val CLEANUP_GRAPH_ROUTE = "cleanup_entry"

    const val HUB_GRAPH_ROUTE = "hub"

    const val HEADER_ONBOARDING_ROUTE = "header_onboarding"

    const val AUTO_ONBOARDING_ROUTE = "auto_onboarding"

    /**
     * Arguments
     */
    const val MEDIA_TYPE_ARG = "type"

    const val SOURCE_ARG = "source"

    const val FREED_BYTES_ARG = "freedBytes"

    /**
     * Optional argument for the snapshot ID
     */
    const val SNAPSHOT_ID_ARG = "snapshotId"

    /**
     * Route for the media picker screen.
     * Takes media type and source as parameters.
     * Optionally takes snapshotId.
     */
    const val PICKER_ROUTE = "picker/{${CleanupNavigationRoutes.MEDIA_TYPE_ARG}}/{${CleanupNavigationRoutes.SOURCE_ARG}}?snapshotId={${CleanupNavigationRoutes.SNAPSHOT_ID_ARG}}"

    /**
     * Route for the review screen.
     */
    const val REVIEW_ROUTE = "review"

    /**
     * Route for the onboarding screen.
     */
    const val ONBOARDING_ROUTE = "onboarding"

    /**
     * Route for the success screen.
     */
    const val SUCCESS_ROUTE = "success/{${CleanupNavigationRoutes.FREED_BYTES_ARG}}"

    /**
     * Compares with the PICKER_ROUTE pattern, which matches only a destination's route template,
     * not a built route like "picker/X/Y". SUCCESS_ROUTE and HUB_GRAPH_ROUTE are not counted.
     */
    fun isCleanupRoute(route: String?): Boolean = route == CLEANUP_GRAPH_ROUTE ||
        route == HEADER_ONBOARDING_ROUTE ||
        route == AUTO_ONBOARDING_ROUTE ||
        route == REVIEW_ROUTE ||
        route == PICKER_ROUTE ||
        route == ONBOARDING_ROUTE

    /**
     * Fills PICKER_ROUTE; type.name must match the type argument's parsing, and source is not
     * URL-encoded, so it must not contain "/", "?" or "&".
     */
    fun buildPickerRoute(
        type: CleanupMediaType,
        source: String,
        snapshotId: String? = null,
    ): String {
        return buildString {
            append("picker/${type.name}/$source")
            // When null the query is left out entirely, so the snapshotId argument takes its
            // default.
            if (snapshotId != null) {
                append("?$SNAPSHOT_ID_ARG=$snapshotId")
            }
        }
    }

    /**
     * For example, 1048576 gives "success/1048576", matching SUCCESS_ROUTE.
     */
    fun buildSuccessRoute(freedBytes: Long): String = "success/$freedBytes"
}
