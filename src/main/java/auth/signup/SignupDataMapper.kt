/*
 * Maps the signup data response to a SignupDataResult. It fails with the default errors unless the
 * status is 200 and both body and signup token exist. Otherwise it converts the known fields and
 * sets the social-login flag.
 */
package auth.signup

import dto.KnownFieldsDto
import dto.SignupDataResponse
import registration.ErrorFactory
import ru.pelraro.authorizationsdk.feature.registration.domain.model.Birthday
import ru.pelraro.authorizationsdk.feature.registration.domain.model.Gender
import ru.pelraro.authorizationsdk.feature.registration.domain.model.KnownFieldsValues
import ru.pelraro.authorizationsdk.feature.registration.domain.signupdata.SignupDataResult

class SignupDataMapper {

    /**
     * The birthday is built only when isValid() is true, and a null or invalid birthday gives
     * null. Gender "m" maps to MALE, "w" or "f" to FEMALE, and anything else to null.
     */
    private fun KnownFieldsDto.toKnownFields(): KnownFieldsValues =
        KnownFieldsValues(
            firstName,
            lastName,
            if (birthday?.isValid() == true) {
                Birthday(
                    birthday?.day!!,
                    birthday?.month!!,
                    birthday?.year!!,
                )
            } else {
                null
            },
            when (gender) {
                "m" -> Gender.MALE
                in FEMALE_CODES -> Gender.FEMALE
                else -> null
            },
            emailPrefix,
            domain,
        )

    fun mapResponse(response: SignupDataResponse): SignupDataResult {
        if (response.status != 200 || response.body == null) {
            return SignupDataResult.Error(ErrorFactory.defaultErrors())
        }

        val body = response.body!!
        val signupToken = body.signupToken ?: return SignupDataResult.Error(ErrorFactory.defaultErrors())
        // True only when the flags list holds "social_login".
        val afterSocialLogin = body.flags.contains("social_login")
        // Missing known fields become an empty default KnownFieldsValues.
        val fields = body.knownFields?.toKnownFields()
            ?: KnownFieldsValues()

        return SignupDataResult.Success(fields, signupToken, afterSocialLogin)
    }

    internal companion object
}
