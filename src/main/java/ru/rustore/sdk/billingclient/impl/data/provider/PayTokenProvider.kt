/*
 * Chooses where the pay token comes from. When the RuStore app is installed, the token comes from
 * the RuStore authorization use case whatever redeploy says. Without it, redeploy forces a
 * refreshed web authorization, and otherwise the stored valid authorization is used.
 */
package ru.rustore.sdk.billingclient.impl.data.provider

import android.content.Context
import app.rustore.billing.RuStoreAuthorizationInfo
import app.rustore.billing.WebAuthorizationInfo
import ru.rustore.sdk.billingclient.impl.di.DiContainer
import ru.rustore.sdk.core.exception.RuStoreUserUnauthorizedException
import ru.rustore.sdk.core.util.RuStoreUtils

internal class PayTokenProvider {

    suspend fun provide(context: Context, redeploy: Boolean, applicationId: String?): String {
        val validAuthorization = DiContainer.instance().validAuthorizationFinder.value.findValidAuthorization()
        return if (RuStoreUtils.isRuStoreInstalled(context)) {
            val useCase = DiContainer.instance().updateRustoreAuthorizationInfoUseCase.value
            val info: RuStoreAuthorizationInfo = useCase.invoke(redeploy, applicationId)
            info.payToken
        } else if (redeploy) {
            val info: WebAuthorizationInfo = DiContainer.instance().updateWebAuthorizationInfoInteractor.value.invoke()
            info.webPayToken.jwe
        } else {
            (validAuthorization ?: throw RuStoreUserUnauthorizedException()).jwe
        }
    }
}
