/*
 * Hosts a Compose navigation flow for a storage cleanup feature, with a permission request screen,
 * the main cleanup screen, a media picker and a success screen. onCreate attaches the storage
 * permission delegate, logs an open event with the current gallery access level, and then renders
 * the navigation graph inside the app theme. The start screen depends on whether read-storage
 * permissions are already granted. Granting them from the request screen moves to the main cleanup
 * route and tags it with the entry-point source. Manual uploads and their results go through one
 * launcher that the activity registers when it is created.
 */
package team.vk.cloud.garrerel.ui.host.ui

import android.app.Activity
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import app.cloud.colors.LocalCloudColors
import ui.emptyscreen.EmptyScreenCallbacks
import cloud.zallario.ThemeState
import cleanup.routes.MainCleanup as MainCleanupRoute
import cleanup.routes.Picker as PickerRoute
import routes.RequestStoragePermissionRoute
import cleanup.routes.SuccessCleanup as SuccessCleanupRoute
import storagepermission.RequestStoragePermissionScreen
import success.NativeSuccessScreen
import team.vk.cloud.core.permissions.delegates.ReadStoragePermissionsDelegate
import team.vk.cloud.core.permissions.delegates.allGranted
import team.vk.cloud.garrerel.extdependencies.cloud.ExternalNavigationProvider
import team.vk.cloud.garrerel.extdependencies.cloud.GalleryBrowserProvider
import team.vk.cloud.garrerel.extdependencies.required.AutoUploadController
import team.vk.cloud.garrerel.ui.analytics.GarreRelAnalytics
import team.vk.cloud.garrerel.ui.main.screen.parent.MainZalviLin
import team.vk.cloud.garrerel.ui.main.screen.parent.PickerScreen
import team.vk.cloud.valletix.api.ValleTixFeatureApi
import theme2.AppTheme
import app.extensions.findActivity
import javax.inject.Inject

class GarreRelActivity : GarreRelActivityBase() {

    @Inject lateinit var readStoragePermissionDelegate: ReadStoragePermissionsDelegate

    @Inject lateinit var galleryBrowserProvider: GalleryBrowserProvider

    @Inject lateinit var autoUploadController: AutoUploadController

    @Inject lateinit var externalNavigationProvider: ExternalNavigationProvider

    @Inject lateinit var uiFeatureController: ThemeState

