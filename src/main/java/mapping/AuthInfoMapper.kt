/*
 * Builds an AuthInfo by copying each AuthCredentials field of the same name unchanged.
 */
package mapping

import authinfo.AuthInfo
import credentials.AuthCredentials

fun AuthCredentials.toAuthInfo() = AuthInfo(
    sid = sid,
    secret = secret,
    accessToken = accessToken,
    expireAt = expireAt,
    expiresInSec = expiresInSec,
    clientId = clientId,
    state = state,
    channel = channel,
    superAppToken = superAppToken,
)
