/*
 * Builds request objects for the apps.* methods of a remote JSON API and turns their JSON replies
 * into typed DTOs. Callers use the AppsApi interface, whose default methods pass their arguments,
 * together with the interface itself, to a matching build function in the nested AppsRequests
 * object. Each build function creates an ApiRequest holding a method name, a parser lambda and a
 * new ApiErrorParser, then adds parameters inside apply, leaving out every nullable argument that
 * is null. The parser lambdas call private JsonReader extensions that have Gson read a
 * SingleRootResponseDto wrapper and return only its response field. Nothing is shared between
 * calls: each call builds a new request, parser and error parser.
 */
package com.vk.superapp.api.generated.apps

import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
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
import com.vk.superapp.api.generated.GsonHolder
import com.vk.superapp.api.generated.SingleRootResponseDto
import api.groups.ApiErrorParser
import app.api.requests.ApiRequest as ApiMethodRequest
import app.api.requests.ApiRequest

/**
 * Every member has a body, so an implementation gets working calls without overriding anything.
 * None of these methods sends anything itself; each only assembles and returns an ApiRequest
 * describing one call, with a parser that fixes the result type shown in its signature.
 */
interface AppsApi {
    /**
     * Both arguments are required and always sent: user_id with a lower bound of 0L and app_id
     * with a lower bound of 1, so an appId of 0 is below the bound here, though most other
     * builders accept 0.
     */
    fun checkInviteFriend(userId: UserId, appId: Int): ApiRequest<AppsCheckInviteFriendResponseDto> =
        AppsRequests.buildCheckInviteFriend(this, userId, appId)

    /**
     * Delegates to buildChangeAppBadgeStatus, the one builder that passes app_id to putIntParam
     * with no min argument, so no lower bound is declared for appId on this call. The boolean goes
     * out as is_badge_allowed.
     */
    fun changeAppBadgeStatus(appId: Int, isBadgeAllowed: Boolean): ApiRequest<BaseBoolIntDto> =
        AppsRequests.buildChangeAppBadgeStatus(this, appId, isBadgeAllowed)

    /**
     * Every parameter defaults to null, and each null one is left out of the request, so
     * joinAndGet() with no arguments yields apps.joinAndGet with no parameters at all. Example:
     * joinAndGet(appId = 7, ref = "catalog") yields exactly app_id=7 and ref=catalog. appFields is
     * sent as the list of each enum's value string under app_fields.
     */
    fun joinAndGet(
        appId: Int? = null,
        needSettings: Int? = null,
        url: String? = null,
        ref: String? = null,
        requestId: Int? = null,
        requestKey: String? = null,
        trackCode: String? = null,
        appFields: List<AppsAppFieldsDto>? = null,
        launchData: String? = null
    ): ApiRequest<AppsJoinAndGetResponseDto> = AppsRequests.buildJoinAndGet(
        this, appId, needSettings, url, ref, requestId, requestKey, trackCode, appFields, launchData
    )

    /**
     * Sends only app_id, with a lower bound of 0; the reply is read as BaseOkResponseDto, the same
     * result type used by addToMenu, uninstall, denyNotifications and the other single-action
     * calls.
     */
    fun allowNotifications(appId: Int): ApiRequest<BaseOkResponseDto> =
        AppsRequests.buildAllowNotifications(this, appId)

    /**
     * deviceId is not nullable, so device_id is added on every call, unlike the optional strings
     * elsewhere that are skipped when null. No maxLength is given for it.
     */
    fun getDevicePermissions(appId: Int, deviceId: String): ApiRequest<AppsGetDevicePermissionsResponseDto> =
        AppsRequests.buildGetDevicePermissions(this, appId, deviceId)

    /**
     * miniAppId (lower bound 1) and referer are required and always sent. groupId and vkProfileId
     * are optional user ids with a lower bound of 1L, and appHash is sent only when not null.
     */
    fun getAppLaunchParams(
        miniAppId: Int,
        referer: String,
        groupId: UserId? = null,
        vkProfileId: UserId? = null,
        appHash: String? = null
    ): ApiRequest<AppsGetAppLaunchParamsResponseDto> =
        AppsRequests.buildGetAppLaunchParams(this, miniAppId, referer, groupId, vkProfileId, appHash)

    /**
     * Takes the same appId and deviceId pair as getDevicePermissions, plus a permission name and
     * its new state. All four are required and added on every call; value goes out as a boolean
     * parameter named value.
     */
    fun setDevicePermissions(appId: Int, deviceId: String, name: String, value: Boolean): ApiRequest<BaseOkResponseDto> =
        AppsRequests.buildSetDevicePermissions(this, appId, deviceId, name, value)

    /**
     * userId is required (lower bound 0L). The optional activity is sent as its enum value string,
     * and appId, when present, carries a lower bound of 1 rather than the 0 most builders use.
     */
    fun inviteFriend(
        userId: UserId,
        activity: AppsInviteFriendActivityDto? = null,
        appId: Int? = null,
        requestKey: String? = null
    ): ApiRequest<BaseBoolIntDto> = AppsRequests.buildInviteFriend(this, userId, activity, appId, requestKey)

    /**
     * Sends only app_id with a lower bound of 0 and reads BaseOkResponseDto, the same shape as
     * removeFromMenu, which shares its parameter and result type.
     */
    fun addToMenu(appId: Int): ApiRequest<BaseOkResponseDto> =
        AppsRequests.buildAddToMenu(this, appId)

    /**
     * appId is the only required argument. ownerId is added as owner_id with no bound, and url,
     * ref, trackCode and launchData are each sent as plain strings only when not null.
     */
    fun getEmbeddedUrl(
        appId: Int,
        ownerId: UserId? = null,
        url: String? = null,
        ref: String? = null,
        trackCode: String? = null,
        launchData: String? = null
    ): ApiRequest<AppsGetEmbeddedUrlResponseDto> =
        AppsRequests.buildGetEmbeddedUrl(this, appId, ownerId, url, ref, trackCode, launchData)

    /**
     * Both enum arguments are required; their value strings, not their Kotlin names, become
     * action_type and show_type.
     */
    fun setActionShown(
        appId: Int,
        actionType: AppsSetActionShownActionTypeDto,
        showType: AppsSetActionShownShowTypeDto
    ): ApiRequest<BaseOkResponseDto> = AppsRequests.buildSetActionShown(this, appId, actionType, showType)

    /**
     * No defaults are declared, so every call site must pass all three arguments, even when they
     * are null. A null friendIds omits friend_ids entirely; a given list is sent with a lower
     * bound of 1L for its ids.
     */
    fun inviteMultipleFriend(
        friendIds: List<UserId>?,
        appId: Int?,
        requestKey: String?
    ): ApiRequest<AppsInviteMultipleFriendResponseDto> =
        AppsRequests.buildInviteMultipleFriend(this, friendIds, appId, requestKey)

    /**
     * Sends a single required app_id with a lower bound of 0 and reads AppsStartCallResponseDto.
     */
    fun startCall(appId: Int): ApiRequest<AppsStartCallResponseDto> =
        AppsRequests.buildStartCall(this, appId)

