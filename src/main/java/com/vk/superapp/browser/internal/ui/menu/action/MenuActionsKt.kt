/*
 * Extension builders that turn a MenuState into the item lists for each menu section: header,
 * banner hint, horizontal action row, vertical action list and recommendations. Each returns a
 * fresh list and leaves out entries whose conditions fail, so a section may come back empty.
 */
package com.vk.superapp.browser.internal.ui.menu.action

import com.vk.core.util.ScreenUtils
import com.vk.superapp.bridges.SuperappBridges

fun MenuState.buildAppActions(
    iconSizeDp: Int,
    canShowMore: Boolean,
): List<MenuItem2> {
    return listOf(
        MenuItem2.Header2(
            title = app.title,
            iconUrl = app.icon.getSizeForWidth(ScreenUtils.dp(iconSizeDp)).url,
            canShowMore = canShowMore,
        ),
    )
}

fun MenuState.buildHintActions(): List<MenuItem2> {
    return personalBanner?.let {
        listOf(MenuItem2.Banner(it))
    } ?: emptyList()
}

fun MenuState.buildHorizontalActions(): List<MenuItem2> {
    // The favourite toggle joins the row only for games or HTML games; for a non-game with home
    // enabled and no type toggle the row is [SHARE, HOME].
    val favouriteIfAllowed =
        favoritesToggle.takeIf { app.isGame || app.isHtmlGame }?.action
    val actions =
        mutableListOf(
            HorizontalAction.SHARE,
            favouriteIfAllowed,
        )

    if (addToHomeEnabled) {
        actions += HorizontalAction.HOME
    }

    typeToggle?.action?.let(actions::add)

    return listOf(MenuItem2.HorizontalActions(actions.filterNotNull()))
}

fun MenuState.buildMenuActions(): List<MenuItem2> {
    // The badges toggle needs a known favourite state, favourites allowed and a non-game app; its
    // new-hint flag needs both the hint flag and loaded recommendations.
    val hintBadgesIfNeeded =
        if (app.isFavorite != null && app.isFavoriteAllowed && !app.isGame) {
            listOf(
                MenuItem2.OtherActions(
                    action = badgesToggle.action,
                    showNewHint = showBadgesHint && recommendationsLoaded,
                ),
            )
        } else {
            emptyList()
        }

    val recommendationActions =
        if (app.isNotificationsEnabled != null && !app.isGame) {
            listOf(MenuItem2.OtherActions(action = unifiedRecommendedToggle.action))
        } else {
            emptyList<MenuItem2.OtherActions>()
        }

    // Items keep this fixed order; conditional entries come in as null and are dropped by
    // filterNotNull, so an internal app never gets REPORT or the delete toggle.
    return (
        recommendationActions +
            MenuItem2.OtherActions(action = OtherAction.PIP_MODE) +
            MenuItem2.OtherActions(action = OtherAction.COPY) +
            MenuItem2.OtherActions(action = notificationsToggle.action) +
            hintBadgesIfNeeded +
            listOfNotNull(
                app.helpUrl?.let {
                    if (it.isNotEmpty()) {
                        MenuItem2.OtherActions(action = OtherAction.HELP)
                    } else {
                        null
                    }
                },
            ) +
            (if (!app.isInternal) MenuItem2.OtherActions(action = OtherAction.REPORT) else null) +
            MenuItem2.OtherActions(action = OtherAction.CLEAR_CACHE) +
            (
                if (app.isDebugEnabled) {
                    listOf(MenuItem2.OtherActions(action = debugItemToggle.action))
                } else {
                    SuperappBridges.getUiRouter()
                    emptyList<MenuItem2.OtherActions>()
                }
            ) +
            (if (!app.isInternal) MenuItem2.OtherActions(action = deleteToggle.action) else null)
    ).filterNotNull()
}

fun MenuState.buildAdditionalActions(): List<MenuItem2> {
    // Null or empty recommendations both yield no section.
    return recommendations?.let {
        if (it.isNotEmpty()) {
            listOf(
                MenuItem2.Recommendations(
                    title = recommendationsTitle,
                    data = it,
                ),
            )
        } else {
            emptyList()
        }
    } ?: emptyList()
}
