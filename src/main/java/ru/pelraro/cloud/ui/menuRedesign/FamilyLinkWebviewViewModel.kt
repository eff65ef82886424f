/*
 * Backs a family-link WebView screen by handing auth URL lookup, certificate checks, quota
 * billing, bonus purchase and analytics to injected collaborators. It also sorts navigation
 * requests by a plain substring or prefix test on the request URL text. The screen calls these per
 * request, and the model keeps no state of its own.
 */
package ru.pelraro.cloud.ui.menuRedesign

import android.net.http.SslCertificate
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.lifecycle.ViewModel
import ru.pelraro.cloud.authorizedwebview.dependencies.AutoUploadBonusInteractor
import ru.pelraro.cloud.authorizedwebview.dependencies.BillingWebviewAnalytics
import ru.pelraro.cloud.billing.interactor.IQuotaBillingInteractor
import ru.pelraro.cloud.repositories.auth.SwaAuthRepository
import ru.pelraro.cloud.utils.ssl.TlsChecker
import javax.inject.Inject

class FamilyLinkWebviewViewModel @Inject constructor(
    private val swaAuthRepository: SwaAuthRepository,
    private val tlsChecker: TlsChecker,
    private val quotaBillingInteractor: IQuotaBillingInteractor,
    private val autoUploadBonusInteractor: AutoUploadBonusInteractor,
    private val billingWebviewAnalytics: BillingWebviewAnalytics,
) : ViewModel() {

    companion object

    // Forwards the page's 'message' events to the Android JS interface
    fun injectMessageListener(view: WebView) {
        // This runs in the page that is loaded at the time of the call, so it has to be called
        // again after each page load. Each call adds one more listener, so two calls forward every
        // message twice. The script calls an object named Android, so a JavaScript interface with
        // that name must be registered on the WebView.
        view.loadUrl("javascript:window.addEventListener('message', function(e) { \n    Android.postMessageReceived(e.data);\n}, false);")
    }

    suspend fun getAuthUrl(url: String): Result<String> = swaAuthRepository.getAuthUrl(url)

    fun isTrustedCertificate(certificate: SslCertificate) = tlsChecker.isTrusted(certificate)

    fun isCloudDeeplink(request: WebResourceRequest) = request.url.toString().contains("interceptCloudDeeplink=true")

    fun isOperatorAccountLink(request: WebResourceRequest) = request.url.toString().contains("q.operator.example/lk")

    fun isBankLink(request: WebResourceRequest) = request.url.toString().startsWith("bank")

    fun isTrkLink(request: WebResourceRequest) = request.url.toString().contains("https://trk.example")

    fun openQuotaBilling() = quotaBillingInteractor.cancelQuota()

    fun trackFamilyLinkEvent(message: String) = billingWebviewAnalytics.logEvent(message, "family_link")

    fun activateAutoUploadBonus(productId: String) = autoUploadBonusInteractor.purchaseProduct(productId)
}
