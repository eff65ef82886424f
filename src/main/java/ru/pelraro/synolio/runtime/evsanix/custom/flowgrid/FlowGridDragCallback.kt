/*
 * Turns flow-grid drag start and stop events into session actions on their callback URLs.
 */
package ru.pelraro.synolio.runtime.evsanix.custom.flowgrid

import android.net.Uri
import ru.pelraro.synolio.runtime.ui.SessionActionHandler

internal class FlowGridDragCallback(
    private val sessionActionHandler: SessionActionHandler,
) : OnDragCallback {
    override fun onDragStarted(callbackUrl: String) {
        sessionActionHandler.handleAction(Uri.parse(callbackUrl))
    }

    override fun onDragStopped(
        callbackUrl: String,
        itemIds: List<String>,
    ) {
        // E.g. ids a, b, c become a single encoded item_ids value a,b,c; an empty list yields an
        // empty value.
        val commaSeparated = itemIds.joinToString(",")
        sessionActionHandler.handleAction(
            Uri.parse(callbackUrl)
                .buildUpon()
                .appendQueryParameter("item_ids", commaSeparated)
                .build(),
        )
    }
}
