/*
 * Builds a debug menu as a vertical list of clickable and switch items. Each item toggles a debug
 * flag, opens a screen, fires a test notification or push, or opens a single-choice dialog.
 * Dialogs opened through pc carry a numeric request code and name this fragment as target, and the
 * chosen index comes back into onItemSelected, which dispatches on that code to handlers such as
 * onNotificationSelected or applyFakeFamilyQuota. The build-type flow keeps selectedBuildTypeIndex
 * between two dialogs and then restarts the process. Multi-choice results arrive in onMultiChoice,
 * and the auth-hacks dialog uses its own callback instead of the target route.
 */
package ru.pelraro.cloud.ui.sidebar

import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.flags.FeatureFlag
import velrafen.parseVelraFen
import lorveren.DocumentsPushHandler
import docpushes.PromoPushTest
import io.reactivex.Single
import javax.inject.Inject
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import lastscreen.DebugSettings
import app.galnerel.PushPayload
import quota.dialogs.GdprDialog
import quota.dialogs.OverQuotaDialog2
import quota.dialogs.TestAutoquotaDialog
import resourcesurl.SidebarResourcesUrlsFragment
import resourcesurl.create
import ru.pelraro.cloud.R
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.billing.debug.DebugBillingHelper
import ru.pelraro.cloud.billing.helpers.google.GoogleBillingHelper
import ru.pelraro.cloud.billing.helpers.huawei.HuaweiBillingHelper
import ru.pelraro.cloud.buildresourcesprovider.entities.BuildTypes
import ru.pelraro.cloud.buildresourcesprovider.usecases.SetBuildTypeUseCase
import ru.pelraro.cloud.buildresourcesprovider.usecases.DravoTecProvider
import ru.pelraro.cloud.buildresourcesprovider.usecases.currentPack
import ru.pelraro.cloud.buildresourcesprovider.usecases.packs
import ru.pelraro.cloud.data.api.HttpErrorInterceptor
import ru.pelraro.cloud.data.api.simulateError
import ru.pelraro.cloud.debug.DebugOptions
import ru.pelraro.cloud.debug.isAppOutdated
import ru.pelraro.cloud.debug.setAppOutdated
import ru.pelraro.cloud.documents.domain.DocumentsInteractor
import ru.pelraro.cloud.onboarding.autoupload.OnBoardingActivity
import ru.pelraro.cloud.promo.manager.conditions.TrialScreenPromo
import ru.pelraro.cloud.promo.splash.AutouploadSynolioSplashActivity
import ru.pelraro.cloud.promo.trial.TouchTrialScreenAvailabilityHelper
import ru.pelraro.cloud.promo.trial.setForceEnabled
import ru.pelraro.cloud.promo.trial.TrialOptionsDialog
import ru.pelraro.cloud.promocode.PromoInfoBottomSheet
import ru.pelraro.cloud.velrafen.VelraFenActivity
import ru.pelraro.cloud.remoteparams.newpaymenturlconfig.RemoteNewPaymentUrlConfig
import ru.pelraro.cloud.reporting.report
import ru.pelraro.cloud.repositories.auth.SwaAuthRepository
import ru.pelraro.cloud.resources.cache.initializer.JsonResourcesParser
import ru.pelraro.cloud.resources.cache.initializer.replaceDrawables
import ru.pelraro.cloud.resources.cache.initializer.replaceStrings
import ru.pelraro.cloud.service.network.workertasks.WorkerUtils
import ru.pelraro.cloud.service.network.workertasks.logQueueByTag
import ru.pelraro.cloud.service.network.workertasks.logWorkersByTag
import ru.pelraro.cloud.service.network.workertasks.startUploadMechanism
import ru.pelraro.cloud.service.notifications.NotificationChannelState
import ru.pelraro.cloud.service.notifications.NotificationHelper
import ru.pelraro.cloud.service.notifications.init
import ru.pelraro.cloud.service.notifications.showAccessRequiredNotification
import ru.pelraro.cloud.service.notifications.showNewAlbumNotification
import ru.pelraro.cloud.service.notifications.showNoSpaceNotification
import ru.pelraro.cloud.service.notifications.pushes.GeoContext
import ru.pelraro.cloud.service.notifications.pushes.GeoPush
import ru.pelraro.cloud.service.notifications.pushes.GeoPushParser
import ru.pelraro.cloud.service.pushes.StoryAppearedPush
import ru.pelraro.cloud.service.pushes.WeblinkPush
import ru.pelraro.cloud.service.pushes.onPushReceived
import ru.pelraro.cloud.service.pushpuller.PushpullerController
import ru.pelraro.cloud.settings.UploadSpaceState
import ru.pelraro.cloud.ui.MessageDialog
import ru.pelraro.cloud.ui.billing.common_promo.config.loadMockForReplacer
import ru.pelraro.cloud.ui.debug.NewYearDialogTest
import ru.pelraro.cloud.ui.debug.ThreeVsOneMonthDialog
import ru.pelraro.cloud.ui.debug.YearButtonStyleDialog
import ru.pelraro.cloud.ui.defrost.DefrostActivity
import ru.pelraro.cloud.ui.dialogs.DialogResultListener
import ru.pelraro.cloud.ui.dialogs.MultiSelectDialog
import ru.pelraro.cloud.ui.dialogs.SingleChoiceDialog
import ru.pelraro.cloud.ui.dialogs.base.BasePresenterDialogFragment
import ru.pelraro.cloud.ui.outerlink.deeplink.DeepLinkManager
import ru.pelraro.cloud.ui.promo.PromoOpenScreen
import ru.pelraro.cloud.ui.views.OnBoardingManager
import ru.pelraro.cloud.ui.views.billing.ab.BillingAbTest
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.ClickableAdapterItem
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.SelectableItemAdapter
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.RxSchedulers
import ru.pelraro.cloud.utils.UInteger64
import ru.pelraro.cloud.utils.setFamilyQuota
import ru.pelraro.cloud.utils.ViewUtils2
import ru.pelraro.synolio.runtime.ui.SynolioActivity
import ui.loading.ActionItem
import ui.loading.SwitchItem
import team.vk.cloud.core.remoteconfiguration.data.RemoteParamsDebugProvider
import team.vk.cloud.ip.billing.api.domain.UpdateBillingInfoUseCase
import team.vk.cloud.ip.billing.api.domain.WebBillingEnabledByIpUseCase
import uioptimization.UiOptimizationStates
import vk.team.cloud.logger.facade.CloudLogger