    /**
     * All three arguments are nullable with no defaults, and the order is global, userResult,
     * appId, unlike most methods here, which put appId first; positional calls must follow this
     * order. userResult and appId carry a lower bound of 0.
     */
    fun getLeaderboardByApp(
        `global`: Boolean?,
        userResult: Int?,
        appId: Int?
    ): ApiRequest<AppsGetLeaderboardByAppResponseDto> =
        AppsRequests.buildGetLeaderboardByApp(this, `global`, userResult, appId)

    /**
     * The result type is AppsActionBannerDto itself rather than a dedicated response DTO; the
     * parser reads it straight out of the response field.
     */
    fun getActionMenuBanner(appId: Int): ApiRequest<AppsActionBannerDto> =
        AppsRequests.buildGetActionMenuBanner(this, appId)

    /**
     * Takes no arguments; its builder adds no parameters, so the request carries only the method
     * name.
     */
    fun getTrackBridgeCallHandlers(): ApiRequest<AppsGetTrackBridgeCallHandlersResponseDto> =
        AppsRequests.buildGetTrackBridgeCallHandlers(this)

    /**
     * The only call here that returns a List. Its parser builds a nested generic type so Gson can
     * produce AppsMemberAllowedScopeItemDto items instead of untyped maps.
     */
    fun checkAllowedScopes(appId: Int, scopes: List<AppsCheckAllowedScopesScopesDto>):
            ApiRequest<List<AppsMemberAllowedScopeItemDto>> =
        AppsRequests.buildCheckAllowedScopes(this, appId, scopes)

    /**
     * appId and groupId are required; shouldSendPush has no default, so callers must pass it, and
     * null leaves should_send_push out of the request.
     */
    fun addToGroup(
        appId: Int,
        groupId: UserId,
        shouldSendPush: Boolean?
    ): ApiRequest<BaseBoolIntDto> = AppsRequests.buildAddToGroup(this, appId, groupId, shouldSendPush)

    /**
     * Both arguments default to null. When given, userId is sent with a lower bound of 1L and
     * appId with a lower bound of 0; with neither, the request carries no parameters.
     */
    fun isNotificationsAllowed(
        userId: UserId? = null,
        appId: Int? = null
    ): ApiRequest<AppsIsNotificationsAllowedResponseDto> =
        AppsRequests.buildIsNotificationsAllowed(this, userId, appId)

    /**
     * Unlike the other single-id calls, the value goes out under the key id, not app_id, still
     * with a lower bound of 0.
     */
    fun remove(id: Int): ApiRequest<BaseOkResponseDto> =
        AppsRequests.buildRemove(this, id)

    /**
     * Both arguments are nullable with no defaults. type is sent as its enum value string; appId,
     * when present, has a lower bound of 1.
     */
    fun getScopes(type: AppsGetScopesTypeDto?, appId: Int?):
            ApiRequest<AppsGetScopesResponseDto> =
        AppsRequests.buildGetScopes(this, type, appId)

    /**
     * Sends only app_id with a lower bound of 0 and reads BaseOkResponseDto.
     */
    fun confirmPolicy(appId: Int): ApiRequest<BaseOkResponseDto> =
        AppsRequests.buildConfirmPolicy(this, appId)

    /**
     * Same shape as allowNotifications: app_id with a lower bound of 0, result read as
     * BaseOkResponseDto.
     */
    fun denyNotifications(appId: Int): ApiRequest<BaseOkResponseDto> =
        AppsRequests.buildDenyNotifications(this, appId)

    /**
     * Same parameter and result type as addToMenu: app_id with a lower bound of 0,
     * BaseOkResponseDto back.
     */
    fun removeFromMenu(appId: Int): ApiRequest<BaseOkResponseDto> =
        AppsRequests.buildRemoveFromMenu(this, appId)

    /**
     * app_id here has a lower bound of 1, and the boolean is sent as is_recommended; the reply is
     * a BaseBoolIntDto.
     */
    fun recommend(appId: Int, isRecommended: Boolean): ApiRequest<BaseBoolIntDto> =
        AppsRequests.buildRecommend(this, appId, isRecommended)

    /**
     * The builder calls apps.getFriendsList and always adds extended=true, which is what the
     * extended response DTO is read from. Example: getFriendsListExtended(count = 100, offset =
     * 200) sends extended, count=100 and offset=200. count must fall in 0..5000 and query is
     * limited to 256 characters.
     */
    fun getFriendsListExtended(
        appId: Int? = null,
        count: Int? = null,
        offset: Int? = null,
        type: AppsGetFriendsListExtendedTypeDto? = null,
        fields: List<UsersFieldsDto>? = null,
        query: String? = null
    ): ApiRequest<AppsGetFriendsListExtendedResponseDto> =
        AppsRequests.buildGetFriendsListExtended(this, appId, count, offset, type, fields, query)

    /**
     * Only userId is required (lower bound 1L). The reply is a bare number, so the parser reads
     * the response field as a boxed Integer and returns it as Int; name is limited to 128
     * characters.
     */
    fun sendRequest(
        userId: UserId,
        appId: Int? = null,
        text: String? = null,
        type: AppsSendRequestTypeDto? = null,
        requestName: String? = null,
        name: String? = null,
        key: String? = null,
        separate: Boolean? = null
    ): ApiRequest<Int> =
        AppsRequests.buildSendRequest(this, userId, appId, text, type, requestName, name, key, separate)

    /**
     * appId is required; url, trackCode and placeId have no defaults and are skipped when null,
     * with placeId sent as its enum value string.
     */
    fun needToShowAction(
        appId: Int,
        url: String?,
        trackCode: String?,
        placeId: AppsNeedToShowActionPlaceIdDto?
    ): ApiRequest<AppsNeedToShowActionResponseDto> =
        AppsRequests.buildNeedToShowAction(this, appId, url, trackCode, placeId)

    /**
     * Sends only app_id with a lower bound of 0 and reads BaseOkResponseDto.
     */
    fun uninstall(appId: Int): ApiRequest<BaseOkResponseDto> =
        AppsRequests.buildUninstall(this, appId)

    /**
     * All sixteen parameters default to null, and each null one is omitted, so get() alone sends
     * apps.get with no parameters. Example: get(appId = 12, extended = true) sends app_id=12 and
     * extended=true. The forwarding call below must keep the same argument order as buildGet's
     * parameter list, because it passes them positionally.
     */
    fun get(
        appId: Int? = null,
        ownerId: UserId? = null,
        url: String? = null,
        appIds: List<Int>? = null,
        platform: AppsGetPlatformDto? = null,
        extended: Boolean? = null,
        returnFriends: Boolean? = null,
        fields: List<UsersFieldsDto>? = null,
        nameCase: String? = null,
        ref: String? = null,
        refSectionId: Int? = null,
        refId: Int? = null,
        trackCode: String? = null,
        appFields: List<AppsAppFieldsDto>? = null,
        openGameCardEventData: String? = null,
        launchScreenParams: String? = null
    ): ApiRequest<AppsGetResponseDto> = AppsRequests.buildGet(
        this, appId, ownerId, url, appIds, platform, extended, returnFriends, fields, nameCase, ref,
        refSectionId, refId, trackCode, appFields, openGameCardEventData, launchScreenParams
    )

    /**
     * appId is required and sent with a lower bound of 0; the reply is read as
     * AppsGetActionMenuAppsResponseDto.
     */
    fun getActionMenuApps(appId: Int): ApiRequest<AppsGetActionMenuAppsResponseDto> =
        AppsRequests.buildGetActionMenuApps(this, appId)

