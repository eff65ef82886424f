package app.auth3

import android.content.Context
import com.vk.auth.api.models.AuthResult
import com.vk.auth.main.AuthFlowController
import com.vk.auth.main.VkClientAuthLibConfig
import com.vk.auth.multiaccount.toSessionInfo
import com.vk.superapp.api.core.SuperappApiCore
import com.vk.superapp.api.dto.auth.ExchangeLoginData
import com.vk.superapp.api.internal.oauthrequests.ExchangeLoginDataCommand
import io.reactivex.rxjava3.core.Observable

/**
 * Auth flow that also requests the exchange login data for the signed-in account
 * and combines it with the result of the parent flow.
 */
class AuthResultMerger(context: Context, data: VkClientAuthLibConfig.AuthModelData) : AuthFlowController(context, data) {
    /**
     * Sends the account derived from the auth result to the API manager before either request is built,
     * so that step runs even if the combined stream later fails.
     */
    override fun authenticate(authResult: AuthResult): Observable<ExchangeLoginData> {
        SuperappApiCore.apiManager().setCredentials(listOf(authResult.toSessionInfo()))
        val exchangeLoginDataObservable =
            ExchangeLoginDataCommand(authResult.toSessionInfo())
                .getExchangeLoginData()

        // The parent flow's result is only used as a trigger; its value is discarded by the
        // combiner below, but an error from it still reaches onErrorReturn.
        val mergeObservable = super.authenticate(authResult)

        // Keeps the exchange login data from the combined pair; on error a default value is emitted
        return Observable.zip(exchangeLoginDataObservable, mergeObservable) { first, _ -> first }
            .onErrorReturn { ExchangeLoginData.EMPTY }
    }
}
