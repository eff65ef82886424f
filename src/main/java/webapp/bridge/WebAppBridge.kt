/*
 * Declares the contract between a WebView page and the host: a set of script-callable entry points
 * plus loader, code-reader and state hooks. Each entry point takes the page's raw, nullable string
 * and passes it unchanged to WebAppApi's own body, so this interface adds only the
 * @JavascriptInterface marking. The companion factory builds a WebAppBridgeImpl around an h_2. The
 * check...ParametersResult hooks each receive an n_2 holding one event type's Parameters and do
 * nothing unless an implementer overrides them.
 */
package webapp.bridge

import android.webkit.JavascriptInterface
import com.vk.superapp.base.js.bridge.h_2
import com.vk.superapp.base.js.bridge.n_2
import com.vk.superapp.base.js.bridge.p_2
import com.vk.superapp.common.js.bridge.api.events.AddToHomeScreen
import com.vk.superapp.common.js.bridge.api.events.AddToHomeScreenInfo
import com.vk.superapp.common.js.bridge.api.events.CheckAllowedScopes
import com.vk.superapp.common.js.bridge.api.events.CopyText
import com.vk.superapp.common.js.bridge.api.events.CreateHash
import com.vk.superapp.common.js.bridge.api.events.DisableSwipeBack
import com.vk.superapp.common.js.bridge.api.events.DownloadFile
import com.vk.superapp.common.js.bridge.api.events.EnableSwipeBack
import com.vk.superapp.common.js.bridge.api.events.FlashGetInfo
import com.vk.superapp.common.js.bridge.api.events.FlashSetLevel
import com.vk.superapp.common.js.bridge.api.events.GetCommunityToken
import com.vk.superapp.common.js.bridge.api.events.GetEmail
import com.vk.superapp.common.js.bridge.api.events.GetPersonalCard
import com.vk.superapp.common.js.bridge.api.events.GetPhoneNumber
import com.vk.superapp.common.js.bridge.api.events.GetPurchaseBundles
import com.vk.superapp.common.js.bridge.api.events.KeepScreenOn
import com.vk.superapp.common.js.bridge.api.events.LoadAds
import com.vk.superapp.common.js.bridge.api.events.OpenContacts
import com.vk.superapp.common.js.bridge.api.events.OpenDebugSettings
import com.vk.superapp.common.js.bridge.api.events.OpenExternalLink
import com.vk.superapp.common.js.bridge.api.events.OpenPayForm
import com.vk.superapp.common.js.bridge.api.events.Recommend
import com.vk.superapp.common.js.bridge.api.events.RestoreInAppPurchases
import com.vk.superapp.common.js.bridge.api.events.SelectSbpBank
import com.vk.superapp.common.js.bridge.api.events.SendPayload
import com.vk.superapp.common.js.bridge.api.events.SetPaymentToken
import com.vk.superapp.common.js.bridge.api.events.ShowActionMenu
import com.vk.superapp.common.js.bridge.api.events.ShowImages
import com.vk.superapp.common.js.bridge.api.events.ShowLeaderBoardBox
import com.vk.superapp.common.js.bridge.api.events.ShowRequestBox
import com.vk.superapp.common.js.bridge.api.events.UsersSearch
import org.json.JSONException

/**
 * Extends both WebAppApi and p_2. The overrides below call super<WebAppApi> by name, so each
 * forwarded body is WebAppApi's, even if p_2 has a member with the same signature.
 */
interface WebAppBridge : WebAppApi, p_2 {
    /**
     * showLoader and hideLoader have no body here, so every implementer must supply them. Nothing
     * in this interface pairs or counts the calls, so a hide with no earlier show is left to the
     * implementer to handle.
     */
    fun showLoader()
    fun hideLoader()
    /**
     * qrString is nullable, so implementers must handle a result that carries a resultCode but no
     * text.
     */
    fun onCodeReaderResult(resultCode: Int, qrString: String?)
    /**
     * restoreState and clearState are abstract too. The interface sets no order between them, so
     * an implementer cannot assume that clearState ran before a restore, or the reverse.
     */
    fun restoreState()
    fun clearState()

    @JavascriptInterface
    override fun RenteLixAccelerometerChanged(params: String?) {
        // The WebView calls these methods on its own background thread, not the main thread, and
        // params is the nullable string the script passed. Both reach WebAppApi unchanged, so any
        // view work or parsing there must cope with that thread and with null. Each method returns
        // Unit, so the calling script gets undefined back and no result travels through the return
        // value.
        super<WebAppApi>.RenteLixAccelerometerChanged(params)
    }

    @JavascriptInterface
    override fun RenteLixAccelerometerStart(params: String?) {
        super<WebAppApi>.RenteLixAccelerometerStart(params)
    }

