package kq

import ru.pelraro.authorizationsdk.feature.registration.domain.model.ErrorKey
import ru.pelraro.authorizationsdk.feature.registration.domain.model.ErrorStatus
import ru.pelraro.authorizationsdk.feature.registration.domain.model.ErrorValue

/**
 * The signup error reported when a request fails for a reason the server didn't name.
 */
object ErrorFactory {

    fun unknownError(): List<ErrorValue> = listOf(ErrorValue(ErrorStatus.SERVERERROR, ErrorKey.UNKNOWN))
}
