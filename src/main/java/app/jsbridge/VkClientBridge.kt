/*
 * Exposes JavaScript-callable entry points to a WebView and connects them to typed handlers. Page
 * script calls a RenteLixX method with a raw parameter string, and that string is handed unchanged
 * to WebAppBridge.BridgeForwarder with this instance as the receiver. The typed handleX overrides
 * take parameters already wrapped in a JsBridgeParameterResult and pass them to the inherited
 * handleRequest, under the JsMethod of the same action from JsMethods. The only state the class
 * holds is the JsBridge from the constructor, which getBridge hands back. handleEvent and release
 * also go to the forwarder, so their behaviour is set there rather than here.
 */
package app.jsbridge

import android.webkit.JavascriptInterface

import com.vk.superapp.base.js.bridge.JsBridge
import com.vk.superapp.base.js.bridge.JsBridgeParameterResult
import com.vk.superapp.base.js.bridge.JsBridgePresenter
import com.vk.superapp.base.js.bridge.ReportableStubDelegate
import com.vk.superapp.js.bridge.events.AddToCommunity
import com.vk.superapp.vkclient.js.bridge.api.events.AddToFavorites
import com.vk.superapp.vkclient.js.bridge.api.events.AllowMessagesFromGroup
import com.vk.superapp.vkclient.js.bridge.api.events.AllowNotifications
import com.vk.superapp.vkclient.js.bridge.api.events.AudioPaused
import com.vk.superapp.vkclient.js.bridge.api.events.AudioStopped
import com.vk.superapp.vkclient.js.bridge.api.events.AudioTrackChanged
import com.vk.superapp.vkclient.js.bridge.api.events.AudioUnpaused
import com.vk.superapp.vkclient.js.bridge.api.events.DenyNotifications
import com.vk.superapp.vkclient.js.bridge.api.events.DonutSubscriptionPaid
import com.vk.superapp.vkclient.js.bridge.api.events.FriendsSearch
import com.vk.superapp.vkclient.js.bridge.api.events.GetClientLogs
import com.vk.superapp.vkclient.js.bridge.api.events.GetClientLogsAvailability
import com.vk.superapp.vkclient.js.bridge.api.events.GetFriends
import com.vk.superapp.vkclient.js.bridge.api.events.GetGroupInfo
import com.vk.superapp.vkclient.js.bridge.api.events.GroupCreated
import com.vk.superapp.vkclient.js.bridge.api.events.InstallBundle
import com.vk.superapp.vkclient.js.bridge.api.events.JoinGroup
import com.vk.superapp.vkclient.js.bridge.api.events.LeaveGroup
import com.vk.superapp.vkclient.js.bridge.api.events.Logout
import com.vk.superapp.vkclient.js.bridge.api.events.OpenLiveCoverCamera
import com.vk.superapp.vkclient.js.bridge.api.events.OpenP2P
import com.vk.superapp.vkclient.js.bridge.api.events.ShowCommunityWidgetPreviewBox
import com.vk.superapp.vkclient.js.bridge.api.events.ShowGoodOrderBox
import com.vk.superapp.vkclient.js.bridge.api.events.ShowInviteBox
import com.vk.superapp.vkclient.js.bridge.api.events.ShowNewPostBox
import com.vk.superapp.vkclient.js.bridge.api.events.ShowOrderBox
import com.vk.superapp.vkclient.js.bridge.api.events.ShowStoryBox
import com.vk.superapp.vkclient.js.bridge.api.events.ShowSubscriptionBox
import com.vk.superapp.vkclient.js.bridge.api.events.ShowWallPostBox
import com.vk.superapp.vkclient.js.bridge.api.events.StoreRateDialog

/**
 * Adapts the JavaScript bridge of a web app to the client's typed handlers. Each handleX override
 * forwards to handleRequest with the JsMethod whose name matches the JavaScript entry point, so
 * the handler and the RenteLixX method of one action must point at the same JsMethods entry.
 */
class VkClientBridge(private val bridge: JsBridge) : ReportableStubDelegate(), WebAppBridge {

    /**
     * Forwards the wall post box request along with its parsed parameter result. The JsMethod name
     * must equal the one behind RenteLixShowWallPostBox.
     */
    override fun handleShowWallPostBox(parametersResult: JsBridgeParameterResult<ShowWallPostBox.Parameters>) {
        handleRequest(JsMethods.showWallPostBoxMethod(), parametersResult)
    }