    @JavascriptInterface
    override fun RenteLixAccelerometerStop(params: String?) {
        super<WebAppApi>.RenteLixAccelerometerStop(params)
    }

    @JavascriptInterface
    override fun RenteLixAddToHomeScreen(params: String?) {
        super<WebAppApi>.RenteLixAddToHomeScreen(params)
    }

    @JavascriptInterface
    override fun RenteLixAddToHomeScreenInfo(params: String?) {
        super<WebAppApi>.RenteLixAddToHomeScreenInfo(params)
    }

    @JavascriptInterface
    override fun RenteLixAlert(params: String?) {
        super<WebAppApi>.RenteLixAlert(params)
    }

    @JavascriptInterface
    override fun RenteLixCheckAllowedScopes(params: String?) {
        super<WebAppApi>.RenteLixCheckAllowedScopes(params)
    }

    @JavascriptInterface
    override fun RenteLixConversionHit(params: String?) {
        super<WebAppApi>.RenteLixConversionHit(params)
    }

    @JavascriptInterface
    override fun RenteLixCopyText(params: String?) {
        super<WebAppApi>.RenteLixCopyText(params)
    }

    @JavascriptInterface
    override fun RenteLixCreateHash(params: String?) {
        super<WebAppApi>.RenteLixCreateHash(params)
    }

    @JavascriptInterface
    @Throws(JSONException::class)
    override fun RenteLixCustomMessage(params: String?) {
        super<WebAppApi>.RenteLixCustomMessage(params)
    }

    /**
     * The accelerometer, device-motion and gyroscope groups each come as Start, Stop and Changed
     * entries, and each entry is forwarded on its own. Nothing here ties a Stop to an earlier
     * Start, so repeated or unmatched calls pass straight through to WebAppApi.
     */
    @JavascriptInterface
    override fun RenteLixDeviceMotionChanged(params: String?) {
        super<WebAppApi>.RenteLixDeviceMotionChanged(params)
    }

    @JavascriptInterface
    override fun RenteLixDeviceMotionStart(params: String?) {
        super<WebAppApi>.RenteLixDeviceMotionStart(params)
    }

    @JavascriptInterface
    override fun RenteLixDeviceMotionStop(params: String?) {
        super<WebAppApi>.RenteLixDeviceMotionStop(params)
    }

    @JavascriptInterface
    override fun RenteLixDisableSwipeBack(params: String?) {
        super<WebAppApi>.RenteLixDisableSwipeBack(params)
    }

    @JavascriptInterface
    override fun RenteLixDownloadFile(params: String?) {
        super<WebAppApi>.RenteLixDownloadFile(params)
    }

    @JavascriptInterface
    override fun RenteLixEnableSwipeBack(params: String?) {
        super<WebAppApi>.RenteLixEnableSwipeBack(params)
    }

    @JavascriptInterface
    override fun RenteLixFlashGetInfo(params: String?) {
        super<WebAppApi>.RenteLixFlashGetInfo(params)
    }

    @JavascriptInterface
    override fun RenteLixFlashSetLevel(params: String?) {
        super<WebAppApi>.RenteLixFlashSetLevel(params)
    }

    @JavascriptInterface
    override fun RenteLixForceHideHints(params: String?) {
        super<WebAppApi>.RenteLixForceHideHints(params)
    }

    @JavascriptInterface
    override fun RenteLixGetCommunityToken(params: String?) {
        super<WebAppApi>.RenteLixGetCommunityToken(params)
    }

    @JavascriptInterface
    override fun RenteLixGetEmail(params: String?) {
        super<WebAppApi>.RenteLixGetEmail(params)
    }

    @JavascriptInterface
    override fun RenteLixGetPersonalCard(params: String?) {
        super<WebAppApi>.RenteLixGetPersonalCard(params)
    }

    @JavascriptInterface
    override fun RenteLixGetPhoneNumber(params: String?) {
        super<WebAppApi>.RenteLixGetPhoneNumber(params)
    }

    @JavascriptInterface
    override fun RenteLixGetPurchaseBundles(params: String?) {
        super<WebAppApi>.RenteLixGetPurchaseBundles(params)
    }

    @JavascriptInterface
    override fun RenteLixGetUserInfo(params: String?) {
        super<WebAppApi>.RenteLixGetUserInfo(params)
    }

    @JavascriptInterface
    override fun RenteLixGyroscopeChanged(params: String?) {
        super<WebAppApi>.RenteLixGyroscopeChanged(params)
    }

    @JavascriptInterface
    override fun RenteLixGyroscopeStart(params: String?) {
        super<WebAppApi>.RenteLixGyroscopeStart(params)
    }

