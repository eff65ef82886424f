/*
 * Runs a Compose screen that promotes granting permissions for the promo type read from the
 * launching intent, and returns the outcome to the caller as the activity result code. In
 * onCreate, a permission requestor chosen for that promo type is registered before the UI is set.
 * The screen's state comes from PermissionsRequestViewModel, which is built with the same promo
 * type. NavigationProcessor consumes the view model's event flow and calls back into the activity
 * to request permissions or close. Dialog outcomes are sent back to the view model as
 * PermissionDialogResult actions.
 */
package team.vk.cloud.upload.permissionsrequest.promo.impl.ui

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.compose.rememberNavController
import app.cloud.colors.LocalCloudColors
import javax.inject.Inject
import requestors.PermissionRequestor
import ru.pelraro.cloud.uikit.config.ThemeProvider
import ru.pelraro.cloud.uikit.config.isDarkThemeState
import team.vk.cloud.core.permissions.delegates.NotificationsPermissionDelegate
import team.vk.cloud.core.permissions.delegates.ReadStoragePermissionsDelegate
import team.vk.cloud.upload.permissionsrequest.promo.api.domain.AutouploadPermissionState
import team.vk.cloud.upload.permissionsrequest.promo.impl.domain.PermissionPromoType
import team.vk.cloud.upload.permissionsrequest.promo.impl.presentation.PermissionScreenAction
import team.vk.cloud.upload.permissionsrequest.promo.impl.presentation.PermissionScreenState
import team.vk.cloud.upload.permissionsrequest.promo.impl.presentation.PermissionsRequestViewModel
import team.vk.cloud.upload.permissionsrequest.promo.impl.presentation.PermissionsRequestViewModelFactory
import team.vk.cloud.upload.permissionsrequest.promo.impl.presentation.NavigationProcessor
import team.vk.cloud.upload.permissionsrequest.promo.impl.presentation.PermissionRequestPromoNavHost
import team.vk.cloud.upload.permissionsrequest.promo.impl.presentation.requesters.PermissionRequestorFactory
import theme2.AppTheme
import theme.SystemBarsColors

class PermissionsRequestPromoActivity : BasePermissionsActivity() {

    @Inject
    lateinit var themeProvider: ThemeProvider

    @Inject
    lateinit var readStoragePermissionsDelegate: ReadStoragePermissionsDelegate

    @Inject
    lateinit var notificationsPermissionDelegate: NotificationsPermissionDelegate

    @Inject
    lateinit var viewModelAssistedFactory: PermissionsRequestViewModelFactory

    @Inject
    lateinit var permissionRequestorFactory: PermissionRequestorFactory

    /**
     * Stays null until onCreate assigns it, so every caller falls back to "not granted" or does
     * nothing before then.
     */
    private var permissionRequestor: PermissionRequestor? = null

    /**
     * The lazy viewModels delegate calls createViewModelFactory on first access, which re-reads
     * promoType from the intent at that moment.
     */
    private val viewModel: PermissionsRequestViewModel by viewModels { createViewModelFactory() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registration happens in onCreate, before setContent, so the requestor exists before any
        // composable can trigger requestPermission.
        val permissionRequestor = permissionRequestorFactory.requestorFor(this.promoType)
        permissionRequestor.register(
            activityResultRegistry = activityResultRegistry,
            lifecycleOwner = this,
            fragmentManager = supportFragmentManager
        )

        this.permissionRequestor = permissionRequestor

        enableEdgeToEdge()

        setContent {
            PromoContent()
        }
    }

    private fun close(permissionResult: AutouploadPermissionState) {
        // The permission state's value becomes the result code seen by whoever started this
        // activity.
        setResult(permissionResult.value)
        finish()
    }

    private val promoType: PermissionPromoType
        get() {
            // On API 33 and above the typed overload is used; on older levels the untyped call is
            // safe-cast, so an extra of another type also yields null.
            val promoType = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra("PROMO_TYPE_ARG", PermissionPromoType::class.java)
            } else {
                intent.getSerializableExtra("PROMO_TYPE_ARG") as? PermissionPromoType
            }
            // A missing extra schedules finish but still returns MEDIA_AND_PUSH, so callers always
            // get a non-null type. The getter runs on every access, once from onCreate and once
            // from the factory, so finish can be called more than once.
            if (promoType == null) finish()
            return promoType ?: PermissionPromoType.MEDIA_AND_PUSH
        }

    private fun isPermissionGranted(): Boolean {
        return permissionRequestor?.isGranted(this) ?: false
    }

    @Composable
    private fun PromoContent() {
        val isDarkTheme = themeProvider.isDarkThemeState()
        // Collecting the StateFlow recomposes NavContent each time the view model emits a new
        // screen state.
        val state by viewModel.state.collectAsState()

        AppTheme(darkTheme = isDarkTheme) {
            NavContent(
                isDarkTheme = isDarkTheme,
                state = state
            )
        }
    }

    @Composable
    private fun NavContent(
        isDarkTheme: Boolean,
        state: PermissionScreenState
    ) {
        val navController = rememberNavController()

        // Status bar and navigation bar share the same color
        SystemBarsColors(
            isDarkTheme,
            LocalCloudColors.current.palette.systemBar,
            LocalCloudColors.current.palette.systemBar
        )

        // Events from the view model are routed here into closing the activity or opening the
        // system permission request.
        NavigationProcessor(
            navController = navController,
            effectFlow = viewModel.eventFlow,
            closeActivity = {
                close(it)
            },
            requestPermission = {
                requestPermission()
            }
        )

        // The grant check is passed as a lambda, so the nav host reads the current status whenever
        // it needs it.
        PermissionRequestPromoNavHost(
            navController = navController,
            handler = viewModel.eventHandler,
            state = state,
            permissionsState = {
                isPermissionGranted()
            }
        )
    }

    private fun onRequestPermissionResult() {
        // The grant status is read again from the requestor after the dialog instead of being
        // taken from the callback.
        viewModel.eventHandler.invoke(
            PermissionScreenAction.PermissionDialogResult(
                granted = permissionRequestor?.isGranted(this) ?: false
            )
        )
    }

    private fun requestPermission() {
        val permissionRequestor = permissionRequestor ?: return

        // If the main permission is already granted, only the push permission is requested. For
        // example, with storage granted and notifications denied, requestOnlyPush is true.
        val permissionGranted = permissionRequestor.isMainPermissionGranted(this)
        permissionRequestor.request(
            requestCode = 2342,
            requestOnlyPush = permissionGranted,
            callback = ::onRequestPermissionResult,
            fragmentManager = supportFragmentManager
        )
    }

    /**
     * The assisted factory receives promoType so the view model knows which promo it drives.
     */
    private fun createViewModelFactory(): ViewModelProvider.Factory = PermissionsRequestViewModel.provideFactory(
        assistedFactory = viewModelAssistedFactory,
        promoType = this.promoType
    )

    companion object
}