    override fun handleAudioUnpaused(parametersResult: JsBridgeParameterResult<AudioUnpaused.Parameters>) {
        // Each of the four audio handlers passes its own JsMethods entry, so unpaused, paused,
        // stopped and track-changed events reach handleRequest under distinct names.
        handleRequest(JsMethods.audioUnpausedMethod(), parametersResult)
    }

    override fun handleOpenLiveCoverCamera(parametersResult: JsBridgeParameterResult<OpenLiveCoverCamera.Parameters>) {
        handleRequest(JsMethods.openLiveCoverCameraMethod(), parametersResult)
    }

    override fun handleShowStoryBox(parametersResult: JsBridgeParameterResult<ShowStoryBox.Parameters>) {
        handleRequest(JsMethods.showStoryBoxMethod(), parametersResult)
    }

    override fun handleAllowNotifications(parametersResult: JsBridgeParameterResult<AllowNotifications.Parameters>) {
        // The parameter result is passed on without being inspected, whatever it holds. Any
        // checking of it happens in handleRequest or later, not in this override.
        handleRequest(JsMethods.allowNotificationsMethod(), parametersResult)
    }

    override fun handleShowOrderBox(parametersResult: JsBridgeParameterResult<ShowOrderBox.Parameters>) {
        handleRequest(JsMethods.showOrderBoxMethod(), parametersResult)
    }

    override fun handleAudioTrackChanged(parametersResult: JsBridgeParameterResult<AudioTrackChanged.Parameters>) {
        handleRequest(JsMethods.audioTrackChangedMethod(), parametersResult)
    }

    override fun handleGetFriends(parametersResult: JsBridgeParameterResult<GetFriends.Parameters>) {
        // GetFriends and FriendsSearch use different JsMethods entries. Swapping the two calls
        // would report each action under the other's name.
        handleRequest(JsMethods.getFriendsMethod(), parametersResult)
    }

    override fun handleStoreRateDialog(parametersResult: JsBridgeParameterResult<StoreRateDialog.Parameters>) {
        handleRequest(JsMethods.storeRateDialogMethod(), parametersResult)
    }

    override fun handleDenyNotifications(parametersResult: JsBridgeParameterResult<DenyNotifications.Parameters>) {
        // AllowNotifications and DenyNotifications are separate handlers with separate names. Keep
        // each paired with its own entry when editing either one.
        handleRequest(JsMethods.denyNotificationsMethod(), parametersResult)
    }

    /**
     * Only writes the result code through logEvent. For example, resultCode = 0 produces the text
     * handleStoryBoxResult(resultCode=0). No handler is called and nothing is sent back to the
     * page.
     */
    override fun onResult(resultCode: Int) {
        logEvent("handleStoryBoxResult(resultCode=$resultCode)")
    }

    override fun handleShowCommunityWidgetPreviewBox(parametersResult: JsBridgeParameterResult<ShowCommunityWidgetPreviewBox.Parameters>) {
        handleRequest(JsMethods.showCommunityWidgetPreviewBoxMethod(), parametersResult)
    }

    override fun handleShowGoodOrderBox(parametersResult: JsBridgeParameterResult<ShowGoodOrderBox.Parameters>) {
        handleRequest(JsMethods.showGoodOrderBoxMethod(), parametersResult)
    }

    override fun handleJoinGroup(parametersResult: JsBridgeParameterResult<JoinGroup.Parameters>) {
        handleRequest(JsMethods.joinGroupMethod(), parametersResult)
    }

    override fun handleAllowMessagesFromGroup(parametersResult: JsBridgeParameterResult<AllowMessagesFromGroup.Parameters>) {
        handleRequest(JsMethods.allowMessagesFromGroupMethod(), parametersResult)
    }

    override fun handleAudioStopped(parametersResult: JsBridgeParameterResult<AudioStopped.Parameters>) {
        handleRequest(JsMethods.audioStoppedMethod(), parametersResult)
    }

    override fun handleGetClientLogs(parametersResult: JsBridgeParameterResult<GetClientLogs.Parameters>) {
        // GetClientLogs and GetClientLogsAvailability are distinct actions with distinct JsMethods
        // entries. Their handlers differ only in the entry they pass.
        handleRequest(JsMethods.getClientLogsMethod(), parametersResult)
    }

    override fun handleShowSubscriptionBox(parametersResult: JsBridgeParameterResult<ShowSubscriptionBox.Parameters>) {
        handleRequest(JsMethods.showSubscriptionBoxMethod(), parametersResult)
    }

