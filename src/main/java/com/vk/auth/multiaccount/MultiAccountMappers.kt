/*
 * Converts between stored account records, authorized sessions, master sessions, SDK auth data and
 * ApiCall descriptors. Every builder copies the access token, expiry and creation time unchanged.
 * They differ in the profile type they set, whether utility tokens and the refresh token carry
 * over, and whether a secret is kept. Sessions built from AuthData or AuthResult get the NORMAL
 * profile type, and so do sessions built from stored accounts unless asked otherwise. Only the
 * master-session builders keep a non-normal type together with its master account id.
 */
package com.vk.auth.multiaccount

import app.auth.mapper.AccountData
import sessionmodel.SessionCredentials
import app.session2.SessionsHolder
import app.session2.SessionsHolder.AuthorizedSession
import app.session2.UserData
import com.vk.accountmanager.domain.BaseAuthRequest.ImapServersSerializer
import com.vk.api.sdk.ApiCall
import com.vk.api.sdk.auth.AccountProfileType
import com.vk.api.sdk.auth.AuthData
import com.vk.api.sdk.auth.UtilityTokens
import com.vk.auth.api.models.AuthResult
import com.vk.dto.common.id.UserId
import com.vk.dto.common.id.isSet

/**
 * apiSessionId is the user id's raw value as text, and secret is always null. masterUserId is
 * filled only when this session casts to a MasterSession.
 */
fun AuthorizedSession.toAccountEntity(ordinal: Int, exchangeToken: String) = AccountData(
    userId = userData.userId,
    apiSessionId = userData.userId.value.toString(),
    accessToken = credentials.accessToken,
    secret = null,
    expiresIn = credentials.expiresIn,
    createdMs = credentials.createdMs,
    position = ordinal,
    exchangeToken = exchangeToken,
    profileType = userData.profileType,
    masterUserId = this.softAsMasterSession()?.masterAccountId
)

// Rebuilds an authorized session with a normal profile type; any other session gives null
fun SessionsHolder?.copy(): AuthorizedSession? = if (this is AuthorizedSession) {
    // The rebuilt session keeps the token fields, user id, utility tokens and refresh token, but
    // no master account id is passed.
    AuthorizedSession(
        credentials = SessionCredentials(
            accessToken = credentials.accessToken,
            expiresIn = credentials.expiresIn,
            createdMs = credentials.createdMs
        ),
        userData = UserData(
            userId = userData.userId,
            profileType = AccountProfileType.NORMAL
        ),
        utilityTokens = utilityTokens,
        refreshToken = refreshToken
    )
} else {
    // Null input, or a holder that is not an AuthorizedSession, ends here.
    null
}

/**
 * The result has empty utility tokens and no refresh token, because neither is taken from the
 * account record.
 */
fun AccountData.toSessionFromAccount(shouldUseRealProfileType: Boolean = false) =
    AuthorizedSession(
        credentials = SessionCredentials(
            accessToken = accessToken,
            expiresIn = expiresIn,
            createdMs = createdMs
        ),
        userData = UserData(
            userId = userId,
            profileType = if (shouldUseRealProfileType) {
                // Passing true keeps the stored type, such as a non-normal profile; the default
                // false forces NORMAL.
                profileType
            } else {
                AccountProfileType.NORMAL
            }
        ),
        utilityTokens = UtilityTokens(emptyList()),
        refreshToken = null
    )

/**
 * Utility tokens are kept, the refresh token is set to null, and the AuthData secret is not used.
 */
fun AuthData.toSessionFromAuthData() = AuthorizedSession(
    credentials = SessionCredentials(
        accessToken = accessToken,
        expiresIn = expiresIn,
        createdMs = createdMs
    ),
    userData = UserData(
        userId = userId,
        profileType = AccountProfileType.NORMAL
    ),
    utilityTokens = utilityTokens,
    refreshToken = null
)

/**
 * Unlike the AuthData mapper, this one keeps the refresh token; uid becomes the user id.
 */
fun AuthResult.toSessionFromAuthResult() = AuthorizedSession(
    credentials = SessionCredentials(
        accessToken = this.accessToken,
        expiresIn = this.expiresIn,
        createdMs = this.createdMs
    ),
    userData = UserData(
        userId = this.uid,
        profileType = AccountProfileType.NORMAL
    ),
    utilityTokens = this.utilityTokens,
    refreshToken = this.refreshToken
)

