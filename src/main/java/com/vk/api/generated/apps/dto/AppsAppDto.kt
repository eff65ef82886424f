/*
 * Describes one app as the API returns it and carries it between Android components through a
 * Parcel. Gson annotations map each JSON key to a constructor property, so parsing fills the
 * object without extra code. Sending works in two halves that must stay in step: writeToParcel
 * writes every property in a fixed order, and CREATOR.createFromParcel reads them back in that
 * same order and passes them to the constructor by position. Nothing in the Parcel names a field,
 * so only this shared order tells one value from the next.
 */
package com.vk.api.generated.apps.dto

import android.os.Parcel
import android.os.Parcelable
import app.hash.ParcelIntPairWriter
import app.hash.ParcelListWriter
import app.hash.ParcelableListReader
import app.math.ParcelBooleanWriter
import com.google.gson.annotations.SerializedName
import com.vk.api.generated.base.dto.BaseBoolIntDto
import com.vk.api.generated.exploreWidgets.dto.ExploreWidgetsUserStackDto
import com.vk.api.generated.photos.dto.PhotosPhotoDto
import com.vk.api.generated.superApp.dto.SuperAppBadgeInfoDto
import com.vk.api.generated.video.dto.VideoVideoDto
import com.vk.api.generated.video.dto.VideoVideoFullDto

/**
 * Only type, id and title are non-null; every other property is nullable and defaults to null, so
 * a JSON reply missing a key leaves that property null. Private properties still count as data:
 * Gson fills them, writeToParcel writes them, and the data class equals, hashCode, copy and
 * toString include them like the public ones. To add, remove or reorder a property, change the
 * constructor, the write sequence, the read sequence and the positional constructor call at the
 * end of createFromParcel together.
 */