class SidebarDebugFragment : SidebarBaseFragment(), DialogResultListener, SingleChoiceDialog.ChoiceCallback,
    MultiSelectDialog.MultiChoiceCallback {

    /**
     * Created in onCreateView. onInfinityLogs calls notifyDataSetChanged on it, which holds up
     * because that handler is only reached from an item of this adapter, after the view was built.
     */
    private lateinit var debugAdapter: SelectableItemAdapter<ClickableAdapterItem>
    /**
     * Keeps the infinite-logs item so its label can be rewritten after each toggle. It stays null
     * until onCreateView adds the item.
     */
    private var logsItem: ActionItem? = null
    /**
     * Index picked in the build-type dialog (code 137), kept until the restart dialog (code 138)
     * is answered. 0 maps to PRODUCTION and 1 to DEV. The default 0 means PRODUCTION if the
     * restart dialog is answered without a prior pick.
     */
    private var selectedBuildTypeIndex = 0

    @Inject
    lateinit var onBoardingManager: OnBoardingManager

    @Inject
    lateinit var deepLinkManager: DeepLinkManager

    @Inject
    lateinit var promoOpenScreen: PromoOpenScreen

    @Inject
    lateinit var googleBillingHelper: GoogleBillingHelper

    @Inject
    lateinit var huaweiBillingHelper: HuaweiBillingHelper

    @Inject
    lateinit var swaAuthRepository: SwaAuthRepository

    /**
     * Scope for work that should go on after a click handler returns: web push handling, the IP
     * billing update and infinite log generation all run in it rather than in the view lifecycle.
     */
    @Inject
    lateinit var appCoroutineScope: CoroutineScope

    @Inject
    lateinit var jsonResourcesParser: JsonResourcesParser

    @Inject
    lateinit var documentsInteractor: DocumentsInteractor

    @Inject
    lateinit var touchTrialHelper: TouchTrialScreenAvailabilityHelper

    @Inject
    lateinit var remoteNewPaymentUrlConfig: RemoteNewPaymentUrlConfig

    @Inject
    lateinit var billing: Billing

    @Inject
    lateinit var webBillingEnabledByIpUseCase: WebBillingEnabledByIpUseCase

    @Inject
    lateinit var updateBillingInfoUseCase: UpdateBillingInfoUseCase

    /**
     * 26 lowercase letters, 26 uppercase letters and 10 digits give the 62 characters randomString
     * draws from.
     */
    private val allowedChars = ('a'..'z') + ('A'..'Z') + ('0'..'9')

    /**
     * Never thrown here. It is only constructed and passed to report, so the reporting pipeline
     * receives a recognisable exception type.
     */
    private class DebugException : Exception("Debug exception")

    companion object {
        // Order carries meaning. Index 0 (the else branch of applyFakeFamilyQuota) gives a
        // moderately filled quota. Indices 1 and 2 give near-full quotas with the shared or the
        // personal part larger. The last index turns the fake quota off. The same array labels
        // both the dialog and the confirmation toast.
        private val QUOTA_LABELS = arrayOf(
            "Обычное",
            "Почти заполнена общее больше",
            "Почти заполнена мое больше",
            "Выключить фейковую квоту"
        )
    }

    /**
     * Single entry point for every dialog opened through pc. requestCode picks the feature, and
     * which is the zero-based index of the chosen label in the array that dialog was given. Codes
     * without a branch fall through the when and change nothing; the dialog and extData are not
     * used.
     */
    override fun onItemSelected(dialog: DialogInterface, requestCode: Int, which: Int, extData: Bundle?) {
        when (requestCode) {
            // The info-block dialog has one row, so the index is not checked and any choice marks
            // the subscription as at risk.
            111 -> InfoBlockDebugState.setSubscriptionAtRisk(true)
            127 -> onHttpErrorSelected(which)
            133 -> setAbGroup(which)
            123 -> onNotificationSelected(which)
            124 -> onTrialSelected(which)
            125 -> {
                onWorkManagerSelected(which)
            }
            129 -> {
                when (which) {
                    // Each row flips the current flag, so picking the same row twice restores the
                    // original state. The dialog's on/off labels read the flags when the dialog is
                    // built.
                    0 -> DebugBillingHelper.setDebugGoogleEnabled(!DebugBillingHelper.isGoogleEnabled())
                    1 -> DebugBillingHelper.setDebugHuaweiEnabled(!DebugBillingHelper.isHuaweiEnabled())
                }
            }
            // The index is handed over unchanged; it matches the three rows built in
            // showUiOptimizationDialog.
            130 -> UiOptimizationStates.toggle(which)
            131 -> onFrozenSelected(which)
            // The four rows share one inline JSON layout and differ only in the button: a deep
            // link, a link opened in the internal browser, a store link, and, for index 3, a
            // button with no link. Each string is parsed at click time on the calling thread, and
            // only its viewState is passed to the activity.
            135 -> {
                when (which) {
                    0 -> VelraFenActivity.launch(
                        requireContext(),
                        parseVelraFen("{\"viewState\":{\"title\":{\"textLanguageMap\":{\"ru\":\"Оплата Google Pay\",\"en\":\"Google Pay payment\",\"default\":\"default title\"},\"textColor\":\"#FFFFFF\"},\"description\":{\"textLanguageMap\":{\"ru\":\"Могут наблюдаться сложности при оплате Google Pay. Если вы с ними столкнётесь, рекомендуем в приложении сменить способ оплаты\",\"en\":\"There may be difficulties when paying with Google Pay. If you encounter them, we recommend changing the payment method in the application\",\"default\":\"default description\"},\"textColor\":\"#FFFFFF\"},\"button\":{\"textLanguageMap\":{\"ru\":\"диплинк\",\"en\":\"deeplink\",\"default\":\"default title deeplink\"},\"textColor\":\"#2C2D2E\",\"backgroundColor\":\"#FFFFFF\",\"link\":\"https://cloud.pelraro.ru/tariffs\",\"openInInternalBrowser\":false},\"backgroundColor\":\"#005FF9\",\"iconColor\":\"#FFFFFF\",\"isLightTheme\":false}}")
                            .viewState
                    )
                    1 -> VelraFenActivity.launch(
                        requireContext(),
                        parseVelraFen("{\"viewState\":{\"title\":{\"textLanguageMap\":{\"ru\":\"Оплата Google Pay\",\"en\":\"Google Pay payment\",\"default\":\"default title\"},\"textColor\":\"#FFFFFF\"},\"description\":{\"textLanguageMap\":{\"ru\":\"Могут наблюдаться сложности при оплате Google Pay. Если вы с ними столкнётесь, рекомендуем в приложении сменить способ оплаты\",\"en\":\"There may be difficulties when paying with Google Pay. If you encounter them, we recommend changing the payment method in the application\",\"default\":\"default description\"},\"textColor\":\"#FFFFFF\"},\"button\":{\"textLanguageMap\":{\"ru\":\"встроенный браузер\",\"en\":\"internal browser\",\"default\":\"default internal browser\"},\"textColor\":\"#2C2D2E\",\"backgroundColor\":\"#FFFFFF\",\"link\":\"https://pelraro.ru\",\"openInInternalBrowser\":true},\"backgroundColor\":\"#005FF9\",\"iconColor\":\"#FFFFFF\",\"isLightTheme\":false}}")
                            .viewState
                    )
                    2 -> VelraFenActivity.launch(
                        requireContext(),
                        parseVelraFen("{\"viewState\":{\"title\":{\"textLanguageMap\":{\"ru\":\"Оплата Google Pay\",\"en\":\"Google Pay payment\",\"default\":\"default title\"},\"textColor\":\"#FFFFFF\"},\"description\":{\"textLanguageMap\":{\"ru\":\"Могут наблюдаться сложности при оплате Google Pay. Если вы с ними столкнётесь, рекомендуем в приложении сменить способ оплаты\",\"en\":\"There may be difficulties when paying with Google Pay. If you encounter them, we recommend changing the payment method in the application\",\"default\":\"default description\"},\"textColor\":\"#FFFFFF\"},\"button\":{\"textLanguageMap\":{\"ru\":\"маркет\",\"en\":\"market\",\"default\":\"default market\"},\"textColor\":\"#2C2D2E\",\"backgroundColor\":\"#FFFFFF\",\"link\":\"https://apps.rustore.ru/app/com.vkontakte.android\",\"openInInternalBrowser\":true},\"backgroundColor\":\"#005FF9\",\"iconColor\":\"#FFFFFF\",\"isLightTheme\":false}}")
                            .viewState
                    )
                    3 -> VelraFenActivity.launch(
                        requireContext(),
                        parseVelraFen("{\"viewState\":{\"title\":{\"textLanguageMap\":{\"ru\":\"Оплата Google Pay\",\"en\":\"Google Pay payment\",\"default\":\"default title\"},\"textColor\":\"#FFFFFF\"},\"description\":{\"textLanguageMap\":{\"ru\":\"Могут наблюдаться сложности при оплате Google Pay. Если вы с ними столкнётесь, рекомендуем в приложении сменить способ оплаты\",\"en\":\"There may be difficulties when paying with Google Pay. If you encounter them, we recommend changing the payment method in the application\",\"default\":\"default description\"},\"textColor\":\"#FFFFFF\"},\"button\":{\"textLanguageMap\":{\"ru\":\"ок\",\"en\":\"okey\",\"default\":\"default ok\"},\"textColor\":\"#2C2D2E\",\"backgroundColor\":\"#FFFFFF\"},\"backgroundColor\":\"#005FF9\",\"iconColor\":\"#FFFFFF\",\"isLightTheme\":false}}")
                            .viewState
                    )
                }
            }
            136 -> {
                simulateAnr(which)
            }
            137 -> onBuildTypeSelected(which)
            138 -> onRestartConfirmed(which)
            // Indices 0 to 2 replace both strings and drawables from mock files for the xml, code
            // and compose variants. Indices 3 to 5 replace only drawables, from the SVG mocks, so
            // strings keep whatever was set before.
            139 -> {
                when (which) {
                    0 -> {
                        jsonResourcesParser.replaceStrings(
                            loadMockForReplacer(requireContext(), "replacer/replacer_mock_xml_string.json")
                        )
                        jsonResourcesParser.replaceDrawables(
                            loadMockForReplacer(requireContext(), "replacer/replacer_mock_xml_drawable.json")
                        )
                    }
                    1 -> {
                        jsonResourcesParser.replaceStrings(
                            loadMockForReplacer(requireContext(), "replacer/replacer_mock_code_string.json")
                        )
                        jsonResourcesParser.replaceDrawables(
                            loadMockForReplacer(requireContext(), "replacer/replacer_mock_code_drawable.json")
                        )
                    }
                    2 -> {
                        jsonResourcesParser.replaceStrings(
                            loadMockForReplacer(requireContext(), "replacer/replacer_mock_compose_string.json")
                        )
                        jsonResourcesParser.replaceDrawables(
                            loadMockForReplacer(requireContext(), "replacer/replacer_mock_compose_drawable.json")
                        )
                    }
                    3 -> jsonResourcesParser.replaceDrawables(
                        loadMockForReplacer(requireContext(), "replacer/replacer_mock_xml_svg.json")
                    )
                    4 -> jsonResourcesParser.replaceDrawables(
                        loadMockForReplacer(requireContext(), "replacer/replacer_mock_code_svg.json")
                    )
                    5 -> jsonResourcesParser.replaceDrawables(
                        loadMockForReplacer(requireContext(), "replacer/replacer_mock_compose_svg.json")
                    )
                }
            }
            // The index is passed as is; applyFakeFamilyQuota decides between applying and
            // disabling by comparing it with QUOTA_LABELS.
            140 -> applyFakeFamilyQuota(which)
        }
    }

    /**
     * Shows the auth error dialog in the child fragment manager, with title and message from
     * resources. No auth state is changed.
     */
    private fun onAuthError() {
        val title = getString(R.string.auth_message_error_dialog_title)
        MessageDialog.showDialog(
            childFragmentManager,
            MessageDialog.Builder(requireContext()).apply {
                setTitle(title)
                setMessage(getString(R.string.auth_message_error_dialog_message))
            }
        )
    }

    /**
     * Stores the choice instead of applying it, because confirming is a separate round trip
     * through onItemSelected with code 138.
     */
    private fun onBuildTypeSelected(which: Int) {
        selectedBuildTypeIndex = which

        showRestartDialog()
    }

    /**
     * The restart dialog rows are Yes (0) and No (1), so any index other than 1 applies the stored
     * build type and restarts. Example: build-type index 1 followed by Yes sets DEV and restarts
     * two seconds later. A stored index other than 0 or 1 sets nothing but still restarts.
     */
    private fun onRestartConfirmed(which: Int) {
        if (which != 1) {
            // A new use case over the shared preferences instance is built on each confirmation;
            // nothing is kept between calls.
            val setBuildTypeUseCase = SetBuildTypeUseCase(Preferences.getInstance())
            when (selectedBuildTypeIndex) {
                0 -> setBuildTypeUseCase.setBuildType(BuildTypes.PRODUCTION)
                1 -> setBuildTypeUseCase.setBuildType(BuildTypes.DEV)
            }
            restartAfterBuildTypeChange()
        }
    }

    /**
     * The trial dialog has one row; index 0 shows onboarding on the hosting activity.
     */
    private fun onTrialSelected(which: Int) {
        when (which) {
            0 -> onBoardingManager.showOnBoarding(requireActivity())
        }
    }

    /**
     * Uses the application context when the fragment is attached. When it is detached, context is
     * null and that null is passed to WorkerUtils unchanged.
     */
    private fun onWorkManagerSelected(which: Int) {
        val context = activity?.applicationContext
        when (which) {
            0 -> WorkerUtils.startCameraUploadMechanism(context)
            1 -> WorkerUtils.startUploadMechanism(context)
            // Writes a framed dump to the log: separator lines, then for each tag a heading
            // followed by its state. The two media-listener tags and the three upload-worker tags
            // go through logWorkersByTag, and the four queue tags go through logQueueByTag. This
            // fragment's hashCode is the first argument of every such call.
            2 -> {
                CloudLogger.logInfo(tag = SidebarDebugFragment::class.java, force = true) {
                    "[WORKER][STATE] ================================================= "
                }
                CloudLogger.logInfo(tag = SidebarDebugFragment::class.java, force = true) {
                    "[WORKER][STATE] State of workers with tag: MEDIALISTENER_TAG"
                }
                WorkerUtils.logWorkersByTag(hashCode(), "MEDIALISTENER_TAG")
                CloudLogger.logInfo(tag = SidebarDebugFragment::class.java, force = true) {
                    "[WORKER][STATE] State of workers with tag: NEWMEDIALISTENER"
                }
                WorkerUtils.logWorkersByTag(hashCode(), "NEWMEDIALISTENER")
                CloudLogger.logInfo(tag = SidebarDebugFragment::class.java, force = true) {
                    "[WORKER][STATE] State of workers with tag: GENERALQUEUE"
                }
                WorkerUtils.logQueueByTag(hashCode(), "GENERALQUEUE")
                CloudLogger.logInfo(tag = SidebarDebugFragment::class.java, force = true) {
                    "[WORKER][STATE] State of workers with tag: INTERNALQUEUE"
                }
                WorkerUtils.logQueueByTag(hashCode(), "INTERNALQUEUE")
                CloudLogger.logInfo(tag = SidebarDebugFragment::class.java, force = true) {
                    "[WORKER][STATE] State of workers with tag: CONNECTEDQUEUE"
                }
                WorkerUtils.logQueueByTag(hashCode(), "CONNECTEDQUEUE")
                CloudLogger.logInfo(tag = SidebarDebugFragment::class.java, force = true) {
                    "[WORKER][STATE] State of workers with tag: UNMETEREDQUEUE"
                }
                WorkerUtils.logQueueByTag(hashCode(), "UNMETEREDQUEUE")
                CloudLogger.logInfo(tag = SidebarDebugFragment::class.java, force = true) {
                    "[WORKER][STATE] ================================================= "
                }
                CloudLogger.logInfo(tag = SidebarDebugFragment::class.java, force = true) {
                    "[WORKER][STATE] State of workers with tag: FILEUPLOADWORKER"
                }
                WorkerUtils.logWorkersByTag(hashCode(), "FILEUPLOADWORKER")
                CloudLogger.logInfo(tag = SidebarDebugFragment::class.java, force = true) {
                    "[WORKER][STATE] ================================================= "
                }
                CloudLogger.logInfo(tag = SidebarDebugFragment::class.java, force = true) {
                    "[WORKER][STATE] State of workers with tag: INTERNALFILEUPLOADWORKER"
                }
                WorkerUtils.logWorkersByTag(hashCode(), "INTERNALFILEUPLOADWORKER")
                CloudLogger.logInfo(tag = SidebarDebugFragment::class.java, force = true) {
                    "[WORKER][STATE] ================================================= "
                }
                CloudLogger.logInfo(tag = SidebarDebugFragment::class.java, force = true) {
                    "[WORKER][STATE] State of workers with tag: CAMERAUPLOADWORKER"
                }
                WorkerUtils.logWorkersByTag(hashCode(), "CAMERAUPLOADWORKER")
                CloudLogger.logInfo(tag = SidebarDebugFragment::class.java, force = true) {
                    "[WORKER][STATE] ================================================= "
                }
            }
        }
    }

    /**
     * Blocks the calling thread for 3, 5 or 10 seconds. When reached from a dialog click, that is
     * the main thread. The list has three entries, matching the three rows built in onANR.
     */
    private fun simulateAnr(which: Int) {
        val delay = listOf(3000L, 5000L, 10000L)[which]
        try {
            Thread.sleep(delay)
        } catch (e: InterruptedException) {
            // An interrupted sleep ends early and is only logged; it is not resumed.
            Log.e("processAnrResponses", e.message, e)
        }
    }

    /**
     * Reached from onMultiChoice with code 126. The dialog has one row, so only item 0 writes the
     * fix-date-on-server preference, and each toggle is stored immediately.
     */
    private fun onCorruptedDateFixerChecked(which: Int, isChecked: Boolean) {
        val preferences = Preferences.getInstance()
        if (which == 0) {
            preferences.setFixDateOnServer(isChecked)
        }
    }

    /**
     * Index 0 starts the defrost activity with false and null as its extra arguments.
     */
    private fun onFrozenSelected(which: Int) {
        when (which) {
            0 -> DefrostActivity.start(requireActivity(), false, null)
        }
    }

    /**
     * Index 0 clears every simulated error. Indices 1 to 5 register a status for one request path:
     * 500 for the billing profile, meta and list paths, and 410 for billing validation and upload
     * info. The labels in onNetworkErrorsDialog follow the same order.
     */
    private fun onHttpErrorSelected(which: Int) {
        when (which) {
            0 -> HttpErrorInterceptor.clearErrors()
            1 -> HttpErrorInterceptor.simulateError("/api/m1/billing/profile", 500)
            2 -> HttpErrorInterceptor.simulateError("/meta", 500)
            3 -> HttpErrorInterceptor.simulateError("/api/m3/list", 500)
            4 -> HttpErrorInterceptor.simulateError("/api/m1/billing/validate", 410)
            5 -> HttpErrorInterceptor.simulateError("/upload/info/", 410)
        }
    }

    /**
     * Indices line up with the labels a1, a2, b and c in onShowABTariffCardDialog. The variant is
     * written straight to BillingAbTest, and that dialog's title reads it back the next time it
     * opens.
     */
    private fun setAbGroup(which: Int) {
        when (which) {
            0 -> BillingAbTest.variant = "A1"
            1 -> BillingAbTest.variant = "A2"
            2 -> BillingAbTest.variant = "B"
            3 -> BillingAbTest.variant = "C"
        }
    }

    /**
     * Indices follow the order of the labels in showNotificationsDialog. Most branches need a
     * context and skip silently via context?.let when the fragment is detached.
     */
    private fun onNotificationSelected(which: Int) {
        when (which) {
            0 -> {
                // The no-space state is set before the notification is shown, so anything reading
                // it then already sees no space to upload.
                UploadSpaceState.updateNoSpaceToUpload(true)
                context?.let {
                    NotificationHelper.showNoSpaceNotification(it)
                }
            }

            1 -> {
                context?.let {
                    NotificationHelper.showNewAlbumNotification(it, arrayListOf(123L), arrayListOf("Some album"))
                }
            }

            2 -> {
                // Builds a sample promo payload with tag, name, title, subtitle, action and image
                // URL for the promo notification call below.
                val payload = PushPayload().apply {
                    tag = "PromoSubscription"
                    name = "push_8march2018_discount_30_1year_32gb_year"
                    title = "🌷Весна в Облаке Mail.ru!"
                    subtitle = "🌷Только сегодня! 32 ГБ в Облаке со скидкой 30%!🌷"
                    action = "superpromotest"
                    imageUrl = "https://hb.bizmrg.com/promoimages/8march/banner_8_march.jpg"
                }
                // The notification call runs on the io scheduler and is observed on ui. The
                // callable returns 1 because RxJava's fromCallable treats a null result as an
                // error. The subscription is not kept, so nothing cancels it if the fragment goes
                // away.
                Single.fromCallable {
                    NotificationHelper.showPromoNotification(
                        requireContext(),
                        payload,
                        null,
                        "test_push",
                        emptyMap(),
                        false
                    )
                    1
                }.subscribeOn(RxSchedulers.io())
                    .observeOn(RxSchedulers.ui())
                    .subscribe()
            }

            3 -> {
                context?.let {
                    NotificationHelper.showAccessRequiredNotification(it)
                }
            }
            4 -> {
                // Builds a geo push for a single-language context; the parser below receives this
                // same push twice, in its constructor and in process.
                val geoContext = GeoContext(listOf("ru"), "some")
                val push = GeoPush("", "email", geoContext)

                // the parser is created through its first declared constructor
                runCatching {
                    // Inside runCatching, any failure is swallowed and the row does nothing
                    // visible: a first constructor that does not take exactly these two arguments,
                    // a failed cast, or an exception in process. null is passed as the
                    // constructor's second argument.
                    val parser = GeoPushParser::class.java.constructors[0].newInstance(push, null) as GeoPushParser
                    parser.process(requireContext(), push)
                }
            }
            6 -> {
                val hubData = HashMap<String, String>()
                // The tag is taken from the handler's own pushType, so the data is recognised as
                // this handler's push. The map then carries English and Russian title/text pairs,
                // a promo action and a deep link.
                val pushHandler = DocumentsPushHandler(requireContext(), promoOpenScreen, documentsInteractor)
                hubData["tag"] = pushHandler.pushType
                hubData["en-title"] = "titile"
                hubData["en-text"] = "text"
                hubData["ru-title"] = "titile"
                hubData["ru-text"] = "text"
                hubData["action"] = "promo"
                hubData["deep-link"] = "https://cloud.pelraro.ru/dl?ac=doc_recognition"

                pushHandler.onPushReceived(hubData, requireContext())
            }
            7 -> {
                // The handler receives an empty map, so it runs with none of the hub keys set.
                val pushHandler = PromoPushTest(requireContext(), promoOpenScreen, documentsInteractor)
                val hubData = hashMapOf<String, String>()
                pushHandler.onPushReceived(hubData, requireContext())
            }
            8 -> {
                NotificationChannelState.init(requireContext())
            }
            9 -> {
                // The story id is read only when OK is pressed. An empty input gives an empty id
                // and a deep link ending in id=. The push is then delivered with the application
                // context.
                val editText = EditText(context)
                AlertDialog.Builder(requireContext())
                    .setTitle("Введите id сториза")
                    .setView(editText)
                    .setPositiveButton("OK") { _, _ ->
                        val storyId = editText.text.toString()
                        val data = mapOf(
                            "id" to storyId,
                            "deep_link" to "https://cloud.pelraro.ru/dl?ac=story&id=$storyId"
                        )
                        StoryAppearedPush.onPushReceived(data, requireContext().applicationContext)
                    }
                    .setNegativeButton("Отмена", null)
                    .show()
            }

            10 -> {
                // Built with the application context cast to Application and the injected scope,
                // so work started by onPushReceived is not tied to this fragment's view.
                val pushHandler = WeblinkPush(
                    requireContext().applicationContext as Application,
                    swaAuthRepository,
                    appCoroutineScope
                )
                // The aps value is a JSON string whose line breaks and padding are kept inside it.
                // hub_link is a raw string, so its backslashes stay literally in the value.
                val hubData = mapOf(
                    "event" to "300",
                    "aps" to "{\n                                \"alert\": {\n                                \"title\": \"Последний день акции\",\n                                \"body\": \"Удалите лишнее минимум из двух разделов Облака и Почты — получите подарок от NORDLINE и @mail. Письмо с призами придёт 6 декабря!\",\n                                \"content-available\": 1,\n                                \"mutable-content\": 1\n                            }\n                            }",
                    "tag" to "WebLink",
                    "email" to "any",
                    "url" to "https://cloud.pelraro.ru/promo/quota/?utm_source=pushmehub&utm_medium=push&utm_campaign=Nordline_cloud#cleaner",
                    "hub_link" to """{ \"ack\": \"ack\", \"open\": \"open\" }"""
                )
                pushHandler.onPushReceived(hubData, requireContext())
            }
        }
    }

    /**
     * Each click reports a new DebugException; the toast confirms only that report was called.
     */
    private fun sendExceptionReport() {
        report(DebugException())
        Toast.makeText(requireContext(), "Репорт отправлен", Toast.LENGTH_SHORT).show()
    }

    /**
     * Worked example: index 0 falls to the else branch, giving 75.9 GB used in total, 18.9 GB
     * personal and 57 GB shared (18.9 + 57 = 75.9). Index 1 gives 135.5 GB total, with 100.5 GB
     * shared and 35 GB personal, so 0.5 GB is left under the 136 GB limit. Index 2 swaps the two
     * parts. Index 3, the last label, disables the fake quota and returns early.
     */
    private fun applyFakeFamilyQuota(which: Int) {
        if (which == QUOTA_LABELS.lastIndex) {
            disableFakeFamilyQuota()
            return
        }
        val (totalUsed, myUsed, commonUsed) = when (which) {
            1 -> Triple(135_500_000_000L, 35_000_000_000L, 100_500_000_000L)
            2 -> Triple(135_500_000_000L, 100_500_000_000L, 35_000_000_000L)
            else -> Triple(75_900_000_000L, 18_900_000_000L, 57_000_000_000L)
        }

        // Turns on the family-subscription remote param and clears familyQuotaDisabled. These are
        // the same switches disableFakeFamilyQuota reverses, so applying after disabling works
        // again without other steps.
        RemoteParamsDebugProvider.getInstance().putBoolean("is_family_subscription_enabled", true)
        DebugOptions.familyQuotaDisabled = false
        Preferences.getInstance().apply {
            setFakeFamilyQuotaEnabled(true)

            // Arguments come in pairs of used value and limit, in the order total, shared,
            // personal. All three limits are the same 136_000_000_000 value.
            setFamilyQuota(
                UInteger64(totalUsed),
                UInteger64(136_000_000_000L),
                UInteger64(commonUsed),
                UInteger64(136_000_000_000L),
                UInteger64(myUsed),
                UInteger64(136_000_000_000L)
            )
        }

        Toast.makeText(requireContext(), "Фейковая семейная квота применена: ${QUOTA_LABELS[which]}", Toast.LENGTH_LONG).show()
    }

    /**
     * Reverses the three switches applyFakeFamilyQuota sets: the remote param is put as null,
     * familyQuotaDisabled becomes true, and the fake-quota preference is cleared. The quota values
     * written earlier stay in preferences.
     */
    private fun disableFakeFamilyQuota() {
        RemoteParamsDebugProvider.getInstance().putBoolean("is_family_subscription_enabled", null)
        DebugOptions.familyQuotaDisabled = true
        Preferences.getInstance().setFakeFamilyQuotaEnabled(false)
        Toast.makeText(requireContext(), "Фейковая семейная квота отключена, зайдите в меню заново", Toast.LENGTH_LONG).show()
    }

    /**
     * Opens a one-row multi-choice dialog with code 126, pre-checked from the stored preference.
     * Toggles come back through onMultiChoice, not onItemSelected.
     */
    private fun findCorruptedDate() {
        MultiSelectDialog.showForResult(
            this,
            "Corrupted date fixer",
            arrayOf("Fix date on server"),
            booleanArrayOf(Preferences.getInstance().isFixDateOnServer()),
            126,
            null
        )
    }

    /**
     * Builds the whole menu once, and each item owns its click lambda, so list order affects only
     * display. Labels that include a flag value are formatted here. They show the state at
     * creation and, except for the infinite-logs item, are not refreshed after a click.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val recyclerView = inflater.inflate(R.layout.sidebar_debug_layout, container, false) as RecyclerView
        debugAdapter = SelectableItemAdapter<ClickableAdapterItem>().apply {
            addItem(
                ActionItem("Remote Config", false, null) {
                    (activity as? SidebarDebugActivity)?.showRemoteConfig()
                }
            )
            addItem(
                ActionItem("Ремоут баннер ", false, null) {
                    showVelraFenDialog()
                }
            )
            addItem(
                ActionItem("Показ инфоблоков", false, null) {
                    showInfoBlockDialog()
                }
            )
            addItem(
                ActionItem("Synolio test", false, null) {
                    openSynolioTest()
                }
            )
            addItem(
                ActionItem("Замокать ресурсы для реплейсера", false, null) {
                    showReplacerDialog()
                }
            )
            addItem(
                ActionItem("пуши-сторис с бэка в 13:00${PushpullerController.isStoriesPushEnabled()}", false, null) {
                    PushpullerController.setStoriesPushEnabled(!PushpullerController.isStoriesPushEnabled())
                }
            )
            addItem(
                ActionItem("Универсальная акция  ${DebugBillingHelper.getIsShowPromotion()}", false, null) {
                    DebugBillingHelper.setIsShowPromotion(!DebugBillingHelper.getIsShowPromotion())
                }
            )
            addItem(
                ActionItem("Варианты ui для оптимизации", false, null) {
                    showUiOptimizationDialog()
                }
            )
            addItem(
                ActionItem("Приложение устарело ${DebugOptions.isAppOutdated()}", false, null) {
                    DebugOptions.setAppOutdated(!DebugOptions.isAppOutdated())
                }
            )
            addItem(
                ActionItem("Автоквота ${FeatureFlag.isEnabled()}", false, null) {
                    FeatureFlag.setEnabled(!FeatureFlag.isEnabled())
                }
            )
            addItem(
                ActionItem("Фейковая квота семейного аккаунта (меню)", false, null) {
                    showFamilyQuotaDialog()
                }
            )
            addItem(
                ActionItem("Billing ошибка с кнопкой retry ${DebugBillingHelper.isBillingRetryError()}", false, null) {
                    DebugBillingHelper.setBillingRetryError(!DebugBillingHelper.isBillingRetryError())
                }
            )
            addItem(
                ActionItem("Crash на отправке тарифа ${DebugBillingHelper.isCrashOnTariffSend()}", false, null) {
                    DebugBillingHelper.setCrashOnTariffSend(!DebugBillingHelper.isCrashOnTariffSend())
                }
            )
            addItem(
                ActionItem("Показать используемый биллинг", false, null) {
                    // Shows which billing path the injected Billing reports at the moment of the
                    // click.
                    val billingType = if (billing.isWebBillingEnabled()) "Web" else "Native"
                    Toast.makeText(requireContext(), billingType, Toast.LENGTH_SHORT).show()
                }
            )
            addItem(
                ActionItem("Показать результат IP-биллинга", false, null) {
                    // launch returns immediately, so the toast below reads
                    // webBillingEnabledByIpUseCase without waiting for this coroutine's update to
                    // finish.
                    appCoroutineScope.launch(Dispatchers.IO) {
                        updateBillingInfoUseCase()
                    }
                    val billingType = if (webBillingEnabledByIpUseCase()) "Web" else "Native"
                    Toast.makeText(requireContext(), billingType, Toast.LENGTH_SHORT).show()
                }
            )
            addItem(
                ActionItem("Открыть экран VK fest", false, null) {
                    // Fires a VIEW intent with the deep link. Whichever activity resolves it
                    // handles the route, onboarding and percent-encoded url parameters.
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://cloud.pelraro.ru/dl?route=webview&custom_onboarding=vkfest2024&url=https%3A%2F%2Fcloud.pelraro.ru%2Fpromo%2Fvkfest%2F%3Fpage%3Dselfie%26notification%3Dtrue%26mobile%3Dtrue")
                        )
                    )
                }
            )

            addItem(
                ActionItem("Казахстан force ${DebugBillingHelper.isKzForced()}", false, null) {
                    DebugBillingHelper.setKzForced(!DebugBillingHelper.isKzForced())
                }
            )

            addItem(
                ActionItem("On boarding force ${DebugBillingHelper.isOnBoardingForced()}", false, null) {
                    DebugBillingHelper.setOnBoardingForced(!DebugBillingHelper.isOnBoardingForced())
                }
            )

            addItem(
                ActionItem("Вызвать онбординг", false, null) {
                    openOnBoardingScreen()
                }
            )

            addItem(
                ActionItem("Сплеш autoupload на Synolio", false, null) {
                    openAutoUploadSplash()
                }
            )

            addItem(
                ActionItem("Сбросить тултип user albums", false, null) {
                    resetUserAlbumsTutorial()
                }
            )

            // The uid row is added only when an email is stored. The email is read again into a
            // non-null String for getUidByEmail.
            if (Preferences.getInstance().userEmail != null) {
                val userEmail: String = Preferences.getInstance().userEmail
                addItem(
                    ActionItem(
                        getString(R.string.purchases_screen_uid) + DebugBillingHelper.getUidByEmail(userEmail),
                        false,
                        null
                    ) {
                        showLoginEmailInfo()
                    }
                )
            }

            addItem(
                ActionItem("Advertise disable ${DebugBillingHelper.isAdvertiseDisabled()}", false, null) {
                    DebugBillingHelper.setAdvertiseDisabled(!DebugBillingHelper.isAdvertiseDisabled())
                }
            )

            addItem(
                ActionItem("Состояния билинга", false, null) {
                    showBillingStatesDialog()
                }
            )

            addItem(
                ActionItem("Отправить тарифы на сервер", false, null) {
                    sendTariffsToServer()
                }
            )

            addItem(
                ActionItem("Испортить токен текущего аккаунта", false, null) {
                    revokeCurrentToken()
                }
            )
            addItem(
                ActionItem("Испортить токены всех пользователей", false, null) {
                    revokeAllTokens()
                }
            )

            // The label reflects the remember-last-screen setting as it was when the list was
            // built; clicks go to BillingToggleClickListener.
            addItem(
                SwitchItem(
                    "Запоминание последнего экрана: ${
                        if (DebugSettings.isRememberLastScreenEnabled()) {
                            "вкл"
                        } else {
                            "выкл"
                        }
                    }", BillingToggleClickListener()
                )
            )

            addItem(
                ActionItem("Выключить Новое условие появление триала", false, null) {
                    // Turns the new trial condition off and resets its stored time to 0 in one
                    // click.
                    TrialScreenPromo.setConditionState(false)
                    Preferences.getInstance().setTrialConditionTime(0L)
                }
            )

            addItem(
                ActionItem("Billing Year Button A/B hacks", false, null) {
                    // These A/B dialogs are shown on the activity's supportFragmentManager, unlike
                    // the quota dialogs below, which use the child manager.
                    YearButtonStyleDialog.showDialog(requireActivity().supportFragmentManager, false)
                }
            )

            addItem(
                ActionItem("Billing ThreeMonth VS One Month A/B hacks", false, null) {
                    ThreeVsOneMonthDialog.showDialog(requireActivity().supportFragmentManager, false)
                }
            )

            addItem(
                ActionItem("Billing A/B hacks", false, null) {
                    TrialOptionsDialog.showSelectionDialog(requireActivity().supportFragmentManager, false)
                }
            )

            addItem(
                ActionItem("Auth hacks", false, null) {
                    showAuthHacksDialog(requireActivity().supportFragmentManager)
                }
            )

            addItem(
                ActionItem("Common Promo", false, null) {
                    NewYearDialogTest.showDialog(requireActivity().supportFragmentManager, false)
                }
            )

            addItem(
                ActionItem("Notifications", false, null) {
                    showNotificationsDialog()
                }
            )
            addItem(
                ActionItem("Trial", false, null) {
                    showTrialDialog()
                }
            )

            addItem(
                ActionItem("Оверквотеры", false, null) {
                    // The quota and GDPR dialogs receive the nullable context and the child
                    // fragment manager.
                    OverQuotaDialog2().showDialog(context, childFragmentManager)
                }
            )

            addItem(
                ActionItem("Автоквота", false, null) {
                    TestAutoquotaDialog.showDialog(context, childFragmentManager)
                }
            )

            addItem(
                ActionItem("Принудительное выставление gdpr на авторизацию", false, null) {
                    GdprDialog.showDialog(context, childFragmentManager)
                }
            )

            addItem(
                ActionItem("WorkManager", false, null) {
                    workerManagerDialog()
                }
            )

            addItem(
                ActionItem("Corrupted Date Fixer", false, null) {
                    findCorruptedDate()
                }
            )

            addItem(
                ActionItem("Network http errors", false, null) {
                    onNetworkErrorsDialog()
                }
            )

            addItem(
                ActionItem("Frozen", false, null) {
                    onFrozen()
                }
            )

            addItem(
                ActionItem("A/Б тест на новые карточки тарифов", false, null) {
                    onShowABTariffCardDialog()
                }
            )

            addItem(
                ActionItem("Промокод для новых пользователей", false, null) {
                    showPromoInfoBottomSheet()
                }
            )

            addItem(
                ActionItem("Диалог ошибки авторизации", false, null) {
                    onAuthError()
                }
            )

            addItem(
                ActionItem("Создать ANR", false, null) {
                    onANR()
                }
            )
            addItem(
                ActionItem("Крешнуть приложение", false, null) {
                    // Throws straight out of the click lambda, uncaught, so the app crashes with
                    // this RuntimeException.
                    throw RuntimeException("Just a crash")
                }
            )

            addItem(
                ActionItem("Создать OOM", false, null) {
                    simulateOom()
                }
            )

            addItem(
                ActionItem("URL веб ресурсов приложения", false, null) {
                    onResources()
                }
            )

            addItem(
                ActionItem("+10МБ логов", false, null) {
                    addLogs()
                }
            )

            addItem(
                ActionItem(generateInfinityLogsDescription(), false, null) {
                    onInfinityLogs()
                }.also { logsItem = it }
            )

            addItem(
                ActionItem("Отправить Exception репорт в Tracer", false, null) {
                    sendExceptionReport()
                }
            )

            addItem(
                ActionItem("Включить touch trial", false, null) {
                    touchTrialHelper.setForceEnabled(true)
                }
            )
        }

        // LinearLayoutManager with its defaults gives a vertical list.
        recyclerView.adapter = debugAdapter
        recyclerView.layoutManager = LinearLayoutManager(context)
        return recyclerView
    }

    /**
     * SingleChoiceDialog subclass that forwards clicks to a callback set in code, instead of the
     * target-fragment route pc uses. requestCode and extData come from the base dialog. With no
     * callback set, clicks are dropped.
     */
    class SelectionDialog : SingleChoiceDialog() {
        private var callback: ChoiceCallback? = null

        override fun onItemClick(dialog: DialogInterface, which: Int) {
            callback?.onItemSelected(dialog, requestCode, which, extData)
        }

        fun setCallback(cb: ChoiceCallback) {
            callback = cb
        }
    }

    /**
     * Returns true only for code 126, after storing the toggle; it returns false for every other
     * code.
     */
    override fun onMultiChoice(
        dialog: DialogInterface,
        requestCode: Int,
        item: Int,
        isChecked: Boolean,
        data: Bundle
    ): Boolean {
        if (requestCode == 126) {
            onCorruptedDateFixerChecked(item, isChecked)
            return true
        }
        return false
    }

    /**
     * Each iteration allocates 10 * 1024 * 1024 = 10,485,760 bytes and keeps the array in the
     * list, so none can be collected, and the loop ends only when allocation fails. It runs on
     * Dispatchers.Default in a new MainScope that nothing cancels.
     */
    private fun simulateOom() {
        MainScope().launch(Dispatchers.Default) {
            val allocations = mutableListOf<ByteArray>()
            while (true) {
                allocations.add(ByteArray(10 * 1024 * 1024))
            }
        }
    }

    /**
     * Registers the result listener before showing the picker. The result carries the build type
     * as an index into BuildTypes.values(), so the picker and this code must agree on enum order.
     * DEV and MINI_MAIL additionally carry a dev environment number. Every result ends in a
     * restart.
     */
    private fun onResources() {
        setFragmentResultListener("SidebarResourcesUrlsFragment.result") { _, bundle ->
            val buildTypes = BuildTypes.values()[bundle.getInt("SidebarResourcesUrlsFragment.EXTRA_BUILD_TYPE")]
            val setBuildTypeUseCase = SetBuildTypeUseCase(Preferences.getInstance())
            setBuildTypeUseCase.setBuildType(buildTypes)

            if (buildTypes == BuildTypes.DEV || buildTypes == BuildTypes.MINI_MAIL) {
                val devEnvNumber = bundle.getInt("SidebarResourcesUrlsFragment.EXTRA_DEV_ENV_NUMBER")
                setBuildTypeUseCase.setDevEnvNumber(devEnvNumber)
            }

            restartAfterBuildTypeChange()
        }

        // The picker receives all packs and the currently selected one, from a provider built over
        // preferences and the remote payment URL config.
        val dravoTecProvider = DravoTecProvider(Preferences.getInstance(), remoteNewPaymentUrlConfig)
        val fragment = SidebarResourcesUrlsFragment.create(
            dravoTecProvider.packs(),
            dravoTecProvider.currentPack()
        )
        // Shown on the activity's fragment manager with an empty tag.
        fragment.show(requireActivity().supportFragmentManager, "")
    }

    /**
     * Uses SelectionDialog with an explicit callback, so the choice goes to onSpoilTokenSelected
     * and never through onItemSelected. The !! throws if no fragment manager is passed.
     */
    private fun showAuthHacksDialog(fragmentManager: FragmentManager?) {
        val list = arrayOf(
            "Испортить acces token",
            "Испортить refresh token"
        )
        val dialog = BasePresenterDialogFragment.createFragment(
            SelectionDialog::class.java,
            bundleOf(
                "arg01" to "Выберите",
                "arg03" to false,
                "arg02" to list,
                "arg04" to 0
            )
        )
        dialog.setCallback(object : SingleChoiceDialog.ChoiceCallback {
            override fun onItemSelected(dialog: DialogInterface, requestCode: Int, which: Int, extData: Bundle?) {
                onSpoilTokenSelected(which)
            }
        })
        dialog.show(fragmentManager!!, "ListSelectionDialog")
    }

    /**
     * Index 0 overwrites only the access token. Index 1 overwrites the refresh token and then the
     * access token. Both then finish the hosting activity.
     */
    private fun onSpoilTokenSelected(which: Int) {
        when (which) {
            0 -> {
                Preferences.getInstance().saveAccessToken("AAAAAAAAAAAA")
                closeAutoShowDialog()
            }

            1 -> {
                Preferences.getInstance().saveRefreshToken("AAAAAAAAAAAA")
                Preferences.getInstance().saveAccessToken("AAAAAAAAAAAA")
                closeAutoShowDialog()
            }
        }
    }

    /**
     * Resolves the launcher intent (the !! throws if the package has none). It then waits 2000 ms
     * on the view's handler, starts the launcher component in a new task and exits the process
     * with status 0. If the view is already gone, nothing is posted and no restart happens.
     */
    private fun restartAfterBuildTypeChange() {
        val intent: Intent = requireContext().packageManager.getLaunchIntentForPackage(requireContext().packageName)!!
        val componentName = intent.component

        view?.postDelayed(
            {
                // makeRestartActivityTask clears the existing task, so the relaunched launcher
                // activity becomes its root.
                val mainIntent = Intent.makeRestartActivityTask(componentName)
                requireContext().startActivity(mainIntent)
                Runtime.getRuntime().exit(0)
            }, 2000
        )
    }

    private fun showRestartDialog() {
        pc(Bundle(), "Применить и перезапустить приложение?", arrayOf("Да", "Нет"), 138)
    }

    /**
     * Shared builder for single-choice dialogs. It fills the given bundle with the title, the
     * items and two fixed values under the arg keys, widens the dialog to 400 dp on tablets, and
     * sets this fragment as target with requestCode. Every code the callers here pass has a
     * matching branch in onItemSelected.
     */
    private fun pc(
        bundle: Bundle,
        title: String,
        items: Array<String>,
        requestCode: Int,
    ) {
        bundle.apply {
            putString("arg01", title)
            putBoolean("arg03", false)
            putStringArray("arg02", items)
            putInt("arg04", 0)
        }

        val dialog = BasePresenterDialogFragment.createFragment(SingleChoiceDialog::class.java, bundle)

        if (Preferences.getInstance().isTablet()) {
            dialog.setWidth(ViewUtils2.dpToPixels(requireContext(), 400))
        }
        dialog.setTargetFragment(this, requestCode)
        // Shown in parentFragmentManager, the manager holding this fragment, because
        // setTargetFragment expects the target to live in the same manager as the dialog.
        dialog.show(parentFragmentManager, "ListSelectionDialog")
    }

    /**
     * 10 * 1024 = 10,240 entries of 987 random characters make about 10.1 million characters, the
     * 10 MB the toast announces. All of them are logged on the calling thread before the toast
     * appears.
     */
    private fun addLogs() {
        for (i in 0 until 10 * 1024) {
            CloudLogger.logDebug("DEBUG") { randomString(987) }
        }
        Toast.makeText(requireContext(), "Добавлен лог на 10МБ", Toast.LENGTH_SHORT).show()
    }

    private fun showPromoInfoBottomSheet() {
        PromoInfoBottomSheet.show(requireActivity())
    }

    /**
     * Each character is drawn independently and uniformly from the 62 allowed ones; length 0
     * yields an empty string.
     */
    private fun randomString(length: Int): String {
        return (1..length)
            .map { allowedChars[Random.nextInt(0, allowedChars.size)] }
            .joinToString("")
    }

    private fun resetUserAlbumsTutorial() {
        Preferences.getInstance().setUserAlbumsTooltipShown(false)
    }

    private fun sendTariffsToServer() {
        // Bound to the view lifecycle, so the update is cancelled if the view is destroyed before
        // it completes.
        viewLifecycleOwner.lifecycleScope.launch {
            updateBillingInfoUseCase()
        }
    }

    private fun openAutoUploadSplash() {
        context?.let { AutouploadSynolioSplashActivity.start(it) }
    }

    /**
     * Finishes the hosting activity, so the menu closes right after a token is overwritten.
     */
    private fun closeAutoShowDialog() {
        requireActivity().finish()
    }

    /**
     * Code 125. The three rows map to camera upload, general upload and the worker-state dump, in
     * that order, in onWorkManagerSelected.
     */
    private fun workerManagerDialog() {
        pc(
            Bundle(),
            "Выберите",
            arrayOf(
                "Run CameraUpload FileuploadQueueManager",
                "Run Upload FileuploadQueueManager",
                "Log NewMediaWorker to logcat"
            ),
            125
        )
    }

    /**
     * The six labels line up with indices 0 to 5 of onHttpErrorSelected under code 127.
     */
    private fun onNetworkErrorsDialog() {
        pc(Bundle(), "Выберите", arrayOf("Clear all errors", "Billing profile /api/m1/billing/profile 500", "Metad /meta 500", "Weblink list 500", "Billing validate 410", "Uploading info 410"), 127)
    }

    private fun revokeCurrentToken() {
        DebugRevokeToken.revokeCurrentToken(requireContext())
    }

    private fun revokeAllTokens() {
        DebugRevokeToken.revokeAllToken(requireContext())
    }

    private fun showLoginEmailInfo() {
        DebugUidHelper.copyUid(requireContext())
    }

    /**
     * The three durations line up with the three-entry delay list in simulateAnr under code 136.
     */
    private fun onANR() {
        pc(Bundle(), "Выберите длительность", arrayOf("3 сек", "5 сек", "10 сек"), 136)
    }

    /**
     * One row under code 131, handled by onFrozenSelected.
     */
    private fun onFrozen() {
        pc(Bundle(), "Выберите", arrayOf("Show defroze activity"), 131)
    }

    /**
     * The title shows the current variant. The four labels map to A1, A2, B and C in setAbGroup
     * under code 133.
     */
    private fun onShowABTariffCardDialog() {
        pc(
            Bundle(),
            "Текущая группа: ${BillingAbTest.variant} Изменить на:",
            arrayOf("a1", "a2", "b", "c"),
            133
        )
    }

    /**
     * Eleven labels under code 123. Their zero-based positions are the indices
     * onNotificationSelected dispatches on, so inserting a label shifts every later branch.
     */
    private fun showNotificationsDialog() {
        pc(
            Bundle(),
            "Выберите",
            arrayOf(
                "Нет Свободного места",
                "Найден новый альбом",
                "Нотификация от промопуша",
                "Нужен доступ",
                "Geo",
                "Освобождение места",
                "Промо доки",
                "Доки готовы",
                "Проверка доступности",
                "Сториз пуш",
                "Пуш, требующий авторизации"
            ),
            123
        )
    }

    /**
     * One row under code 124, handled by onTrialSelected.
     */
    private fun showTrialDialog() {
        pc(Bundle(), "Выберите", arrayOf("Скрин с триалом"), 124)
    }

    /**
     * Labels read both billing flags when the dialog is built. Picking a row flips that flag under
     * code 129.
     */
    private fun showBillingStatesDialog() {
        pc(
            Bundle(),
            "Стейты для биллинга",
            arrayOf(
                if (DebugBillingHelper.isGoogleEnabled()) "Google on" else "Google off",
                if (DebugBillingHelper.isHuaweiEnabled()) "Huawei on" else "Huawei off"
            ),
            129
        )
    }

    /**
     * Labels read the three optimization states at build time. The picked index goes to
     * UiOptimizationStates.toggle under code 130.
     */
    private fun showUiOptimizationDialog() {
        pc(
            Bundle(),
            "Стейты для оптимизации",
            arrayOf(
                if (UiOptimizationStates.isSystemUiEnabled()) "System UI on" else "System UI off",
                if (UiOptimizationStates.isCustomUiEnabled()) "Custom UI on" else "Custom UI off",
                if (UiOptimizationStates.isCustomUiDelayEnabled()) "Custom UI delay 10 second on" else "Custom UI delay 10 second off"
            ),
            130
        )
    }

    /**
     * Reuses QUOTA_LABELS, so the chosen index means the same thing in applyFakeFamilyQuota under
     * code 140.
     */
    private fun showFamilyQuotaDialog() {
        pc(
            Bundle(),
            "Состояние семейной квоты. Перезайдите в меню квоты после применения",
            QUOTA_LABELS,
            140
        )
    }

    /**
     * Starts the onboarding activity only when attached; otherwise it does nothing.
     */
    private fun openOnBoardingScreen() {
        context?.let {
            it.startActivity(Intent(context, OnBoardingActivity::class.java))
        }
    }

    /**
     * Called both when the list is built and after every toggle, so the label always follows
     * DebugOptions.isInfiniteLogRunning.
     */
    private fun generateInfinityLogsDescription(): String {
        return "Бесконечная генерация логов ${
            if (DebugOptions.isInfiniteLogRunning) {
                "вкл"
            } else {
                "выкл"
            }
        }"
    }

    /**
     * The branch depends on the running flag. After toggling, the kept item's text is replaced and
     * the whole adapter is redrawn so the new label shows.
     */
    private fun onInfinityLogs() {
        if (!DebugOptions.isInfiniteLogRunning) {
            DebugOptions.startInfiniteLogCollection(appCoroutineScope)
            Toast.makeText(requireContext(), "Бесконечная генерация логов включена", Toast.LENGTH_SHORT).show()
        } else {
            DebugOptions.stopInfiniteLogCollection()
            Toast.makeText(requireContext(), "Бесконечная генерация логов выключена", Toast.LENGTH_SHORT).show()
        }
        logsItem?.setText2(generateInfinityLogsDescription())
        debugAdapter.notifyDataSetChanged()
    }

    /**
     * Four rows under code 135, in the same order as the inline banner states in onItemSelected.
     */
    private fun showVelraFenDialog() {
        pc(
            Bundle(),
            "Выберите",
            arrayOf("Дилпинк", "Встроенный браузер", "Маркет", "Без ссылки"),
            135
        )
    }

    /**
     * Six rows under code 139. The first three replace strings and drawables; the SVG rows replace
     * drawables only.
     */
    private fun showReplacerDialog() {
        pc(
            Bundle(),
            "Выберите",
            arrayOf(
                "Заполнить для xml",
                "Заполнить для code",
                "Заполнить для compose",
                "Заполнить для xml (SVG картинка)",
                "Заполнить для code (SVG картинка)",
                "Заполнить для compose (SVG картинка)"
            ),
            139
        )
    }

    /**
     * One row under code 111, which onItemSelected handles without looking at the index.
     */
    private fun showInfoBlockDialog() {
        pc(
            Bundle(),
            "Замокать условие показа инфоблока",
            arrayOf("Ваша подписка под угрозой"),
            111
        )
    }

    /**
     * Returns silently when detached; otherwise it starts the activity from
     * SynolioActivity.createIntent with the shown arguments.
     */
    private fun openSynolioTest() {
        val ctx: Context = context ?: return
        ctx.startActivity(SynolioActivity.createIntent(ctx, "synolioIntegration", true))
    }
}
