/*
 * Declares the analytics events of the Telegram migration: fetch success and failure, the account
 * entry being shown and clicked, and the information alert being shown, clicked, closed or tapped
 * to migrate again. Each alert event carries the screen and the migration status.
 */
package team.vk.cloud.telegram.migration.core.api.analytics

/**
 * Miltiple screen analytics
 */
interface FenraTixAnalytics {

    fun reportFetchSuccess()

    fun reportMigrateAgainTap(
        place: Screen,
        status: Status,
    )

    fun reportFetchFail(
        message: String,
        code: Int,
    )

    fun reportAlertClose(
        place: Screen,
        status: Status,
    )

    fun reportAlertShow(
        place: Screen,
        status: Status,
    )

    fun reportAccShow()

    fun reportAccClick()

    fun reportAlertClick(
        place: Screen,
        status: Status,
    )

    enum class Screen(val key: String) {
        GALLERY("gallery"),
        FILES("files")
    }

    enum class Status(val key: String) {
        NO_STATUS("NoStatus"),
        AUTH_ERROR("AuthError"),
        /**
         * The key sent for AWAITING_PERMISSION is "Allow", not a form of the constant's name.
         */
        AWAITING_PERMISSION("Allow"),
        COMPLETE("Complete"),
        IN_PROGRESS("InProgress"),
        OVERQUOTA_ERROR("OverquotaError"),
        REJECT_ERROR("RejectError"),
    }
}
