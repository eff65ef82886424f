package analytics

/**
 * Analytics of the change-password flow (ChangePasswordViewModel). Each member reports one step:
 * the flow started, the user backed out, the account was not authorized, no activity was given,
 * the password was changed, and every result by its simple class name.
 */
interface PasswordInteractor {
    fun trackStart()
    fun trackBackClick()
    fun trackNotAuthorized()
    fun trackNoActivity()
    fun trackSuccess()
    fun trackResult(resultName: String)
}
