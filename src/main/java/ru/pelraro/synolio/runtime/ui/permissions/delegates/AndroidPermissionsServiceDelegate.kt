/*
 * Asks the user for runtime permissions, and for special permissions granted on a system settings
 * screen, through two activity result launchers. The launchers are registered in the constructor,
 * so the delegate has to be built before the activity is started. Standard callers are queued
 * under a lock. Only the first caller with a given id opens the system dialog, and each result
 * goes to the queued callers whose permissions overlap it, with a rationale flag for each
 * permission. For special permissions only the latest caller is kept, and it gets processResult
 * when the settings screen returns.
 */
package ru.pelraro.synolio.runtime.ui.permissions.delegates

import android.content.Intent
import android.net.Uri

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat

import ru.pelraro.synolio.logger.SynolioLogger
import ru.pelraro.synolio.logger.inner
import ru.pelraro.synolio.runtime.ui.permissions.delegates.PermissionsServiceDelegate.PermissionCaller
import ru.pelraro.synolio.runtime.ui.permissions.delegates.PermissionsServiceDelegate.SpecialPermissionCaller
import ru.pelraro.synolio.utils.invoke

internal class AndroidPermissionsServiceDelegate(
    private val activity: AppCompatActivity,
    logger: Lazy<SynolioLogger>,
    private val intentProvider: (String) -> Intent = {
        Intent(it).apply {
            // By default the given settings action is opened for this app's own package.
            data = Uri.parse("package:${activity.packageName}")
        }
    }
) : PermissionsServiceDelegate {

    private val logger by lazy { logger.invoke().inner(STABLE_CLASS_NAME) }

    // Only one special request is remembered. A second request before the first returns replaces
    // it, and the earlier caller is never notified.
    @Volatile
    private var lastRequestedSpecialPermission: SpecialPermissionCaller? = null

    private val requestPermissionsLauncher = activity.registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { results ->
        processPermissionResults(results)
    }

    private val systemSettingsResultLauncher = activity.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        processSpecialPermissionResult(result)
    }

    private val standardCallersLock = Object()
    private val standardCallers = mutableListOf<PermissionCaller>()

    override fun requestAccess(caller: PermissionCaller) {
        // A caller whose id is already queued is still added but opens no new dialog. It waits for
        // the earlier request's result and is notified if its permissions overlap that result.
        val callerDuplication = synchronized(standardCallersLock) {
            val duplication = standardCallers.any { it.id == caller.id }
            standardCallers += caller
            duplication
        }
        if (!callerDuplication) {
            requestPermissionsLauncher.launch(caller.permissions)
        }
    }

    override fun requestSpecialPermission(caller: SpecialPermissionCaller) {
        lastRequestedSpecialPermission = caller
        openSpecialPermission(caller.intentAction)
    }

    private fun processPermissionResults(results: Map<String, Boolean>) {
        // Each value becomes the pair (granted, show rationale). A denied permission that still
        // allows a rationale becomes false to true.
        val processedResults = results.mapValues {
            it.value to ActivityCompat.shouldShowRequestPermissionRationale(
                activity,
                it.key
            )
        }

        val callers = synchronized(standardCallersLock) {
            // Every queued caller that asked for any returned permission is removed and notified,
            // even if it asked for others too. An empty result removes and notifies every caller.
            standardCallers.filter { caller ->
                processedResults.isEmpty() ||
                    caller.permissions.intersect(processedResults.keys).isNotEmpty()
            }.also(standardCallers::removeAll)
        }

        callers.forEach { caller ->
            // An empty result is a cancelled dialog, so the caller's permissions are reported denied.
            caller.processResults(processedResults.ifEmpty {
                caller.permissions.associateWith { false to ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }
            })
        }
    }

    private fun openSpecialPermission(action: String) {
        systemSettingsResultLauncher.launch(intentProvider(action))
    }

    private fun processSpecialPermissionResult(result: ActivityResult) {
        // The caller is read and cleared, so each result is delivered once. The result code is not
        // looked at, so the caller learns only that the screen returned.
        val caller = lastRequestedSpecialPermission
        lastRequestedSpecialPermission = null
        if (caller != null) {
            caller.processResult()
        } else {
            // A result with no pending caller is only logged.
            logger.w("No caller found to handle result")
        }
    }

    companion object {
        private const val STABLE_CLASS_NAME = "AndroidPermissionsServiceDelegate"
    }
}
