/*
 * Routes the large-file upload flow to three targets: the family freemium bottom sheet, a quota
 * landing screen that is either a Synolio screen or billing, and trial-tariff billing with a
 * fallback supplied by the caller. RemoteParams is fetched from its provider only on the first
 * quota landing request and is reused afterwards.
 */
package ru.pelraro.cloud.integration.upload.largefileobserver

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.billing.webview.data.models.UtmParams
import ru.pelraro.cloud.feature.family.ui.FamilyFreemiumBottomSheet
import ru.pelraro.synolio.runtime.ui.SynolioActivity
import ru.pelraro.synolio.runtime.ui.SynolioScreenParameters
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.family.api.domain.model.FamilyFreemiumConfigProvider
import team.vk.cloud.family.api.domain.model.FamilyFreemiumScreen
import team.vk.cloud.upload.largefileupload.api.dependencies.ExternalNavigationProvider

class ExternalNavigationProviderImpl(
    private val billing: Billing,
    private val familyFreemiumConfigProvider: FamilyFreemiumConfigProvider,
    remoteParamsProvider: Provider<RemoteParams>,
) : ExternalNavigationProvider {

    private val remoteParamsLazy: Lazy<RemoteParams> = lazy {
       remoteParamsProvider.get()
    }

    private val remoteParams get() = remoteParamsLazy.value

    override fun openUploadScreen(activity: Activity) {
        // The caller must pass a FragmentActivity; any other Activity makes this cast throw
        // ClassCastException.
        val fragmentActivity = activity as FragmentActivity
        FamilyFreemiumBottomSheet.newInstance(
            FamilyFreemiumScreen.AUTOUPLOAD_OVERSIZE,
        ).show(fragmentActivity.supportFragmentManager, "FamilyFreemiumBottomSheet")
    }

    override fun openSourceScreen(activity: Activity, source: String) {
        // Campaign and medium are fixed and only the source follows the caller; these values are
        // used only when billing opens.
        val utmParams = UtmParams(
            utmCampaign = "cloud_and",
            utmMedium = "webview_tariffs_quota_landing",
            utmSource = source,
        )
        // The Synolio screen is used only when the URL is not empty and can be parsed. Otherwise
        // the billing screen opens with the caller's source as utm_source.
        if (remoteParams.getQuotaLandingSynolioUrl().isNotEmpty() &&
            SynolioScreenParameters.fromUrl(remoteParams.getQuotaLandingSynolioUrl()) != null
        ) {
            // Parses the URL again and starts the Synolio activity with the resulting parameters
            // when the result is non-null.
            SynolioScreenParameters.fromUrl(remoteParams.getQuotaLandingSynolioUrl())?.let {
                activity.startActivity(
                    SynolioActivity.createIntent(activity, it),
                )
            }
        } else {
            billing.openBilling(
                activity,
                source,
                Billing.Params(
                    utmParams = utmParams,
                ),
            )
        }
    }

    override fun openBillingOrFallback(
        activity: Activity,
        onBillingUnavailable: () -> Unit,
    ) {
        val tariff = familyFreemiumConfigProvider.get().trialTariff
        val source = Billing.OpenSource.FAMILY_FILE_OVERSIZE_TRIAL
        val tariffId = tariff.tariffId
        // Campaign, medium and source come straight from the trial tariff, while its utmContent is
        // placed in utmTerm.
        val utmParams = tariff.utm.run {
            UtmParams(
                utmCampaign = utmCampaign,
                utmMedium = utmMedium,
                utmSource = utmSource,
                utmTerm = utmContent,
            )
        }
        val params = Billing.Params(
            tariffId = tariffId,
            utmParams = utmParams,
        )

        // Billing receives the source's analytics string, unlike openSourceScreen, which passes
        // the caller's raw source.
        val sourceParam = source.analyticsValue
        // Availability is checked on every call; when billing is unavailable, nothing opens and
        // only the caller's callback runs.
        if (billing.isBillingAvailable()) {
            billing.openBilling(activity, sourceParam, params)
        } else {
            onBillingUnavailable()
        }
    }

    private companion object
}
