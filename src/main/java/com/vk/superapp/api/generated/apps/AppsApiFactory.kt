/*
 * Provides an AppsApi implementation in which every method is a one-line delegation. Each method
 * passes itself and all of its arguments, in declaration order and without change, to the
 * AppsApi.AppsRequests builder of the matching name, and returns that builder's result directly.
 * No state is kept and nothing is validated or defaulted. Null arguments reach the builders as
 * null, so any rule about required or omitted parameters lives in the builders. Changing a
 * method's signature needs the same change both here and in the builder call.
 */
package com.vk.superapp.api.generated.apps

import app.api.requests.ApiRequest as ApiMethodCall
import com.vk.api.generated.apps.dto.AppsActionBannerDto
import com.vk.api.generated.apps.dto.AppsAppFieldsDto
import com.vk.api.generated.apps.dto.AppsCheckAllowedScopesScopesDto
import com.vk.api.generated.apps.dto.AppsCheckInviteFriendResponseDto
import com.vk.api.generated.apps.dto.AppsGetActionMenuAppsResponseDto
import com.vk.api.generated.apps.dto.AppsGetAppLaunchParamsResponseDto
import com.vk.api.generated.apps.dto.AppsGetDevicePermissionsResponseDto
import com.vk.api.generated.apps.dto.AppsGetEmbeddedUrlResponseDto
import com.vk.api.generated.apps.dto.AppsGetFriendsListExtendedResponseDto
import com.vk.api.generated.apps.dto.AppsGetFriendsListExtendedTypeDto
import com.vk.api.generated.apps.dto.AppsGetLeaderboardByAppResponseDto
import com.vk.api.generated.apps.dto.AppsGetPlatformDto
import com.vk.api.generated.apps.dto.AppsGetResponseDto
import com.vk.api.generated.apps.dto.AppsGetScopesResponseDto
import com.vk.api.generated.apps.dto.AppsGetScopesTypeDto
import com.vk.api.generated.apps.dto.AppsGetSecretHashResponseDto
import com.vk.api.generated.apps.dto.AppsGetTrackBridgeCallHandlersResponseDto
import com.vk.api.generated.apps.dto.AppsInviteFriendActivityDto
import com.vk.api.generated.apps.dto.AppsInviteMultipleFriendResponseDto
import com.vk.api.generated.apps.dto.AppsIsNotificationsAllowedResponseDto
import com.vk.api.generated.apps.dto.AppsJoinAndGetResponseDto
import com.vk.api.generated.apps.dto.AppsMemberAllowedScopeItemDto
import com.vk.api.generated.apps.dto.AppsNeedToShowActionPlaceIdDto
import com.vk.api.generated.apps.dto.AppsNeedToShowActionResponseDto
import com.vk.api.generated.apps.dto.AppsSendRequestTypeDto
import com.vk.api.generated.apps.dto.AppsSetActionShownActionTypeDto
import com.vk.api.generated.apps.dto.AppsSetActionShownShowTypeDto
import com.vk.api.generated.apps.dto.AppsStartCallResponseDto
import com.vk.api.generated.base.dto.BaseBoolIntDto
import com.vk.api.generated.base.dto.BaseOkResponseDto
import com.vk.api.generated.users.dto.UsersFieldsDto
import com.vk.dto.common.id.UserId

