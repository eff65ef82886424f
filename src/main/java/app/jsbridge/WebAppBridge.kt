/*
 * Declares the contract a web page's script uses to call into the app: each RenteLix entry point
 * takes a JSON string and hands it unchanged to the default handling inherited from BridgeHandler.
 * The same interface also carries attachPresenter and detachPresenter from PresenterLifecycle,
 * which are passed through the same way, plus an onResult callback that implementations must
 * define. Instances come from BridgeFactory, reachable directly or through the companion, which
 * wraps a given JsBridge in a VkClientBridge. The overrides add no logic of their own; they exist
 * to put @JavascriptInterface on each method.
 */
package app.jsbridge

import android.webkit.JavascriptInterface
import com.vk.superapp.base.js.bridge.JsBridge
import com.vk.superapp.base.js.bridge.JsBridgePresenter
import com.vk.superapp.base.js.bridge.PresenterLifecycle

/**
 * Method names start with a capital letter, which the FunctionName inspection would flag; the
 * suppression silences that for the whole interface.
 */
@Suppress("FunctionName")
interface WebAppBridge : BridgeHandler, PresenterLifecycle {

    /**
     * The single place that picks the concrete implementation, so callers only ever see the
     * WebAppBridge type; changing the class here changes every bridge made through either entry
     * point.
     */
    object BridgeFactory {

        /**
         * Builds a new VkClientBridge around the given JsBridge on each call; nothing is cached,
         * so two calls give two separate bridges.
         */
        fun create(bridge: JsBridge): WebAppBridge {
            return VkClientBridge(bridge)
        }
    }

    /**
     * Abstract, so every implementation, including the one BridgeFactory returns, has to supply
     * it; no range is enforced on the code here.
     */
    fun onResult(resultCode: Int)

    /**
     * Lets callers write WebAppBridge.create(bridge) or WebAppBridge.factory without naming the
     * nested object.
     */
    companion object {
        // Points at the same singleton object as BridgeFactory itself, not a copy.
        val factory = BridgeFactory

        fun create(bridge: JsBridge): WebAppBridge = BridgeFactory.create(bridge)
    }

    @JavascriptInterface
    override fun RenteLixAddToCommunity(json: String) {
        super.RenteLixAddToCommunity(json)
    }

    @JavascriptInterface
    override fun RenteLixAddToFavorites(json: String) {
        super.RenteLixAddToFavorites(json)
    }

    @JavascriptInterface
    override fun RenteLixAllowMessagesFromGroup(json: String) {
        super.RenteLixAllowMessagesFromGroup(json)
    }

    @JavascriptInterface
    override fun RenteLixAllowNotifications(json: String) {
        super.RenteLixAllowNotifications(json)
    }

    @JavascriptInterface
    override fun RenteLixAudioPaused(json: String) {
        super.RenteLixAudioPaused(json)
    }

    @JavascriptInterface
    override fun RenteLixAudioStopped(json: String) {
        super.RenteLixAudioStopped(json)
    }

    @JavascriptInterface
    override fun RenteLixAudioTrackChanged(json: String) {
        super.RenteLixAudioTrackChanged(json)
    }

    @JavascriptInterface
    override fun RenteLixAudioUnpaused(json: String) {
        super.RenteLixAudioUnpaused(json)
    }

    @JavascriptInterface
    override fun RenteLixDenyNotifications(json: String) {
        super.RenteLixDenyNotifications(json)
    }

    @JavascriptInterface
    override fun RenteLixDonutSubscriptionPaid(json: String) {
        super.RenteLixDonutSubscriptionPaid(json)
    }

    @JavascriptInterface
    override fun RenteLixFriendsSearch(json: String) {
        super.RenteLixFriendsSearch(json)
    }

    @JavascriptInterface
    override fun RenteLixGetClientLogs(json: String) {
        super.RenteLixGetClientLogs(json)
    }

    @JavascriptInterface
    override fun RenteLixGetClientLogsAvailability(json: String) {
        super.RenteLixGetClientLogsAvailability(json)
    }

    @JavascriptInterface
    override fun RenteLixGetFriends(json: String) {
        super.RenteLixGetFriends(json)
    }

    @JavascriptInterface
    override fun RenteLixGetGroupInfo(json: String) {
        super.RenteLixGetGroupInfo(json)
    }

    @JavascriptInterface
    override fun RenteLixGroupCreated(json: String) {
        super.RenteLixGroupCreated(json)
    }

    @JavascriptInterface
    override fun RenteLixInstallBundle(json: String) {
        super.RenteLixInstallBundle(json)
    }

    @JavascriptInterface
    override fun RenteLixJoinGroup(json: String) {
        super.RenteLixJoinGroup(json)
    }

    @JavascriptInterface
    override fun RenteLixLeaveGroup(json: String) {
        super.RenteLixLeaveGroup(json)
    }

    @JavascriptInterface
    override fun RenteLixLogout(json: String) {
        super.RenteLixLogout(json)
    }

    @JavascriptInterface
    override fun RenteLixOpenLiveCoverCamera(json: String) {
        super.RenteLixOpenLiveCoverCamera(json)
    }

    @JavascriptInterface
    override fun RenteLixOpenP2P(json: String) {
        super.RenteLixOpenP2P(json)
    }

    @JavascriptInterface
    override fun RenteLixShowCommunityWidgetPreviewBox(json: String) {
        super.RenteLixShowCommunityWidgetPreviewBox(json)
    }

    @JavascriptInterface
    override fun RenteLixShowGoodOrderBox(json: String) {
        super.RenteLixShowGoodOrderBox(json)
    }

    @JavascriptInterface
    override fun RenteLixShowInviteBox(json: String) {
        super.RenteLixShowInviteBox(json)
    }

    @JavascriptInterface
    override fun RenteLixShowNewPostBox(json: String) {
        super.RenteLixShowNewPostBox(json)
    }

    @JavascriptInterface
    override fun RenteLixShowOrderBox(json: String) {
        super.RenteLixShowOrderBox(json)
    }

    @JavascriptInterface
    override fun RenteLixShowStoryBox(json: String) {
        super.RenteLixShowStoryBox(json)
    }

    @JavascriptInterface
    override fun RenteLixShowStoryBoxLoadFinish(json: String) {
        super.RenteLixShowStoryBoxLoadFinish(json)
    }

    @JavascriptInterface
    override fun RenteLixShowSubscriptionBox(json: String) {
        super.RenteLixShowSubscriptionBox(json)
    }

    @JavascriptInterface
    override fun RenteLixShowWallPostBox(json: String) {
        super.RenteLixShowWallPostBox(json)
    }

    /**
     * A new script-facing entry point needs both an annotated override like this one and a
     * matching member with a default body in BridgeHandler, because the super call must resolve to
     * an inherited implementation.
     */
    @JavascriptInterface
    override fun RenteLixStoreRateDialog(json: String) {
        super.RenteLixStoreRateDialog(json)
    }

    /**
     * Not annotated, so page script cannot reach it; it only forwards to the default in
     * PresenterLifecycle.
     */
    override fun attachPresenter(presenter: JsBridgePresenter) {
        super.attachPresenter(presenter)
    }

    /**
     * Also forwards to the inherited default and, like attachPresenter, stays unannotated so
     * script cannot drive the presenter lifecycle.
     */
    override fun detachPresenter() {
        super.detachPresenter()
    }

}