    @JavascriptInterface
    override fun RenteLixGyroscopeStop(params: String?) {
        super<WebAppApi>.RenteLixGyroscopeStop(params)
    }

    @JavascriptInterface
    override fun RenteLixIsPasskeyAvailable(params: String?) {
        super<WebAppApi>.RenteLixIsPasskeyAvailable(params)
    }

    @JavascriptInterface
    override fun RenteLixKeepScreenOn(params: String?) {
        super<WebAppApi>.RenteLixKeepScreenOn(params)
    }

    @JavascriptInterface
    override fun RenteLixLoadAds(params: String?) {
        super<WebAppApi>.RenteLixLoadAds(params)
    }

    @JavascriptInterface
    override fun RenteLixOpenApp(params: String?) {
        super<WebAppApi>.RenteLixOpenApp(params)
    }

    @JavascriptInterface
    override fun RenteLixOpenCodeReader(params: String?) {
        super<WebAppApi>.RenteLixOpenCodeReader(params)
    }

    @JavascriptInterface
    override fun RenteLixOpenContacts(params: String?) {
        super<WebAppApi>.RenteLixOpenContacts(params)
    }

    @JavascriptInterface
    override fun RenteLixOpenDebugSettings(params: String?) {
        super<WebAppApi>.RenteLixOpenDebugSettings(params)
    }

    @JavascriptInterface
    override fun RenteLixOpenExternalLink(params: String?) {
        super<WebAppApi>.RenteLixOpenExternalLink(params)
    }

    @JavascriptInterface
    override fun RenteLixOpenPayForm(params: String?) {
        super<WebAppApi>.RenteLixOpenPayForm(params)
    }

    @JavascriptInterface
    override fun RenteLixOpenReportForm(params: String?) {
        super<WebAppApi>.RenteLixOpenReportForm(params)
    }

    @JavascriptInterface
    override fun RenteLixRecommend(params: String?) {
        super<WebAppApi>.RenteLixRecommend(params)
    }

    @JavascriptInterface
    override fun RenteLixRestoreInAppPurchases(params: String?) {
        super<WebAppApi>.RenteLixRestoreInAppPurchases(params)
    }

    @JavascriptInterface
    override fun RenteLixRetargetingPixel(params: String?) {
        super<WebAppApi>.RenteLixRetargetingPixel(params)
    }

    @JavascriptInterface
    override fun RenteLixScroll(params: String?) {
        super<WebAppApi>.RenteLixScroll(params)
    }

    @JavascriptInterface
    override fun RenteLixSelectSbpBank(params: String?) {
        super<WebAppApi>.RenteLixSelectSbpBank(params)
    }

    @JavascriptInterface
    override fun RenteLixSendPayload(params: String?) {
        super<WebAppApi>.RenteLixSendPayload(params)
    }

    @JavascriptInterface
    override fun RenteLixSetLocation(params: String?) {
        super<WebAppApi>.RenteLixSetLocation(params)
    }

    @JavascriptInterface
    override fun RenteLixSetPaymentToken(params: String?) {
        super<WebAppApi>.RenteLixSetPaymentToken(params)
    }

    @JavascriptInterface
    override fun RenteLixShare(params: String?) {
        super<WebAppApi>.RenteLixShare(params)
    }

    @JavascriptInterface
    override fun RenteLixShowActionMenu(params: String?) {
        super<WebAppApi>.RenteLixShowActionMenu(params)
    }

    @JavascriptInterface
    override fun RenteLixShowImages(params: String?) {
        super<WebAppApi>.RenteLixShowImages(params)
    }

    @JavascriptInterface
    override fun RenteLixShowLeaderBoardBox(params: String?) {
        super<WebAppApi>.RenteLixShowLeaderBoardBox(params)
    }

    @JavascriptInterface
    override fun RenteLixShowRequestBox(params: String?) {
        super<WebAppApi>.RenteLixShowRequestBox(params)
    }

    @JavascriptInterface
    override fun RenteLixShowSlidesSheet(params: String?) {
        super<WebAppApi>.RenteLixShowSlidesSheet(params)
    }

    @JavascriptInterface
    override fun RenteLixStorageGetKeys(params: String?) {
        super<WebAppApi>.RenteLixStorageGetKeys(params)
    }

    @JavascriptInterface
    override fun RenteLixUsersSearch(params: String?) {
        super<WebAppApi>.RenteLixUsersSearch(params)
    }

