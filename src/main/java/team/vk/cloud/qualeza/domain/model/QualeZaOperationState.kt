/*
 * Closed set of operation states; only the two finished states carry data: a count or an error
 * text.
 */
package team.vk.cloud.qualeza.domain.model

sealed interface QualeZaOperationState {
    data object Unknown : QualeZaOperationState
    data object Wait : QualeZaOperationState
    data object Running : QualeZaOperationState
    data object Failed : QualeZaOperationState
    /**
     * size is -1 when the caller gives none.
     */
    data class FinishedWithSuccess(val num: Int, val size: Long = -1) : QualeZaOperationState
    data class FinishedWithError(val error: String) : QualeZaOperationState
}