/**
 * The secret is always null because a session carries none.
 */
fun AuthorizedSession.toSessionInfo(): ApiCall = ApiCall(
    accessToken = credentials.accessToken,
    secret = null,
    expiresIn = credentials.expiresIn,
    createdMs = credentials.createdMs,
    userId = userData.userId,
    utilityTokens = utilityTokens
)

fun List<AuthorizedSession>.toSessionInfoList(): List<ApiCall> = map { it.toSessionInfo() }

/**
 * Unlike toAccountEntity, apiSessionId here comes from the UserId's own toString rather than from
 * its raw value.
 */
fun AuthorizedSession.toProfileItem(ordinal: Int) = ImapServersSerializer(
    sessionInfo = ApiCall(
        accessToken = credentials.accessToken,
        secret = null,
        expiresIn = credentials.expiresIn,
        createdMs = credentials.createdMs,
        userId = userData.userId,
        utilityTokens = utilityTokens
    ),
    apiSessionId = userData.userId.toString(),
    position = ordinal,
    profileType = userData.profileType,
    masterUserId = this.softAsMasterSession()?.masterAccountId
)

/**
 * Positions are list indices, so the list order gives positions 0, 1, 2 and so on.
 */
internal fun List<AuthorizedSession>.toProfileItemList(): List<ImapServersSerializer> =
    mapIndexed { index, it -> it.toProfileItem(index) }

/**
 * Returns null for a null holder or any holder that is not a MasterSession.
 */
fun SessionsHolder?.softAsMasterSession() = this as? AuthorizedSession.MasterSession

/** The session itself when it has a token and a set user id, else null. */
fun AuthorizedSession.takeIfValid(): AuthorizedSession? =
    takeIf { credentials.accessToken.isNotEmpty() && userData.userId.isSet() }

/**
 * A master session is rebuilt only for a non-NORMAL profile with a master id present; for example,
 * NORMAL with a master id gives null.
 */
fun AccountData.softAsMasterSession(): AuthorizedSession.MasterSession? {
    // The local copy lets the null check smart-cast the value for the constructor call.
    val masterUserId = this.masterUserId
    return if (this.profileType != AccountProfileType.NORMAL && masterUserId != null) {
        AuthorizedSession.MasterSession(
            credentials = SessionCredentials(
                accessToken = accessToken,
                expiresIn = expiresIn,
                createdMs = createdMs
            ),
            userData = UserData(
                userId = userId,
                profileType = profileType
            ),
            masterAccountId = masterUserId
        )
    } else {
        null
    }
}

/**
 * The caller supplies the profile type and the master id; no utility tokens or refresh token are
 * passed to the result.
 */
internal fun AuthResult.toMasterSession(
    accountProfileType: AccountProfileType,
    masterAccountId: UserId
): AuthorizedSession.MasterSession = AuthorizedSession.MasterSession(
    credentials = SessionCredentials(
        accessToken = this.accessToken,
        expiresIn = this.expiresIn,
        createdMs = this.createdMs
    ),
    userData = UserData(
        userId = this.uid,
        profileType = accountProfileType
    ),
    masterAccountId = masterAccountId
)


/**
 * Unlike the session-based mappers, this one and the AuthResult mapper keep the secret.
 */
fun AuthData.toSessionInfo(): ApiCall = ApiCall(
    accessToken = this.accessToken,
    secret = this.secret,
    expiresIn = this.expiresIn,
    createdMs = this.createdMs,
    userId = this.userId,
    utilityTokens = this.utilityTokens
)

fun AuthResult.toSessionInfo(): ApiCall = ApiCall(
    accessToken = this.accessToken,
    secret = this.secret,
    expiresIn = this.expiresIn,
    createdMs = this.createdMs,
    userId = this.uid,
    utilityTokens = this.utilityTokens
)

/**
 * Maps back to AuthData with a null secret, so a round trip through a session loses any secret.
 */
fun AuthorizedSession.toAuthData(): AuthData = AuthData(
    userId = userData.userId,
    accessToken = credentials.accessToken,
    secret = null,
    expiresIn = credentials.expiresIn,
    createdMs = credentials.createdMs,
    utilityTokens = utilityTokens
)