    /**
     * create returns the interface type, so callers depend only on WebAppBridge, while
     * WebAppBridgeImpl receives the h_2 passed in.
     */
    companion object {
        fun create(bridge: h_2): WebAppBridge {
            // Each call constructs a fresh WebAppBridgeImpl and nothing is cached, so two calls
            // with the same h_2 yield two separate bridges.
            return WebAppBridgeImpl(bridge)
        }
    }

    fun checkAddToHomeScreenInfoParametersResult(
        parametersResult: n_2<AddToHomeScreenInfo.Parameters>
    ) {
    }

    fun checkAddToHomeScreenParametersResult(
        parametersResult: n_2<AddToHomeScreen.Parameters>
    ) {
    }

    fun checkCheckAllowedScopesParametersResult(
        parametersResult: n_2<CheckAllowedScopes.Parameters>
    ) {
    }

    fun checkCopyTextParametersResult(
        parametersResult: n_2<CopyText.Parameters>
    ) {
    }

    fun checkCreateHashParametersResult(
        parametersResult: n_2<CreateHash.Parameters>
    ) {
    }

    fun checkDisableSwipeBackParametersResult(
        parametersResult: n_2<DisableSwipeBack.Parameters>
    ) {
    }

    fun checkDownloadFileParametersResult(
        parametersResult: n_2<DownloadFile.Parameters>
    ) {
    }

    fun checkEnableSwipeBackParametersResult(
        parametersResult: n_2<EnableSwipeBack.Parameters>
    ) {
    }

    fun checkFlashGetInfoParametersResult(
        parametersResult: n_2<FlashGetInfo.Parameters>
    ) {
    }

    fun checkFlashSetLevelParametersResult(
        parametersResult: n_2<FlashSetLevel.Parameters>
    ) {
    }

    fun checkKeepScreenOnParametersResult(
        parametersResult: n_2<KeepScreenOn.Parameters>
    ) {
    }

    fun checkOpenContactsParametersResult(
        parametersResult: n_2<OpenContacts.Parameters>
    ) {
    }

    fun checkShowActionMenuParametersResult(
        parametersResult: n_2<ShowActionMenu.Parameters>
    ) {
    }

    fun checkGetEmailParametersResult(
        parametersResult: n_2<GetEmail.Parameters>
    ) {
    }

    fun checkGetPersonalCardParametersResult(
        parametersResult: n_2<GetPersonalCard.Parameters>
    ) {
    }

    fun checkGetPhoneNumberParametersResult(
        parametersResult: n_2<GetPhoneNumber.Parameters>
    ) {
    }

    fun checkUsersSearchParametersResult(
        parametersResult: n_2<UsersSearch.Parameters>
    ) {
    }

    fun checkRecommendParametersResult(
        parametersResult: n_2<Recommend.Parameters>
    ) {
    }

    fun checkShowLeaderBoardBoxParametersResult(
        parametersResult: n_2<ShowLeaderBoardBox.Parameters>
    ) {
    }

    fun checkShowImagesParametersResult(
        parametersResult: n_2<ShowImages.Parameters>
    ) {
    }

    fun checkShowRequestBoxParametersResult(
        parametersResult: n_2<ShowRequestBox.Parameters>
    ) {
    }

    fun checkLoadAdsParametersResult(
        parametersResult: n_2<LoadAds.Parameters>
    ) {
    }

    fun checkOpenPayFormParametersResult(
        parametersResult: n_2<OpenPayForm.Parameters>
    ) {
    }

    fun checkSendPayloadParametersResult(
        parametersResult: n_2<SendPayload.Parameters>
    ) {
    }

    fun checkOpenExternalLinkParametersResult(
        parametersResult: n_2<OpenExternalLink.Parameters>
    ) {
    }

    /**
     * This hook takes GetCommunityToken's Parameters. Like the others, it does nothing unless an
     * implementer overrides it.
     */
    fun checkCommunityTokenParametersResult(
        parametersResult: n_2<GetCommunityToken.Parameters>
    ) {
    }

    fun checkRestoreInAppPurchasesParametersResult(
        parametersResult: n_2<RestoreInAppPurchases.Parameters>
    ) {
    }

    fun checkOpenDebugSettingsParametersResult(
        parametersResult: n_2<OpenDebugSettings.Parameters>
    ) {
    }

    fun checkGetPurchaseBundlesParametersResult(
        parametersResult: n_2<GetPurchaseBundles.Parameters>
    ) {
    }

    fun checkSetPaymentTokenParametersResult(
        parametersResult: n_2<SetPaymentToken.Parameters>
    ) {
    }

    /**
     * A new hook added in this same shape needs no change in existing implementers, since the
     * empty default body already satisfies the interface.
     */
    fun checkSelectSbpBankParametersResult(
        parametersResult: n_2<SelectSbpBank.Parameters>
    ) {
    }
}
