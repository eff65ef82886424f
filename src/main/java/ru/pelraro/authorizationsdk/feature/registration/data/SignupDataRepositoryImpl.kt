/*
 * Loads signup data from the registration API and turns the response into a SignupDataResult
 * through the mapper. The public method supplies only a bind token, so the migrant token stays
 * null. Any exception is logged and returned as an unknown error rather than propagated.
 */
package ru.pelraro.authorizationsdk.feature.registration.data

import api.signup.RegistrationApi
import auth.signup.SignupDataMapper
import kq.ErrorFactory
import signupdata.SignupDataRepository
import ru.pelraro.authorizationsdk.feature.registration.domain.signupdata.SignupDataResult
import ru.pelraro.util.log.InternalLogger

internal class SignupDataRepositoryImpl(
    private val api: RegistrationApi,
    private val mapper: SignupDataMapper,
    baseLogger: InternalLogger,
) : SignupDataRepository {

    private val logger = baseLogger.createLogger("SignupDataRepositoryImpl")

    override suspend fun fetchSignupData(bindToken: String): SignupDataResult =
        getSignupDataInternal(
            bindToken = bindToken,
        )

    /**
     * Both tokens default to null, and each is passed unchanged to getSignupData.
     */
    private suspend fun getSignupDataInternal(
        bindToken: String? = null,
        migrantToken: String? = null,
    ): SignupDataResult {
        return try {
            val response = api.getSignupData(
                bindToken = bindToken,
                migrantToken = migrantToken,
            )
            mapper.mapResponse(response)
        } catch (e: Exception) {
            logger.e("Error get signup data $e")
            SignupDataResult.Error(
                ErrorFactory.unknownError(),
            )
        }
    }
}
