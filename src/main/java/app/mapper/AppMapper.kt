/*
 * Turns a mini app DTO into a WebApiApplication, reading each field once and filling in defaults
 * for missing ones. mapApp does most of the work and calls parseColor for the loader colour and
 * mapImage for friend avatars; neither helper keeps any state. Nested optional blocks such as the
 * banner, ad config and legal info become null when their source is absent.
 */
package app.mapper

import android.graphics.Color
import com.vk.api.generated.apps.dto.AppsAppDto
import com.vk.api.generated.base.dto.BaseImageDto
import com.vk.core.extensions.j_2
import com.vk.core.util.E_2
import com.vk.superapp.api.dto.app.catalog.footer.ProfileItem
import com.vk.external.miniapp.net.app.WebAdConfig
import com.vk.external.miniapp.net.app.WebApiApplication
import com.vk.external.miniapp.net.app.WebAppPlaceholderInfo
import com.vk.external.miniapp.net.app.WebAppSplashScreen
import com.vk.external.miniapp.net.app.WebCatalogBanner
import com.vk.external.miniapp.net.app.WebFriendsUseApp
import com.vk.external.miniapp.net.app.WebImage
import com.vk.external.miniapp.net.app.WebImageSize
import com.vk.external.miniapp.net.app.WebLegalInfo
import com.vk.external.miniapp.net.app.WebPhoto
import com.vk.external.miniapp.net.app.WebPolicies
import com.vk.external.miniapp.net.app.WebRights

class AppMapper {

    /**
     * Wraps Color.parseColor in runCatching, so a null or unparsable string gives null instead of
     * throwing.
     */
    fun parseColor(colorString: String?) = runCatching {
        Color.parseColor(colorString)
    }.getOrNull()

