/*
 * Tracks the app's photo gallery access level as Compose state and exposes it, together with a
 * request action, through CleanupPermissionsController. Access is read on first composition, then
 * re-read after each permission dialog result and on every ON_RESUME. Callbacks fire only after a
 * dialog result or after the first resume that follows a settings visit. A request launches a
 * coroutine that chooses between the system permission dialog and the app settings screen, using
 * requestStorage to remember whether the dialog was already requested once.
 */
package team.vk.cloud.cleanup.impl.permissions

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import kotlinx.coroutines.launch
import ui.context.findActivity

@Composable
internal fun rememberCleanupPermissionsController(
    requestStorage: CleanupPermissionsRequestStorage,
    onAccessChanged: (CleaningPhotoGalleryAccess) -> Unit = {},
    onNoAccess: () -> Unit = {},
): CleanupPermissionsController {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on context, so a new context re-reads access; otherwise the state survives
    // recomposition.
    val access = remember(context) { mutableStateOf(getMediaAccess(context)) }
    // Set while the user is sent to the app settings, so the next resume reports the result.
    val awaitLthSettingsReturn = remember(context) { mutableStateOf(false) }
    // rememberUpdatedState lets the long-lived launcher callback and lifecycle observer call the
    // newest caller lambdas without being recreated.
    val latestOnAccessChanged = rememberUpdatedState(onAccessChanged)
    val latestOnNoAccess = rememberUpdatedState(onNoAccess)

    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestMultiplePermissions(),
        onResult = remember(context, access, latestOnAccessChanged, latestOnNoAccess) {
            // The result map is ignored and access is re-read from the system, so a partial grant
            // maps to LIMITED instead of being judged entry by entry.
            return@remember { result: Map<String, Boolean> ->
                access.dispatchAccessResult(
                    context = context,
                    onAccessChanged = latestOnAccessChanged,
                    onNoAccess = latestOnNoAccess,
                    notify = true,
                )
            }
        },
    )

    DisposableEffect(lifecycleOwner, context) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    // Reading and clearing the flag together means only the first resume after
                    // opening settings notifies; other resumes refresh access silently.
                    val isNeedPushWhenResumed = awaitLthSettingsReturn.value
                    awaitLthSettingsReturn.value = false

                    access.dispatchAccessResult(
                        context = context,
                        onAccessChanged = latestOnAccessChanged,
                        onNoAccess = latestOnNoAccess,
                        notify = isNeedPushWhenResumed,
                    )
                }

                else -> Unit
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // Removes the observer when lifecycleOwner or context changes or when this composable
        // leaves composition.
        LifecycleObserverDisposable(lifecycleOwner, observer)
    }

    val scope = rememberCoroutineScope()

    // Keying on access.value yields a new controller whenever access changes, so readers recompose
    // with the fresh value.
    return remember(access.value, requestStorage, context, launcher, scope) {
        CleanupPermissionsController(
            photoGalleryAccess = access.value,
            onRequest = {
                scope.launch {
                    requestMediaAccess(
                        context = context,
                        requestStorage = requestStorage,
                        onRequestPermissions = { launcher.launch(it) },
                        onOpenAppSettings = {
                            awaitLthSettingsReturn.value = true
                            openAppSettings(context)
                        },
                    )
                }
            },
        )
    }
}

private suspend fun requestMediaAccess(
    context: Context,
    requestStorage: CleanupPermissionsRequestStorage,
    onRequestPermissions: (Array<String>) -> Unit,
    onOpenAppSettings: () -> Unit,
) {
    // Full access already held means nothing is shown.
    if (context.hasStoragePermissions()) return

    val permissions = requiredPermissions()
    // With only user-selected media granted, the dialog is skipped and the settings screen opens
    // directly.
    if (context.isPartialMediaAccess()) {
        onOpenAppSettings()
        return
    }

    // After an earlier request the system dialog may no longer appear, so fall back to the settings screen.
    if (requestStorage.wasRequestedBefore()) {
        // A true rationale means the dialog can still be shown; false after an earlier request is
        // treated as the dialog no longer appearing.
        if (permissions.shouldShowRationale(context)) {
            onRequestPermissions(permissions)
        } else {
            onOpenAppSettings()
        }
        return
    }

    // Marked before launching, so this first-time branch runs at most once per storage.
    requestStorage.markRequestedBefore()
    onRequestPermissions(permissions)
}

private fun Context.isPartialMediaAccess(): Boolean {
    // Partial selection exists only from API 34, so below it this is always false.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) return false
    return !hasStoragePermissions() &&
        hasPermission(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
}

private fun requiredPermissions(): Array<String> {
    val sdkInt = Build.VERSION.SDK_INT
    if (sdkInt >= Build.VERSION_CODES.TIRAMISU) {
        return buildList {
            add(Manifest.permission.READ_MEDIA_IMAGES)
            add(Manifest.permission.READ_MEDIA_VIDEO)
            // Example: on API 33 the array holds images and video; on API 34+ it also holds the
            // user-selected permission, letting the dialog offer a partial choice.
            if (sdkInt >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                add(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
            }
        }.toTypedArray()
    }
    return arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
}

private fun Array<String>.shouldShowRationale(context: Context): Boolean {
    // Without an activity the rationale can't be queried, and false sends the caller to settings.
    val activity = context.findActivity() ?: return false
    return any(activity::shouldShowRequestPermissionRationale)
}

private fun openAppSettings(context: Context) {
    val intent = Intent(
        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
        Uri.fromParts("package", context.packageName, null),
    )
    val activity = context.findActivity()
    if (activity != null) {
        activity.startActivity(intent)
        return
    }
    // A non-activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
    context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

private fun getMediaAccess(context: Context): CleaningPhotoGalleryAccess {
    if (context.hasStoragePermissions()) return CleaningPhotoGalleryAccess.FULL
    if (context.isPartialMediaAccess()) return CleaningPhotoGalleryAccess.LIMITED
    return CleaningPhotoGalleryAccess.NONE
}

private fun MutableState<CleaningPhotoGalleryAccess>.dispatchAccessResult(
    context: Context,
    onAccessChanged: State<(CleaningPhotoGalleryAccess) -> Unit>,
    onNoAccess: State<() -> Unit>,
    notify: Boolean,
) {
    val currentAccess = getMediaAccess(context)
    // The state is updated even when notify is false, so the UI matches the system after every
    // resume.
    value = currentAccess
    when {
        !notify -> Unit
        // NONE goes to onNoAccess instead, so onAccessChanged only ever receives FULL or LIMITED.
        currentAccess == CleaningPhotoGalleryAccess.NONE -> onNoAccess.value()
        else -> onAccessChanged.value(currentAccess)
    }
}

internal data class CleanupPermissionsController(
    val photoGalleryAccess: CleaningPhotoGalleryAccess,
    val onRequest: () -> Unit,
) {

    /**
     * LIMITED counts as not full.
     */
    val hasFullGalleryAccess: Boolean
        get() = photoGalleryAccess == CleaningPhotoGalleryAccess.FULL
}