    /**
     * appId is required; requestId has no default, and when present it is sent as request_id
     * limited to 5000 characters.
     */
    fun getSecretHash(appId: Int, requestId: String?):
            ApiRequest<AppsGetSecretHashResponseDto> =
        AppsRequests.buildGetSecretHash(this, appId, requestId)

    /**
     * Holds one build function per API method and the private Gson parsers behind them. Every
     * build function takes an AppsApi first and then the call's arguments in the interface
     * method's order, and returns the request without sending it.
     */
    object AppsRequests {
        /**
         * @param appId Application ID.
         * @param scopes Scopes to check.
         * @return list of [AppsMemberAllowedScopeItemDto]
         */
        fun buildCheckAllowedScopes(
            api: AppsApi,
            appId: Int,
            scopes: List<AppsCheckAllowedScopesScopesDto>
        ): ApiRequest<List<AppsMemberAllowedScopeItemDto>> {
            // The parser lambda gets a JsonReader, the receiver its extension call requires, and
            // returns the typed result; each builder in this object uses a new ApiErrorParser for
            // errors and differs only in method name, parser and parameters.
            return ApiMethodRequest(
                method = "apps.checkAllowedScopes",
                parser = { it.parseCheckAllowedScopesResponse() },
                errorParser = ApiErrorParser()
            ).apply {
                // The lower bound of 0 is handed to putIntParam with the value; the same key with
                // the same bound recurs in most builders below.
                putIntParam("app_id", appId, min = 0)
                // Each scope enum is mapped to its value string before sending; an empty list is
                // still passed on, since the argument is not nullable and no emptiness check is
                // made.
                putStringListParam("scopes", scopes.map { it.value })
            }
        }

        /**
         * @param userId
         * @param appId Application ID.
         * @return [AppsCheckInviteFriendResponseDto]
         */
        fun buildCheckInviteFriend(
            api: AppsApi,
            userId: UserId,
            appId: Int
        ): ApiRequest<AppsCheckInviteFriendResponseDto> {
            // Same request shape as the other builders: method name, typed parser and a new error
            // parser.
            return ApiMethodRequest(
                method = "apps.checkInviteFriend",
                parser = { it.parseCheckInviteFriendResponse() },
                errorParser = ApiErrorParser()
            ).apply {
                // user_id goes through putUserIdParam with a Long bound of 0L, matching the
                // Long-based UserId type rather than the Int used for app ids.
                putUserIdParam("user_id", userId, min = 0L)
                // A bound of 1, not 0, as in inviteFriend and inviteMultipleFriend.
                putIntParam("app_id", appId, min = 1)
            }
        }

        /**
         * @param appId Application ID.
         * @return [BaseOkResponseDto]
         */
        fun buildAddToMenu(
            api: AppsApi,
            appId: Int
        ): ApiRequest<BaseOkResponseDto> {
            return ApiMethodRequest(
                method = "apps.addToMenu",
                parser = { it.parseAddToMenuResponse() },
                errorParser = ApiErrorParser()
            ).apply {
                // The only parameter; app_id with a lower bound of 0.
                putIntParam("app_id", appId, min = 0)
            }
        }

        /**
         * @param appId Application ID.
         * @param url
         * @param ref
         * @param trackCode
         * @param launchData
         * @return [AppsGetEmbeddedUrlResponseDto]
         */
        fun buildGetEmbeddedUrl(
            api: AppsApi,
            appId: Int,
            ownerId: UserId?,
            url: String?,
            ref: String?,
            trackCode: String?,
            launchData: String?
        ): ApiRequest<AppsGetEmbeddedUrlResponseDto> {
            return ApiMethodRequest(
                method = "apps.getEmbeddedUrl",
                parser = { it.parseGetEmbeddedUrlResponse() },
                errorParser = ApiErrorParser()
            ).apply {
                // The required app_id is added first; the optional ones follow only when not null.
                putIntParam("app_id", appId, min = 0)
                // owner_id is added without a min argument, so no lower bound is declared for the
                // owner id.
                ownerId?.let { putUserIdParam("owner_id", it) }
                // Each ?.let skips the key entirely when the value is null, so the server sees no
                // url parameter rather than an empty one.
                url?.let { putStringParam("url", it) }
                ref?.let { putStringParam("ref", it) }
                trackCode?.let { putStringParam("track_code", it) }
                // launchData is forwarded as an opaque string; no length limit is set for it here.
                launchData?.let { putStringParam("launch_data", it) }
            }
        }

        /**
         * @param appId Application ID.
         * @param requestId
         * @return [AppsGetSecretHashResponseDto]
         */
        fun buildGetSecretHash(
            api: AppsApi,
            appId: Int,
            requestId: String?
        ): ApiRequest<AppsGetSecretHashResponseDto> {
            return ApiMethodRequest(
                method = "apps.getSecretHash",
                parser = { it.parseSecretHashResponse() },
                errorParser = ApiErrorParser()
            ).apply {
                // app_id with a lower bound of 0, as in most builders.
                putIntParam("app_id", appId, min = 0)
                // A maxLength of 5000 is declared for request_id; what happens to a longer value
                // is up to putStringParam.
                requestId?.let { putStringParam("request_id", it, maxLength = 5000) }
            }
        }

        fun buildGetTrackBridgeCallHandlers(
            api: AppsApi
        ): ApiRequest<AppsGetTrackBridgeCallHandlersResponseDto> {
            // No apply block: this method takes no parameters, so the request is returned as
            // constructed.
            return ApiMethodRequest(
                method = "apps.getTrackBridgeCallHandlers",
                parser = { it.parseTrackBridgeCallHandlersResponse() },
                errorParser = ApiErrorParser()
            )
        }

        /**
         * Invites the user to the application.
         * @param userId
         * @param activity
         * @param appId Application ID.
         * @param requestKey
         * @return [BaseBoolIntDto]
         */
        fun buildInviteFriend(
            api: AppsApi,
            userId: UserId,
            activity: AppsInviteFriendActivityDto?,
            appId: Int?,
            requestKey: String?
        ): ApiRequest<BaseBoolIntDto> {
            return ApiMethodRequest(
                method = "apps.inviteFriend",
                parser = { it.parseInviteFriendResponse() },
                errorParser = ApiErrorParser()
            ).apply {
                // userId is required and always sent, with a lower bound of 0L.
                putUserIdParam("user_id", userId, min = 0L)
                // The enum is sent as its value string under activity.
                activity?.let { putStringParam("activity", it.value) }
                // A bound of 1 for the optional app_id, stricter than the 0 used by most builders.
                appId?.let { putIntParam("app_id", it, min = 1) }
                requestKey?.let { putStringParam("request_key", it) }
            }
        }

        /**
         * Invites several friends to the application.
         * @param friendIds
         * @param appId Application ID.
         * @param requestKey
         * @return [AppsInviteMultipleFriendResponseDto]
         */
        fun buildInviteMultipleFriend(
            api: AppsApi,
            friendIds: List<UserId>?,
            appId: Int?,
            requestKey: String?
        ): ApiRequest<AppsInviteMultipleFriendResponseDto> {
            return ApiMethodRequest(
                method = "apps.inviteMultipleFriend",
                parser = { it.parseInviteMultipleFriendResponse() },
                errorParser = ApiErrorParser()
            ).apply {
                // The whole list goes to putUserIdListParam with a lower bound of 1L for the ids;
                // a null list omits friend_ids, while an empty list is still passed on.
                friendIds?.let { putUserIdListParam("friend_ids", it, min = 1L) }
                appId?.let { putIntParam("app_id", it, min = 1) }
                requestKey?.let { putStringParam("request_key", it) }
            }
        }