object AppsApiFactory {
    /**
     * Builds a new anonymous object on each call; instances hold nothing, so any number can
     * coexist.
     */
    fun create(): AppsApi = object : AppsApi {
        // Both userId and appId are non-null here and are passed straight through.
        override fun checkInviteFriend(userId: UserId, appId: Int):
                ApiMethodCall<AppsCheckInviteFriendResponseDto> =
                AppsApi.AppsRequests.buildCheckInviteFriend(
                        this, userId, appId,
                )

        // enable stays a Boolean up to the builder; how it is encoded on the wire is decided in
        // buildChangeAppBadgeStatus.
        override fun changeAppBadgeStatus(appId: Int, enable: Boolean): ApiMethodCall<BaseBoolIntDto> =
                AppsApi.AppsRequests.buildChangeAppBadgeStatus(
                        this, appId, enable,
                )

        // All nine arguments are nullable and forwarded as they are, so a caller may pass null for
        // every one of them.
        override fun joinAndGet(
            appId: Int?,
            flags: Int?,
            vkExtra: String?,
            vkString: String?,
            vkVersion: Int?,
            fIntentAction: String?,
            vkTaskIntent: String?,
            fields: List<AppsAppFieldsDto>?,
            packageName: String?,
        ): ApiMethodCall<AppsJoinAndGetResponseDto> =
                AppsApi.AppsRequests.buildJoinAndGet(
                        this, appId, flags, vkExtra, vkString, vkVersion, fIntentAction,
                        vkTaskIntent, fields, packageName,
                )

        // Like addToMenu, remove, confirmPolicy, denyNotifications, removeFromMenu and uninstall
        // below, this forwards a single non-null appId and returns a BaseOkResponseDto call.
        override fun allowNotifications(appId: Int): ApiMethodCall<BaseOkResponseDto> =
                AppsApi.AppsRequests.buildAllowNotifications(
                        this, appId,
                )

        // fromRequest is a required String here, unlike the nullable source strings of other
        // methods.
        override fun getDevicePermissions(appId: Int, fromRequest: String):
                ApiMethodCall<AppsGetDevicePermissionsResponseDto> =
                AppsApi.AppsRequests.buildGetDevicePermissions(
                        this, appId, fromRequest,
                )

        // appId and accessKey are required; ownerId, groupId and source may be null and are
        // forwarded as null.
        override fun getAppLaunchParams(
            appId: Int,
            accessKey: String,
            ownerId: UserId?,
            groupId: UserId?,
            source: String?,
        ): ApiMethodCall<AppsGetAppLaunchParamsResponseDto> =
                AppsApi.AppsRequests.buildGetAppLaunchParams(
                        this, appId, accessKey, ownerId, groupId, source,
                )

        // All four arguments are required, including the silent flag.
        override
                fun setDevicePermissions(appId: Int, permissions: String, source: String, silent: Boolean):
                ApiMethodCall<BaseOkResponseDto> =
                AppsApi.AppsRequests.buildSetDevicePermissions(
                        this, appId, permissions, source, silent,
                )

        // Only userId is required; activity, personal and source can each be null.
        override
                fun inviteFriend(userId: UserId, activity: AppsInviteFriendActivityDto?, personal: Int?,
                source: String?): ApiMethodCall<BaseBoolIntDto> =
                AppsApi.AppsRequests.buildInviteFriend(
                        this, userId, activity, personal, source,
                )

        override fun addToMenu(appId: Int): ApiMethodCall<BaseOkResponseDto> =
                AppsApi.AppsRequests.buildAddToMenu(
                        this, appId,
                )

        // Only appId is required; groupId, extra, uodIdds, refTitle and refUrl may each be null.
        override
                fun getEmbeddedUrl(appId: Int, groupId: UserId?, extra: String?, uodIdds: String?,
                refTitle: String?, refUrl: String?): ApiMethodCall<AppsGetEmbeddedUrlResponseDto> =
                AppsApi.AppsRequests.buildGetEmbeddedUrl(
                        this, appId, groupId, extra, uodIdds, refTitle, refUrl,
                )

        // Both actionType and showType are DTO values that must be supplied; neither is nullable.
        override fun setActionShown(appId: Int, actionType: AppsSetActionShownActionTypeDto,
                showType: AppsSetActionShownShowTypeDto): ApiMethodCall<BaseOkResponseDto> =
                AppsApi.AppsRequests.buildSetActionShown(
                        this, appId, actionType, showType,
                )

        // Even the userIds list is nullable, so a call with nothing set reaches the builder with
        // three nulls.
        override fun inviteMultipleFriend(userIds: List<UserId>?, personal: Int?, source: String?):
                ApiMethodCall<AppsInviteMultipleFriendResponseDto> =
                AppsApi.AppsRequests.buildInviteMultipleFriend(
                        this, userIds, personal, source,
                )

        // Returns its own response DTO rather than BaseOkResponseDto, despite taking only appId.
        override fun startCall(appId: Int): ApiMethodCall<AppsStartCallResponseDto> =
                AppsApi.AppsRequests.buildStartCall(
                        this, appId,
                )

        // All three arguments are optional, and count and offset pass through with no bounds check
        // here.
        override
                fun getLeaderboardByApp(extended: Boolean?, count: Int?, offset: Int?):
                ApiMethodCall<AppsGetLeaderboardByAppResponseDto> =
                AppsApi.AppsRequests.buildGetLeaderboardByApp(
                        this, extended, count, offset,
                )

        override fun getActionMenuBanner(appId: Int): ApiMethodCall<AppsActionBannerDto> =
                AppsApi.AppsRequests.buildGetActionMenuBanner(
                        this, appId,
                )

        // The only method without arguments: the builder receives just the instance.
        override fun getTrackBridgeCallHandlers():
                ApiMethodCall<AppsGetTrackBridgeCallHandlersResponseDto> =
                AppsApi.AppsRequests.buildGetTrackBridgeCallHandlers(
                        this,
                )

        // The result is a call for a list of AppsMemberAllowedScopeItemDto rather than a single
        // DTO, and scopes must be a non-null list.
        override fun checkAllowedScopes(appId: Int, scopes: List<AppsCheckAllowedScopesScopesDto>):
                ApiMethodCall<List<AppsMemberAllowedScopeItemDto>> =
                AppsApi.AppsRequests.buildCheckAllowedScopes(
                        this, appId, scopes,
                )

        // multi is the only optional argument here; groupId is a required UserId.
        override fun addToGroup(
            appId: Int,
            groupId: UserId,
            multi: Boolean?,
        ): ApiMethodCall<BaseBoolIntDto> =
                AppsApi.AppsRequests.buildAddToGroup(
                        this, appId, groupId, multi,
                )

        // Both arguments are nullable, so the builder may receive neither id.
        override fun isNotificationsAllowed(userId: UserId?, appId: Int?):
                ApiMethodCall<AppsIsNotificationsAllowedResponseDto> =
                AppsApi.AppsRequests.buildIsNotificationsAllowed(
                        this, userId, appId,
                )

        override fun remove(appId: Int): ApiMethodCall<BaseOkResponseDto> =
                AppsApi.AppsRequests.buildRemove(
                        this, appId,
                )

        // type and appId are both optional.
        override fun getScopes(type: AppsGetScopesTypeDto?, appId: Int?): ApiMethodCall<AppsGetScopesResponseDto> =
                AppsApi.AppsRequests.buildGetScopes(
                        this, type, appId,
                )

        override fun confirmPolicy(appId: Int): ApiMethodCall<BaseOkResponseDto> =
                AppsApi.AppsRequests.buildConfirmPolicy(
                        this, appId,
                )

        override fun denyNotifications(appId: Int): ApiMethodCall<BaseOkResponseDto> =
                AppsApi.AppsRequests.buildDenyNotifications(
                        this, appId,
                )

        override fun removeFromMenu(appId: Int): ApiMethodCall<BaseOkResponseDto> =
                AppsApi.AppsRequests.buildRemoveFromMenu(
                        this, appId,
                )

        // Same shape as changeAppBadgeStatus: an appId plus a required Boolean, giving a
        // BaseBoolIntDto call.
        override fun recommend(appId: Int, enable: Boolean): ApiMethodCall<BaseBoolIntDto> =
                AppsApi.AppsRequests.buildRecommend(
                        this, appId, enable,
                )

        // Six optional arguments, forwarded in declaration order; offset and count are both Int?,
        // so swapping them on one side only would still compile.
        override
                fun getFriendsListExtended(offset: Int?, count: Int?, appId: Int?,
                type: AppsGetFriendsListExtendedTypeDto?, fields: List<UsersFieldsDto>?, source: String?):
                ApiMethodCall<AppsGetFriendsListExtendedResponseDto> =
                AppsApi.AppsRequests.buildGetFriendsListExtended(
                        this, offset, count, appId, type, fields, source,
                )

        // Unlike the other methods, the call's result is a plain Int; only userId is required.
        override
                fun sendRequest(userId: UserId, exp: Int?, text: String?, type: AppsSendRequestTypeDto?,
                name: String?, key: String?, ref: String?, separate: Boolean?): ApiMethodCall<Int> =
                AppsApi.AppsRequests.buildSendRequest(
                        this, userId, exp, text, type, name, key, ref, separate,
                )

        // place and type are plain strings while placeId is a DTO; all three may be null.
        override
                fun needToShowAction(appId: Int, place: String?, type: String?,
                placeId: AppsNeedToShowActionPlaceIdDto?): ApiMethodCall<AppsNeedToShowActionResponseDto> =
                AppsApi.AppsRequests.buildNeedToShowAction(
                        this, appId, place, type, placeId,
                )

        override fun uninstall(appId: Int): ApiMethodCall<BaseOkResponseDto> =
                AppsApi.AppsRequests.buildUninstall(
                        this, appId,
                )

        // The widest method has sixteen arguments, all nullable, and they reach buildGet in the
        // same order. Reordering only one of the two lists would still compile but swap values
        // between same-typed neighbours such as count and offset, or status and nameCase.
        override
                fun get(appId: Int?, userId: UserId?, status: String?, appIds: List<Int>?,
                        platform: AppsGetPlatformDto?, extended: Boolean?, returnFriends: Boolean?,
                        fields: List<UsersFieldsDto>?, nameCase: String?, q: String?, count: Int?,
                        offset: Int?, weight: String?, appFields: List<AppsAppFieldsDto>?, sort: String?,
                        interactionLocation: String?): ApiMethodCall<AppsGetResponseDto> =
                AppsApi.AppsRequests.buildGet(
                        this, appId, userId, status, appIds, platform, extended, returnFriends,
                        fields, nameCase, q, count, offset, weight, appFields, sort,
                        interactionLocation,
                )

        // Takes only appId but returns AppsGetActionMenuAppsResponseDto rather than an ok
        // response.
        override fun getActionMenuApps(appId: Int):
                ApiMethodCall<AppsGetActionMenuAppsResponseDto> =
                AppsApi.AppsRequests.buildGetActionMenuApps(
                        this, appId,
                )

        // uid is an optional String passed alongside the required appId.
        override fun getSecretHash(appId: Int, uid: String?):
                ApiMethodCall<AppsGetSecretHashResponseDto> =
                AppsApi.AppsRequests.buildGetSecretHash(
                        this, appId, uid,
                )
    }
}
