/*
 * Sends the user to an overquota billing URL read from remote parameters, opening it with an
 * ACTION_VIEW intent and returning whether it did.
 */
package ru.pelraro.cloud.billing.overquota

import android.content.Context
import android.content.Intent
import android.net.Uri
import dagger.Lazy
import ru.pelraro.cloud.overquota.OverquotaHelper
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

class OverQuotaBillingHandler(
    private val overQuotaHelper: Lazy<OverquotaHelper>,
    private val remoteParamsProvider: Provider<RemoteParams>,
) {
    fun openBillingPage(context: Context): Boolean {
        val overQuotaUrl = remoteParamsProvider.get().overquotaBillingUrl()
        // Both checks must pass; an inactive pipeline or an empty URL returns false without
        // starting anything.
        if (overQuotaHelper.get().isOverquotaPipelineActive() && overQuotaUrl.isNotEmpty()) {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(overQuotaUrl)))
            return true
        }
        return false
    }
}
