/*
 * Declares the sink for sharing analytics. Link-sharing steps take SharingAsLinkParams, the result
 * takes SharingAsFileParams, and errors take the general SharingParams so that any sharing mode
 * can report one.
 */
package team.vk.sharing.api.analytics

import app.sharing.params.SharingAsFileParams
import app.sharing.params.SharingAsLinkParams
import app.sharing.params.SharingParams

interface SharingAnalytics {

    fun logShareOpened(
        params: SharingAsLinkParams
    )

    fun logShareSent(
        params: SharingAsLinkParams
    )

    fun logLinkCreated(
        params: SharingAsLinkParams
    )

    fun logInviteSent(
        params: SharingAsLinkParams
    )

    /**
     * Closing takes the same parameter type as opening, so both events can be logged from one
     * params object.
     */
    fun logShareClosed(
        params: SharingAsLinkParams
    )

    fun logShareError(
        params: SharingParams
    )

    fun logShareResult(
        params: SharingAsFileParams
    )

    companion object {
        /** Element type, action and label of the upload door's event. */
        const val SHARE_ELEMENT_TYPE_OTHER = "other"
        const val ACTION_UPLOAD = "upload"
        const val LABEL_LAPKA = "lapka"
    }
}
