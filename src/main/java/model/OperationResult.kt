package model

/**
 * Result of a restore from the safe: the number of restored files, or the failure the server's
 * condition names.
 */
sealed interface OperationResult {
    data class Success(val count: Int) : OperationResult

    data object EmptyError : OperationResult

    data object NoSpaceError : OperationResult

    data object UnknownError : OperationResult
}
