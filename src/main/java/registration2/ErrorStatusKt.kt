/*
 * Maps every ErrorStatus value to a user-facing message read from resources through StringIds.
 */
package registration2

import res.StringIds
import ru.pelraro.android_utils.wrapper.Resources
import ru.pelraro.authorizationsdk.feature.registration.domain.model.ErrorStatus

/**
 * The suppression covers the when with one branch per value, which grows along with the enum.
 */
@Suppress("CyclomaticComplexMethod")
internal fun ErrorStatus.toMessage(resources: Resources): String {
    // The when is the returned expression and has no else branch, so it must list every
    // ErrorStatus value; a new value fails to compile until it gets a branch here.
    return when (this) {
        // Each call reads the string anew from resources; nothing is cached here.
        ErrorStatus.REQUIRED                -> resources.getString(StringIds.errorRequired)
        ErrorStatus.INVALID                 -> resources.getString(StringIds.errorInvalid)
        ErrorStatus.INVALID_COMPROMISED     -> resources.getString(StringIds.errorInvalidCompromised)
        ErrorStatus.INVALID_END             -> resources.getString(StringIds.errorInvalidEnd)
        ErrorStatus.EXISTS                  -> resources.getString(StringIds.errorExists)
        ErrorStatus.DIGISTS                 -> resources.getString(StringIds.errorDigits)
        ErrorStatus.WEAK                    -> resources.getString(StringIds.errorWeak)
        ErrorStatus.ASUSERNAME              -> resources.getString(StringIds.errorAsUsername)
        ErrorStatus.ASSECRET                -> resources.getString(StringIds.errorAsSecret)
        ErrorStatus.WRONG_PHONE_NUMBER      -> resources.getString(StringIds.errorWrongPhoneNumber)
        ErrorStatus.REACHED_ACCOUNTS        -> resources.getString(StringIds.errorReachedAccounts)
        // Shares errorAsUsername with ASUSERNAME, so both statuses show the same text.
        ErrorStatus.PASSWORD_LIKE_USERNAME  -> resources.getString(StringIds.errorAsUsername)
        ErrorStatus.SERVERERROR             -> resources.getString(StringIds.errorServer)
        // Shares errorServer with SERVERERROR, so server errors and unavailability read alike.
        ErrorStatus.SERVER_UNAVAILABLE      -> resources.getString(StringIds.errorServer)
        ErrorStatus.LIMIT_EXCEED            -> resources.getString(StringIds.errorLimitExceed)
        ErrorStatus.LIMIT_EXCEED_MIN        -> resources.getString(StringIds.errorLimitExceedMin)
        ErrorStatus.METHOD_UNAVAILABLE      -> resources.getString(StringIds.errorMethodUnavailable)
        ErrorStatus.ACCESS_DENIED           -> resources.getString(StringIds.errorAccessDenied)
        ErrorStatus.CAPTCHA                 -> resources.getString(StringIds.errorCaptcha)
        ErrorStatus.CHILD_LIMIT_EXCEEDED    -> resources.getString(StringIds.errorChildLimitExceeded)
    }
}
