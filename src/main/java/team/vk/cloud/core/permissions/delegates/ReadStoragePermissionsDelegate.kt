package team.vk.cloud.core.permissions.delegates

import android.content.Context
import android.os.Build
import dialogconfig.StorageAccessPermissionsDialog
import dialogs.AbstractComposeDialog
import ru.pelraro.cloud.uikit.config.ThemeProvider

/**
 * A permissions delegate for READ storage permissions (reading files).
 * This delegate encapsulates all logic for requesting permissions, showing rationale dialogs,
 * and resolving the current state of permissions required to read from storage, abstracting away
 * the differences between various Android OS versions.
 *
 * **Android OS Versions Proccess**:
 * - **Android 13+ (targetSdkVersion >= 33)**: Requests `READ_MEDIA_IMAGES`, `READ_MEDIA_VIDEO`,
 *   and `READ_MEDIA_VISUAL_USER_SELECTED` (on Android 14+).
 * - **Android 12 and below**: Requests `READ_EXTERNAL_STORAGE`.
 *
 * @param context The application context.
 * @param trackerDelegateFactory A factory to create a tracker delegate to monitor permission requests.
 */
class ReadStoragePermissionsDelegate(
    context: Context,
    trackerDelegateFactory: PermissionsRequestTrackerDelegate.Factory,
    private val readStoragePermissionsResolverDelegate: ReadStoragePermissionsResolverDelegate,
    themeProvider: ThemeProvider,
) : BasePermissionsDelegate(
    context = context,
    trackerDelegateFactory = trackerDelegateFactory
),
   PermissionsChecker by readStoragePermissionsResolverDelegate {

    /**
     * Overrides the base request logic to check for partial access early.
     * If "Select Photos" access is granted on Android 14+, it skips requesting the full permission
     * and directly resolves the request, unless the caller explicitly forces a request.
     */
    override fun request(
        requestCode: Int,
        forceRationale: Boolean,
        onShowRationale: ((() -> Unit, () -> Unit) -> Unit)?,
        resultListener: PermissionResultListener?
    ) {
        // Partial media access exists only on API 34+, so older versions always go straight to the
        // base request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // When every permission is already granted, the base request handles it and the
            // partial-access shortcut is not needed.
            if (!allPermissionsGranted(appContext)) {
                // The state of the user-selected media permission decides whether a full request
                // is skipped.
                val partialAccessState = getPermissionStates(appContext)
                    .lastOrNull { it.permission == "android.permission.READ_MEDIA_VISUAL_USER_SELECTED" }

                // A missing entry yields null, which counts as not granted here, so the request
                // falls through to the full request.
                if (partialAccessState?.isGranted == true) {
                    if (forceRationale) {
                        super.request(requestCode, forceRationale, onShowRationale, resultListener)
                    } else {
                        // Bypass if we have partial access and are not forcing the request,
                        // resolve the request immediately.
                        resultListener?.onResult(getPermissionStates(appContext), requestCode)
                    }
                    // Return so the base request below does not run a second time after this
                    // branch has handled the call.
                    return
                }
            }
        }
        // Reached on API 33 and below, when all permissions are granted, or when partial access is
        // absent.
        super.request(requestCode, forceRationale, onShowRationale, resultListener)
    }

    /**
     * Launches the system settings screen for this application.
     */
    fun openAppSettings() {
        systemSettingsResultLauncher.launch(
            getSystemSettingsIntent(
                packageName = appContext.packageName
            )
        )
    }

    /**
     * Delivers the given permission states.
     */
    fun updateStates(states: Collection<PermissionState>) = deliverStates(states)

    /**
     * Taken from the resolver, so this delegate's request and its PermissionsChecker checks use
     * one set.
     */
    override val permissions: Collection<String>
        get() = readStoragePermissionsResolverDelegate.permissions

    /**
     * Shows the storage access rationale dialog, if a fragment manager is available.
     */
    override val rationaleHandler: (() -> Unit, () -> Unit) -> Unit by lazy {
        { onPositive, onNegative ->
            fragmentManagerRef.get()?.let {
                // Nothing is shown, and neither callback runs, when the fragment manager reference
                // is empty.
                StorageAccessPermissionsDialog(themeProvider.isDarkTheme()).showWithCallbacks(
                    fragmentManager = it,
                    onConfirm = onPositive,
                    onDismiss = onNegative
                )
            }
        }
    }
}