        /**
         * @param userId
         * @param appId Application ID.
         * @return [AppsIsNotificationsAllowedResponseDto]
         */
        fun buildIsNotificationsAllowed(
            api: AppsApi,
            userId: UserId?,
            appId: Int?
        ): ApiRequest<AppsIsNotificationsAllowedResponseDto> {
            return ApiMethodRequest(
                method = "apps.isNotificationsAllowed",
                parser = { it.parseIsNotificationsAllowedResponse() },
                errorParser = ApiErrorParser()
            ).apply {
                // Here user_id has a lower bound of 1L, while checkInviteFriend and inviteFriend
                // use 0L for the same key.
                userId?.let { putUserIdParam("user_id", it, min = 1L) }
                appId?.let { putIntParam("app_id", it, min = 0) }
            }
        }

        /**
         * Joins the application and returns its data.
         * @param appId Application ID.
         * @param needSettings
         * @param url
         * @param ref
         * @param requestId
         * @param requestKey
         * @param trackCode
         * @param appFields
         * @param launchData
         * @return [AppsJoinAndGetResponseDto]
         */
        fun buildJoinAndGet(
            api: AppsApi,
            appId: Int?,
            needSettings: Int?,
            url: String?,
            ref: String?,
            requestId: Int?,
            requestKey: String?,
            trackCode: String?,
            appFields: List<AppsAppFieldsDto>?,
            launchData: String?
        ): ApiRequest<AppsJoinAndGetResponseDto> {
            return ApiMethodRequest(
                method = "apps.joinAndGet",
                parser = { it.parseJoinAndGetResponse() },
                errorParser = ApiErrorParser()
            ).apply {
                // Every parameter of this call is optional, so each is wrapped in ?.let; a call
                // with all nulls sends no parameters.
                appId?.let { putIntParam("app_id", it, min = 0) }
                // need_settings is an Int with a lower bound of 0, not a boolean.
                needSettings?.let { putIntParam("need_settings", it, min = 0) }
                url?.let { putStringParam("url", it) }
                ref?.let { putStringParam("ref", it) }
                // request_id is added without any bound, so negative ids are passed to putIntParam
                // unchecked by this code.
                requestId?.let { putIntParam("request_id", it) }
                requestKey?.let { putStringParam("request_key", it) }
                trackCode?.let { putStringParam("track_code", it) }
                // Each AppsAppFieldsDto is mapped to its value string; the inner it shadows the
                // outer list, which is the element here.
                appFields?.let { putStringListParam("app_fields", it.map { it.value }) }
                launchData?.let { putStringParam("launch_data", it) }
            }
        }

        /**
         * Allows notifications from the application.
         * @param appId Application ID.
         * @return [BaseOkResponseDto]
         */
        fun buildAllowNotifications(
            api: AppsApi,
            appId: Int
        ): ApiRequest<BaseOkResponseDto> {
            return ApiMethodRequest(
                method = "apps.allowNotifications",
                parser = { it.parseAllowNotificationsResponse() },
                errorParser = ApiErrorParser()
            ).apply {
                // The only parameter; app_id with a lower bound of 0.
                putIntParam("app_id", appId, min = 0)
            }
        }

        /**
         * Gets the application's device permissions.
         * @param appId Application ID.
         * @param deviceId Device ID
         * @return [AppsGetDevicePermissionsResponseDto]
         */
        fun buildGetDevicePermissions(
            api: AppsApi,
            appId: Int,
            deviceId: String
        ): ApiRequest<AppsGetDevicePermissionsResponseDto> {
            return ApiMethodRequest(
                method = "apps.getDevicePermissions",
                parser = { it.parseGetDevicePermissionsResponse() },
                errorParser = ApiErrorParser()
            ).apply {
                putIntParam("app_id", appId, min = 0)
                // Added on every call because deviceId is not nullable.
                putStringParam("device_id", deviceId)
            }
        }

        /**
         * Retrieves launch params.
         * @param miniAppId
         * @param referer
         * @param groupId
         * @param vkProfileId
         * @param appHash
         * @return [AppsGetAppLaunchParamsResponseDto]
         */
        fun buildGetAppLaunchParams(
            api: AppsApi,
            miniAppId: Int,
            referer: String,
            groupId: UserId?,
            vkProfileId: UserId?,
            appHash: String?
        ): ApiRequest<AppsGetAppLaunchParamsResponseDto> {
            return ApiMethodRequest(
                method = "apps.getAppLaunchParams",
                parser = { it.parseGetAppLaunchParamsResponse() },
                errorParser = ApiErrorParser()
            ).apply {
                // mini_app_id has a lower bound of 1, and referer is always added since it is not
                // nullable.
                putIntParam("mini_app_id", miniAppId, min = 1)
                putStringParam("referer", referer)
                // Both optional ids use putUserIdParam with a lower bound of 1L and are skipped
                // when null.
                groupId?.let { putUserIdParam("group_id", it, min = 1L) }
                vkProfileId?.let { putUserIdParam("vk_profile_id", it, min = 1L) }
                appHash?.let { putStringParam("app_hash", it) }
            }
        }

        /**
         * @param appId
         * @param isBadgeAllowed flag to on/off app icon badges
         * @return [BaseBoolIntDto]
         */
        fun buildChangeAppBadgeStatus(
            api: AppsApi,
            appId: Int,
            isBadgeAllowed: Boolean
        ): ApiRequest<BaseBoolIntDto> {
            return ApiMethodRequest(
                method = "apps.changeAppBadgeStatus",
                parser = { it.parseChangeAppBadgeStatusResponse() },
                errorParser = ApiErrorParser()
            ).apply {
                // No min argument, unlike almost every other app_id in this object.
                putIntParam("app_id", appId)
                // The Kotlin Boolean is handed to putBooleanParam, which chooses how it is encoded
                // on the wire.
                putBooleanParam("is_badge_allowed", isBadgeAllowed)
            }
        }

        /**
         * Set device permissions for device.
         * @param appId Application ID.
         * @param deviceId Device ID
         * @param name Permission name
         * @param `value` whether the permission is allowed
         * @return [BaseOkResponseDto]
         */
        fun buildSetDevicePermissions(
            api: AppsApi,
            appId: Int,
            deviceId: String,
            name: String,
            `value`: Boolean
        ): ApiRequest<BaseOkResponseDto> {
            return ApiMethodRequest(
                method = "apps.setDevicePermissions",
                parser = { it.parseSetDevicePermissionsResponse() },
                errorParser = ApiErrorParser()
            ).apply {
                // All four parameters are required, so the request always carries app_id,
                // device_id, name and value.
                putIntParam("app_id", appId, min = 0)
                putStringParam("device_id", deviceId)
                putStringParam("name", name)
                // The backticks around value only quote the identifier; the key sent is plain
                // value.
                putBooleanParam("value", `value`)
            }
        }