    /**
     * Returns the JsBridge given to the constructor. It is a private val, so every call returns
     * that same instance for the object's lifetime.
     */
    override fun getBridge(): JsBridge = bridge

    /**
     * A fixed string returned for every instance. It does not depend on the bridge or on the page
     * that is loaded.
     */
    override fun getClientName(): String = "vkclient"

    override fun handleAudioPaused(parametersResult: JsBridgeParameterResult<AudioPaused.Parameters>) {
        handleRequest(JsMethods.audioPausedMethod(), parametersResult)
    }

    override fun handleLeaveGroup(parametersResult: JsBridgeParameterResult<LeaveGroup.Parameters>) {
        handleRequest(JsMethods.leaveGroupMethod(), parametersResult)
    }

    override fun handleFriendsSearch(parametersResult: JsBridgeParameterResult<FriendsSearch.Parameters>) {
        handleRequest(JsMethods.friendsSearchMethod(), parametersResult)
    }

    override fun handleInstallBundle(parametersResult: JsBridgeParameterResult<InstallBundle.Parameters>) {
        handleRequest(JsMethods.installBundleMethod(), parametersResult)
    }

    override fun handleOpenP2P(parametersResult: JsBridgeParameterResult<OpenP2P.Parameters>) {
        handleRequest(JsMethods.openP2PMethod(), parametersResult)
    }

    override fun handleShowInviteBox(parametersResult: JsBridgeParameterResult<ShowInviteBox.Parameters>) {
        handleRequest(JsMethods.showInviteBoxMethod(), parametersResult)
    }

    override fun handleLogout(parametersResult: JsBridgeParameterResult<Logout.Parameters>) {
        handleRequest(JsMethods.logoutMethod(), parametersResult)
    }

    override fun handleDonutSubscriptionPaid(parametersResult: JsBridgeParameterResult<DonutSubscriptionPaid.Parameters>) {
        handleRequest(JsMethods.donutSubscriptionPaidMethod(), parametersResult)
    }

    override fun handleEvent(presenter: JsBridgePresenter?) {
        // Hands the event to the forwarder together with this instance. The presenter is nullable
        // and is passed along without a null check.
        WebAppBridge.BridgeForwarder.handleEvent(this, presenter)
    }

    override fun handleGetGroupInfo(parametersResult: JsBridgeParameterResult<GetGroupInfo.Parameters>) {
        handleRequest(JsMethods.getGroupInfoMethod(), parametersResult)
    }

    override fun release() {
        // Teardown is done by the forwarder, not by this class. Apart from the bridge reference it
        // holds no state of its own to clear.
        WebAppBridge.BridgeForwarder.release(this)
    }

    override fun handleAddToFavorites(parametersResult: JsBridgeParameterResult<AddToFavorites.Parameters>) {
        handleRequest(JsMethods.addToFavoritesMethod(), parametersResult)
    }

    override fun handleGroupCreated(parametersResult: JsBridgeParameterResult<GroupCreated.Parameters>) {
        handleRequest(JsMethods.groupCreatedMethod(), parametersResult)
    }

    override fun handleShowNewPostBox(parametersResult: JsBridgeParameterResult<ShowNewPostBox.Parameters>) {
        handleRequest(JsMethods.showNewPostBoxMethod(), parametersResult)
    }

    override fun handleAddToCommunity(parametersResult: JsBridgeParameterResult<AddToCommunity.Parameters>) {
        // AddToCommunity.Parameters comes from a different events package than the other parameter
        // types, but the request still takes the same handleRequest path.
        handleRequest(JsMethods.addToCommunityMethod(), parametersResult)
    }

    override fun handleGetClientLogsAvailability(parametersResult: JsBridgeParameterResult<GetClientLogsAvailability.Parameters>) {
        handleRequest(JsMethods.getClientLogsAvailabilityMethod(), parametersResult)
    }

    @Suppress("MethodName", "DEPRECATION")
    @JavascriptInterface
    override fun RenteLixAddToCommunity(parameters: String?) {
        // The raw string, possibly null, goes to the forwarder unchanged. The method returns Unit,
        // so script receives no value from this call.
        return WebAppBridge.BridgeForwarder.RenteLixAddToCommunity(this, parameters)
    }