data class AppsAppDto(
    @SerializedName("type")
    val type: AppsAppTypeDto,
    @SerializedName("id")
    val id: Int,
    @SerializedName("title")
    val title: String,
    @SerializedName("author_url")
    private val authorUrl: String? = null,
    @SerializedName("banner_1120")
    val banner1120: String? = null,
    @SerializedName("banner_560")
    val banner560: String? = null,
    @SerializedName("icon_16")
    private val icon16: String? = null,
    @SerializedName("is_new")
    val isNew: BaseBoolIntDto? = null,
    @SerializedName("push_enabled")
    private val pushEnabled: BaseBoolIntDto? = null,
    @SerializedName("catalog_banner")
    val catalogBanner: AppsCatalogBannerDto? = null,
    @SerializedName("friends")
    val friends: List<Int>? = null,
    @SerializedName("catalog_position")
    private val catalogPosition: Int? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("genre")
    val genre: String? = null,
    @SerializedName("genre_id")
    val genreId: Int? = null,
    @SerializedName("iframe_settings")
    private val iframeSettings: AppsAppIframeSettingsDto? = null,
    @SerializedName("international")
    private val international: Boolean? = null,
    @SerializedName("is_in_catalog")
    private val isInCatalog: Int? = null,
    @SerializedName("install_url")
    private val installUrl: String? = null,
    @SerializedName("leaderboard_type")
    val leaderboardType: AppsAppLeaderboardTypeDto? = null,
    @SerializedName("members_count")
    val membersCount: Int? = null,
    @SerializedName("platform_id")
    private val platformId: String? = null,
    @SerializedName("published_date")
    private val publishedDate: Int? = null,
    @SerializedName("promo_video")
    private val promoVideo: VideoVideoDto? = null,
    @SerializedName("rights")
    val rights: List<AppsAppInstallRightDto>? = null,
    @SerializedName("screen_name")
    private val screenName: String? = null,
    @SerializedName("screenshots")
    val screenshots: List<PhotosPhotoDto>? = null,
    @SerializedName("section")
    private val section: String? = null,
    @SerializedName("external_browser_url")
    private val externalBrowserUrl: String? = null,
    @SerializedName("badge")
    val badge: String? = null,
    @SerializedName("preload_ad_types")
    private val preloadAdTypes: List<String>? = null,
    @SerializedName("is_widescreen")
    private val isWidescreen: Boolean? = null,
    @SerializedName("transliteration_name")
    private val transliterationName: String? = null,
    @SerializedName("friends_use_app")
    val friendsUseApp: ExploreWidgetsUserStackDto? = null,
    @SerializedName("is_vk_pay_disabled")
    val isVkPayDisabled: Boolean? = null,
    @SerializedName("notification_badge_type")
    val notificationBadgeType: AppsAppNotificationBadgeTypeDto? = null,
    @SerializedName("badge_info")
    private val badgeInfo: SuperAppBadgeInfoDto? = null,
    @SerializedName("communities_installed_app")
    private val communitiesInstalledApp: ExploreWidgetsUserStackDto? = null,
    @SerializedName("community_catalog_tags")
    private val communityCatalogTags: List<String>? = null,
    @SerializedName("is_layer_restricted")
    private val isLayerRestricted: Boolean? = null,
    @SerializedName("is_only_dg_runnable_on_web")
    private val isOnlyDgRunnableOnWeb: Boolean? = null,
    @SerializedName("is_mini_app_flow")
    private val isMiniAppFlow: Boolean? = null,
    @SerializedName("is_vkpay_app")
    private val isVkpayApp: Boolean? = null,
    @SerializedName("is_iframe_mode")
    private val isIframeMode: Boolean? = null,
    @SerializedName("available_methods")
    private val availableMethods: List<String>? = null,
    @SerializedName("sdk_methods")
    private val sdkMethods: List<String>? = null,
    @SerializedName("support_url")
    val supportUrl: String? = null,
    @SerializedName("my_tracker_timespent_counter_id")
    private val myTrackerTimespentCounterId: Int? = null,
    @SerializedName("app_url")
    private val appUrl: String? = null,
    @SerializedName("main_screen_feature_disabled")
    private val mainScreenFeatureDisabled: Boolean? = null,
    @SerializedName("favicon")
    private val favicon: String? = null,
    @SerializedName("is_need_to_show_launch_screen")
    private val isNeedToShowLaunchScreen: Boolean? = null,
    @SerializedName("downloadable_game_available_platforms")
    private val downloadableGameAvailablePlatforms: List<String>? = null,
    @SerializedName("launch_screen_action_button")
    private val launchScreenActionButton: AppsLaunchScreenActionButtonDto? = null,
    @SerializedName("launch_screen_action_placeholder")
    private val launchScreenActionPlaceholder: AppsLaunchScreenActionPlaceholderDto? = null,
    @SerializedName("launch_screen_app_users")
    private val launchScreenAppUsers: AppsLaunchScreenAppUsersDto? = null,
    @SerializedName("launch_screen_video")
    private val launchScreenVideo: VideoVideoFullDto? = null,
    @SerializedName("author_group_info")
    private val authorGroupInfo: AppsAuthorGroupInfoDto? = null,
    @SerializedName("legal_documents")
    private val legalDocuments: AppsLegalDocumentsDto? = null,
    @SerializedName("legal_info")
    val legalInfo: AppsLegalInfoDto? = null,
    @SerializedName("is_need_to_show_unverified_screen_on_launch")
    private val isNeedToShowUnverifiedScreenOnLaunch: Boolean? = null,
    @SerializedName("is_app_potentially_have_similar")
    private val isAppPotentiallyHaveSimilar: Boolean? = null,
    @SerializedName("friends_stack")
    private val friendsStack: AppsFriendsStackDto? = null,
    @SerializedName("need_show_personal_discount_alert")
    private val needShowPersonalDiscountAlert: Boolean? = null,
    @SerializedName("is_available_user_actions")
    private val isAvailableUserActions: Boolean? = null,
    @SerializedName("hash_as_param")
    private val hashAsParam: Boolean? = null,
    @SerializedName("hash_as_param_legacy")
    private val hashAsParamLegacy: Boolean? = null,
    @SerializedName("without_header")
    private val withoutHeader: Boolean? = null,
    @SerializedName("without_footer")
    private val withoutFooter: Boolean? = null,
    @SerializedName("is_can_quit")
    private val isCanQuit: Boolean? = null,
    @SerializedName("manage_link")
    private val manageLink: String? = null,
    @SerializedName("is_unauth_allowed")
    private val isUnauthAllowed: Boolean? = null,
    @SerializedName("mini_apps_web_call_api_form_data")
    private val miniAppsWebCallApiFormData: Boolean? = null,
    @SerializedName("supported_style")
    private val supportedStyle: Int? = null,
    @SerializedName("author_owner_id")
    val authorOwnerId: Int? = null,
    @SerializedName("can_cache")
    val canCache: Boolean? = null,
    @SerializedName("are_notifications_enabled")
    val areNotificationsEnabled: Boolean? = null,
    @SerializedName("is_install_screen")
    val isInstallScreen: Boolean? = null,
    @SerializedName("is_favorite")
    val isFavorite: Boolean? = null,
    @SerializedName("is_recommended")
    val isRecommended: Boolean? = null,
    @SerializedName("is_installed")
    val isInstalled: Boolean? = null,
    @SerializedName("track_code")
    val trackCode: String? = null,
    @SerializedName("share_url")
    val shareUrl: String? = null,
    @SerializedName("webview_url")
    val webviewUrl: String? = null,
    @SerializedName("install_screen_url")
    private val installScreenUrl: String? = null,
    @SerializedName("hide_tabbar")
    val hideTabbar: BaseBoolIntDto? = null,
    @SerializedName("placeholder_info")
    val placeholderInfo: AppsAppPlaceholderInfoDto? = null,
    @SerializedName("preload_url")
    private val preloadUrl: String? = null,
    @SerializedName("icon_139")
    val icon139: String? = null,
    @SerializedName("icon_150")
    val icon150: String? = null,
    @SerializedName("icon_278")
    val icon278: String? = null,
    @SerializedName("icon_576")
    val icon576: String? = null,
    @SerializedName("background_loader_color")
    val backgroundLoaderColor: String? = null,
    @SerializedName("loader_icon")
    val loaderIcon: String? = null,
    @SerializedName("splash_screen")
    val splashScreen: AppsSplashScreenDto? = null,
    @SerializedName("is_splash_screen_enabled")
    private val isSplashScreenEnabled: Boolean? = null,
    @SerializedName("icon_75")
    val icon75: String? = null,
    @SerializedName("open_in_external_browser")
    private val openInExternalBrowser: Boolean? = null,
    @SerializedName("need_policy_confirmation")
    val needPolicyConfirmation: Boolean? = null,
    @SerializedName("is_vkui_internal")
    val isVkuiInternal: Boolean? = null,
    @SerializedName("has_vk_connect")
    val hasVkConnect: Boolean? = null,
    @SerializedName("need_show_bottom_menu_tooltip_on_close")
    val needShowBottomMenuTooltipOnClose: Boolean? = null,
    @SerializedName("short_description")
    val shortDescription: String? = null,
    @SerializedName("slogan")
    val slogan: String? = null,
    @SerializedName("last_update")
    private val lastUpdate: Int? = null,
    @SerializedName("is_debug")
    val isDebug: Boolean? = null,
    @SerializedName("archive_test_url")
    private val archiveTestUrl: String? = null,
    @SerializedName("test_odr_runtime")
    private val testOdrRuntime: Int? = null,
    @SerializedName("ad_config")
    val adConfig: AppsAppAdConfigDto? = null,
    @SerializedName("is_payments_allowed")
    private val isPaymentsAllowed: Boolean? = null,
    @SerializedName("profile_button_available")
    private val profileButtonAvailable: Boolean? = null,
    @SerializedName("is_button_added_to_profile")
    private val isButtonAddedToProfile: Boolean? = null,
    @SerializedName("is_badge_allowed")
    val isBadgeAllowed: Boolean? = null,
    @SerializedName("app_status")
    val appStatus: Int? = null,
    @SerializedName("screen_orientation")
    val screenOrientation: Int? = null,
    @SerializedName("mobile_controls_type")
    val mobileControlsType: Int? = null,
    @SerializedName("mobile_view_support_type")
    private val mobileViewSupportType: Int? = null,
    @SerializedName("is_im_actions_supported")
    val isImActionsSupported: Boolean? = null,
    @SerializedName("need_show_unverified_screen")
    val needShowUnverifiedScreen: Boolean? = null,
    @SerializedName("is_calls_available")
    val isCallsAvailable: Boolean? = null,
    @SerializedName("is_plugin")
    private val isPlugin: Boolean? = null,
    @SerializedName("is_trusted")
    val isTrusted: Boolean? = null
) : Parcelable {
    // Returning 0 sets no content flags, so no file descriptor is marked in the flattened data.
    // Nested DTOs are written inline by their own writeToParcel and add nothing here.
    override fun describeContents(): Int {
        return 0
    }

    // Uses four encodings, chosen by type. Plain strings go through writeString, which handles
    // null without a marker. Nullable nested objects get an int marker, 1 then the object's own
    // data, or just 0 for null. Nullable Int and Boolean values go through the pair writers, and
    // lists get a marker, a size and then the elements. For example, genreId = 12 adds the ints 1,
    // 12, while genreId = null adds only 0. The reader can keep its place only if each field uses
    // exactly the encoding CREATOR expects at that position.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // type is non-null, so it is written first with no presence marker; createFromParcel
        // likewise begins by handing the Parcel straight to AppsAppTypeDto.CREATOR.
        type.writeToParcel(dest, flags)
        // id is a plain non-null Int and is written as a bare int, with no marker, matching the
        // single readInt in the reader.
        dest.writeInt(id)
        // title is non-null here, so it always writes a real string. The reader's readString()!!
        // depends on this and throws NullPointerException if it ever meets a null at this
        // position.
        dest.writeString(title)
        // writeString records null by itself, so nullable strings such as authorUrl need no marker
        // int. readString on the other side returns null for them, so absence survives the round
        // trip.
        dest.writeString(authorUrl)
        dest.writeString(banner1120)
        dest.writeString(banner560)
        dest.writeString(icon16)
        // The marker int tells the reader whether nested data follows. 1 is followed by
        // BaseBoolIntDto's own bytes; 0 stands alone and the reader skips the CREATOR call. The
        // same flags value passes down to every nested writer.
        if (isNew != null) {
            dest.writeInt(1)
            isNew.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
        // pushEnabled is private but is parceled exactly like the public isNew before it. Both are
        // BaseBoolIntDto, so only their order tells them apart when read back.
        if (pushEnabled != null) {
            dest.writeInt(1)
            pushEnabled.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
        if (catalogBanner != null) {
            dest.writeInt(1)
            catalogBanner.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
        // A list of ints becomes a marker, the size, then one int per element; the reader at the
        // friends block expects exactly that. For example [5, 7] should produce 1, 2, 5, 7. An
        // empty list gives 1, 0 and so stays distinct from null, which gives only 0.
        if (friends != null) {
            val iterator = ParcelListWriter.writeSizeAndIterator(dest, 1, friends)
            while (iterator.hasNext()) {
                // Each element is unboxed through Number and written as a bare int, with no
                // per-element marker, matching the plain readInt loop on the read side.
                dest.writeInt((iterator.next() as Number).toInt())
            }
        } else {
            dest.writeInt(0)
        }
        // The reader takes a marker int and then the value, so writeIntPair(dest, 1, x) must emit
        // the same two ints. For example catalogPosition = 3 gives 1, 3, and null gives just 0. A
        // stored value of 0 gives 1, 0 and reads back as 0, not null, because only the marker
        // decides presence.
        if (catalogPosition != null) {
            ParcelIntPairWriter.writeIntPair(dest, 1, catalogPosition)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(description)
        dest.writeString(genre)
        if (genreId != null) {
            ParcelIntPairWriter.writeIntPair(dest, 1, genreId)
        } else {
            dest.writeInt(0)
        }
        if (iframeSettings != null) {
            dest.writeInt(1)
            iframeSettings.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
        // Booleans use the same two-int shape: a marker 1 followed by the value as an int. true
        // gives 1, 1 and false gives 1, 0. The reader turns the second int into a boolean with !=
        // 0, so false survives as false and only a 0 marker yields null.
        if (international != null) {
            ParcelBooleanWriter.writeBooleanPair(dest, 1, international)
        } else {
            dest.writeInt(0)
        }
        if (isInCatalog != null) {
            ParcelIntPairWriter.writeIntPair(dest, 1, isInCatalog)
        } else {
            dest.writeInt(0)
        }
        // installUrl is a plain string between two marker-encoded fields. Turning it into a
        // marker-encoded field on one side only would shift every later read.
        dest.writeString(installUrl)
        if (leaderboardType != null) {
            dest.writeInt(1)
            leaderboardType.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
        if (membersCount != null) {
            ParcelIntPairWriter.writeIntPair(dest, 1, membersCount)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(platformId)
        if (publishedDate != null) {
            ParcelIntPairWriter.writeIntPair(dest, 1, publishedDate)
        } else {
            dest.writeInt(0)
        }
        // promoVideo is a VideoVideoDto, a different type from launchScreenVideo
        // (VideoVideoFullDto) further down; each is read with its own CREATOR at its own position.
        if (promoVideo != null) {
            dest.writeInt(1)
            promoVideo.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
        // Lists of parcelables write the marker and size, then each element inline through its own
        // writeToParcel, with no per-element marker. The reader depends on knowing the count up
        // front and on each element's CREATOR consuming exactly what that element wrote.
        if (rights != null) {
            val iterator = ParcelListWriter.writeSizeAndIterator(dest, 1, rights)
            while (iterator.hasNext()) {
                (iterator.next() as AppsAppInstallRightDto).writeToParcel(dest, flags)
            }
        } else {
            dest.writeInt(0)
        }
        dest.writeString(screenName)
        // screenshots uses the same list-of-parcelables layout as rights, with PhotosPhotoDto
        // elements; its reader loop at the screenshots block mirrors this one.
        if (screenshots != null) {
            val iterator = ParcelListWriter.writeSizeAndIterator(dest, 1, screenshots)
            while (iterator.hasNext()) {
                (iterator.next() as PhotosPhotoDto).writeToParcel(dest, flags)
            }
        } else {
            dest.writeInt(0)
        }
        dest.writeString(section)
        dest.writeString(externalBrowserUrl)
        dest.writeString(badge)
        // writeStringList encodes a null list itself with a negative length, so no marker int is
        // added here. createStringArrayList on the read side turns that back into null, and an
        // empty list stays empty.
        dest.writeStringList(preloadAdTypes)
        if (isWidescreen != null) {
            ParcelBooleanWriter.writeBooleanPair(dest, 1, isWidescreen)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(transliterationName)
        // friendsUseApp and the later communitiesInstalledApp share the type
        // ExploreWidgetsUserStackDto. Swapping their write order without swapping the reads would
        // silently exchange their contents instead of failing.
        if (friendsUseApp != null) {
            dest.writeInt(1)
            friendsUseApp.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
        if (isVkPayDisabled != null) {
            ParcelBooleanWriter.writeBooleanPair(dest, 1, isVkPayDisabled)
        } else {
            dest.writeInt(0)
        }
        // notificationBadgeType and badgeInfo are nested parcelables of different types. A marker
        // 0 here makes the reader skip the matching CREATOR entirely.
        if (notificationBadgeType != null) {
            dest.writeInt(1)
            notificationBadgeType.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
        if (badgeInfo != null) {
            dest.writeInt(1)
            badgeInfo.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
        if (communitiesInstalledApp != null) {
            dest.writeInt(1)
            communitiesInstalledApp.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
        // communityCatalogTags is another string list that relies on writeStringList's own null
        // handling. It sits between two marker-encoded objects and booleans, so its position must
        // match createStringArrayList on the read side.
        dest.writeStringList(communityCatalogTags)
        // Five nullable booleans in a row, each taking one int when null and two when set. The
        // number of ints here therefore varies between five and ten, and the reader finds its
        // place only by decoding each marker in turn.
        if (isLayerRestricted != null) {
            ParcelBooleanWriter.writeBooleanPair(dest, 1, isLayerRestricted)
        } else {
            dest.writeInt(0)
        }
        if (isOnlyDgRunnableOnWeb != null) {
            ParcelBooleanWriter.writeBooleanPair(dest, 1, isOnlyDgRunnableOnWeb)
        } else {
            dest.writeInt(0)
        }
        if (isMiniAppFlow != null) {
            ParcelBooleanWriter.writeBooleanPair(dest, 1, isMiniAppFlow)
        } else {
            dest.writeInt(0)
        }
        if (isVkpayApp != null) {
            ParcelBooleanWriter.writeBooleanPair(dest, 1, isVkpayApp)
        } else {
            dest.writeInt(0)
        }
        if (isIframeMode != null) {
            ParcelBooleanWriter.writeBooleanPair(dest, 1, isIframeMode)
        } else {
            dest.writeInt(0)
        }
        // availableMethods and sdkMethods are adjacent string lists of the same type. If their
        // order changed on one side only, the values would swap silently with no read error.
        dest.writeStringList(availableMethods)
        dest.writeStringList(sdkMethods)
        dest.writeString(supportUrl)
        // myTrackerTimespentCounterId is a nullable Int written as marker plus value, or a lone 0.
        // It is private but still part of the parcel.
        if (myTrackerTimespentCounterId != null) {
            ParcelIntPairWriter.writeIntPair(dest, 1, myTrackerTimespentCounterId)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(appUrl)
        if (mainScreenFeatureDisabled != null) {
            ParcelBooleanWriter.writeBooleanPair(dest, 1, mainScreenFeatureDisabled)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(favicon)
        // isNeedToShowLaunchScreen is followed by the launch-screen group: a string list and then
        // four nested parcelables, each with its own marker.
        if (isNeedToShowLaunchScreen != null) {
            ParcelBooleanWriter.writeBooleanPair(dest, 1, isNeedToShowLaunchScreen)
        } else {
            dest.writeInt(0)
        }
        dest.writeStringList(downloadableGameAvailablePlatforms)
        // Four launch-screen objects of four different types, each behind its own 1 or 0 marker.
        // The reader uses the matching four CREATORs in this same order.
        if (launchScreenActionButton != null) {
            dest.writeInt(1)
            launchScreenActionButton.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
        if (launchScreenActionPlaceholder != null) {
            dest.writeInt(1)
            launchScreenActionPlaceholder.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
        if (launchScreenAppUsers != null) {
            dest.writeInt(1)
            launchScreenAppUsers.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
        if (launchScreenVideo != null) {
            dest.writeInt(1)
            launchScreenVideo.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
        // authorGroupInfo, legalDocuments and legalInfo are three distinct nested types; only
        // legalInfo is public, yet all three travel in the parcel.
        if (authorGroupInfo != null) {
            dest.writeInt(1)
            authorGroupInfo.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
        if (legalDocuments != null) {
            dest.writeInt(1)
            legalDocuments.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
        if (legalInfo != null) {
            dest.writeInt(1)
            legalInfo.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
        if (isNeedToShowUnverifiedScreenOnLaunch != null) {
            ParcelBooleanWriter.writeBooleanPair(dest, 1, isNeedToShowUnverifiedScreenOnLaunch)
        } else {
            dest.writeInt(0)
        }
        if (isAppPotentiallyHaveSimilar != null) {
            ParcelBooleanWriter.writeBooleanPair(dest, 1, isAppPotentiallyHaveSimilar)
        } else {
            dest.writeInt(0)
        }
        // friendsStack is an AppsFriendsStackDto, unlike friendsUseApp, and is read back with its
        // own CREATOR at the same spot in the sequence.
        if (friendsStack != null) {
            dest.writeInt(1)
            friendsStack.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
        if (needShowPersonalDiscountAlert != null) {
            ParcelBooleanWriter.writeBooleanPair(dest, 1, needShowPersonalDiscountAlert)
        } else {
            dest.writeInt(0)
        }
        if (isAvailableUserActions != null) {
            ParcelBooleanWriter.writeBooleanPair(dest, 1, isAvailableUserActions)
        } else {
            dest.writeInt(0)
        }
        // hashAsParam and hashAsParamLegacy are adjacent nullable booleans. Reordering one side
        // only would exchange their values without any error, because both use the same two-int
        // encoding.
        if (hashAsParam != null) {
            ParcelBooleanWriter.writeBooleanPair(dest, 1, hashAsParam)
        } else {
            dest.writeInt(0)
        }
        if (hashAsParamLegacy != null) {
            ParcelBooleanWriter.writeBooleanPair(dest, 1, hashAsParamLegacy)
        } else {
            dest.writeInt(0)
        }
        // withoutHeader, withoutFooter and isCanQuit continue the same boolean-pair pattern. A
        // null writes one int and a set value writes two.
        if (withoutHeader != null) {
            ParcelBooleanWriter.writeBooleanPair(dest, 1, withoutHeader)
        } else {
            dest.writeInt(0)
        }
        if (withoutFooter != null) {
            ParcelBooleanWriter.writeBooleanPair(dest, 1, withoutFooter)
        } else {
            dest.writeInt(0)
        }
        if (isCanQuit != null) {
            ParcelBooleanWriter.writeBooleanPair(dest, 1, isCanQuit)
        } else {
            dest.writeInt(0)
        }
        // manageLink is a plain string written between booleans, so it carries no marker. The
        // reader takes it with a single readString at the same point.
        dest.writeString(manageLink)
        if (isUnauthAllowed != null) {
            ParcelBooleanWriter.writeBooleanPair(dest, 1, isUnauthAllowed)
        } else {
            dest.writeInt(0)
        }
        if (miniAppsWebCallApiFormData != null) {
            ParcelBooleanWriter.writeBooleanPair(dest, 1, miniAppsWebCallApiFormData)
        } else {
            dest.writeInt(0)
        }
        // supportedStyle and authorOwnerId are neighbouring nullable Ints with identical encoding.
        // Their order must match the reader's, or their values would swap unnoticed.
        if (supportedStyle != null) {
            ParcelIntPairWriter.writeIntPair(dest, 1, supportedStyle)
        } else {
            dest.writeInt(0)
        }
        if (authorOwnerId != null) {
            ParcelIntPairWriter.writeIntPair(dest, 1, authorOwnerId)
        } else {
            dest.writeInt(0)
        }
        // A run of six public nullable booleans, from canCache to isInstalled, each written as
        // marker plus value or a lone 0.
        if (canCache != null) {
            ParcelBooleanWriter.writeBooleanPair(dest, 1, canCache)
        } else {
            dest.writeInt(0)
        }
        if (areNotificationsEnabled != null) {
            ParcelBooleanWriter.writeBooleanPair(dest, 1, areNotificationsEnabled)
        } else {
            dest.writeInt(0)
        }
        if (isInstallScreen != null) {
            ParcelBooleanWriter.writeBooleanPair(dest, 1, isInstallScreen)
        } else {
            dest.writeInt(0)
        }
        if (isFavorite != null) {
            ParcelBooleanWriter.writeBooleanPair(dest, 1, isFavorite)
        } else {
            dest.writeInt(0)
        }
        if (isRecommended != null) {
            ParcelBooleanWriter.writeBooleanPair(dest, 1, isRecommended)
        } else {
            dest.writeInt(0)
        }
        if (isInstalled != null) {
            ParcelBooleanWriter.writeBooleanPair(dest, 1, isInstalled)
        } else {
            dest.writeInt(0)
        }
        // Four consecutive plain strings. readString takes them back in this same order, and since
        // all four are String?, a reorder on one side would mix up the URLs without any exception.
        dest.writeString(trackCode)
        dest.writeString(shareUrl)
        dest.writeString(webviewUrl)
        dest.writeString(installScreenUrl)
        // hideTabbar is a BaseBoolIntDto, not a Boolean, so it uses the nested-object marker
        // followed by that DTO's own data rather than writeBooleanPair. The reader likewise uses
        // BaseBoolIntDto.CREATOR here.
        if (hideTabbar != null) {
            dest.writeInt(1)
            hideTabbar.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
        // placeholderInfo follows the nested-object pattern; when present, the marker 1 is
        // followed by whatever AppsAppPlaceholderInfoDto writes.
        if (placeholderInfo != null) {
            dest.writeInt(1)
            placeholderInfo.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
        // Seven plain strings in a row, from preloadUrl to loaderIcon, with no markers between
        // them. The four icon sizes are all String?, so their relative order is the only thing
        // keeping icon139, icon150, icon278 and icon576 apart.
        dest.writeString(preloadUrl)
        dest.writeString(icon139)
        dest.writeString(icon150)
        dest.writeString(icon278)
        dest.writeString(icon576)
        dest.writeString(backgroundLoaderColor)
        dest.writeString(loaderIcon)
        // splashScreen is a nested object and isSplashScreenEnabled, right after it, is a separate
        // nullable boolean. Either can be null independently of the other.
        if (splashScreen != null) {
            dest.writeInt(1)
            splashScreen.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
        if (isSplashScreenEnabled != null) {
            ParcelBooleanWriter.writeBooleanPair(dest, 1, isSplashScreenEnabled)
        } else {
            dest.writeInt(0)
        }
        // icon75 is written far from the other icon strings, and its read at the matching position
        // depends on that placement, not on its name.
        dest.writeString(icon75)
        if (openInExternalBrowser != null) {
            ParcelBooleanWriter.writeBooleanPair(dest, 1, openInExternalBrowser)
        } else {
            dest.writeInt(0)
        }
        // needPolicyConfirmation through needShowBottomMenuTooltipOnClose are four boolean pairs
        // in a row, all public.
        if (needPolicyConfirmation != null) {
            ParcelBooleanWriter.writeBooleanPair(dest, 1, needPolicyConfirmation)
        } else {
            dest.writeInt(0)
        }
        if (isVkuiInternal != null) {
            ParcelBooleanWriter.writeBooleanPair(dest, 1, isVkuiInternal)
        } else {
            dest.writeInt(0)
        }
        if (hasVkConnect != null) {
            ParcelBooleanWriter.writeBooleanPair(dest, 1, hasVkConnect)
        } else {
            dest.writeInt(0)
        }
        if (needShowBottomMenuTooltipOnClose != null) {
            ParcelBooleanWriter.writeBooleanPair(dest, 1, needShowBottomMenuTooltipOnClose)
        } else {
            dest.writeInt(0)
        }
        // shortDescription and slogan are plain strings, followed by lastUpdate as an int pair.
        // For example, lastUpdate = 1700 would give 1, 1700.
        dest.writeString(shortDescription)
        dest.writeString(slogan)
        if (lastUpdate != null) {
            ParcelIntPairWriter.writeIntPair(dest, 1, lastUpdate)
        } else {
            dest.writeInt(0)
        }
        // isDebug is a boolean pair. The archiveTestUrl string and the testOdrRuntime int pair
        // that follow keep the same mixed pattern the reader mirrors.
        if (isDebug != null) {
            ParcelBooleanWriter.writeBooleanPair(dest, 1, isDebug)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(archiveTestUrl)
        if (testOdrRuntime != null) {
            ParcelIntPairWriter.writeIntPair(dest, 1, testOdrRuntime)
        } else {
            dest.writeInt(0)
        }
        // adConfig is the last nested parcelable in the sequence; everything after it is a boolean
        // pair or an int pair.
        if (adConfig != null) {
            dest.writeInt(1)
            adConfig.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
        // isPaymentsAllowed, profileButtonAvailable, isButtonAddedToProfile and isBadgeAllowed are
        // written as four consecutive boolean pairs.
        if (isPaymentsAllowed != null) {
            ParcelBooleanWriter.writeBooleanPair(dest, 1, isPaymentsAllowed)
        } else {
            dest.writeInt(0)
        }
        if (profileButtonAvailable != null) {
            ParcelBooleanWriter.writeBooleanPair(dest, 1, profileButtonAvailable)
        } else {
            dest.writeInt(0)
        }
        if (isButtonAddedToProfile != null) {
            ParcelBooleanWriter.writeBooleanPair(dest, 1, isButtonAddedToProfile)
        } else {
            dest.writeInt(0)
        }
        if (isBadgeAllowed != null) {
            ParcelBooleanWriter.writeBooleanPair(dest, 1, isBadgeAllowed)
        } else {
            dest.writeInt(0)
        }
        // appStatus, screenOrientation, mobileControlsType and mobileViewSupportType are four
        // neighbouring nullable Ints with the same encoding, so their relative order must be kept
        // identical on the read side.
        if (appStatus != null) {
            ParcelIntPairWriter.writeIntPair(dest, 1, appStatus)
        } else {
            dest.writeInt(0)
        }
        if (screenOrientation != null) {
            ParcelIntPairWriter.writeIntPair(dest, 1, screenOrientation)
        } else {
            dest.writeInt(0)
        }
        if (mobileControlsType != null) {
            ParcelIntPairWriter.writeIntPair(dest, 1, mobileControlsType)
        } else {
            dest.writeInt(0)
        }
        if (mobileViewSupportType != null) {
            ParcelIntPairWriter.writeIntPair(dest, 1, mobileViewSupportType)
        } else {
            dest.writeInt(0)
        }
        // The closing run of boolean pairs ends with isTrusted. Each writes one int when null and
        // two when set.
        if (isImActionsSupported != null) {
            ParcelBooleanWriter.writeBooleanPair(dest, 1, isImActionsSupported)
        } else {
            dest.writeInt(0)
        }
        if (needShowUnverifiedScreen != null) {
            ParcelBooleanWriter.writeBooleanPair(dest, 1, needShowUnverifiedScreen)
        } else {
            dest.writeInt(0)
        }
        if (isCallsAvailable != null) {
            ParcelBooleanWriter.writeBooleanPair(dest, 1, isCallsAvailable)
        } else {
            dest.writeInt(0)
        }
        if (isPlugin != null) {
            ParcelBooleanWriter.writeBooleanPair(dest, 1, isPlugin)
        } else {
            dest.writeInt(0)
        }
        // isTrusted is the last value written, and the reader's last read is isTrusted too. A new
        // property appended to the parcel must be added after this block and after the matching
        // read, or every later field would be misread.
        if (isTrusted != null) {
            ParcelBooleanWriter.writeBooleanPair(dest, 1, isTrusted)
        } else {
            dest.writeInt(0)
        }
    }

    // Android looks up a public static field named CREATOR to rebuild Parcelable objects; this
    // companion supplies it.
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppsAppDto> =
            object : Parcelable.Creator<AppsAppDto> {
                // Reads every field into a local in exactly the order writeToParcel wrote it, then
                // builds the object in one constructor call at the end. Any read that takes one
                // int too many or too few shifts all the following fields, so each block below
                // mirrors one write block above.
                override fun createFromParcel(parcel: Parcel): AppsAppDto {
                    // type comes first and has no marker, matching the unconditional write at the
                    // top of writeToParcel.
                    val type = AppsAppTypeDto.CREATOR.createFromParcel(parcel)
                    val id = parcel.readInt()
                    // The !! turns a null title into a NullPointerException during unparceling;
                    // writeToParcel always writes a non-null title, so the two stay consistent.
                    val title = parcel.readString()!!
                    // These plain strings read back with readString, which returns null where
                    // writeString stored null, so no marker check is needed.
                    val authorUrl = parcel.readString()
                    val banner1120 = parcel.readString()
                    val banner560 = parcel.readString()
                    val icon16 = parcel.readString()
                    // Every nullable non-string field starts with a marker check: 0 means null and
                    // nothing more is read. Any non-zero value means present, after which the
                    // value's own data follows.
                    val isNew = if (parcel.readInt() == 0) {
                        null
                    } else {
                        BaseBoolIntDto.CREATOR.createFromParcel(parcel)
                    }
                    val pushEnabled = if (parcel.readInt() == 0) {
                        null
                    } else {
                        BaseBoolIntDto.CREATOR.createFromParcel(parcel)
                    }
                    val catalogBanner = if (parcel.readInt() == 0) {
                        null
                    } else {
                        AppsCatalogBannerDto.CREATOR.createFromParcel(parcel)
                    }
                    // A non-zero marker is followed by the element count and then that many ints.
                    // For example 1, 2, 5, 7 yields [5, 7], and 1, 0 yields an empty list, not
                    // null.
                    val friends = if (parcel.readInt() == 0) {
                        null
                    } else {
                        val size = parcel.readInt()
                        // The list is pre-sized to the count read from the parcel. A negative
                        // count makes the ArrayList constructor throw IllegalArgumentException
                        // before any element is read.
                        val list = ArrayList<Int>(size)
                        var index = 0
                        while (index < size) {
                            list.add(parcel.readInt())
                            index++
                        }
                        list
                    }
                    // Nullable Ints read a marker and then the value. 1, 0 gives 0, while a lone 0
                    // gives null, so zero and absence stay distinct.
                    val catalogPosition = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt()
                    }
                    val description = parcel.readString()
                    val genre = parcel.readString()
                    val genreId = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt()
                    }
                    val iframeSettings = if (parcel.readInt() == 0) {
                        null
                    } else {
                        AppsAppIframeSettingsDto.CREATOR.createFromParcel(parcel)
                    }
                    // Nullable booleans read a marker, then an int that becomes true when
                    // non-zero. For example 1, 0 gives false, 1, 1 gives true, and a lone 0 gives
                    // null.
                    val international = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt() != 0
                    }
                    val isInCatalog = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt()
                    }
                    val installUrl = parcel.readString()
                    val leaderboardType = if (parcel.readInt() == 0) {
                        null
                    } else {
                        AppsAppLeaderboardTypeDto.CREATOR.createFromParcel(parcel)
                    }
                    val membersCount = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt()
                    }
                    val platformId = parcel.readString()
                    val publishedDate = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt()
                    }
                    val promoVideo = if (parcel.readInt() == 0) {
                        null
                    } else {
                        VideoVideoDto.CREATOR.createFromParcel(parcel)
                    }
                    // Parcelable lists read the count and then call readParcelableToList
                    // repeatedly. Each call receives the current index and returns the next one,
                    // and the loop stops only when the returned index equals the size. With size 0
                    // the loop body never runs and the result is an empty list.
                    val rights = if (parcel.readInt() == 0) {
                        null
                    } else {
                        val size = parcel.readInt()
                        val list = ArrayList<AppsAppInstallRightDto>(size)
                        var index = 0
                        while (index != size) {
                            index = ParcelableListReader.readParcelableToList(
                                AppsAppInstallRightDto.CREATOR,
                                parcel,
                                list,
                                index,
                                1
                            )
                        }
                        list
                    }
                    val screenName = parcel.readString()
                    // screenshots uses the same reading loop as rights, with
                    // PhotosPhotoDto.CREATOR building each element.
                    val screenshots = if (parcel.readInt() == 0) {
                        null
                    } else {
                        val size = parcel.readInt()
                        val list = ArrayList<PhotosPhotoDto>(size)
                        var index = 0
                        while (index != size) {
                            index = ParcelableListReader.readParcelableToList(
                                PhotosPhotoDto.CREATOR,
                                parcel,
                                list,
                                index,
                                1
                            )
                        }
                        list
                    }
                    val section = parcel.readString()
                    val externalBrowserUrl = parcel.readString()
                    val badge = parcel.readString()
                    // createStringArrayList returns null when the writer stored a null list, so
                    // string lists need no separate marker.
                    val preloadAdTypes = parcel.createStringArrayList()
                    val isWidescreen = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt() != 0
                    }
                    val transliterationName = parcel.readString()
                    // friendsUseApp and communitiesInstalledApp are both built by
                    // ExploreWidgetsUserStackDto.CREATOR; their position in the read sequence
                    // alone decides which property each one becomes.
                    val friendsUseApp = if (parcel.readInt() == 0) {
                        null
                    } else {
                        ExploreWidgetsUserStackDto.CREATOR.createFromParcel(parcel)
                    }
                    val isVkPayDisabled = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt() != 0
                    }
                    val notificationBadgeType = if (parcel.readInt() == 0) {
                        null
                    } else {
                        AppsAppNotificationBadgeTypeDto.CREATOR.createFromParcel(parcel)
                    }
                    val badgeInfo = if (parcel.readInt() == 0) {
                        null
                    } else {
                        SuperAppBadgeInfoDto.CREATOR.createFromParcel(parcel)
                    }
                    val communitiesInstalledApp = if (parcel.readInt() == 0) {
                        null
                    } else {
                        ExploreWidgetsUserStackDto.CREATOR.createFromParcel(parcel)
                    }
                    val communityCatalogTags = parcel.createStringArrayList()
                    val isLayerRestricted = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt() != 0
                    }
                    val isOnlyDgRunnableOnWeb = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt() != 0
                    }
                    val isMiniAppFlow = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt() != 0
                    }
                    val isVkpayApp = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt() != 0
                    }
                    val isIframeMode = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt() != 0
                    }
                    // availableMethods is read before sdkMethods, mirroring the write order; both
                    // are plain string lists with no marker.
                    val availableMethods = parcel.createStringArrayList()
                    val sdkMethods = parcel.createStringArrayList()
                    val supportUrl = parcel.readString()
                    val myTrackerTimespentCounterId = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt()
                    }
                    val appUrl = parcel.readString()
                    val mainScreenFeatureDisabled = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt() != 0
                    }
                    val favicon = parcel.readString()
                    val isNeedToShowLaunchScreen = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt() != 0
                    }
                    val downloadableGameAvailablePlatforms = parcel.createStringArrayList()
                    // The four launch-screen objects are read with four different CREATORs in the
                    // same order they were written, each skipped when its marker is 0.
                    val launchScreenActionButton = if (parcel.readInt() == 0) {
                        null
                    } else {
                        AppsLaunchScreenActionButtonDto.CREATOR.createFromParcel(parcel)
                    }
                    val launchScreenActionPlaceholder = if (parcel.readInt() == 0) {
                        null
                    } else {
                        AppsLaunchScreenActionPlaceholderDto.CREATOR.createFromParcel(parcel)
                    }
                    val launchScreenAppUsers = if (parcel.readInt() == 0) {
                        null
                    } else {
                        AppsLaunchScreenAppUsersDto.CREATOR.createFromParcel(parcel)
                    }
                    val launchScreenVideo = if (parcel.readInt() == 0) {
                        null
                    } else {
                        VideoVideoFullDto.CREATOR.createFromParcel(parcel)
                    }
                    val authorGroupInfo = if (parcel.readInt() == 0) {
                        null
                    } else {
                        AppsAuthorGroupInfoDto.CREATOR.createFromParcel(parcel)
                    }
                    val legalDocuments = if (parcel.readInt() == 0) {
                        null
                    } else {
                        AppsLegalDocumentsDto.CREATOR.createFromParcel(parcel)
                    }
                    val legalInfo = if (parcel.readInt() == 0) {
                        null
                    } else {
                        AppsLegalInfoDto.CREATOR.createFromParcel(parcel)
                    }
                    val isNeedToShowUnverifiedScreenOnLaunch = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt() != 0
                    }
                    val isAppPotentiallyHaveSimilar = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt() != 0
                    }
                    val friendsStack = if (parcel.readInt() == 0) {
                        null
                    } else {
                        AppsFriendsStackDto.CREATOR.createFromParcel(parcel)
                    }
                    val needShowPersonalDiscountAlert = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt() != 0
                    }
                    val isAvailableUserActions = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt() != 0
                    }
                    // hashAsParam is read before hashAsParamLegacy; both are nullable booleans, so
                    // a mismatch with the write order would swap them silently.
                    val hashAsParam = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt() != 0
                    }
                    val hashAsParamLegacy = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt() != 0
                    }
                    val withoutHeader = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt() != 0
                    }
                    val withoutFooter = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt() != 0
                    }
                    val isCanQuit = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt() != 0
                    }
                    // manageLink is a plain string read between boolean pairs, matching its
                    // placement in writeToParcel.
                    val manageLink = parcel.readString()
                    val isUnauthAllowed = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt() != 0
                    }
                    val miniAppsWebCallApiFormData = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt() != 0
                    }
                    // supportedStyle and authorOwnerId are consecutive nullable Ints read as
                    // marker plus value.
                    val supportedStyle = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt()
                    }
                    val authorOwnerId = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt()
                    }
                    val canCache = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt() != 0
                    }
                    val areNotificationsEnabled = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt() != 0
                    }
                    val isInstallScreen = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt() != 0
                    }
                    val isFavorite = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt() != 0
                    }
                    val isRecommended = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt() != 0
                    }
                    val isInstalled = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt() != 0
                    }
                    // Four plain strings read back in the write order: trackCode, shareUrl,
                    // webviewUrl, installScreenUrl.
                    val trackCode = parcel.readString()
                    val shareUrl = parcel.readString()
                    val webviewUrl = parcel.readString()
                    val installScreenUrl = parcel.readString()
                    // hideTabbar is rebuilt through BaseBoolIntDto.CREATOR after a marker, not
                    // decoded as a boolean int, mirroring how it was written.
                    val hideTabbar = if (parcel.readInt() == 0) {
                        null
                    } else {
                        BaseBoolIntDto.CREATOR.createFromParcel(parcel)
                    }
                    val placeholderInfo = if (parcel.readInt() == 0) {
                        null
                    } else {
                        AppsAppPlaceholderInfoDto.CREATOR.createFromParcel(parcel)
                    }
                    // Seven consecutive strings from preloadUrl to loaderIcon, read with no
                    // markers between them.
                    val preloadUrl = parcel.readString()
                    val icon139 = parcel.readString()
                    val icon150 = parcel.readString()
                    val icon278 = parcel.readString()
                    val icon576 = parcel.readString()
                    val backgroundLoaderColor = parcel.readString()
                    val loaderIcon = parcel.readString()
                    // splashScreen comes back as a nested object, and isSplashScreenEnabled is
                    // then read as an independent nullable boolean.
                    val splashScreen = if (parcel.readInt() == 0) {
                        null
                    } else {
                        AppsSplashScreenDto.CREATOR.createFromParcel(parcel)
                    }
                    val isSplashScreenEnabled = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt() != 0
                    }
                    val icon75 = parcel.readString()
                    val openInExternalBrowser = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt() != 0
                    }
                    val needPolicyConfirmation = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt() != 0
                    }
                    val isVkuiInternal = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt() != 0
                    }
                    val hasVkConnect = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt() != 0
                    }
                    val needShowBottomMenuTooltipOnClose = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt() != 0
                    }
                    val shortDescription = parcel.readString()
                    val slogan = parcel.readString()
                    // lastUpdate is a nullable Int; the isDebug boolean, the archiveTestUrl string
                    // and the testOdrRuntime Int follow in write order.
                    val lastUpdate = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt()
                    }
                    val isDebug = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt() != 0
                    }
                    val archiveTestUrl = parcel.readString()
                    val testOdrRuntime = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt()
                    }
                    // adConfig is the last nested object read; the rest of the reads are boolean
                    // or int pairs.
                    val adConfig = if (parcel.readInt() == 0) {
                        null
                    } else {
                        AppsAppAdConfigDto.CREATOR.createFromParcel(parcel)
                    }
                    val isPaymentsAllowed = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt() != 0
                    }
                    val profileButtonAvailable = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt() != 0
                    }
                    val isButtonAddedToProfile = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt() != 0
                    }
                    val isBadgeAllowed = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt() != 0
                    }
                    // appStatus, screenOrientation, mobileControlsType and mobileViewSupportType
                    // are read as four marker-plus-value Ints in the order they were written.
                    val appStatus = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt()
                    }
                    val screenOrientation = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt()
                    }
                    val mobileControlsType = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt()
                    }
                    val mobileViewSupportType = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt()
                    }
                    val isImActionsSupported = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt() != 0
                    }
                    val needShowUnverifiedScreen = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt() != 0
                    }
                    val isCallsAvailable = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt() != 0
                    }
                    val isPlugin = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt() != 0
                    }
                    // isTrusted is the final read and matches the final write. Nothing checks for
                    // leftover data after it.
                    val isTrusted = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt() != 0
                    }

                    // Arguments are passed by position, not by name, so this list must follow the
                    // constructor's declaration order exactly. Many neighbours share a type, such
                    // as runs of String? or Boolean?, so a misplaced argument would still compile
                    // and assign values to the wrong properties.
                    return AppsAppDto(
                        type,
                        id,
                        title,
                        authorUrl,
                        banner1120,
                        banner560,
                        icon16,
                        isNew,
                        pushEnabled,
                        catalogBanner,
                        friends,
                        catalogPosition,
                        description,
                        genre,
                        genreId,
                        iframeSettings,
                        international,
                        isInCatalog,
                        installUrl,
                        leaderboardType,
                        membersCount,
                        platformId,
                        publishedDate,
                        promoVideo,
                        rights,
                        screenName,
                        screenshots,
                        section,
                        externalBrowserUrl,
                        badge,
                        preloadAdTypes,
                        isWidescreen,
                        transliterationName,
                        friendsUseApp,
                        isVkPayDisabled,
                        notificationBadgeType,
                        badgeInfo,
                        communitiesInstalledApp,
                        communityCatalogTags,
                        isLayerRestricted,
                        isOnlyDgRunnableOnWeb,
                        isMiniAppFlow,
                        isVkpayApp,
                        isIframeMode,
                        availableMethods,
                        sdkMethods,
                        supportUrl,
                        myTrackerTimespentCounterId,
                        appUrl,
                        mainScreenFeatureDisabled,
                        favicon,
                        isNeedToShowLaunchScreen,
                        downloadableGameAvailablePlatforms,
                        launchScreenActionButton,
                        launchScreenActionPlaceholder,
                        launchScreenAppUsers,
                        launchScreenVideo,
                        authorGroupInfo,
                        legalDocuments,
                        legalInfo,
                        isNeedToShowUnverifiedScreenOnLaunch,
                        isAppPotentiallyHaveSimilar,
                        friendsStack,
                        needShowPersonalDiscountAlert,
                        isAvailableUserActions,
                        hashAsParam,
                        hashAsParamLegacy,
                        withoutHeader,
                        withoutFooter,
                        isCanQuit,
                        manageLink,
                        isUnauthAllowed,
                        miniAppsWebCallApiFormData,
                        supportedStyle,
                        authorOwnerId,
                        canCache,
                        areNotificationsEnabled,
                        isInstallScreen,
                        isFavorite,
                        isRecommended,
                        isInstalled,
                        trackCode,
                        shareUrl,
                        webviewUrl,
                        installScreenUrl,
                        hideTabbar,
                        placeholderInfo,
                        preloadUrl,
                        icon139,
                        icon150,
                        icon278,
                        icon576,
                        backgroundLoaderColor,
                        loaderIcon,
                        splashScreen,
                        isSplashScreenEnabled,
                        icon75,
                        openInExternalBrowser,
                        needPolicyConfirmation,
                        isVkuiInternal,
                        hasVkConnect,
                        needShowBottomMenuTooltipOnClose,
                        shortDescription,
                        slogan,
                        lastUpdate,
                        isDebug,
                        archiveTestUrl,
                        testOdrRuntime,
                        adConfig,
                        isPaymentsAllowed,
                        profileButtonAvailable,
                        isButtonAddedToProfile,
                        isBadgeAllowed,
                        appStatus,
                        screenOrientation,
                        mobileControlsType,
                        mobileViewSupportType,
                        isImActionsSupported,
                        needShowUnverifiedScreen,
                        isCallsAvailable,
                        isPlugin,
                        isTrusted
                    )
                }

                // Returns an array of the requested size filled with nulls, as the
                // Parcelable.Creator contract expects for typed arrays.
                override fun newArray(size: Int): Array<AppsAppDto?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
