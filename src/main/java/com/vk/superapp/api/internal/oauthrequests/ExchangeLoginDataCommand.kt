/*
 * Fetches the data needed to log in with an exchange token for an account whose access token and
 * secret are given. run may first hand the credentials to the manager, then requestExchangeData
 * builds three requests that each carry the token and secret, zips them, and blocks the calling
 * thread until all three answer. combineExchangeLoginData pairs the first returned user with that
 * user's exchange token, and any failure is handed to resolveException from BannedUserResolver.
 * Both public methods wrap the command in an Observable on CoreDispatchers.scheduler(), differing
 * only in the ThreadHolder argument.
 */
package com.vk.superapp.api.internal.oauthrequests

import com.vk.api.generated.account.dto.AccountGetUserObjectDto
import com.vk.api.generated.auth.dto.AuthGetExchangeTokenResponseDto
import com.vk.api.generated.users.dto.UsersFieldsDto
import com.vk.api.sdk.ApiCall
import com.vk.api.sdk.N_2
import com.vk.api.sdk.auth.AccountProfileType
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.core.CoreDispatchers
import com.vk.superapp.api.dto.auth.ExchangeLoginData
import com.vk.superapp.api.generated.account.AccountApiFactory
import com.vk.superapp.api.generated.auth.AuthApiProvider
import com.vk.superapp.api.generated.users.UsersServiceFactory
import com.vk.superapp.api.internal.ThreadHolder
import com.vk.superapp.api.internal.extensions.createObservableWithDefaults
import com.vk.superapp.api.internal.extensions.observeOnMainWithDefaults
import com.vk.superapp.api.internal.extensions.toTypedRequest
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single as r_2

internal class ExchangeLoginDataCommand(
    private val credentials: ApiCall,
    private val shouldSetSingleCreds: Boolean = true,
) : BannedUserResolver() {

    companion object {

        private fun buildUsersRequest() = UsersServiceFactory.create().getUsers(
            fields = listOf(UsersFieldsDto.PHOTO_BASE, UsersFieldsDto.DOMAIN, UsersFieldsDto.IS_NFT)
        )

        private fun buildPhotoDomainRequest() = AccountApiFactory.create().getUsers(
            fields = listOf("photo_base", "domain", "is_nft")
        )

        private fun buildCountryRequest() = AccountApiFactory.create().getUsers(
            fields = listOf("country")
        )

    }

    /**
     * Built once, when the command is constructed; the two lazy requests below are built on their
     * first use in requestExchangeData and reused after that.
     */
    private val exchangeTokenRequest = AuthApiProvider.create().getExchangeToken()
    private val usersRequest = lazy(::buildUsersRequest)
    private val photoAndDomainRequest = lazy(::buildPhotoDomainRequest)
    private val countryRequest = lazy(::buildCountryRequest)

    /**
     * With the default shouldSetSingleCreds = true, the manager gets a one-element list holding
     * only these credentials; with false, the manager is left untouched, but the requests still
     * use this token and secret.
     */
    override fun run(manager: N_2): ExchangeLoginData {
        if (shouldSetSingleCreds) {
            manager.setCredentials(listOf(credentials))
        }
        return requestExchangeData(credentials.accessToken, credentials.secret)
    }

    /**
     * Both wrappers use the same "AuthGetExchangeLoginData" label; this one passes a new
     * ThreadHolder where the other passes null.
     */
    fun getExchangeLoginData(): Observable<ExchangeLoginData> {
        return createObservableWithDefaults(
            CoreDispatchers.scheduler(),
            ThreadHolder(),
            "AuthGetExchangeLoginData"
        )
    }

    fun getExchangeLoginDataNoCache(): Observable<ExchangeLoginData> {
        return observeOnMainWithDefaults(CoreDispatchers.scheduler(), null, "AuthGetExchangeLoginData")
    }

    private fun requestExchangeData(token: String, secret: String?): ExchangeLoginData {
        return try {
            val exchangeTokenReq = exchangeTokenRequest.toTypedRequest()
                .withCredentials(token, secret)
                .toSingle()
            val photoDomainReq = photoAndDomainRequest.value.toTypedRequest()
                .withCredentials(token, secret)
                .toSingle()
            val countryReq = countryRequest.value.toTypedRequest()
                .withCredentials(token, secret)
                .toSingle()

            // zip calls combineExchangeLoginData only after all three requests succeed.
            // blockingGet rethrows the first error from any request or from the combine step, and
            // the catch below receives it.
            r_2.zip(
                exchangeTokenReq,
                photoDomainReq,
                countryReq,
                ::combineExchangeLoginData
            ).blockingGet()
        } catch (error: Throwable) {
            // Whatever resolveException returns becomes the command's result, so it must give
            // ExchangeLoginData or throw.
            resolveException(error)
        }
    }

}

// The country response only has to arrive; its content is not used.
@Throws(EmptyDataException::class)
private fun combineExchangeLoginData(
    exchangeTokenResponse: AuthGetExchangeTokenResponseDto,
    userPhoto: List<AccountGetUserObjectDto>,
    countryList: Any?
): ExchangeLoginData {
    val userInfo = userPhoto.firstOrNull()
    // With tokens for users 5 and 7 and a first user with id 7, the token of user 7 is chosen.
    // takeIf drops any match when there is no user, so a missing user can never pick a token.
    val exchangeToken = exchangeTokenResponse.usersExchangeTokens
        ?.find { it.userId.value == userInfo?.id }
        ?.exchangeToken
        ?.takeIf { userInfo != null }

    val loginData = if (userInfo != null && exchangeToken != null) {
        val firstName = userInfo.firstName.orEmpty()
        val lastName = userInfo.lastName.orEmpty()
        // A null id becomes UserId(-1). Missing names become empty strings, so fullName can be "
        // ", while "Ann" and "Lee" give "Ann Lee".
        ExchangeLoginData(
            userId = UserId(userInfo.id?.toLong() ?: -1),
            name = firstName,
            avatar = userInfo.photoBase,
            exchangeToken = exchangeToken,
            profileType = AccountProfileType.NORMAL,
            fullName = "$firstName $lastName",
            extendedData = ExchangeLoginData.ExtendedProfileData(
                isAvatarNft = userInfo.isNft,
                domain = userInfo.domain,
            ),
        )
    } else {
        null
    }

    // When the user list is empty, takeIf has already nulled the token, so both flags in the
    // message read true.
    return loginData ?: throw EmptyDataException(
        "AuthGetExchangeLoginDataCommand: exchange token or user info is null. Exchange token is null? ${exchangeToken == null}; User info is null? ${userInfo == null}"
    )
}
