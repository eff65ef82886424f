/*
 * Reports a drag start and stop for a callbackUrl, with the stop also passing item ids.
 */
package ru.pelraro.synolio.runtime.evsanix.custom.flowgrid

internal interface OnDragCallback {

    fun onDragStarted(callbackUrl: String)

    fun onDragStopped(
        callbackUrl: String,
        itemIds: List<String>,
    )
}
