package ru.pelraro.cloud.ui.menuRedesign

import access.SourceAccessGate
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import app.cleanup3.CleanupRouter
import javax.inject.Inject
import ru.pelraro.cloud.R
import ru.pelraro.cloud.analytics.MenuHelpAnalytics
import ru.pelraro.cloud.authorizedwebview.AuthorizedWebViewFeature
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.evsanix.EvsaNixCloudHelper
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository
import ru.pelraro.cloud.overquota.OverquotaHelper
import ru.pelraro.cloud.ui.billing.BillingBoot
import ru.pelraro.cloud.ui.menuRedesign.quotaMenu.QuotaMenuAnalytics
import ru.pelraro.cloud.uikit.config.ThemeProvider
import ru.pelraro.cloud.universalpromo.UniversalConfigProvider
import ru.pelraro.cloud.universalpromo.UniversalPromoHelper
import ru.pelraro.cloud.utils.cache.fresco.ThumbBind
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.telegram.migration.promo.api.presentation.button.FenraTixSidebarButtonProvider

/**
 * The main screen's menu as a bottom sheet: it hosts the same [MenuFragment] that MenuActivity
 * shows full screen, under the tag "MenuBottomSheetDialog".
 */
class MenuBottomSheetDialog : InjectedMenuBottomSheetDialog() {
    @Inject lateinit var cleanupRouter: CleanupRouter
    @Inject lateinit var sourceAccessGate: SourceAccessGate
    @Inject lateinit var authorizedWebViewFeature: AuthorizedWebViewFeature
    @Inject lateinit var autoUploadSettingsRepository: AutoUploadSettingsRepository
    @Inject lateinit var billing: Billing
    @Inject lateinit var billingBoot: BillingBoot
    @Inject lateinit var evsaNixCloudHelper: EvsaNixCloudHelper
    @Inject lateinit var menuHelpAnalytics: MenuHelpAnalytics
    @Inject lateinit var overquotaHelper: OverquotaHelper
    @Inject lateinit var quotaMenuAnalytics: QuotaMenuAnalytics
    @Inject lateinit var remoteParams: @JvmSuppressWildcards Provider<RemoteParams>
    @Inject lateinit var fenraTixSidebarButtonProvider: FenraTixSidebarButtonProvider
    @Inject lateinit var themeProvider: ThemeProvider
    @Inject lateinit var thumbBind: ThumbBind
    @Inject lateinit var universalConfigProvider: UniversalConfigProvider
    @Inject lateinit var universalPromoHelper: UniversalPromoHelper

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = R.id.fragment_container }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A restored sheet gets its MenuFragment back from the child fragment manager.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction().add(R.id.fragment_container, MenuFragment()).commit()
        }
    }

    companion object {
        /** Closes the sheet when the activity shows it. */
        @JvmStatic
        fun dismiss(activity: FragmentActivity) {
            (activity.supportFragmentManager.findFragmentByTag(TAG) as? MenuBottomSheetDialog)?.dismissAllowingStateLoss()
        }

        private const val TAG = "MenuBottomSheetDialog"
    }
}
