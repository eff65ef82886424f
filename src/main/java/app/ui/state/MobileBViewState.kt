/*
 * Holds screen state: optional disclaimer and error texts, plus continue, loading and sandbox
 * flags.
 */
package app.ui.state

internal data class MobileBViewState(
    val disclaimerText: String?,
    val errorText: String?,
    val isContinueAvailable: Boolean,
    val isLoading: Boolean,
    val isSandbox: Boolean
)
