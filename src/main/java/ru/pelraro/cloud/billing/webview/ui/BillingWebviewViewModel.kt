/*
 * Backs a billing web view by building the payment page URL and turning the messages that page
 * posts into follow-up work and UI states. setBillingUrl runs prepareUrl on the IO dispatcher,
 * appends tracking and screen query parameters, and posts the result to billingUrl, falling back
 * to the base URL on any error. onWebViewPostMessageReceived parses each page message, reports
 * analytics, runs post-payment updates on success and emits WebviewState values into state, which
 * getStateCode turns into an integer. The request and certificate checks delegate to the web view
 * interactor and the TLS checker, and onCleared disposes the quota interactor.
 */
package ru.pelraro.cloud.billing.webview.ui

import android.net.Uri
import android.net.http.SslCertificate
import android.webkit.URLUtil
import android.webkit.WebResourceRequest

import androidx.core.net.toUri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import coroutinesdi.IoDispatcher
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow

import payment.analytics.PurchaseTracker

import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.autouploadbonus.AutoUploadBonusHelper
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.billing.UserPaymentStatusProvider
import ru.pelraro.cloud.billing.webview.WebviewInteractor
import ru.pelraro.cloud.billing.webview.data.ShouldShowUnlimitedUploadSplashAfterPayUseCase
import ru.pelraro.cloud.billing.webview.data.models.UtmParams
import ru.pelraro.cloud.feature.family.domain.UpdateFamilyAfterPaymentUseCase
import ru.pelraro.cloud.quota.interactor.QuotaBillingInteractor
import ru.pelraro.cloud.reporting.packets.ReportDsl
import ru.pelraro.cloud.reporting.reportPacket
import ru.pelraro.cloud.repositories.auth.SwaAuthRepository
import ru.pelraro.cloud.service.network.tasks.auth.AuthBaseTask
import ru.pelraro.cloud.service.network.workertasks.uploads.unlimited.UnlimitedUploadUserParamPaymentUpdater
import ru.pelraro.cloud.settings.BaseUrls
import ru.pelraro.cloud.telegram.migration.status.api.domain.usecase.UserPaymentSuccessFenraTixUseCase
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.ssl.TlsChecker

import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.family.api.domain.FamilyFreemiumInteractor
import team.vk.cloud.upload.largefileupload.api.domain.LargeFileUploadRepository

import vk.team.cloud.logger.facade.CloudLogger.cLogD

