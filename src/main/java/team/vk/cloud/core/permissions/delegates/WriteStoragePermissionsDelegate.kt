package team.vk.cloud.core.permissions.delegates

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.activity.result.ActivityResult
import dialogconfig.ManageExternalStoragePermissionDialog
import dialogconfig.StorageAccessPermissionsDialog
import dialogs.AbstractComposeDialog
import ru.pelraro.cloud.uikit.config.ThemeProvider

/**
 * A permissions delegate for WRITE storage permissions (creating or changing files).
 * This delegate encapsulates all logic for requesting permissions, showing rationale dialogs,
 * and resolving the current state of permissions required to write storage, abstracting away
 * the differences between various Android OS versions.
 *
 * **Android OS Versions Proccess**:
 * - **Android 11+**: Requests `MANAGE_EXTERNAL_STORAGE`.
 * - **Android 10 and below**: Requests `WRITE_EXTERNAL_STORAGE`.
 *
 * @param context The application context.
 * @param trackerDelegateFactory A factory to create a tracker delegate to monitor permission requests.
 */
@SuppressLint("InlinedApi")
class WriteStoragePermissionsDelegate(
    context: Context,
    trackerDelegateFactory: PermissionsRequestTrackerDelegate.Factory,
    themeProvider: ThemeProvider,
) : ConditionalPermissionsDelegate(
    mainPermissions = listOf("android.permission.MANAGE_EXTERNAL_STORAGE"),
    fallbackPermissions = listOf("android.permission.WRITE_EXTERNAL_STORAGE"),
    condition = { Build.VERSION.SDK_INT >= Build.VERSION_CODES.R },
    context = context,
    trackerDelegateFactory = trackerDelegateFactory
) {
    // Coming back from settings, the all-files state is read again. When it is still not granted,
    // the state is marked awaiting instead of denied.
    override fun handleSettingsResult(activity: Activity, result: ActivityResult) {
        if (condition()) {
            val granted = WriteStoragePermissionResolverDelegate.isAllFilesAccessGranted()
            deliverStates(
                listOf(
                    PermissionState(
                        permission = "android.permission.MANAGE_EXTERNAL_STORAGE",
                        isGranted = granted,
                        isAwaiting = !granted,
                    ),
                )
            )
        } else {
            super.handleSettingsResult(activity = activity, result = result)
        }
    }

    // On API 30+ there is no runtime dialog; a rationale leads to the settings screen, and the
    // result arrives through handleSettingsResult.
    override fun request(
        requestCode: Int,
        forceRationale: Boolean,
        onShowRationale: ((() -> Unit, () -> Unit) -> Unit)?,
        resultListener: PermissionResultListener?
    ) {
        // Saved before branching, because the settings path sends its result later using these
        // fields.
        this.requestCode = requestCode
        this.resultListener = resultListener

        if (condition()) {
            // The negative callback does nothing, so after a cancel no result is delivered for
            // this request.
            if (onShowRationale != null) {
                // Use the caller's rationale handler.
                onShowRationale(::openSettingsSection, {
                    // Intentionally a no-op.
                })
            } else {
                // Or use our own rationale.
                rationaleHandler.invoke({ openSettingsSection() }, {
                    // Intentionally a no-op.
                })
            }
        } else {
            super.request(requestCode, forceRationale, onShowRationale, resultListener)
        }
    }

    // On API 30+ a rationale is always reported, because settings is the only way to grant access.
    override fun shouldShowAllRationale(activity: Activity): Boolean {
        return condition() || super.shouldShowAllRationale(activity)
    }

    override fun allPermissionsGranted(context: Context): Boolean {
        if (condition()) {
            return WriteStoragePermissionResolverDelegate.isAllFilesAccessGranted()
        }
        return super.allPermissionsGranted(context)
    }

    // On API 30+ a single state is reported for MANAGE_EXTERNAL_STORAGE, taken from the platform
    // query.
    override fun getPermissionStates(context: Context): Collection<PermissionState> {
        if (condition()) {
            return listOf(
                PermissionState(
                    permission = "android.permission.MANAGE_EXTERNAL_STORAGE",
                    isGranted = WriteStoragePermissionResolverDelegate.isAllFilesAccessGranted(),
                ),
            )
        }
        return super.getPermissionStates(context)
    }

    /**
     * On API 30+ the dialog shows users how to grant all files access,
     * otherwise the storage access rationale dialog is shown.
     */
    override val rationaleHandler: (() -> Unit, () -> Unit) -> Unit by lazy {
        // The condition is evaluated once, when this property is first read, which fixes the
        // dialog choice for this instance.
        if (condition()) {
            { onPositive, onNegative ->
                fragmentManagerRef.get()?.let {
                    ManageExternalStoragePermissionDialog().showWithCallbacks(
                        fragmentManager = it,
                        onConfirm = onPositive,
                        onDismiss = onNegative
                    )
                }
            }
        } else {
            { onPositive, onNegative ->
                fragmentManagerRef.get()?.let {
                    StorageAccessPermissionsDialog(themeProvider.isDarkTheme()).showWithCallbacks(
                        fragmentManager = it,
                        onConfirm = onPositive,
                        onDismiss = onNegative
                    )

                }

            }
        }
    }

    /**
     * The system intent to navigate users to the "Allow all files access" settings screen.
     */
    override fun getSystemSettingsIntent(packageName: String?): Intent {

        // The per-package action needs a package data URI, and the all-apps action takes none, so
        // both branches check packageName.
        return if (condition()) {
            Intent().apply {
                action = if (packageName != null) {
                    // Navigate to this package's page.
                    Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION
                } else {
                    // Navigate to the "all apps" page.
                    Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION
                }
                if (packageName != null) {
                    // The URI uses appContext's package name, not the packageName argument; the
                    // argument only decides whether a URI is added.
                    data = Uri.parse("package:${appContext.packageName}")
                }
            }
        } else {
            super.getSystemSettingsIntent(packageName)
        }


    }

    private fun openSettingsSection() {
          // When launching the per-package screen throws, the launch is retried with the default
          // intent from getSystemSettingsIntent.
          runCatching {
              systemSettingsResultLauncher.launch(
                  getSystemSettingsIntent(
                      packageName = appContext.packageName
                  )
              )
          }.onFailure {
               // Fall back to the default settings intent.
               systemSettingsResultLauncher.launch(getSystemSettingsIntent())
          }
          // Runs after the launch attempts, and also when the per-package launch failed and the
          // default intent was used.
          onSettingsSectionOpened()
    }

    // Tracked like the base class's settings path, which records the request when it opens settings.
    private fun onSettingsSectionOpened() = recordRequest()
}
