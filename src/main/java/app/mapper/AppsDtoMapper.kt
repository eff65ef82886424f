/*
 * Converts response DTOs from the generated API client into the app's own models, one independent
 * method per response type. Each method reads the DTO's accessors, fills in defaults where a value
 * is null, and builds the target model. Whole-application objects are not converted here; they are
 * passed to the injected AppMapper. The only state is that converter, so the methods can be called
 * in any order. mapFirstApp and mapJoinAndGetApp throw IllegalStateException through error()
 * instead of returning a partial result.
 */
package app.mapper

import com.vk.api.generated.apps.dto.AppsAppFieldsDto
import com.vk.api.generated.apps.dto.AppsGetActionMenuAppsResponseDto
import com.vk.api.generated.apps.dto.AppsGetEmbeddedUrlResponseDto
import com.vk.api.generated.apps.dto.AppsGetFriendsListExtendedResponseDto
import com.vk.api.generated.apps.dto.AppsGetLeaderboardByAppResponseDto
import com.vk.api.generated.apps.dto.AppsGetResponseDto
import com.vk.api.generated.apps.dto.AppsGetScopesResponseDto
import com.vk.api.generated.apps.dto.AppsGetSecretHashResponseDto
import com.vk.api.generated.apps.dto.AppsJoinAndGetResponseDto
import com.vk.api.generated.apps.dto.AppsMemberAllowedScopeItemDto
import com.vk.api.generated.apps.dto.AppsNeedToShowActionResponseDto
import com.vk.api.generated.base.dto.BaseSexDto
import com.vk.api.generated.orders.dto.OrdersConfirmSubscriptionResponseDto
import com.vk.external.miniapp.net.app.AppFields
import com.vk.external.miniapp.net.app.WebApiApplication
import com.vk.external.miniapp.net.app.WebImage
import com.vk.external.miniapp.net.app.WebImageSize
import com.vk.superapp.api.dto.app.WebGameLeaderboard
import com.vk.superapp.api.dto.user.WebUserShortInfo
import com.vk.superapp.api.internal.requests.app.AddActionSuggestion
import org.json.JSONObject
import webapp.model.ActionMenuApps
import webapp.model.JsonAppInfo
import webapp.model.SignedLaunchData
import webapp.model.WebAppEmbeddedUrl

/**
 * Holds no mutable state of its own, and every conversion of an application DTO goes through
 * converter.mapApp, so a change there affects mapActionMenuApps, mapNeedToShowAction, mapFirstApp
 * and mapJoinAndGetApp together.
 */