        fun buildStartCall(
            api: AppsApi,
            appId: Int
        ): ApiRequest<AppsStartCallResponseDto> {
            // Same one-parameter shape as buildUninstall and buildGetActionMenuApps.
            return ApiMethodRequest(
                method = "apps.startCall",
                parser = { it.parseStartCallResponse() },
                errorParser = ApiErrorParser()
            ).apply {
                // The only parameter; app_id with a lower bound of 0.
                putIntParam("app_id", appId, min = 0)
            }
        }

        fun buildUninstall(
            api: AppsApi,
            appId: Int
        ): ApiRequest<BaseOkResponseDto> {
            // Same shape as buildStartCall, parsed as BaseOkResponseDto.
            return ApiMethodRequest(
                method = "apps.uninstall",
                parser = { it.parseUninstallResponse() },
                errorParser = ApiErrorParser()
            ).apply {
                // The only parameter; app_id with a lower bound of 0.
                putIntParam("app_id", appId, min = 0)
            }
        }

        /**
         * @param appId
         * @return [AppsGetActionMenuAppsResponseDto]
         */
        fun buildGetActionMenuApps(
            api: AppsApi,
            appId: Int
        ): ApiRequest<AppsGetActionMenuAppsResponseDto> {
            return ApiMethodRequest(
                method = "apps.getActionMenuApps",
                parser = { it.parseGetActionMenuAppsResponse() },
                errorParser = ApiErrorParser()
            ).apply {
                // The only parameter; app_id with a lower bound of 0.
                putIntParam("app_id", appId, min = 0)
            }
        }

        /**
         * @param appId Application ID.
         * @param global
         * @param userResult
         * @return [AppsGetLeaderboardByAppResponseDto]
         */
        fun buildGetLeaderboardByApp(
            api: AppsApi,
            `global`: Boolean?,
            userResult: Int?,
            appId: Int?
        ): ApiRequest<AppsGetLeaderboardByAppResponseDto> {
            return ApiMethodRequest(
                method = "apps.getLeaderboardByApp",
                parser = { it.parseGetLeaderboardByAppResponse() },
                errorParser = ApiErrorParser()
            ).apply {
                // global is optional and sent as a boolean only when not null.
                `global`?.let { putBooleanParam("global", it) }
                // user_result has a lower bound of 0, like the optional app_id after it.
                userResult?.let { putIntParam("user_result", it, min = 0) }
                appId?.let { putIntParam("app_id", it, min = 0) }
            }
        }

        /**
         * @param appId
         * @return [AppsActionBannerDto]
         */
        fun buildGetActionMenuBanner(
            api: AppsApi,
            appId: Int
        ): ApiRequest<AppsActionBannerDto> {
            return ApiMethodRequest(
                method = "apps.getActionMenuBanner",
                parser = { it.parseGetActionMenuBannerResponse() },
                errorParser = ApiErrorParser()
            ).apply {
                // The only parameter; app_id with a lower bound of 0.
                putIntParam("app_id", appId, min = 0)
            }
        }

        /**
         * @param type Type of scopes.
         * @param appId Application ID.
         * @return [AppsGetScopesResponseDto]
         */
        fun buildGetScopes(
            api: AppsApi,
            type: AppsGetScopesTypeDto?,
            appId: Int?
        ): ApiRequest<AppsGetScopesResponseDto> {
            return ApiMethodRequest(
                method = "apps.getScopes",
                parser = { it.parseGetScopesResponse() },
                errorParser = ApiErrorParser()
            ).apply {
                // The enum is sent as its value string, so renaming a Kotlin constant does not
                // change the request as long as value stays the same.
                type?.let { putStringParam("type", it.value) }
                // A lower bound of 1 here, not 0.
                appId?.let { putIntParam("app_id", it, min = 1) }
            }
        }

        /**
         * @param appId
         * @param groupId
         * @param shouldSendPush
         * @return [BaseBoolIntDto]
         */
        fun buildAddToGroup(
            api: AppsApi,
            appId: Int,
            groupId: UserId,
            shouldSendPush: Boolean?
        ): ApiRequest<BaseBoolIntDto> {
            return ApiMethodRequest(
                method = "apps.addToGroup",
                parser = { it.parseAddToGroupResponse() },
                errorParser = ApiErrorParser()
            ).apply {
                // app_id uses a lower bound of 0 while group_id below uses 1L.
                putIntParam("app_id", appId, min = 0)
                putUserIdParam("group_id", groupId, min = 1L)
                // should_send_push is left out entirely when null rather than sent as false.
                shouldSendPush?.let { putBooleanParam("should_send_push", it) }
            }
        }

        /**
         * @param appId
         * @param placeId
         * @return [AppsNeedToShowActionResponseDto]
         */
        fun buildNeedToShowAction(
            api: AppsApi,
            appId: Int,
            url: String?,
            trackCode: String?,
            placeId: AppsNeedToShowActionPlaceIdDto?
        ): ApiRequest<AppsNeedToShowActionResponseDto> {
            return ApiMethodRequest(
                method = "apps.needToShowAction",
                parser = { it.parseNeedToShowActionResponse() },
                errorParser = ApiErrorParser()
            ).apply {
                // app_id is required; the three other parameters are optional.
                putIntParam("app_id", appId, min = 0)
                url?.let { putStringParam("url", it) }
                trackCode?.let { putStringParam("track_code", it) }
                // placeId is sent as its enum value string under place_id.
                placeId?.let { putStringParam("place_id", it.value) }
            }
        }

        /**
         * @param appId Application ID.
         * @param isRecommended whether the user recommends this app.
         * @return [BaseBoolIntDto]
         */
        fun buildRecommend(
            api: AppsApi,
            appId: Int,
            isRecommended: Boolean
        ): ApiRequest<BaseBoolIntDto> {
            return ApiMethodRequest(
                method = "apps.recommend",
                parser = { it.parseRecommendResponse() },
                errorParser = ApiErrorParser()
            ).apply {
                // A lower bound of 1 for app_id, so 0 falls below the bound on this call.
                putIntParam("app_id", appId, min = 1)
                putBooleanParam("is_recommended", isRecommended)
            }
        }

        /**
         * @param id
         * @return [BaseOkResponseDto]
         */
        fun buildRemove(
            api: AppsApi,
            id: Int
        ): ApiRequest<BaseOkResponseDto> {
            return ApiMethodRequest(
                method = "apps.remove",
                parser = { it.parseRemoveResponse() },
                errorParser = ApiErrorParser()
            ).apply {
                // The key is id, not app_id; the lower bound is still 0.
                putIntParam("id", id, min = 0)
            }
        }

        /**
         * @param appId
         * @return [BaseOkResponseDto]
         */
        fun buildConfirmPolicy(
            api: AppsApi,
            appId: Int
        ): ApiRequest<BaseOkResponseDto> {
            return ApiMethodRequest(
                method = "apps.confirmPolicy",
                parser = { it.parseConfirmPolicyResponse() },
                errorParser = ApiErrorParser()
            ).apply {
                // The only parameter; app_id with a lower bound of 0.
                putIntParam("app_id", appId, min = 0)
            }
        }

        /**
         * @param appId Application ID
         * @return [BaseOkResponseDto]
         */
        fun buildDenyNotifications(
            api: AppsApi,
            appId: Int
        ): ApiRequest<BaseOkResponseDto> {
            return ApiMethodRequest(
                method = "apps.denyNotifications",
                parser = { it.parseDenyNotificationsResponse() },
                errorParser = ApiErrorParser()
            ).apply {
                // The only parameter; app_id with a lower bound of 0.
                putIntParam("app_id", appId, min = 0)
            }
        }

