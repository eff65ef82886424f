/*
 * Builds signup request values. It encodes the birthday and name as JSON strings, takes the email
 * domain, and writes gender codes. Encoding failures are logged and produce null.
 */
package auth.signup

import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import ru.pelraro.authorizationsdk.feature.registration.domain.model.Birthday
import ru.pelraro.authorizationsdk.feature.registration.domain.model.Gender
import ru.pelraro.util.log.InternalLogger
import auth.signup2.SignupParams
import registration.model.Birthday2 as BirthdayDto
import registration.model.Name as NameDto

class SignupRequestMapper(baseLogger: InternalLogger) {

    private val logger = baseLogger.createLogger("SignupRequestMapper")

    /**
     * A null birthday yields null without encoding.
     */
    fun formatBirthday(birthdayParam: Birthday?): String? =
        birthdayParam?.let {
            try {
                val nameSignup = BirthdayDto(
                    birthdayParam.day,
                    birthdayParam.month,
                    birthdayParam.year,
                )
                Json.encodeToString(nameSignup)
            } catch (e: Exception) {
                logger.e("Error birthday name signup request", e)
                null
            }
        }

    fun extractDomain(params: SignupParams): String = params.email.substringAfter("@")

    /**
     * Writes "male"/"female", unlike the "m", "w" and "f" codes read from signup data.
     */
    fun genderCode(params: SignupParams): String? = when (params.gender) {
        Gender.MALE -> "male"
        Gender.FEMALE -> "female"
        else -> null
    }

    fun formatName(firstName: String?, lastName: String?): String? {
        // A name is encoded even when only one part is present. The missing part stays null in the
        // JSON.
        if (firstName == null && lastName == null) return null
        val nameSignup =
            NameDto(
                firstName,
                lastName,
            )

        try {
            return Json.encodeToString(nameSignup)
        } catch (e: Exception) {
            logger.e("Error parsing name signup request", e)
        }
        return null
    }

    companion object
}
