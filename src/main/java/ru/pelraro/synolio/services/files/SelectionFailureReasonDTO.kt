/*
 * Data class that implements SelectionFailureReason by returning its two constructor values
 * through the interface properties.
 */
package ru.pelraro.synolio.services.files

data class SelectionFailureReasonDTO(
    val _isCancelled: Boolean,
    val _errorMessage: String,
) : SelectionFailureReason {
    override val isCancelled: Boolean
        get() = _isCancelled
    override val message: String
        get() = _errorMessage
}