        /**
         * Removes the application from the menu.
         * @param appId Application ID.
         * @return [BaseOkResponseDto]
         */
        fun buildRemoveFromMenu(
            api: AppsApi,
            appId: Int
        ): ApiRequest<BaseOkResponseDto> {
            return ApiMethodRequest(
                method = "apps.removeFromMenu",
                parser = { it.parseRemoveFromMenuResponse() },
                errorParser = ApiErrorParser()
            ).apply {
                // The only parameter; app_id with a lower bound of 0.
                putIntParam("app_id", appId, min = 0)
            }
        }

        /**
         * @param appId
         * @param count
         * @param offset
         * @param type
         * @param fields
         * @param query
         * @return [AppsGetFriendsListExtendedResponseDto]
         */
        fun buildGetFriendsListExtended(
            api: AppsApi,
            appId: Int?,
            count: Int?,
            offset: Int?,
            type: AppsGetFriendsListExtendedTypeDto?,
            fields: List<UsersFieldsDto>?,
            query: String?
        ): ApiRequest<AppsGetFriendsListExtendedResponseDto> {
            // The method string is apps.getFriendsList, not a separate extended method; the
            // extended variant is chosen by the parameter added below and by the parser's result
            // type.
            return ApiMethodRequest(
                method = "apps.getFriendsList",
                parser = { it.parseGetFriendsListExtendedResponse() },
                errorParser = ApiErrorParser()
            ).apply {
                appId?.let { putIntParam("app_id", it, min = 0) }
                // Added unconditionally; callers cannot turn it off through this builder, and the
                // parser expects the extended reply shape.
                putBooleanParam("extended", true)
                // Both bounds are set: 0 and 5000. Example: count = 6000 is above the declared
                // max, count = 5000 is at it.
                count?.let { putIntParam("count", it, min = 0, max = 5000) }
                offset?.let { putIntParam("offset", it, min = 0) }
                type?.let { putStringParam("type", it.value) }
                fields?.let { putStringListParam("fields", it.map { it.value }) }
                // A maxLength of 256 is declared for the search text.
                query?.let { putStringParam("query", it, maxLength = 256) }
            }
        }

        /**
         * Sends a request to the user.
         * @param userId
         * @param appId Application ID.
         * @param text Text of the request.
         * @param type Request type.
         * @param requestName
         * @param name
         * @param key
         * @param separate
         * @return [Int]
         */
        fun buildSendRequest(
            api: AppsApi,
            userId: UserId,
            appId: Int?,
            text: String?,
            type: AppsSendRequestTypeDto?,
            requestName: String?,
            name: String?,
            key: String?,
            separate: Boolean?
        ): ApiRequest<Int> {
            return ApiMethodRequest(
                method = "apps.sendRequest",
                parser = { it.parseSendRequestResponse() },
                errorParser = ApiErrorParser()
            ).apply {
                // user_id here requires at least 1L, while inviteFriend allows 0L for the same
                // key.
                putUserIdParam("user_id", userId, min = 1L)
                appId?.let { putIntParam("app_id", it, min = 0) }
                text?.let { putStringParam("text", it) }
                // The request type enum is sent as its value string.
                type?.let { putStringParam("type", it.value) }
                requestName?.let { putStringParam("request_name", it) }
                // name is limited to 128 characters; the other strings in this call have no limit
                // set.
                name?.let { putStringParam("name", it, maxLength = 128) }
                key?.let { putStringParam("key", it) }
                // separate is optional and sent as a boolean only when not null.
                separate?.let { putBooleanParam("separate", it) }
            }
        }

        /**
         * @param appId
         * @param actionType
         * @param showType
         * @return [BaseOkResponseDto]
         */
        fun buildSetActionShown(
            api: AppsApi,
            appId: Int,
            actionType: AppsSetActionShownActionTypeDto,
            showType: AppsSetActionShownShowTypeDto
        ): ApiRequest<BaseOkResponseDto> {
            return ApiMethodRequest(
                method = "apps.setActionShown",
                parser = { it.parseSetActionShownResponse() },
                errorParser = ApiErrorParser()
            ).apply {
                // All three parameters are required and always present.
                putIntParam("app_id", appId, min = 0)
                // Both enums are reduced to their value strings before being added.
                putStringParam("action_type", actionType.value)
                putStringParam("show_type", showType.value)
            }
        }

        /**
         * @return [AppsGetResponseDto]
         */
        fun buildGet(
            api: AppsApi,
            appId: Int?,
            ownerId: UserId?,
            url: String?,
            appIds: List<Int>?,
            platform: AppsGetPlatformDto?,
            extended: Boolean?,
            returnFriends: Boolean?,
            fields: List<UsersFieldsDto>?,
            nameCase: String?,
            ref: String?,
            refSectionId: Int?,
            refId: Int?,
            trackCode: String?,
            appFields: List<AppsAppFieldsDto>?,
            openGameCardEventData: String?,
            launchScreenParams: String?
        ): ApiRequest<AppsGetResponseDto> {
            return ApiMethodRequest(
                method = "apps.get",
                parser = { it.parseGetResponse() },
                errorParser = ApiErrorParser()
            ).apply {
                // Each of the sixteen optional arguments is added only when not null, so the
                // request size depends on how many the caller supplies.
                appId?.let { putIntParam("app_id", it, min = 0) }
                ownerId?.let { putUserIdParam("owner_id", it) }
                url?.let { putStringParam("url", it) }
                // The Int list is passed to putStringListParam as it is, with no mapping step,
                // unlike the enum lists below.
                appIds?.let { putStringListParam("app_ids", it) }
                platform?.let { putStringParam("platform", it.value) }
                extended?.let { putBooleanParam("extended", it) }
                returnFriends?.let { putBooleanParam("return_friends", it) }
                // User fields and app fields are both mapped to their enum value strings before
                // sending.
                fields?.let { putStringListParam("fields", it.map { it.value }) }
                nameCase?.let { putStringParam("name_case", it) }
                ref?.let { putStringParam("ref", it) }
                // ref_section_id and ref_id are added with no bounds.
                refSectionId?.let { putIntParam("ref_section_id", it) }
                refId?.let { putIntParam("ref_id", it) }
                trackCode?.let { putStringParam("track_code", it) }
                appFields?.let { putStringListParam("app_fields", it.map { it.value }) }
                openGameCardEventData?.let { putStringParam("open_game_card_event_data", it) }
                // The last of the optional parameters; order of the put calls does not affect
                // which keys are present.
                launchScreenParams?.let { putStringParam("launch_screen_params", it) }
            }
        }

        // Reads a reply whose response field is a JSON array. A parameterized type is needed
        // because Kotlin's List type argument is erased at run time; without it Gson could not
        // know to build AppsMemberAllowedScopeItemDto objects and would fill the list with generic
        // maps.
        private fun JsonReader.parseCheckAllowedScopesResponse(): List<AppsMemberAllowedScopeItemDto> {
            // Builds the type SingleRootResponseDto<List<AppsMemberAllowedScopeItemDto>> from the
            // inside out: first List<item>, then the wrapper around it.
            val type = TypeToken.getParameterized(
                SingleRootResponseDto::class.java,
                TypeToken.getParameterized(List::class.java, AppsMemberAllowedScopeItemDto::class.java).type
            )
            // Gson reads the whole wrapper from the reader and only its response field is
            // returned; the explicit generic on fromJson tells Kotlin the result type, since the
            // Type argument alone carries no compile-time type.
            return GsonHolder.gson.fromJson<SingleRootResponseDto<List<AppsMemberAllowedScopeItemDto>>>(this,
                    type.type).response
        }

