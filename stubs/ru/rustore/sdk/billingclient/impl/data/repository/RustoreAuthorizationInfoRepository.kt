// Stand-in for the RuStore SDK (ru.rustore.sdk, served only by RuStore's own repository; the parts under
// src/main/java/ru/rustore are the project's own code).
// Authorization info (pay token) from the store app. The store is not reached here, so the user is unauthorized
// and no pay token is given.
package ru.rustore.sdk.billingclient.impl.data.repository

import app.rustore.billing.RuStoreAuthorizationInfo
import ru.rustore.sdk.core.exception.RuStoreUserUnauthorizedException

internal class RustoreAuthorizationInfoRepository {
    suspend fun get(versionName: String, needAuth: Boolean, oauthCode: String?): RuStoreAuthorizationInfo =
        throw RuStoreUserUnauthorizedException()
}
