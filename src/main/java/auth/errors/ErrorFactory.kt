package auth.errors

import ru.pelraro.authorizationsdk.feature.registration.domain.model.ErrorKey
import ru.pelraro.authorizationsdk.feature.registration.domain.model.ErrorStatus
import ru.pelraro.authorizationsdk.feature.registration.domain.model.ErrorValue

/**
 * The signup errors reported when a signup answer can't be read.
 */
object ErrorFactory {

    fun unknownErrors(): List<ErrorValue> = listOf(ErrorValue(ErrorStatus.SERVERERROR, ErrorKey.UNKNOWN))
}
