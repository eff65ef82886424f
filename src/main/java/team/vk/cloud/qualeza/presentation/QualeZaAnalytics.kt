/*
 * Declares analytics logging calls for these operations; all return Unit, and each takes an
 * exception text, an exception with a message, a code string, or nothing.
 */
package team.vk.cloud.qualeza.presentation

interface QualeZaAnalytics {

    fun logUnknownSaveError(exception: String)
    fun logUnknownRestoreError(exception: String)
    fun logNoSpaceError(exception: String)
    fun logEmptyError(exception: String)
    /**
     * Codes are typed as strings, not numbers, so the signature accepts any format.
     */
    fun logErrorCode(code: String)
    fun logArchiveLimitError(exception: String)
    fun logNotOverQuotaError(exception: String)
    fun logSuccessError(exception: String)
    fun logRestoreError(exception: String)
    fun logSaveError(exception: String)
    fun logOperationError(exception: String)
    /**
     * Same parameters as logMessage; only the name tells the two apart.
     */
    fun logErrorWithMessage(exception: String, message: String)
    fun logCode(code: String)
    fun logEvent()
    fun logMessage(exception: String, message: String)
    fun logStatusCode(code: String)
    fun logRestoreCode(code: String)
    fun logSaveCode(code: String)
    fun logSafeStatusSuccess()
    fun logSafeStatusError(exception: String)
    /**
     * Parsing failures are split four ways: restore or save, crossed with success or error.
     */
    fun logRestoreSuccessParsingError(exception: String)
    fun logRestoreErrorParsingError(exception: String)
    fun logSaveSuccessParsingError(exception: String)
    fun logSaveErrorParsingError(exception: String)
}
