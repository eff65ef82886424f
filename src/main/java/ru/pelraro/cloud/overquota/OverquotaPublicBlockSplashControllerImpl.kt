/*
 * Shows the overquota splash for public folders and files through a Synolio screen.
 * shouldShowSplash combines the helper's overquota check, the pipeline state, billing availability
 * and a non-empty remote splash variant. openSplash launches the Synolio activity with the public
 * type, title and variant as feature parameters.
 */
package ru.pelraro.cloud.overquota

import android.content.Context
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.overquota.pipeline.OverquotaPipelineController
import ru.pelraro.cloud.overquota.pipeline.model.OverquotaPipelineState
import ru.pelraro.synolio.runtime.ui.SynolioActivity
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import javax.inject.Inject

class OverquotaPublicBlockSplashControllerImpl @Inject constructor(
    private val remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
    private val overquotaHelper: OverquotaHelper,
    private val billing: Billing,
    private val overquotaPipelineController: OverquotaPipelineController
) : OverquotaPublicBlockSplashController {

    /**
     * Pipeline states in which the splash may appear; any other state, or no pipeline data, hides
     * it.
     */
    private val allowedStates = listOf(
        OverquotaPipelineState.STARTED,
        OverquotaPipelineState.BLOCKED,
        OverquotaPipelineState.UNBLOCKED,
        OverquotaPipelineState.FULL_BLOCKED
    )

    companion object {
        private const val SYNOLIO_FEATURE = "PublicOverquotaSplash"
    }

    override fun shouldShowSplash(): Boolean {
        // When pipeline data is null, contains(null) is false, so the splash is not shown.
        return overquotaHelper.isOverquota() &&
                allowedStates
                    .contains(overquotaPipelineController.overquotaPipelineData?.state) &&
                billing.isBillingAvailable() &&
                remoteParamsProvider.invoke().getPublicOverquotaSplashVariant().isNotEmpty()
    }


    override fun openSplash(context: Context, title: String, publicType: PublicType) {
        // Repeats the variant check so a direct call without shouldShowSplash opens nothing when
        // the variant is empty.
        if (remoteParamsProvider.invoke().getPublicOverquotaSplashVariant().isEmpty()) return

        context.startActivity(
            SynolioActivity.createIntent(
                context,
                SYNOLIO_FEATURE,
                featureParams = mapOf(
                    "public_type" to publicType.name,
                    "title" to title,
                    "variant" to remoteParamsProvider.invoke().getPublicOverquotaSplashVariant()
                )
            )
        )
    }
}
