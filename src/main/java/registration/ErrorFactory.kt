package registration

import auth.signup2.defaultErrors
import ru.pelraro.authorizationsdk.feature.registration.domain.model.ErrorValue

/**
 * The signup errors reported when the server's answer can't be used.
 */
object ErrorFactory {

    fun defaultErrors(): List<ErrorValue> = defaultErrors
}