        // Same pattern as every parser below: build SingleRootResponseDto<T> as a runtime Type,
        // let Gson read it, return response.
        private fun JsonReader.parseCheckInviteFriendResponse(): AppsCheckInviteFriendResponseDto {
            // getParameterized pairs the raw wrapper class with the DTO class so Gson sees the
            // full generic type.
            val type = TypeToken.getParameterized(SingleRootResponseDto::class.java,
                    AppsCheckInviteFriendResponseDto::class.java)
            // The reader is the receiver of this extension, so this passes the JsonReader the
            // parser lambda received.
            return GsonHolder.gson.fromJson<SingleRootResponseDto<AppsCheckInviteFriendResponseDto>>(this,
                    type.type).response
        }

        // Shared shape for every BaseOkResponseDto result; the same body appears in the allow,
        // remove, uninstall and confirm parsers.
        private fun JsonReader.parseAddToMenuResponse(): BaseOkResponseDto {
            val type = TypeToken.getParameterized(SingleRootResponseDto::class.java, BaseOkResponseDto::class.java)
            return GsonHolder.gson.fromJson<SingleRootResponseDto<BaseOkResponseDto>>(this,
                    type.type).response
        }

        // Reads the wrapper around AppsGetEmbeddedUrlResponseDto.
        private fun JsonReader.parseGetEmbeddedUrlResponse(): AppsGetEmbeddedUrlResponseDto {
            val type = TypeToken.getParameterized(SingleRootResponseDto::class.java,
                    AppsGetEmbeddedUrlResponseDto::class.java)
            return GsonHolder.gson.fromJson<SingleRootResponseDto<AppsGetEmbeddedUrlResponseDto>>(this,
                    type.type).response
        }

        // Used by buildGetSecretHash; the function name drops the Get that the other parsers
        // carry, so search by this exact name.
        private fun JsonReader.parseSecretHashResponse(): AppsGetSecretHashResponseDto {
            val type = TypeToken.getParameterized(SingleRootResponseDto::class.java,
                    AppsGetSecretHashResponseDto::class.java)
            return GsonHolder.gson.fromJson<SingleRootResponseDto<AppsGetSecretHashResponseDto>>(this,
                    type.type).response
        }

        // Reads the reply to the call that takes no parameters.
        private fun JsonReader.parseTrackBridgeCallHandlersResponse(): AppsGetTrackBridgeCallHandlersResponseDto {
            val type = TypeToken.getParameterized(SingleRootResponseDto::class.java,
                    AppsGetTrackBridgeCallHandlersResponseDto::class.java)
            return GsonHolder.gson.fromJson<SingleRootResponseDto<AppsGetTrackBridgeCallHandlersResponseDto>>(this,
                    type.type).response
        }

        // BaseBoolIntDto replies share this body with the badge, group and recommend parsers.
        private fun JsonReader.parseInviteFriendResponse(): BaseBoolIntDto {
            val type = TypeToken.getParameterized(SingleRootResponseDto::class.java, BaseBoolIntDto::class.java)
            return GsonHolder.gson.fromJson<SingleRootResponseDto<BaseBoolIntDto>>(this,
                    type.type).response
        }

        // Reads the wrapper around AppsInviteMultipleFriendResponseDto.
        private fun JsonReader.parseInviteMultipleFriendResponse():
                AppsInviteMultipleFriendResponseDto {
            val type = TypeToken.getParameterized(SingleRootResponseDto::class.java,
                    AppsInviteMultipleFriendResponseDto::class.java)
            return GsonHolder.gson.fromJson<SingleRootResponseDto<AppsInviteMultipleFriendResponseDto>>(this,
                    type.type).response
        }

        // Reads the wrapper around AppsIsNotificationsAllowedResponseDto.
        private fun JsonReader.parseIsNotificationsAllowedResponse():
                AppsIsNotificationsAllowedResponseDto {
            val type = TypeToken.getParameterized(SingleRootResponseDto::class.java,
                    AppsIsNotificationsAllowedResponseDto::class.java)
            return GsonHolder.gson.fromJson<SingleRootResponseDto<AppsIsNotificationsAllowedResponseDto>>(this,
                    type.type).response
        }

        // Reads the wrapper around AppsJoinAndGetResponseDto for the join call.
        private fun JsonReader.parseJoinAndGetResponse(): AppsJoinAndGetResponseDto {
            val type = TypeToken.getParameterized(SingleRootResponseDto::class.java,
                    AppsJoinAndGetResponseDto::class.java)
            return GsonHolder.gson.fromJson<SingleRootResponseDto<AppsJoinAndGetResponseDto>>(this,
                    type.type).response
        }

        // Same body as parseAddToMenuResponse, kept as a separate function per call.
        private fun JsonReader.parseAllowNotificationsResponse(): BaseOkResponseDto {
            val type = TypeToken.getParameterized(SingleRootResponseDto::class.java, BaseOkResponseDto::class.java)
            return GsonHolder.gson.fromJson<SingleRootResponseDto<BaseOkResponseDto>>(this,
                    type.type).response
        }

        // Reads the wrapper around AppsGetDevicePermissionsResponseDto.
        private fun JsonReader.parseGetDevicePermissionsResponse():
                AppsGetDevicePermissionsResponseDto {
            val type = TypeToken.getParameterized(SingleRootResponseDto::class.java,
                    AppsGetDevicePermissionsResponseDto::class.java)
            return GsonHolder.gson.fromJson<SingleRootResponseDto<AppsGetDevicePermissionsResponseDto>>(this,
                    type.type).response
        }

        // Reads the wrapper around AppsGetAppLaunchParamsResponseDto.
        private fun JsonReader.parseGetAppLaunchParamsResponse():
                AppsGetAppLaunchParamsResponseDto {
            val type = TypeToken.getParameterized(SingleRootResponseDto::class.java,
                    AppsGetAppLaunchParamsResponseDto::class.java)
            return GsonHolder.gson.fromJson<SingleRootResponseDto<AppsGetAppLaunchParamsResponseDto>>(this,
                    type.type).response
        }

        // Result of setting a device permission, read as BaseOkResponseDto.
        private fun JsonReader.parseSetDevicePermissionsResponse(): BaseOkResponseDto {
            val type = TypeToken.getParameterized(SingleRootResponseDto::class.java, BaseOkResponseDto::class.java)
            return GsonHolder.gson.fromJson<SingleRootResponseDto<BaseOkResponseDto>>(this,
                    type.type).response
        }

        // Result of the badge call, read as BaseBoolIntDto.
        private fun JsonReader.parseChangeAppBadgeStatusResponse(): BaseBoolIntDto {
            val type = TypeToken.getParameterized(SingleRootResponseDto::class.java, BaseBoolIntDto::class.java)
            return GsonHolder.gson.fromJson<SingleRootResponseDto<BaseBoolIntDto>>(this,
                    type.type).response
        }

