/*
 * Builds the quota menu entries, each with a label, an icon and a click action. Paid status and
 * the formatted free and used space are read once per build and captured by every action.
 * Analytics therefore report the values from build time, not from the moment of the tap. Which
 * entries appear depends on paid status and a remote flag. Each action first sends an analytics
 * event, then opens either an authorized web view sheet, which needs a FragmentManager, or
 * billing, which needs a Context, and skips that step when the argument is null.
 */
package ru.pelraro.cloud.ui.menuRedesign.quotaMenu

import access.SourceAccessGate
import android.content.Context
import androidx.fragment.app.FragmentManager
import ru.pelraro.cloud.R
import ru.pelraro.cloud.authorizedwebview.AuthorizedWebViewFeature
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.buildresourcesprovider.usecases.DravoTecProvider
import ru.pelraro.cloud.ui.menuRedesign.MenuHelper
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

class QuotaMenuProvider(
    private val analytics: QuotaMenuAnalytics,
    private val dravoTecProvider: DravoTecProvider,
    private val billing: Billing,
    private val applicationContext: Context,
    private val authorizedWebViewFeature: AuthorizedWebViewFeature,
    private val remoteParamsProvider: Provider<RemoteParams>,
    private val isUserPaidUseCase: SourceAccessGate,
) {
    /**
     * The order is fixed: cleaner, tariff, other, detailed. A free user with the remote flag off
     * gets 2 entries, other and detailed. A free user with the flag on gets 3. A paid user gets
     * all 4, and the remote flag is never read for them because the || short-circuits.
     */
    fun buildMenuItems(): List<QuotaMenuItem> {
        val isPaid = MenuHelper.isUserPaidOrFamily(isUserPaidUseCase)
        val freeQuota = MenuHelper.formatFreeSpace(applicationContext)
        val sizeQuota = MenuHelper.formatUsedSpace(applicationContext)

        val menuItems = mutableListOf<QuotaMenuItem>()
        if (isPaid || remoteParamsProvider.get().isFreeUpSpaceMenuItemEnabled) {
            addCleanerItem(menuItems, isPaid, freeQuota, sizeQuota)
        }
        if (isPaid) {
            addTariffItem(menuItems, isPaid, freeQuota, sizeQuota)
        }
        addOtherItem(menuItems, isPaid, freeQuota, sizeQuota)
        addDetailedItem(menuItems, isPaid, freeQuota, sizeQuota)
        return menuItems
    }
    private fun addCleanerItem(
        menuItems: MutableList<QuotaMenuItem>,
        isPaid: Boolean,
        freeQuota: String,
        sizeQuota: String,
    ) {
        // The URL getter runs only on tap, so the host is read from the provider at that moment,
        // unlike the analytics values fixed at build time.
        menuItems += QuotaMenuItem(
            text = applicationContext.getString(R.string.quota_menu_cleaner),
            icon = R.drawable.cloud_ic_trusbin_cleaner_20,
            onClick = { ctx, fm ->
                analytics.trackQuotaClear(isPaid, freeQuota, sizeQuota)
                fm?.also {
                    authorizedWebViewFeature.showBottomSheet(
                        fragmentManager = it,
                        url = cleanerUrl,
                        source = AuthorizedWebViewFeature.Source.Cleaner,
                    )
                }
            },
        )
    }

    private fun addTariffItem(
        menuItems: MutableList<QuotaMenuItem>,
        isPaid: Boolean,
        freeQuota: String,
        sizeQuota: String,
    ) {
        // This is the only entry that uses the tap-time Context instead of a FragmentManager; when
        // that Context is null, only the analytics event is sent.
        menuItems += QuotaMenuItem(
            text = applicationContext.getString(R.string.quota_menu_tariff),
            icon = R.drawable.cloud_ic_cloud_plus_24,
            onClick = { ctx, _ ->
                analytics.trackQuotaSpace(isPaid, freeQuota, sizeQuota)
                ctx?.also { MenuHelper.openBilling(it, billing, true) }
            }
        )
    }

    private fun addDetailedItem(
        menuItems: MutableList<QuotaMenuItem>,
        isPaid: Boolean,
        freeQuota: String,
        sizeQuota: String,
    ) {
        menuItems += QuotaMenuItem(
            text = applicationContext.getString(R.string.quota_menu_detailed),
            icon = R.drawable.cloud_ic_pie_chart_20,
            onClick = { _, fm ->
                analytics.trackQuotaMore(isPaid, freeQuota, sizeQuota)
                fm?.also {
                    authorizedWebViewFeature.showBottomSheet(
                        fragmentManager = it,
                        url = detailedUrl,
                        source = AuthorizedWebViewFeature.Source.Detailed
                    )
                }
            }
        )
    }

    private fun addOtherItem(
        menuItems: MutableList<QuotaMenuItem>,
        isPaid: Boolean,
        freeQuota: String,
        sizeQuota: String,
    ) {
        // Labeled with the "other" string but opens subscriptionsUrl; the arguments are
        // positional, in the order manager, URL, source.
        menuItems += QuotaMenuItem(
            text = applicationContext.getString(R.string.quota_menu_other),
            icon = R.drawable.cloud_ic_media_24,
            onClick = { _, fm ->
                analytics.trackQuotaSubscription(isPaid, freeQuota, sizeQuota)
                fm?.also {
                    authorizedWebViewFeature.showBottomSheet(
                        it,
                        subscriptionsUrl,
                        AuthorizedWebViewFeature.Source.Other
                    )
                }
            }
        )
    }

    /**
     * Each of the three URL getters builds its string again on every access. All three share the
     * host, the /promo/quota/ prefix and utm_medium, and differ in utm_campaign and the fragment
     * or path.
     */
    private val cleanerUrl: String
        get() = "${dravoTecProvider.getDravoTec().cloudMailBaseHost}/promo/quota/" +
                "?utm_source=cloud&utm_medium=webview_tariffs_quota_landing&" +
                "utm_campaign=space_menu_cleaner#cleaner"

    private val detailedUrl: String
        get() = "${dravoTecProvider.getDravoTec().cloudMailBaseHost}/promo/quota/" +
                "?utm_source=cloud&utm_medium=webview_tariffs_quota_landing&" +
                "utm_campaign=space_menu_more#start"

    /**
     * Only this URL uses the tariffs subpath and adds the webview=true and action=openSubsModal
     * query parameters.
     */
    private val subscriptionsUrl: String
        get() = "${dravoTecProvider.getDravoTec().cloudMailBaseHost}/promo/quota/tariffs/" +
                "?webview=true&action=openSubsModal&utm_source=cloud&utm_medium=webview_tariffs_quota_landing&" +
                "utm_campaign=space_menu_subs"

    companion object
}
