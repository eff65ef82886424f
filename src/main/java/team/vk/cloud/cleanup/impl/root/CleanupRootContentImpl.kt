/*
 * Renders the cleanup feature's root screen and wires it to analytics and permissions. It builds a
 * permissions controller whose outcomes are reported to analytics, and fills the screen with the
 * theme background. It then provides the TLS checker, an image loader and the content padding as
 * composition locals to the navigation host. The host receives the gallery access flag and, as its
 * no-access content, a panel that logs events and starts a permission request when its button is
 * pressed. Analytics is closed once the root content leaves composition.
 */
package team.vk.cloud.cleanup.impl.root

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.cleanup.SslCertificateValidator
import app.cleanup.typography.LocalCleanupColors as CleanupLocalColors
import cleanup.analytics.CleanupAnalytics
import cleanup.root.CleanupRootContent
import team.vk.cloud.cleanup.impl.analytics.CleaningScreenState
import team.vk.cloud.cleanup.impl.components.LocalCleanupImageLoader
import team.vk.cloud.cleanup.impl.components.rememberCleanupImageLoader
import team.vk.cloud.cleanup.impl.navigation.CleanupNavHost
import team.vk.cloud.cleanup.impl.navigation.LocalContentPadding
import team.vk.cloud.cleanup.impl.onboarding.LocalCleanupWebViewTlsChecker
import team.vk.cloud.cleanup.impl.permissions.CleanupPermissionsController
import team.vk.cloud.cleanup.impl.permissions.CleanupPermissionsRequestStorage
import team.vk.cloud.cleanup.impl.permissions.CleanupPermissionsScreen
import team.vk.cloud.cleanup.impl.permissions.rememberCleanupPermissionsController

/**
 * Holds only injected collaborators, so each screen's state lives in composition rather than in
 * this object.
 */
internal class CleanupRootContentImpl(private val analytics: CleanupAnalytics, private val webViewTlsChecker: SslCertificateValidator, private val permissionsRequestStorage: CleanupPermissionsRequestStorage) : CleanupRootContent {
    @Composable
    override fun Content(
        source: String,
        onClose: () -> Unit,
        onCleanup: () -> Unit,
        onPanelVisibilityChanged: (Boolean) -> Unit,
        contentPadding: PaddingValues,
        modifier: Modifier,
    ) {
        // An allowed request is reported as onPermissionAllowed, and a denied one as
        // onPermissionClosed.
        val permissionsController = rememberCleanupPermissionsController(
            requestStorage = permissionsRequestStorage,
            onPermissionsAllowed = analytics::onPermissionAllowed,
            onPermissionsDenied = analytics::onPermissionClosed,
        )
        val colors = CleanupLocalColors.current

        // Keyed on Unit, so recomposition never triggers close; it runs only when this content is
        // disposed.
        DisposableEffect(Unit) { onDispose { analytics.close() } }
        Box(
            modifier = modifier
                .fillMaxSize()
                .background(colors.background)
                .testTag("cleanup_root"),
            contentAlignment = Alignment.TopStart,
        ) {
            // These locals must wrap CleanupNavHost so every destination inside it can read the
            // TLS checker, the image loader and the padding.
            CompositionLocalProvider(
                LocalCleanupWebViewTlsChecker provides webViewTlsChecker,
                LocalCleanupImageLoader provides rememberCleanupImageLoader(),
                LocalContentPadding provides contentPadding,
            ) {
                // The access panel is passed as a lambda, so the host decides when to compose it.
                CleanupNavHost(
                    source = source,
                    hasFullGalleryAccess = permissionsController.hasFullGalleryAccess,
                    photoAccessContent = { composeAccessPanel(source, permissionsController, contentPadding) },
                    onClose = onClose,
                    onCleanup = onCleanup,
                    onPanelVisibilityChanged = onPanelVisibilityChanged,
                )
            }
        }
    }

    @Composable
    private fun composeAccessPanel(
        source: String,
        permissionsController: CleanupPermissionsController,
        contentPadding: PaddingValues,
    ) {
        val photoGalleryAccess = permissionsController.photoGalleryAccess
        // Keyed on source and access, so the show event is logged again whenever either one
        // changes.
        LaunchedEffect(source, photoGalleryAccess) {
            analytics.cleaningShow(source, CleaningScreenState.NO_ACCESS, permissionsController.photoGalleryAccess)
        }
        // Keyed on Unit, so this event fires once each time the panel enters composition, even if
        // access changes meanwhile.
        LaunchedEffect(Unit) { analytics.cleaningNoAccessShow() }
        CleanupPermissionsScreen(
            onButtonPressed = { onAccessRequested(permissionsController) },
            modifier = Modifier.padding(contentPadding),
        )
    }

    /**
     * Logs the click and permission-show events before the request starts.
     */
    private fun onAccessRequested(permissionsController: CleanupPermissionsController) {
        analytics.cleaningNoAccessClick()
        analytics.permissionShow()
        permissionsController.onRequest()
    }
}