        // Reads the wrapper around AppsStartCallResponseDto.
        private fun JsonReader.parseStartCallResponse(): AppsStartCallResponseDto {
            val type = TypeToken.getParameterized(SingleRootResponseDto::class.java,
                    AppsStartCallResponseDto::class.java)
            return GsonHolder.gson.fromJson<SingleRootResponseDto<AppsStartCallResponseDto>>(this,
                    type.type).response
        }

        // Result of uninstall, read as BaseOkResponseDto.
        private fun JsonReader.parseUninstallResponse(): BaseOkResponseDto {
            val type = TypeToken.getParameterized(SingleRootResponseDto::class.java, BaseOkResponseDto::class.java)
            return GsonHolder.gson.fromJson<SingleRootResponseDto<BaseOkResponseDto>>(this,
                    type.type).response
        }

        // Reads the wrapper around AppsGetActionMenuAppsResponseDto.
        private fun JsonReader.parseGetActionMenuAppsResponse():
                AppsGetActionMenuAppsResponseDto {
            val type = TypeToken.getParameterized(SingleRootResponseDto::class.java,
                    AppsGetActionMenuAppsResponseDto::class.java)
            return GsonHolder.gson.fromJson<SingleRootResponseDto<AppsGetActionMenuAppsResponseDto>>(this,
                    type.type).response
        }

        // Reads the wrapper around AppsGetLeaderboardByAppResponseDto.
        private fun JsonReader.parseGetLeaderboardByAppResponse():
                AppsGetLeaderboardByAppResponseDto {
            val type = TypeToken.getParameterized(SingleRootResponseDto::class.java,
                    AppsGetLeaderboardByAppResponseDto::class.java)
            return GsonHolder.gson.fromJson<SingleRootResponseDto<AppsGetLeaderboardByAppResponseDto>>(this,
                    type.type).response
        }

        // The banner DTO is the response value itself, with no separate response type around it.
        private fun JsonReader.parseGetActionMenuBannerResponse(): AppsActionBannerDto {
            val type = TypeToken.getParameterized(SingleRootResponseDto::class.java, AppsActionBannerDto::class.java)
            return GsonHolder.gson.fromJson<SingleRootResponseDto<AppsActionBannerDto>>(this,
                    type.type).response
        }

        // Reads the wrapper around AppsGetScopesResponseDto.
        private fun JsonReader.parseGetScopesResponse(): AppsGetScopesResponseDto {
            val type = TypeToken.getParameterized(SingleRootResponseDto::class.java,
                    AppsGetScopesResponseDto::class.java)
            return GsonHolder.gson.fromJson<SingleRootResponseDto<AppsGetScopesResponseDto>>(this,
                    type.type).response
        }

        // Result of addToGroup, read as BaseBoolIntDto.
        private fun JsonReader.parseAddToGroupResponse(): BaseBoolIntDto {
            val type = TypeToken.getParameterized(SingleRootResponseDto::class.java, BaseBoolIntDto::class.java)
            return GsonHolder.gson.fromJson<SingleRootResponseDto<BaseBoolIntDto>>(this,
                    type.type).response
        }

        // Reads the wrapper around AppsNeedToShowActionResponseDto.
        private fun JsonReader.parseNeedToShowActionResponse():
                AppsNeedToShowActionResponseDto {
            val type = TypeToken.getParameterized(SingleRootResponseDto::class.java,
                    AppsNeedToShowActionResponseDto::class.java)
            return GsonHolder.gson.fromJson<SingleRootResponseDto<AppsNeedToShowActionResponseDto>>(this,
                    type.type).response
        }

        // Result of recommend, read as BaseBoolIntDto.
        private fun JsonReader.parseRecommendResponse(): BaseBoolIntDto {
            val type = TypeToken.getParameterized(SingleRootResponseDto::class.java, BaseBoolIntDto::class.java)
            return GsonHolder.gson.fromJson<SingleRootResponseDto<BaseBoolIntDto>>(this,
                    type.type).response
        }

        // Result of remove, read as BaseOkResponseDto.
        private fun JsonReader.parseRemoveResponse(): BaseOkResponseDto {
            val type = TypeToken.getParameterized(SingleRootResponseDto::class.java, BaseOkResponseDto::class.java)
            return GsonHolder.gson.fromJson<SingleRootResponseDto<BaseOkResponseDto>>(this,
                    type.type).response
        }

        // Result of confirmPolicy, read as BaseOkResponseDto.
        private fun JsonReader.parseConfirmPolicyResponse(): BaseOkResponseDto {
            val type = TypeToken.getParameterized(SingleRootResponseDto::class.java, BaseOkResponseDto::class.java)
            return GsonHolder.gson.fromJson<SingleRootResponseDto<BaseOkResponseDto>>(this,
                    type.type).response
        }

        // Result of denyNotifications, read as BaseOkResponseDto.
        private fun JsonReader.parseDenyNotificationsResponse(): BaseOkResponseDto {
            val type = TypeToken.getParameterized(SingleRootResponseDto::class.java, BaseOkResponseDto::class.java)
            return GsonHolder.gson.fromJson<SingleRootResponseDto<BaseOkResponseDto>>(this,
                    type.type).response
        }

        // Result of removeFromMenu, read as BaseOkResponseDto.
        private fun JsonReader.parseRemoveFromMenuResponse(): BaseOkResponseDto {
            val type = TypeToken.getParameterized(SingleRootResponseDto::class.java, BaseOkResponseDto::class.java)
            return GsonHolder.gson.fromJson<SingleRootResponseDto<BaseOkResponseDto>>(this,
                    type.type).response
        }

        // The extended friends list shape, matching the extended=true that
        // buildGetFriendsListExtended always sends.
        private fun JsonReader.parseGetFriendsListExtendedResponse():
                AppsGetFriendsListExtendedResponseDto {
            val type = TypeToken.getParameterized(SingleRootResponseDto::class.java,
                    AppsGetFriendsListExtendedResponseDto::class.java)
            return GsonHolder.gson.fromJson<SingleRootResponseDto<AppsGetFriendsListExtendedResponseDto>>(this,
                    type.type).response
        }

        // The only parser that returns a plain number rather than a DTO.
        private fun JsonReader.parseSendRequestResponse(): Int {
            // Int::class.javaObjectType is java.lang.Integer; the boxed class is used because a
            // generic type argument must be a reference type, while Int::class.java would be the
            // primitive int.
            val type = TypeToken.getParameterized(SingleRootResponseDto::class.java, Int::class.javaObjectType)
            return GsonHolder.gson.fromJson<SingleRootResponseDto<Int>>(this, type.type).response
        }

        // Result of setActionShown, read as BaseOkResponseDto.
        private fun JsonReader.parseSetActionShownResponse(): BaseOkResponseDto {
            val type = TypeToken.getParameterized(SingleRootResponseDto::class.java, BaseOkResponseDto::class.java)
            return GsonHolder.gson.fromJson<SingleRootResponseDto<BaseOkResponseDto>>(this,
                    type.type).response
        }

        // Reads the wrapper around AppsGetResponseDto for the apps.get call, whose contents depend
        // on the optional flags such as extended and returnFriends that were sent.
        private fun JsonReader.parseGetResponse(): AppsGetResponseDto {
            val type = TypeToken.getParameterized(SingleRootResponseDto::class.java, AppsGetResponseDto::class.java)
            return GsonHolder.gson.fromJson<SingleRootResponseDto<AppsGetResponseDto>>(this,
                    type.type).response
        }
    }
}
