/*
 * Opens the system dialog that asks to exempt this app from battery optimization and reports when
 * the user returns. register attaches a result launcher to the owner's lifecycle and must come
 * first; requestIgnoreBatteryOptimization stores a callback and launches; onDestroy drops both.
 */
package team.vk.cloud.upload.permissionsrequest.promo.impl.presentation.requesters

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import java.lang.ref.WeakReference

class BatteryOptimizationDelegate(
    private val context: Context,
) : DefaultLifecycleObserver {
    private var launcher: ActivityResultLauncher<Intent>? = null
    private var onResult: (() -> Unit)? = null
    private var owner: WeakReference<LifecycleOwner>? = null

    fun register(registry: ActivityResultRegistry, owner: LifecycleOwner) {
        this.owner = WeakReference(owner)
        owner.lifecycle.addObserver(this)
        // The registry requires this before the owner reaches STARTED.
        launcher = registry.register(
            "BatteryOptimizationDelegate",
            owner,
            ActivityResultContracts.StartActivityForResult()
        ) {
            // The result code is ignored; the callback runs however the dialog was closed.
            onResult?.invoke()
        }
    }

    fun requestIgnoreBatteryOptimization(onResult: () -> Unit) {
        this.onResult = onResult
        val intent = Intent("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS").apply {
            data = Uri.parse("package:${context.packageName}")
        }
        // Null before register or after onDestroy, so nothing launches and onResult never fires.
        launcher?.launch(intent)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        onResult = null
        launcher = null
        this.owner = null
        owner.lifecycle.removeObserver(this)
    }
}