    /**
     * Nullable Boolean fields are compared with == true, so null reads as false; isNew and
     * hideTabbar are true only when their a() value equals 1. Counts fall back to 0, but
     * mobileControlsType falls back to 1 and authorOwnerId falls back to 0L. friendsCount is the
     * size of the l() list, not a stored number.
     */
    fun mapApp(generated: AppsAppDto): WebApiApplication {
        // The icon keeps only the sizes whose URL is present, in ascending order from 75 to 576
        // pixels, so it holds between zero and five entries. Catalog banner colours get a "#"
        // prefix before j_2.b and fall back to 0 when absent. adConfig is built only when dto.c()
        // is non-null, so a config without it becomes null.
        return WebApiApplication(
            id = generated.id.toLong(),
            title = generated.T(),
            icon = WebPhoto(
                WebImage(
                    listOfNotNull(
                        generated.y()?.let { WebImageSize(url = it, width = 75, height = 75) },
                        generated.t()?.let { WebImageSize(url = it, width = 139, height = 139) },
                        generated.u()?.let { WebImageSize(url = it, width = 150, height = 150) },
                        generated.v()?.let { WebImageSize(url = it, width = 278, height = 278) },
                        generated.x()?.let { WebImageSize(url = it, width = 576, height = 576) }
                    )
                )
            ),
            banner560 = generated.h(),
            banner1120 = generated.g(),
            description = generated.k(),
            shortDescription = generated.O(),
            membersCount = generated.D() ?: 0,
            friendsCount = generated.l()?.size ?: 0,
            null,
            genre = generated.o(),
            genreId = generated.q() ?: 0,
            badge = generated.f(),
            notificationBadgeType = generated.I()?.a(),
            isNew = generated.e0()?.a() == 1,
            authorOwnerId = generated.d()?.toLong()?: 0L,
            isInstalled = generated.d0() == true,
            areNotificationsEnabled = generated.c() == true,
            isInstallScreen = generated.c0() == true,
            isFavorite = generated.a0() == true,
            screenOrientation = generated.L() ?: 0,
            trackCode = generated.U(),
            type = generated.V().a(),
            mobileControlsType = generated.E() ?: 1,
            0L,
            hideTabbar = generated.s()?.a() == 1,
            isVkuiInternal = generated.i0() == true,
            shareUrl = generated.N(),
            webviewUrl = generated.W(),
            loaderIcon = generated.B(),
            backgroundLoaderColor = parseColor(generated.e()),
            catalogBanner = generated.j()?.let { catalogBanner ->
                WebCatalogBanner(
                    backgroundColor = catalogBanner.a()?.let { "#$it" }?.let { j_2.b(it) } ?: 0,
                    titleColor = catalogBanner.e()?.let { "#$it" }?.let { j_2.b(it) } ?: 0,
                    descriptionColor = catalogBanner.c()?.let { "#$it" }?.let { j_2.b(it) } ?: 0,
                    description = catalogBanner.b()?: "",
                    backgroundUrl = catalogBanner.d()?.let { catalogImagesDto ->
                        // Pick the banner image that fits the screen density
                        val factor: Float = E_2.a()
                        // For example, a factor of 1.5 picks b() and 3.0 picks c(). The else
                        // branch is reached only for NaN, where every comparison fails, and it
                        // yields no background URL.
                        when {
                            factor <= 1.0f -> catalogImagesDto.a()
                            factor > 1.0f && factor <= 2f -> catalogImagesDto.b()
                            factor > 2.0f -> catalogImagesDto.c()
                            else -> null
                        }
                    },
                )
            },
            needPolicyConfirmation = generated.F() == true,
            leaderboardType = generated.z()?.a() ?: 0,
            needShowBottomMenuTooltipOnClose = generated.G() == true,
            null,
            friendsUseApp = generated.m()?.let {
                // Each friend becomes a ProfileItem with id -1L when b() is missing and an empty
                // WebImage when it has no images; the list keeps the order of it.b().
                WebFriendsUseApp(
                    it.a(),
                    it.b().map { item ->
                        ProfileItem(
                            item.b()?.toLong() ?: -1L,
                            item.a()?.let { mapImage(it) } ?: WebImage(emptyList())
                        )
                    }
                )
            },
            canCache = generated.i() == true,
            hasVkConnect = generated.r() == true,
            splashScreen = generated.Q()?.let { WebAppSplashScreen(it.b() ?: "", it.a() ?: "", it.c() == true) },
            isVkPayDisabled = generated.h0() == true,
            isDebug = generated.Z() == true,
            isBadgeAllowed = generated.X(),
            isRecommended = generated.f0(),
            placeholderInfo = generated.J()?.let {
                // A missing c() becomes an empty string, while the reason always goes through
                // WebAppPlaceholderInfo.Reason.a.
                WebAppPlaceholderInfo(it.c() ?: "", it.b(), WebAppPlaceholderInfo.Reason.a(it.a()))
            },
            isImActionsSupported = generated.b0() == true,
            adConfig = generated.a()?.let { dto ->
                dto.c()?.let { id ->
                    WebAdConfig(
                        id.toInt(),
                        dto.a()?.toInt() ?: -1,
                        dto.f() == true,
                        dto.d() == true,
                        dto.e() == true,
                        dto.b() == true
                    )
                }
            },
            appStatus = generated.b() ?: 0,
            needShowUnverifiedScreen = generated.H() == true,
            slogan = generated.P(),
            isCallsAvailable = generated.Y() == true,
            isTrusted = generated.g0() ?: false,
            supportUrl = generated.S(),
            legalInfo = generated.A()?.let { dto ->
                WebLegalInfo(
                    dto.a(),
                    dto.c(),
                    WebPolicies(
                        dto.d()?.a(),
                        dto.d()?.b()
                    ),
                    dto.b(),
                    dto.e()
                )
            },
            rights = generated.K()?.map {
                // A null K() leaves rights null, whereas an empty list gives an empty list.
                WebRights(it.name, it.b(), it.a(), it.c())
            },
            screenshots = generated.M()?.mapNotNull { dto ->
                dto.a()?.let {
                    // Screenshots whose a() is null are dropped by mapNotNull. Within a kept
                    // screenshot, a missing URL becomes an empty string, and height and width are
                    // copied unchanged.
                    WebPhoto(
                        sizes = WebImage(
                            it.map { photoSize ->
                                WebImageSize(
                                    url = photoSize.a() ?: "",
                                    height = photoSize.height,
                                    width = photoSize.width
                                )
                            }
                        )
                    )
                }
            }
        )
    }

    /**
     * Keeps every entry and its order, copying the flag from c() into isBase.
     */
    fun mapImage(baseImages: List<BaseImageDto>) = WebImage(
        baseImages.map {
            WebImageSize(url = it.b(), height = it.height, width = it.width, isBase = it.c())
        }
    )

}
