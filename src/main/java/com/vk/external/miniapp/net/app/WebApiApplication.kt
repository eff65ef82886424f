package com.vk.external.miniapp.net.app

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A mini app or game as the server describes it: what is shown for it, where it opens and the
 * user's state for it (installed, favourite, notifications).
 */
@Parcelize
data class WebApiApplication(
    val id: Long,
    val title: String,
    val icon: WebPhoto,
    val banner560: String?,
    val banner1120: String?,
    val description: String?,
    val shortDescription: String?,
    val membersCount: Int,
    val friendsCount: Int,
    val friends: List<Long>?,
    val genre: String?,
    val genreId: Int,
    val badge: String?,
    val notificationBadgeType: String?,
    val isNew: Boolean,
    val authorOwnerId: Long,
    var isInstalled: Boolean,
    var areNotificationsEnabled: Boolean,
    val isInstallScreen: Boolean,
    var isFavorite: Boolean,
    val screenOrientation: Int,
    val trackCode: String?,
    val type: String,
    val mobileControlsType: Int,
    val installedAt: Long,
    val hideTabbar: Boolean,
    val isVkuiInternal: Boolean,
    val shareUrl: String?,
    val webviewUrl: String?,
    val loaderIcon: String?,
    val backgroundLoaderColor: Int?,
    val catalogBanner: WebCatalogBanner?,
    val needPolicyConfirmation: Boolean,
    val leaderboardType: Int,
    val needShowBottomMenuTooltipOnClose: Boolean,
    val subscriptionsCount: Int?,
    val friendsUseApp: WebFriendsUseApp?,
    val canCache: Boolean,
    val hasVkConnect: Boolean,
    val splashScreen: WebAppSplashScreen?,
    val isVkPayDisabled: Boolean,
    val isDebug: Boolean,
    val isBadgeAllowed: Boolean?,
    val isRecommended: Boolean?,
    val placeholderInfo: WebAppPlaceholderInfo?,
    val isImActionsSupported: Boolean,
    val adConfig: WebAdConfig?,
    val appStatus: Int,
    val needShowUnverifiedScreen: Boolean,
    val slogan: String?,
    val isCallsAvailable: Boolean,
    val isTrusted: Boolean,
    val supportUrl: String?,
    val legalInfo: WebLegalInfo?,
    val rights: List<WebRights>?,
    val screenshots: List<WebPhoto>?
) : Parcelable {
    /** The address the app's page loads from. */
    val url: String? get() = webviewUrl

    val isGame: Boolean get() = type == TYPE_GAME || type == TYPE_HTML5_GAME

    /** The url of the icon size closest to [width] px. */
    fun getIconUrl(width: Int): String = icon.getSizeForWidth(width).url

    companion object {
        private const val TYPE_GAME = "game"
        private const val TYPE_HTML5_GAME = "html5_game"
    }
}