    @Suppress("DEPRECATION", "MethodName")
    @JavascriptInterface
    override fun RenteLixAddToFavorites(parameters: String?) {
        return WebAppBridge.BridgeForwarder.RenteLixAddToFavorites(this, parameters)
    }

    @Suppress("MethodName", "DEPRECATION")
    @JavascriptInterface
    override fun RenteLixAllowMessagesFromGroup(parameters: String?) {
        return WebAppBridge.BridgeForwarder.RenteLixAllowMessagesFromGroup(this, parameters)
    }

    @Suppress("MethodName", "DEPRECATION")
    @JavascriptInterface
    override fun RenteLixAllowNotifications(parameters: String?) {
        return WebAppBridge.BridgeForwarder.RenteLixAllowNotifications(this, parameters)
    }

    @Suppress("MethodName", "DEPRECATION")
    @JavascriptInterface
    override fun RenteLixAudioPaused(parameters: String?) {
        // None of these entry points parses or validates its argument. All interpretation of the
        // parameter string happens inside the forwarder method of the same name.
        return WebAppBridge.BridgeForwarder.RenteLixAudioPaused(this, parameters)
    }

    @Suppress("MethodName", "DEPRECATION")
    @JavascriptInterface
    override fun RenteLixAudioStopped(parameters: String?) {
        return WebAppBridge.BridgeForwarder.RenteLixAudioStopped(this, parameters)
    }

    @Suppress("MethodName", "DEPRECATION")
    @JavascriptInterface
    override fun RenteLixAudioTrackChanged(parameters: String?) {
        return WebAppBridge.BridgeForwarder.RenteLixAudioTrackChanged(this, parameters)
    }

    @Suppress("MethodName", "DEPRECATION")
    @JavascriptInterface
    override fun RenteLixAudioUnpaused(parameters: String?) {
        return WebAppBridge.BridgeForwarder.RenteLixAudioUnpaused(this, parameters)
    }

    @Suppress("MethodName", "DEPRECATION")
    @JavascriptInterface
    override fun RenteLixDenyNotifications(parameters: String?) {
        return WebAppBridge.BridgeForwarder.RenteLixDenyNotifications(this, parameters)
    }

    @Suppress("MethodName", "DEPRECATION")
    @JavascriptInterface
    override fun RenteLixDonutSubscriptionPaid(parameters: String?) {
        return WebAppBridge.BridgeForwarder.RenteLixDonutSubscriptionPaid(this, parameters)
    }

    @Suppress("MethodName", "DEPRECATION")
    @JavascriptInterface
    override fun RenteLixFriendsSearch(parameters: String?) {
        // Each entry point calls the forwarder method with exactly its own name. The pairing is
        // purely by name, so a rename has to be made on both sides.
        return WebAppBridge.BridgeForwarder.RenteLixFriendsSearch(this, parameters)
    }

    @Suppress("MethodName", "DEPRECATION")
    @JavascriptInterface
    override fun RenteLixGetClientLogs(parameters: String?) {
        return WebAppBridge.BridgeForwarder.RenteLixGetClientLogs(this, parameters)
    }

    @Suppress("MethodName", "DEPRECATION")
    @JavascriptInterface
    override fun RenteLixGetClientLogsAvailability(parameters: String?) {
        return WebAppBridge.BridgeForwarder.RenteLixGetClientLogsAvailability(this, parameters)
    }

    @Suppress("MethodName", "DEPRECATION")
    @JavascriptInterface
    override fun RenteLixGetFriends(parameters: String?) {
        return WebAppBridge.BridgeForwarder.RenteLixGetFriends(this, parameters)
    }

    @Suppress("MethodName", "DEPRECATION")
    @JavascriptInterface
    override fun RenteLixGetGroupInfo(parameters: String?) {
        return WebAppBridge.BridgeForwarder.RenteLixGetGroupInfo(this, parameters)
    }

    @Suppress("MethodName", "DEPRECATION")
    @JavascriptInterface
    override fun RenteLixGroupCreated(parameters: String?) {
        // Adding a new action takes three changes: an entry point like this one, a matching
        // handleX override, and a new JsMethods entry for that override to pass.
        return WebAppBridge.BridgeForwarder.RenteLixGroupCreated(this, parameters)
    }

    @Suppress("MethodName", "DEPRECATION")
    @JavascriptInterface
    override fun RenteLixInstallBundle(parameters: String?) {
        return WebAppBridge.BridgeForwarder.RenteLixInstallBundle(this, parameters)
    }

