/*
 * Wraps each JavaScript bridge action name in a JsMethod. VkClientBridge passes these to
 * handleRequest, so each typed handler reports under the name given here. Each string pairs with a
 * @JavascriptInterface entry point of the same name in VkClientBridge.
 */
package app.jsbridge

import com.vk.superapp.base.js.bridge.JsMethod

/**
 * Every member is a function, not a stored value, so each call builds a new JsMethod instead of
 * handing out one shared instance.
 */
internal object JsMethods {

    /**
     * If this string is renamed without also renaming VkClientBridge.RenteLixShowWallPostBox, the
     * handler's reported name no longer matches the name page script calls.
     */
    fun showWallPostBoxMethod(): JsMethod = JsMethod("RenteLixShowWallPostBox")

    fun audioUnpausedMethod(): JsMethod = JsMethod("RenteLixAudioUnpaused")

    fun openLiveCoverCameraMethod(): JsMethod = JsMethod("RenteLixOpenLiveCoverCamera")

    fun showStoryBoxMethod(): JsMethod = JsMethod("RenteLixShowStoryBox")

    fun allowNotificationsMethod(): JsMethod = JsMethod("RenteLixAllowNotifications")

    fun showOrderBoxMethod(): JsMethod = JsMethod("RenteLixShowOrderBox")

    fun audioTrackChangedMethod(): JsMethod = JsMethod("RenteLixAudioTrackChanged")

    /**
     * Data requests such as this one and getGroupInfoMethod are named the same way as the box and
     * dialog actions. JsMethods does not tell them apart.
     */
    fun getFriendsMethod(): JsMethod = JsMethod("RenteLixGetFriends")

    fun storeRateDialogMethod(): JsMethod = JsMethod("RenteLixStoreRateDialog")

    fun denyNotificationsMethod(): JsMethod = JsMethod("RenteLixDenyNotifications")

    fun showCommunityWidgetPreviewBoxMethod(): JsMethod = JsMethod("RenteLixShowCommunityWidgetPreviewBox")

    fun showGoodOrderBoxMethod(): JsMethod = JsMethod("RenteLixShowGoodOrderBox")

    fun joinGroupMethod(): JsMethod = JsMethod("RenteLixJoinGroup")

    fun allowMessagesFromGroupMethod(): JsMethod = JsMethod("RenteLixAllowMessagesFromGroup")

    /**
     * The audio entries (unpaused, track changed, stopped, paused) each have their own string, so
     * the four state changes reach handleRequest under different names.
     */
    fun audioStoppedMethod(): JsMethod = JsMethod("RenteLixAudioStopped")

    fun getClientLogsMethod(): JsMethod = JsMethod("RenteLixGetClientLogs")

    fun showSubscriptionBoxMethod(): JsMethod = JsMethod("RenteLixShowSubscriptionBox")

    fun audioPausedMethod(): JsMethod = JsMethod("RenteLixAudioPaused")

    fun leaveGroupMethod(): JsMethod = JsMethod("RenteLixLeaveGroup")

    fun friendsSearchMethod(): JsMethod = JsMethod("RenteLixFriendsSearch")

    fun installBundleMethod(): JsMethod = JsMethod("RenteLixInstallBundle")

    fun openP2PMethod(): JsMethod = JsMethod("VKWebAppOpenP2P")

    fun showInviteBoxMethod(): JsMethod = JsMethod("RenteLixShowInviteBox")

    fun logoutMethod(): JsMethod = JsMethod("RenteLixLogout")

    fun donutSubscriptionPaidMethod(): JsMethod = JsMethod("RenteLixDonutSubscriptionPaid")

    fun getGroupInfoMethod(): JsMethod = JsMethod("RenteLixGetGroupInfo")

    fun addToFavoritesMethod(): JsMethod = JsMethod("RenteLixAddToFavorites")

    fun groupCreatedMethod(): JsMethod = JsMethod("RenteLixGroupCreated")

    fun showNewPostBoxMethod(): JsMethod = JsMethod("RenteLixShowNewPostBox")

    fun addToCommunityMethod(): JsMethod = JsMethod("RenteLixAddToCommunity")

    /**
     * Nothing here names RenteLixShowStoryBoxLoadFinish, because that entry point has no typed
     * handler in VkClientBridge that would report under it.
     */
    fun getClientLogsAvailabilityMethod(): JsMethod = JsMethod("RenteLixGetClientLogsAvailability")
}
