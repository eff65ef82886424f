/*
 * Hosts the cleanup module's navigation. It watches the current back-stack entry, reports whether
 * a cleanup route is shown, and then either bridges to delete-host handling or sends routes
 * outside the cleanup stack to `hub` before composing the graph. The private content function
 * builds the graph from entry, hub, two onboarding variants, success and the cleanup graph. It
 * passes that graph to a NavHost with mirrored slide transitions. The redirect effect and the
 * content share one controller, so route changes from either side drive both.
 */
package team.vk.cloud.cleanup.impl.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import team.vk.cloud.cleanup.impl.analytics.CleanupOnboardingSource

/**
 * NavHost модуля очистки со стартовым маршрутом `cleanup_entry`.
 *
 * При [isDeleteHost] подключается [CleanupDeleteHostBridge]; иначе с любого маршрута, кроме `cleanup_entry` и `hub`,
 * выполняется переход на `hub`.
 *
 * [onFullScreenChanged] получает признак cleanup-маршрута при его изменении и `false` при уходе из композиции.
 */
@Composable
internal fun CleanupNavHost(
    source: String,
    isDeleteHost: Boolean,
    permissionsContent: @Composable () -> Unit,
    onManualUploadClick: () -> Unit,
    onAutoUploadSettingsClick: () -> Unit,
    onFullScreenChanged: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    val navController = rememberNavController()
    // Delegated state makes this function recompose on every back-stack change; before NavHost
    // sets the graph the entry is null, so currentRoute starts as null.
    val navBackStackEntry by navController.currentBackStackEntryAsState()
    val currentRoute = navBackStackEntry?.destination?.route
    val isCleanupRoute = CleanupNavigationRoutes.isCleanupRoute(currentRoute)

    // Keyed on the boolean, so the callback fires on first composition and then only when the flag
    // flips; moving between two cleanup routes does not call it again.
    LaunchedEffect(isCleanupRoute) {
        onFullScreenChanged(isCleanupRoute)
    }
    // The Unit key ties onDispose to this composable leaving composition, not to route changes.
    DisposableEffect(Unit) { onDispose { onFullScreenChanged(false) } }

    // The bridge is composed before the redirect check, and because shouldCloseCleanupAndOpenHub
    // requires !isDeleteHost, delete-host mode never redirects.
    if (isDeleteHost) {
        CleanupDeleteHostBridge(
            navController = navController,
            backStackEntry = navBackStackEntry,
        )
    }

    // The early return yields null while no entry exists; for example a route "settings" yields
    // "settings" and triggers the redirect, while "hub" yields null.
    val currentNonCleanupRoute = run {
        val route = navBackStackEntry?.destination?.route ?: return@run null
        when (route) {
            "cleanup_entry" -> null
            "hub" -> null
            else -> route
        }
    }
    val shouldCloseCleanupAndOpenHub = !isDeleteHost && currentNonCleanupRoute != null
    // The early return below skips the NavHost for this pass; once navigate makes `hub` current,
    // the route resolves to null and the content composes again.
    if (shouldCloseCleanupAndOpenHub) {
        // Keyed on the route string, so each distinct route outside the cleanup stack triggers one
        // redirect rather than one per recomposition.
        LaunchedEffect(currentNonCleanupRoute) {
            // Закрываем cleanup-стек и возвращаем пользователя на hub.
            navController.navigate("hub") {
                // Popping up to the foreign route inclusively removes it and everything above it,
                // so back never returns to it. `launchSingleTop` then keeps a single `hub` on top,
                // so repeated redirects never stack copies.
                currentNonCleanupRoute?.let { popUpTo(it) { inclusive = true } }
                launchSingleTop = true
            }
        }
        return
    }

    // Children read !isCleanupRoute through LocalFeatureFlag, so the value they see changes
    // whenever the route crosses between cleanup and non-cleanup.
    CompositionLocalProvider(
        LocalFeatureFlag provides !isCleanupRoute,
    ) {
        CleanupNavHostContent(
            navController = navController,
            source = source,
            isDeleteHost = isDeleteHost,
            permissionsContent = permissionsContent,
            onManualUploadClick = onManualUploadClick,
            onAutoUploadSettingsClick = onAutoUploadSettingsClick,
            modifier = modifier,
        )
    }
}

@Composable
private fun CleanupNavHostContent(
    navController: NavHostController,
    source: String,
    isDeleteHost: Boolean,
    permissionsContent: @Composable () -> Unit,
    onManualUploadClick: () -> Unit,
    onAutoUploadSettingsClick: () -> Unit,
    modifier: Modifier,
) {
    // The builder lambda is remembered against every input it captures, so NavHost gets the same
    // instance across recompositions; a caller passing new callback instances rebuilds it.
    val navBuilder = remember(
        navController,
        source,
        onManualUploadClick,
        onAutoUploadSettingsClick,
        isDeleteHost,
        permissionsContent,
    ) {
        { builder: NavGraphBuilder ->
            builder.cleanupEntryDestination(
                navController = navController,
            )
            // Hub is the only destination given the upload callbacks, the delete-host flag and
            // permissionsContent.
            addHubDestination(
                builder = builder,
                navController = navController,
                source = source,
                onManualUploadClick = onManualUploadClick,
                onAutoUploadSettingsClick = onAutoUploadSettingsClick,
                isDeleteHost = isDeleteHost,
                permissionsContent = permissionsContent,
            )
            // Onboarding is added twice with a source fixed at build time, not the host's source
            // string.
            builder.cleanupOnboardingDestination(
                navController = navController,
                source = CleanupOnboardingSource.HEADER,
            )
            builder.cleanupOnboardingDestination(
                navController = navController,
                source = CleanupOnboardingSource.FIRST_AUTO_SHOW,
            )
            builder.cleanupSuccessDestination(
                navController = navController,
            )
            // Like hub, the cleanup graph receives the host's source string.
            builder.addCleanupGraph(
                navController = navController,
                source = source,
            )
        }
    }

    // Forward moves slide toward Start and back moves toward End, all 320 ms with FastOutSlowIn;
    // `cleanup_entry` as the start matches the route excluded from the redirect.
    NavHost(
        navController = navController,
        startDestination = "cleanup_entry",
        modifier = modifier,
        enterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Start, tween(320, easing = FastOutSlowInEasing)) },
        exitTransition = { slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Start, tween(320, easing = FastOutSlowInEasing)) },
        popEnterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.End, tween(320, easing = FastOutSlowInEasing)) },
        popExitTransition = { slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.End, tween(320, easing = FastOutSlowInEasing)) },
        builder = navBuilder,
    )
}