    @Suppress("MethodName", "DEPRECATION")
    @JavascriptInterface
    override fun RenteLixJoinGroup(parameters: String?) {
        return WebAppBridge.BridgeForwarder.RenteLixJoinGroup(this, parameters)
    }

    @Suppress("MethodName", "DEPRECATION")
    @JavascriptInterface
    override fun RenteLixLeaveGroup(parameters: String?) {
        return WebAppBridge.BridgeForwarder.RenteLixLeaveGroup(this, parameters)
    }

    @Suppress("MethodName", "DEPRECATION")
    @JavascriptInterface
    override fun RenteLixLogout(parameters: String?) {
        // Like the others, the parameter string may be null or any text, and it reaches the
        // forwarder as received.
        return WebAppBridge.BridgeForwarder.RenteLixLogout(this, parameters)
    }

    @Suppress("MethodName", "DEPRECATION")
    @JavascriptInterface
    override fun RenteLixOpenLiveCoverCamera(parameters: String?) {
        return WebAppBridge.BridgeForwarder.RenteLixOpenLiveCoverCamera(this, parameters)
    }

    @Suppress("MethodName", "DEPRECATION")
    @JavascriptInterface
    override fun RenteLixOpenP2P(parameters: String?) {
        return WebAppBridge.BridgeForwarder.RenteLixOpenP2P(this, parameters)
    }

    @Suppress("MethodName", "DEPRECATION")
    @JavascriptInterface
    override fun RenteLixShowCommunityWidgetPreviewBox(parameters: String?) {
        return WebAppBridge.BridgeForwarder.RenteLixShowCommunityWidgetPreviewBox(this, parameters)
    }

    @Suppress("MethodName", "DEPRECATION")
    @JavascriptInterface
    override fun RenteLixShowGoodOrderBox(parameters: String?) {
        return WebAppBridge.BridgeForwarder.RenteLixShowGoodOrderBox(this, parameters)
    }

    @Suppress("MethodName", "DEPRECATION")
    @JavascriptInterface
    override fun RenteLixShowInviteBox(parameters: String?) {
        return WebAppBridge.BridgeForwarder.RenteLixShowInviteBox(this, parameters)
    }

    @Suppress("MethodName", "DEPRECATION")
    @JavascriptInterface
    override fun RenteLixShowNewPostBox(parameters: String?) {
        return WebAppBridge.BridgeForwarder.RenteLixShowNewPostBox(this, parameters)
    }

    @Suppress("MethodName", "DEPRECATION")
    @JavascriptInterface
    override fun RenteLixShowOrderBox(parameters: String?) {
        return WebAppBridge.BridgeForwarder.RenteLixShowOrderBox(this, parameters)
    }

    @Suppress("MethodName", "DEPRECATION")
    @JavascriptInterface
    override fun RenteLixShowStoryBox(parameters: String?) {
        return WebAppBridge.BridgeForwarder.RenteLixShowStoryBox(this, parameters)
    }

    @Suppress("MethodName", "DEPRECATION")
    @JavascriptInterface
    override fun RenteLixShowStoryBoxLoadFinish(parameters: String?) {
        // Unlike the other entry points, ShowStoryBoxLoadFinish has no handleX override and no
        // JsMethods entry. Its only handling is whatever the forwarder does.
        return WebAppBridge.BridgeForwarder.RenteLixShowStoryBoxLoadFinish(this, parameters)
    }

    @Suppress("MethodName", "DEPRECATION")
    @JavascriptInterface
    override fun RenteLixShowSubscriptionBox(parameters: String?) {
        return WebAppBridge.BridgeForwarder.RenteLixShowSubscriptionBox(this, parameters)
    }

    @Suppress("MethodName", "DEPRECATION")
    @JavascriptInterface
    override fun RenteLixShowWallPostBox(parameters: String?) {
        // This is the entry point for the action whose handler is handleShowWallPostBox. Its name
        // and the showWallPostBoxMethod string have to change together.
        return WebAppBridge.BridgeForwarder.RenteLixShowWallPostBox(this, parameters)
    }

    @Suppress("MethodName", "DEPRECATION")
    @JavascriptInterface
    override fun RenteLixStoreRateDialog(parameters: String?) {
        // Pairs with handleStoreRateDialog, which reports under storeRateDialogMethod. Renaming
        // one without the other breaks the name match between the entry point and the handler.
        return WebAppBridge.BridgeForwarder.RenteLixStoreRateDialog(this, parameters)
    }
}