    @Inject lateinit var valleTixFeatureApi: ValleTixFeatureApi

    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the activity reaches STARTED. Only RESULT_OK results are forwarded, so a cancelled
     * pick is dropped silently.
     */
    private val activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
        if (activityResult.resultCode == Activity.RESULT_OK) {
            galleryBrowserProvider.handleResult(activityResult, this)
        }
    }

    companion object;

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // Must run before any requestPermissions call from the UI, because the delegate needs the
        // registry, lifecycle and fragment manager to launch and deliver the request.
        readStoragePermissionDelegate.attach(activityResultRegistry, lifecycle, supportFragmentManager)

        // This runs on every onCreate, so a recreated activity logs the open event again with
        // freshly computed values.
        GarreRelAnalytics.trackOpenWithGalleryAccess(
            isAutoUploadOn = autoUploadController.isEnabled(),
            galleryAccess = computeGalleryAccess(),
            source = getEntryPointSource(),
        )

        setContent {
            val navController = rememberNavController()
            // The system dark setting is followed only when isDarkTheme() returns true. For
            // example, if isDarkTheme() is false and the device is in dark mode, darkTheme is
            // still false.
            val darkTheme = when {
                uiFeatureController.isDarkTheme() -> isSystemInDarkTheme()
                else -> false
            }

            AppTheme(
                darkTheme = darkTheme,
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(LocalCloudColors.current.background.primary),
                ) {
                    ExpandNavGraph(navController = navController)
                }
            }
        }
    }

    /**
     * onStop also fires when the app goes to the background, not only when the activity finishes,
     * so each stop is counted as a close.
     */
    override fun onStop() {
        GarreRelAnalytics.trackClose()
        super.onStop()
    }

    @Composable
    private fun ExpandNavGraph(navController: NavHostController) {
        NavHost(
            navController = navController,
            startDestination = when {
                // Checked when the NavHost is composed. When permissions are already granted, the
                // permission screen is never added to the back stack.
                readStoragePermissionDelegate.allPermissionsGranted(applicationContext) -> MainCleanupRoute.route
                else -> RequestStoragePermissionRoute.toString()
            },
        ) {
            composable(
                route = MainCleanupRoute.route,
                arguments = listOf(
                    navArgument("SOURCE") {
                        type = NavType.StringType
                        // A main cleanup route built without SOURCE still carries the intent's
                        // entry point, whereas the picker's SOURCE falls back to the literal
                        // "unknown".
                        defaultValue = getEntryPointSource()
                    },
                ),
            ) {
                StartMainCleanup(navController = navController)
            }
            composable(
                route = RequestStoragePermissionRoute.toString(),
            ) {
                StartRequestStoragePermission(navController = navController)
            }
            composable(
                route = PickerRoute.route,
                arguments = listOf(
                    navArgument("MEDIA_TYPE") { type = NavType.StringType },
                    navArgument("SOURCE") {
                        type = NavType.StringType
                        defaultValue = "unknown"
                    },
                ),
            ) {
                StartPicker(navController = navController)
            }
            composable(
                route = SuccessCleanupRoute.route,
                arguments = listOf(
                    navArgument("SPACE") { type = NavType.LongType },
                    navArgument("VIDEOS_COUNT") { type = NavType.IntType },
                    navArgument("PHOTOS_COUNT") { type = NavType.IntType },
                ),
            ) { backStackEntry ->
                val args = backStackEntry.arguments
                // Without arguments the success destination renders nothing rather than reading
                // zero defaults.
                if (args == null) {
                    return@composable
                }
                val activity = LocalContext.current.findActivity()
                val isAccentColorApplied = uiFeatureController.isThemeAware

                NativeSuccessScreen(
                    isAccentColorApplied = isAccentColorApplied,
                    spaceFreedBytes = args.getLong("SPACE"),
                    photosCount = args.getInt("PHOTOS_COUNT"),
                    videosCount = args.getInt("VIDEOS_COUNT"),
                    onFinish = { navController.navigateUp() },
                    onGalleryClick = {
                        activity?.let {
                            // If no activity is found, the gallery is not opened, but the
                            // navigation event is still tracked below.
                            externalNavigationProvider.openGallery(it)
                        }
                        GarreRelAnalytics.trackExternalNavigation(
                            type = GarreRelAnalytics.ExternalNavigation.Gallery,
                        )
                    },
                )
            }
        }
    }

    @Composable
    private fun StartMainCleanup(
        navController: NavController,
    ) {
        // Wires the empty-state callbacks so the main screen can check permissions, request them
        // again or start a manual upload without knowing about the delegate or the launcher.
        val accentColor = uiFeatureController.getAccentColorArgb()
        val permissionCallbacks =
            EmptyScreenCallbacks(
                isReadStoragePermissionsGranted = { context ->
                    readStoragePermissionDelegate.allPermissionsGranted(
                        context = context,
                    )
                },
                requestReadExternalStorage = { requestStoragePermission(it) },
                onManualFileUploadClicked = { launchGallery() },
            )

        MainZalviLin(
            onBack = { finish() },
            permissionCallbacks = permissionCallbacks,
            navController = navController,
            isThemeAware = uiFeatureController.isThemeAware,
            accentColor = accentColor,
            isCompactLayout = uiFeatureController.isCompactLayout(),
        )
    }

    @Composable
    private fun StartRequestStoragePermission(
        navController: NavController,
    ) {
        RequestStoragePermissionScreen(
            onBack = { finish() },
            onRequestAccess = {
                requestStoragePermission {
                    // Called only after all permissions are granted, on either the first or the
                    // forced second request.
                    navigateToSourceRoute(navController)
                }
            },
            isThemeAware = uiFeatureController.isThemeAware,
        )
    }

    @Composable
    private fun StartPicker(
        navController: NavController,
    ) {
        PickerScreen(
            navController = navController,
            accentColor = uiFeatureController.getAccentColorArgb(),
            isDynamicColor = uiFeatureController.isDynamicColor(),
        )
    }

    /**
     * Issues one request. If not every permission is granted, it issues a second request with
     * forceRationale set, and a second refusal ends the flow. Because the two branches are
     * exclusive, onGranted runs at most once per call. trackPermissionShow is logged once per call
     * after the first request is issued, and it is not logged for the retry.
     */
    private fun requestStoragePermission(
        onGranted: () -> Unit,
    ) {
        readStoragePermissionDelegate.requestPermissions(
            resultListener = { states, _ ->
                if (states.allGranted()) {
                    GarreRelAnalytics.trackPermissionAllow()
                    onGranted()
                } else {
                    GarreRelAnalytics.trackPermissionClose()
                    // Ask once more with a forced request before giving up.
                    readStoragePermissionDelegate.requestPermissions(
                        forceRationale = true,
                        resultListener = { newStates, _ ->
                            if (newStates.allGranted()) {
                                GarreRelAnalytics.trackPermissionAllow()
                                onGranted()
                            } else {
                                GarreRelAnalytics.trackPermissionClose()
                            }
                        },
                    )
                }
            },
        )
        GarreRelAnalytics.trackPermissionShow()
    }

    private fun navigateToSourceRoute(navController: NavController) {
        // popUpTo without inclusive removes the destinations above the permission route. The
        // permission entry itself stays beneath the new main cleanup entry.
        navController.navigate(MainCleanupRoute.buildRoute(getEntryPointSource())) {
            popUpTo(RequestStoragePermissionRoute.toString())
        }
    }

    private fun getEntryPointSource(): String {
        // If the launching intent lacks this extra, every use of the source reports "unknown".
        return intent.getStringExtra("native_cleanup_entry_point_source") ?: "unknown"
    }

    private fun launchGallery() {
        when {
            // ValleTix is preferred when available. Both branches use the same launcher, so either
            // picker's OK result ends up in galleryBrowserProvider.handleResult.
            valleTixFeatureApi.isAvailable() -> valleTixFeatureApi.pickMedia(this, activityResultLauncher)
            else -> {
                val intent = galleryBrowserProvider.createIntent(this)
                activityResultLauncher.launch(intent)
            }
        }
    }

    /**
     * Full means all read-storage permissions are granted. On API 34 and above, Partial means only
     * READ_MEDIA_VISUAL_USER_SELECTED is granted. Anything else, including any older API level
     * without full access, is None.
     */
    private fun computeGalleryAccess(): GarreRelAnalytics.GalleryAccess {
        return when {
            readStoragePermissionDelegate.allPermissionsGranted(this) -> GarreRelAnalytics.GalleryAccess.Full
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE -> {
                val visualUserSelected = readStoragePermissionDelegate
                    .getPermissionStates(this)
                    .lastOrNull { it.permission == android.Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED }
                if (visualUserSelected?.isGranted == true) {
                    GarreRelAnalytics.GalleryAccess.Partial
                } else {
                    GarreRelAnalytics.GalleryAccess.None
                }
            }
            else -> GarreRelAnalytics.GalleryAccess.None
        }
    }
}
