package ru.pelraro.authorizationsdk.feature.login.presentation.flavor.cloud

import strings.StringIds
import ru.pelraro.android_utils.wrapper.Resources
import ru.pelraro.authorizationsdk.feature.login.data.phone.model.networkbase.NoNetworkException
import ru.pelraro.authorizationsdk.feature.login.data.phone.model.networkbase.RequestException

// Rate limit wait is shown in minutes, 5 when the limit is unknown
fun Throwable.toErrorThrowable(resources: Resources): Throwable = when (this) {
    is RequestException.WrongPhoneException -> Throwable(resources.getString(StringIds.wrongPhoneError))
    is RequestException.RateLimitException -> Throwable(resources.getString(StringIds.rateLimitError, this.rateLimit?.timeout?.let { (it + 59) / 60 } ?: 5L))
    is RequestException.StaleTokenException -> Throwable(resources.getString(StringIds.staleTokenError))
    is NoNetworkException -> Throwable(resources.getString(StringIds.noNetworkError))
    else -> Throwable(resources.getString(StringIds.genericError))
}
