/*
 * Supplies a default error list holding exactly one ErrorValue with status SERVER_UNAVAILABLE.
 */
package auth.signup2

import ru.pelraro.authorizationsdk.feature.registration.domain.model.ErrorStatus
import ru.pelraro.authorizationsdk.feature.registration.domain.model.ErrorValue

val defaultErrors: List<ErrorValue> = listOf(ErrorValue(ErrorStatus.SERVER_UNAVAILABLE))
