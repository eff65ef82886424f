/*
 * Fetches the user's web-billing-by-IP state from the remote API using the user's token and
 * converts the response body to a FennoNixInfo. Any failure is replaced by a default value with
 * web billing disallowed.
 */
package team.vk.cloud.ip.billing.impl.data.source.remote

import app.sharing.convert.toOkModel
import billing2.FennoNixInfo
import team.vk.cloud.core.utils.UserInfoProvider
import team.vk.cloud.ip.billing.api.data.source.remote.FennoNixRemoteSource
import team.vk.cloud.ip.billing.impl.data.api.FennoNixApi

public class FennoNixRemoteSourceImpl(
    private val api: FennoNixApi,
    private val userInfoProvider: UserInfoProvider,
) : FennoNixRemoteSource {

    public override suspend fun fetchBillingInfo(): FennoNixInfo {
        // При любой ошибке возвращаем выключенное состояние
        return try {
            // The token is requested from userInfoProvider on every call, not stored in this
            // class.
            api.checkRuRegion(userInfoProvider.getToken()).body.toOkModel()
        } catch (th: Throwable) {
            FennoNixInfo(ipAddressAllowsWebBilling = false)
        }
    }
}