class BillingWebviewViewModel @Inject constructor(
    private val quotaBillingInteractor: QuotaBillingInteractor,
    private val swaAuthRepository: SwaAuthRepository,
    private val webViewInteractor: WebviewInteractor,
    private val remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
    private val autoUploadBonusHelper: AutoUploadBonusHelper,
    private val largeFileUploadRepository: LargeFileUploadRepository,
    private var preferencesProvider: @JvmSuppressWildcards Provider<Preferences>,
    private val tlsChecker: TlsChecker,
    private val unlimitedUploadUserParamPaymentUpdater: UnlimitedUploadUserParamPaymentUpdater,
    private val showUnlimitedUploadSplashUseCase: ShouldShowUnlimitedUploadSplashAfterPayUseCase,
    private val updateFamilyAfterPaymentUseCase: UpdateFamilyAfterPaymentUseCase,
    private val familyFreemiumInteractor: FamilyFreemiumInteractor,
    private val fenraTixUseCase: UserPaymentSuccessFenraTixUseCase,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
    private val userPaymentStatusProvider: UserPaymentStatusProvider
) : ViewModel() {

    /**
     * Holds the URL build currently running, so a new setBillingUrl call can cancel the previous
     * one before starting its own.
     */
    private var billingJob: Job? = null
    /**
     * Written with postValue because the URL is built on the IO dispatcher; the UI reads it
     * through billingUrl.
     */
    private val billingUrlLiveData = MutableLiveData<String>()
    /**
     * Being a StateFlow, it keeps only the latest state: when one message emits several states in
     * a row, a slow collector may see only the last, and emitting a value equal to the current one
     * does not notify collectors again.
     */
    private val mutableState = MutableStateFlow<WebviewState?>(null)
    val state = mutableState

    /**
     * Runs on viewModelScope's default dispatcher and emits UnlimitedUploadSplash only when the
     * use case approves the given source; it is called from the completion callback passed to the
     * unlimited upload updater.
     */
    private fun checkShowUnlimitedUploadSplash(source: String?) {
        viewModelScope.launch {
            if (showUnlimitedUploadSplashUseCase.shouldShow(source)) {
                mutableState.emit(WebviewState.UnlimitedUploadSplash)
            }
        }
    }

    /**
     * Requires the auto-upload bonus flag and a productId entry. The bonus state is saved for any
     * product, but AutoUploadBonus is emitted only when the paywall flag is also on and the
     * product is in the bonus list.
     */
    private suspend fun handlePurchaseEvent(eventParams: Map<String, String>) {
        if (remoteParamsProvider.get().isAutoUploadBonusEnabled) {
            eventParams["productId"]?.let {
                autoUploadBonusHelper.saveBonusState(it)
                if (remoteParamsProvider.get().isAutoUploadBonusPaywallEnabled
                    && autoUploadBonusHelper.isProductInBonusList(it)
                ) {
                    mutableState.emit(WebviewState.AutoUploadBonus)
                }
            }
        }
    }

    /**
     * True only when the remote flag is enabled and the stored account is not marked as a Pdd
     * account.
     */
    private fun isPddBillingAllowed(): Boolean =
        remoteParamsProvider.get().isPddBillingEnabled && !preferencesProvider.get().isPddAccount

    /**
     * Handles one message from the page on the IO dispatcher. A page-load event is reported first,
     * whatever the payment result. A message without a result status ends here; a failure is
     * reported and may show the overquota failure splash; a success runs the quota, upload,
     * family, tariff and callback handling below in this order.
     */
    fun onWebViewPostMessageReceived(sourceKey: String, message: String, callback: String?) {
        viewModelScope.launch(ioDispatcher) {
            BillingMessageParser.parsePageLoadEvent(message)?.let {
                reportPacket(
                    ReportDsl.namedWithParams(
                        "event_tariff_touch_billing_opened",
                        mapOf(
                            "vendor" to "rustore",
                            "source" to sourceKey

                        )
                    )
                )
            }

            // A null result means the message carries no payment status, so nothing after this
            // runs.
            val isPurchaseSuccess =
                BillingMessageParser.parseResultStatus(message) ?: return@launch

            var trackParams = PurchaseTracker.buildPurchaseParams(message, sourceKey)

            if (!isPurchaseSuccess) {
                reportPacket(ReportDsl.namedWithParams("event_tariff_touch_failure_payment", trackParams))
                // Only the two overquota callbacks get a failure splash; any other callback just
                // returns after the report.
                if (callback == OVERQUOTA_RESTORE_PAYMENT_KEY ||
                    callback == OVERQUOTA_UNBLOCK_PAYMENT_KEY
                ) {
                    mutableState.emit(WebviewState.OverquotaSplash(Result.Failure(callback)))
                }
                return@launch
            }

            // The remaining steps run only after a successful payment: quota cancel, retry of
            // large uploads and marking the payment as successful come before any state is
            // emitted.
            quotaBillingInteractor.cancelQuota()

            largeFileUploadRepository.retryLargeFiles()
            userPaymentStatusProvider.setPaymentSuccessful()
            fenraTixUseCase.invoke()

            // The splash check runs later, from the updater's callback, using the source recorded
            // in trackParams.
            if (remoteParamsProvider().unlimitedUploadEnabled) {
                unlimitedUploadUserParamPaymentUpdater.enqueueUpdate(
                    trackParams["productId"]
                ) {
                    checkShowUnlimitedUploadSplash(trackParams["source"])
                }
            }

            // The family update runs only when the freemium interactor did not handle the message
            // itself and the message carries the family flag; FamilyPaymentSuccess is emitted only
            // if the update reports success.
            if (!familyFreemiumInteractor.handleWebviewMessage(message) &&
                BillingMessageParser.parseFamilyFlag(message)
            ) {
                val isSuccessfullyUpdated = updateFamilyAfterPaymentUseCase.updateAfterPayment()
                if (isSuccessfullyUpdated) {
                    mutableState.emit(WebviewState.FamilyPaymentSuccess)
                }
            }
            // The flag is saved to preferences before the state is emitted.
            if (BillingMessageParser.isBraraLioMessage(remoteParamsProvider, message)) {
                preferencesProvider().isBraraLioPaymentRecently = true
                mutableState.emit(WebviewState.BraraLioPaymentSuccess)
            }
            if (remoteParamsProvider().isNewPasswordPublicFolderEnabled &&
                sourceKey == Billing.OpenSource.PUBLIC_PASSWORD.analyticsValue
            ) {
                preferencesProvider().publicPasswordPayment = true
            }
            // обработка бонуса за покупку Автозагрузки
            handlePurchaseEvent(trackParams)
            // The value passed as isTrial is true when the productId is a trial plan or the price
            // value has its flag set; for example, a trial productId gives true whatever the
            // price.
            val paymentSuccess = with(PurchaseTracker) {
                trackParams["productId"].isTrialPlan() || trackParams["price"].isFlagSet()
            }
            PurchaseTracker.reportPurchaseSuccess(trackParams, isTrial = paymentSuccess)

            val paidRollbackEnabled = remoteParamsProvider().isPaidRollbackEnabled

            // Since && binds tighter than ||, each callback is paired with its own flag, and
            // DUPLICATES_PAYWALL_CALLBACK emits CommonSuccess without any remote flag.
            if (callback == RU_STORE_CALLBACK && remoteParamsProvider().isRuStoreTrialEnabled ||
                callback == PAID_ROLLBACK_CALLBACK && paidRollbackEnabled ||
                callback == AUTO_UPLOAD_EXPERIMENT_CALLBACK && isPddBillingAllowed() ||
                callback == DUPLICATES_PAYWALL_CALLBACK
            ) {
                mutableState.emit(WebviewState.CommonSuccess)

                // After a paid rollback, the stored payment timestamp, retry flag, retry time and
                // token are reset to their empty values.
                if (callback == PAID_ROLLBACK_CALLBACK) {
                    preferencesProvider.get().apply {
                        paymentTimestamp = 0L
                        paymentRetryLimit = false
                        paymentRetryTime = 0L
                        paymentToken = ""
                    }
                }
            }
            // Remote config is refreshed before the success splash, and this check runs even if
            // CommonSuccess was already emitted above.
            if (callback == OVERQUOTA_RESTORE_PAYMENT_KEY ||
                callback == OVERQUOTA_UNBLOCK_PAYMENT_KEY
            ) {
                AuthBaseTask.refreshRemoteConfig()
                mutableState.emit(WebviewState.OverquotaSplash(Result.Success(callback)))
            }
        }
    }

    /**
     * Reads the latest emitted state; null and AutoUploadBonus both give 0, CommonSuccess and any
     * OverquotaSplash give -1.
     */
    fun getStateCode(): Int = when (state.value) {
        null -> 0
        WebviewState.AutoUploadBonus -> 0
        WebviewState.CommonSuccess -> -1
        is WebviewState.OverquotaSplash -> -1
        WebviewState.UnlimitedUploadSplash -> 777
        WebviewState.FamilyPaymentSuccess -> 778
        WebviewState.BraraLioPaymentSuccess -> 999
    }

    val billingUrl: LiveData<String>
        get() = billingUrlLiveData

    fun canHandleRequest(request: WebResourceRequest): Boolean =
        webViewInteractor.isBillingUrl(request)

    fun isCertificateTrusted(certificate: SslCertificate): Boolean =
        tlsChecker.isTrusted(certificate)

    fun isDownloadRequest(request: WebResourceRequest): Boolean =
        webViewInteractor.isTele2Request(request)

    fun isRedirectRequest(request: WebResourceRequest): Boolean =
        webViewInteractor.isPdfRequest(request)

    fun isExternalLinkRequest(request: WebResourceRequest): Boolean =
        webViewInteractor.isBankRequest(request)

    /**
     * Builds the final billing URL asynchronously and posts it to billingUrl; any earlier build
     * still running is cancelled first.
     */
    fun setBillingUrl(
        vkId: String?,
        productId: String?,
        forwardApp: Boolean,
        utmParams: UtmParams?,
        tariffAction: String?,
        webviewTitle: String?,
        openSource: String?,
        initPaymentInput: String?,
        minTariff: String?
    ) {
        billingJob?.cancel()
        billingJob = viewModelScope.launch(ioDispatcher) {
            try {
                var url = prepareUrl(
                    vkId = vkId,
                    productId = productId,
                    tariffAction = tariffAction
                )
                Analytics.sendEventGroup(
                    "webview_billing", "url_received", emptyMap()
                )
                // An invalid URL is replaced by the base URL, and the later query parameters are
                // still appended to it.
                if (URLUtil.isValidUrl(url).not()) {
                    Analytics.sendEventGroup(
                        "webview_billing", "received_incorrect_url", emptyMap()
                    )
                    url = BaseUrls.getBaseUrl()
                }
                if (forwardApp) {
                    // This fixed text is concatenated onto the URL as is, so its utm keys stay in
                    // place if utmParams appends its own utm keys below.
                    url += "&forwardApp=true&utm_source=cloud_and&utm_medium=webview_tariffs_quota_landing&utm_campaign=10tb_for_phone"
                }

                // Parameters are appended through Uri.Builder, which encodes the values; utm_term
                // is added only when it is non-empty.
                utmParams?.let { utm ->
                    val uriBuilder = Uri.parse(url).buildUpon()
                    uriBuilder.appendQueryParameter("utm_source", utm.utmSource)
                    uriBuilder.appendQueryParameter("utm_medium", utm.utmMedium)
                    uriBuilder.appendQueryParameter("utm_campaign", utm.utmCampaign)
                    if (utm.utmTerm?.isNotEmpty() == true) {
                        uriBuilder.appendQueryParameter("utm_term", utm.utmTerm)
                    }
                    url = uriBuilder.build().toString()
                }

                openSource?.let {
                    url = addQueryParameter(url, "action_name", it)
                }

                // The text before the first dash becomes the key and the text after the last dash
                // the value, so "plan-annual" adds plan=annual; with no dash the whole string is
                // both key and value.
                initPaymentInput?.let {
                    val parts = it.split("-")
                    url = addQueryParameter(url, parts.first(), parts.last())
                }

                webviewTitle?.let {
                    url = addQueryParameter(url, "title", it)
                }
                url = appendMinTariffParam(minTariff, url)

                billingUrlLiveData.postValue(url)
            } catch (e: Exception) {
                // Any failure, including a failed result from prepareUrl, posts the bare base URL
                // without the extra query parameters.
                cLogD { IllegalStateException("BillingWebView Error", e).toString() }
                Analytics.sendEventGroup(
                    "webview_billing", "url_receive_error", emptyMap()
                )
                billingUrlLiveData.postValue(BaseUrls.getBaseUrl())
            }
        }
    }

    /**
     * The first matching branch wins: a null productId always gives the generic URL; otherwise the
     * BraraLio URL needs its flag and a vkId, an upgrade uses currentTariffId, an active
     * subscription uses activeTariffId, and everything else buys the tariff with the given action.
     * getOrThrow passes failures to setBillingUrl's catch.
     */
    private suspend fun prepareUrl(
        vkId: String?,
        productId: String?,
        tariffAction: String?
    ): String {
        return when {
            productId == null -> swaAuthRepository.getBillingWebviewUrl().getOrThrow()
            BillingMessageParser.isBraraLioEnabled(remoteParamsProvider) && vkId != null ->
                swaAuthRepository.getBillingWebviewUrlToBuyBraraLioTariff(productId, vkId).getOrThrow()

            tariffAction == ACTION_UPGRADE -> {
                val currentTariffId = remoteParamsProvider().currentTariffId
                swaAuthRepository.getAuthorizedPaymentWebviewUrl(productId, currentTariffId).getOrThrow()
            }

            remoteParamsProvider().hasActiveSubscription() -> {
                val activeTariffId = remoteParamsProvider().activeTariffId
                swaAuthRepository.getAuthorizedPaymentWebviewUrl(productId, activeTariffId).getOrThrow()
            }

            else -> swaAuthRepository.getBillingWebviewUrlToBuyTariff(productId, tariffAction).getOrThrow()
        }
    }

    /**
     * A null or empty minTariff returns the URL unchanged.
     */
    private fun appendMinTariffParam(minTariff: String?, url: String): String {
        if (minTariff.isNullOrEmpty()) return url
        return addQueryParameter(url, MIN_TARIFF_PARAM, minTariff)
    }

    private fun addQueryParameter(url: String, key: String, value: String): String =
        url.toUri()
            .buildUpon()
            .apply {
                appendQueryParameter(key, value)
            }.toString()

    /**
     * Releases the quota interactor once the view model is no longer used.
     */
    override fun onCleared() {
        super.onCleared()
        quotaBillingInteractor.disposeQuota()
    }

    /**
     * The callback constants are compared with the callback string passed to
     * onWebViewPostMessageReceived.
     */
    companion object {
        private const val MIN_TARIFF_PARAM = "min_tariff"
        private const val ACTION_UPGRADE = "upgrade"
        private const val OVERQUOTA_RESTORE_PAYMENT_KEY = "OVERQUOTA_RESTORE_PAYMENT_KEY"
        private const val OVERQUOTA_UNBLOCK_PAYMENT_KEY = "OVERQUOTA_UNBLOCK_PAYMENT_KEY"
        private const val RU_STORE_CALLBACK = "RU_STORE_CALLBACK"
        private const val PAID_ROLLBACK_CALLBACK = "PAID_ROLLBACK_CALLBACK"
        private const val AUTO_UPLOAD_EXPERIMENT_CALLBACK = "AUTO_UPLOAD_EXPERIMENT_CALLBACK"
        private const val DUPLICATES_PAYWALL_CALLBACK = "DUPLICATES_PAYWALL_CALLBACK"
    }
}