class AppsDtoMapper(
    private val converter: AppMapper,
) {
    /**
     * A null list gives back null, not an empty list, and order and duplicates are kept. The when
     * has no else branch, so it must name every AppFields constant for the code to compile; a
     * constant added to AppFields has to be mapped here.
     */
    fun mapAppFields(fields: List<AppFields>?): List<AppsAppFieldsDto>? {
        return fields?.map {
            when (it) {
                AppFields.IS_IM_ACTIONS_SUPPORTED -> AppsAppFieldsDto.IS_IM_ACTIONS_SUPPORTED
                AppFields.ID -> AppsAppFieldsDto.ID
                AppFields.TITLE -> AppsAppFieldsDto.TITLE
                AppFields.CAN_CACHE -> AppsAppFieldsDto.CAN_CACHE
                AppFields.IS_VKUI_INTERNAL -> AppsAppFieldsDto.IS_VKUI_INTERNAL
                AppFields.TYPE -> AppsAppFieldsDto.TYPE
                AppFields.ADS_SLOTS -> AppsAppFieldsDto.ADS_SLOTS
                AppFields.SCREEN_ORIENTATION -> AppsAppFieldsDto.SCREEN_ORIENTATION
                AppFields.MOBILE_CONTROLS_TYPE -> AppsAppFieldsDto.MOBILE_CONTROLS_TYPE
                AppFields.SPLASH_SCREEN -> AppsAppFieldsDto.SPLASH_SCREEN
                AppFields.BACKGROUND_LOADER_COLOR -> AppsAppFieldsDto.BACKGROUND_LOADER_COLOR
                AppFields.PLACEHOLDER_INFO -> AppsAppFieldsDto.PLACEHOLDER_INFO
                AppFields.HIDE_TABBAR -> AppsAppFieldsDto.HIDE_TABBAR
                AppFields.TRACK_CODE -> AppsAppFieldsDto.TRACK_CODE
                AppFields.AUTHOR_OWNER_ID -> AppsAppFieldsDto.AUTHOR_OWNER_ID
                AppFields.ICON_75 -> AppsAppFieldsDto.ICON_75
                AppFields.ICON_139 -> AppsAppFieldsDto.ICON_139
                AppFields.ICON_150 -> AppsAppFieldsDto.ICON_150
                AppFields.ICON_278 -> AppsAppFieldsDto.ICON_278
                AppFields.ICON_576 -> AppsAppFieldsDto.ICON_576
                AppFields.WEBVIEW_URL -> AppsAppFieldsDto.WEBVIEW_URL
                AppFields.IS_IN_CATALOG -> AppsAppFieldsDto.IS_IN_CATALOG
                AppFields.PRELOAD_AD_TYPES -> AppsAppFieldsDto.PRELOAD_AD_TYPES
                AppFields.HAS_VK_CONNECT -> AppsAppFieldsDto.HAS_VK_CONNECT
                AppFields.AD_CONFIG -> AppsAppFieldsDto.AD_CONFIG
                AppFields.SHORT_DESCRIPTION -> AppsAppFieldsDto.SHORT_DESCRIPTION
                AppFields.NEED_SHOW_UNVERIFIED_SCREEN -> AppsAppFieldsDto.NEED_SHOW_UNVERIFIED_SCREEN
                AppFields.LEGAL_INFO -> AppsAppFieldsDto.LEGAL_INFO
                AppFields.GENRE -> AppsAppFieldsDto.GENRE
                AppFields.SCREENSHOTS -> AppsAppFieldsDto.SCREENSHOTS
                AppFields.DESCRIPTION -> AppsAppFieldsDto.DESCRIPTION
                AppFields.RIGHTS -> AppsAppFieldsDto.RIGHTS
                AppFields.FRIENDS_USE_APP -> AppsAppFieldsDto.FRIENDS_USE_APP
                AppFields.MEMBERS_COUNT -> AppsAppFieldsDto.MEMBERS_COUNT
                AppFields.IS_NEED_TO_SHOW_LAUNCH_SCREEN -> AppsAppFieldsDto.IS_NEED_TO_SHOW_LAUNCH_SCREEN
                AppFields.IS_INSTALL_SCREEN -> AppsAppFieldsDto.IS_INSTALL_SCREEN
                AppFields.IS_INSTALLED -> AppsAppFieldsDto.IS_INSTALLED
            }
        }
    }

    /**
     * Each item's a() goes to converter.mapApp one by one, so the result has the same order and
     * length as the response list.
     */
    fun mapActionMenuApps(
        from: AppsGetActionMenuAppsResponseDto,
    ): ActionMenuApps {
        val canMenuBeEdited = from.b()
        val items = from.a()
            .map {
                val app = it.a()
                converter.mapApp(app)
            }
        return ActionMenuApps(
            canMenuBeEdited = canMenuBeEdited,
            items = items,
        )
    }

    /**
     * Missing values get defaults: a null c() gives isRequired = false. A null b() gives
     * hasNextAction = false and nextActionId = 0, so callers should check hasNextAction before
     * trusting a zero id. A null f() gives an empty type. A null d() leaves recommendedApps null,
     * which is kept distinct from an empty list.
     */
    fun mapNeedToShowAction(
        from: AppsNeedToShowActionResponseDto,
    ): AddActionSuggestion {
        return AddActionSuggestion(
            isRequired = from.c() ?: false,
            hasNextAction = from.b() != null,
            nextActionId = from.b()?.toLong() ?: 0L,
            nextActionType = when (from.e()) {
                AppsNeedToShowActionResponseDto.TypeDto.RECOMMEND -> AddActionSuggestion.Action.RECOMMEND
                AppsNeedToShowActionResponseDto.TypeDto.ADD_TO_MAIN_SCREEN -> AddActionSuggestion.Action.ADD_TO_MAIN_SCREEN
                // The names differ on the two sides: RECOMMENDATION_NOTIFICATION becomes
                // RECOMMENDATION_FROM_NOTIFICATION.
                AppsNeedToShowActionResponseDto.TypeDto.RECOMMENDATION_NOTIFICATION -> AddActionSuggestion.Action.RECOMMENDATION_FROM_NOTIFICATION
                AppsNeedToShowActionResponseDto.TypeDto.NOTIFICATIONS_AUTO_PERMISSION -> AddActionSuggestion.Action.NOTIFICATIONS_AUTO_PERMISSION
                AppsNeedToShowActionResponseDto.TypeDto.PERSONAL_DISCOUNT -> AddActionSuggestion.Action.PERSONAL_DISCOUNT
                AppsNeedToShowActionResponseDto.TypeDto.NONE -> AddActionSuggestion.Action.NONE
                AppsNeedToShowActionResponseDto.TypeDto.ADD_TO_COMMUNITY -> AddActionSuggestion.Action.ADD_TO_COMMUNITY
                else -> AddActionSuggestion.Action.NONE
            },
            type = from.f().orEmpty(),
            groupId = from.a()?.value,
            recommendedApps = from.d()?.map(converter::mapApp),
        )
    }

    /**
     * associate keeps the last value for a repeated key, so two items with the same b() collapse
     * into one entry. An empty list gives an empty map.
     */
    fun mapMemberAllowedScopes(
        from: List<AppsMemberAllowedScopeItemDto>,
    ): Map<String, Boolean> = from.associate {
        it.b() to it.a()
    }

    /**
     * The JSONObject is passed on as it is, with no field parsing here.
     */
    fun mapJsonObject(
        from: JSONObject,
    ): JsonAppInfo = JsonAppInfo(from)

    fun mapSecretHash(
        from: AppsGetSecretHashResponseDto,
    ): SignedLaunchData = SignedLaunchData(
        signedLaunch = from.c(),
        apiChannel = from.d(),
        appId = from.b(),
        sign = from.a(),
    )

    /**
     * Keys come from each item's b().a(), and a missing c() is stored as an empty string, never
     * null. With repeated keys, the last item wins.
     */
    fun mapScopes(
        from: AppsGetScopesResponseDto,
    ): Map<String, String> {
        return from.a()
            .associate {
                it.b().a() to
                        (it.c() ?: "")
            }
    }

    /**
     * Always gives the confirmed result; this mapper has no branch for any other
     * SubscriptionResult.
     */
    fun mapConfirmSubscription(
        from: OrdersConfirmSubscriptionResponseDto,
    ): subscription.SubscriptionResult {
        return subscription.SubscriptionResult.SubscriptionConfirmed(from.a())
    }

    /**
     * Only the first application is converted and any others are dropped. An empty list throws
     * IllegalStateException, and its message includes the DTO's toString().
     */
    fun mapFirstApp(
        from: AppsGetResponseDto,
    ): WebApiApplication {
        val app = from.a().firstOrNull() ?: error("No app in AppsGetResponse: $from")
        return converter.mapApp(app)
    }

    fun mapJoinAndGetApp(
        from: AppsJoinAndGetResponseDto,
    ): WebApiApplication {
        // Checked before conversion, so a false b() never reaches converter.mapApp, even though
        // a() may be present.
        if (!from.b()) error("Can't perform application installation is_joined = false")
        return converter.mapApp(from.a())
    }

    fun mapEmbeddedUrl(
        from: AppsGetEmbeddedUrlResponseDto,
    ): WebAppEmbeddedUrl = WebAppEmbeddedUrl(
        url = from.b(),
        deepLink = from.a(),
    )

    /**
     * zip pairs the two lists by index and stops at the shorter one. For example, 5 profiles and 3
     * scores give 3 entries, and the last 2 profiles are dropped without any error.
     */
    fun mapLeaderboard(
        from: AppsGetLeaderboardByAppResponseDto,
    ): List<WebGameLeaderboard> {
        return from.b().zip(from.a()) { profile, score ->
            WebGameLeaderboard(
                user = WebUserShortInfo(
                    id = profile.c(),
                    firstName = profile.b().orEmpty(),
                    lastName = profile.d().orEmpty(),
                    isFemale = profile.h() == BaseSexDto.FEMALE,
                    isOnline = profile.i() ?: false,
                    isVerified = profile.a() ?: false,
                    photo = profile.g()?.let(WebImage.CREATOR::c) ?: WebImage(
                        listOf(
                            WebImageSize(
                                url = profile.f().orEmpty(),
                                width = 50,
                                height = 50,
                            ),
                            WebImageSize(
                                url = profile.e().orEmpty(),
                                width = 100,
                                height = 100,
                            ),
                        )
                    ),
                    null,
                ),
                userId = profile.c(),
                score = score.b() ?: score.a() ?: score.c() ?: 0,
                isPoints = score.b() != null || score.c() != null,
            )
        }
    }

    /**
     * Built the same way as the leaderboard users, but with no pairing step, so every item makes
     * one entry. The fallback photo here has three sizes, 50 from k(), 100 from h() and 200 from
     * i(), and a missing URL becomes an empty string.
     */
    fun mapFriendsList(
        from: AppsGetFriendsListExtendedResponseDto,
    ): List<WebUserShortInfo> {
        return from.a().map { item ->
            WebUserShortInfo(
                id = item.e(),
                firstName = item.c().orEmpty(),
                lastName = item.f().orEmpty(),
                isFemale = item.o() == BaseSexDto.FEMALE,
                isOnline = item.q() ?: false,
                isVerified = item.a() ?: false,
                photo = item.l()?.let(WebImage.CREATOR::c) ?: WebImage(
                    listOf(
                        WebImageSize(
                            url = item.k().orEmpty(),
                            width = 50,
                            height = 50,
                        ),
                        WebImageSize(
                            url = item.h().orEmpty(),
                            width = 100,
                            height = 100,
                        ),
                        WebImageSize(
                            url = item.i().orEmpty(),
                            width = 200,
                            height = 200,
                        ),
                    )
                ),
                null,
            )
        }
    }
}
