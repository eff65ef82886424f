/*
 * Launches the autoupload permission promo screen for a result and reports the outcome through a
 * boolean callback. register must be called first: it stores the callback and a weak reference to
 * the owner, observes the owner's lifecycle, and registers a StartActivityForResult launcher under
 * a fixed key. canLaunch then starts the screen through that launcher. handleResult maps the
 * returned result code to a permission state, and the owner's onDestroy drops the callback, the
 * launcher and the reference.
 */
package team.vk.cloud.upload.permissionsrequest.promo.impl.presentation

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import callbacks2.BooleanCallback
import androidx.activity.result.contract.ActivityResultContracts
import java.lang.ref.WeakReference
import team.vk.cloud.upload.permissionsrequest.promo.api.domain.AutouploadPermissionState
import team.vk.cloud.upload.permissionsrequest.promo.api.presentation.PermissionsRequestPromoActivityLauncher
import team.vk.cloud.upload.permissionsrequest.promo.impl.domain.GetPermissionPromoTypeUseCase
import team.vk.cloud.upload.permissionsrequest.promo.impl.ui.PermissionsRequestPromoActivity
import javax.inject.Inject

/** Реализация запуска экрана предоставления разрешений для автозагрузки. */
class PermissionsRequestPromoActivityLauncherImpl @Inject constructor(
    private val getPermissionPromoTypeUseCase: GetPermissionPromoTypeUseCase
): PermissionsRequestPromoActivityLauncher, DefaultLifecycleObserver {

    /** Колбэк для возврата результата предоставления разрешений. */
    private var onResultCallback: BooleanCallback? = null

    /** Лончер для запуска экрана предоставления разрешений. */
    private var resultLauncher: ActivityResultLauncher<Intent>? = null

    /** Ссылка на владельца жизненного цикла, который зарегистрировал лончер. */
    private var ownerRef: WeakReference<LifecycleOwner>? = null

    override fun canLaunch(activity: Activity): Boolean {
        // A null promo type means there is nothing to show, so false is returned and no intent is
        // built.
        val promoType = getPermissionPromoTypeUseCase.getPermissionPromoType() ?: return false
        val intent = Intent(activity, PermissionsRequestPromoActivity::class.java)
        intent.putExtra("PROMO_TYPE_ARG", promoType)
        // If register was never called or onDestroy already cleared the launcher, nothing starts,
        // yet true is still returned.
        resultLauncher?.launch(intent)
        return true
    }

    override fun register(
        registry: ActivityResultRegistry,
        owner: LifecycleOwner,
        onResult: BooleanCallback
    ) {
        this.ownerRef = WeakReference(owner)
        this.onResultCallback = onResult

        // Observing the owner makes onDestroy run when the owner is destroyed, releasing the
        // callback and the launcher.
        owner.lifecycle.addObserver(this)
        // AndroidX requires registering with a LifecycleOwner before that owner reaches STARTED,
        // otherwise it throws IllegalStateException.
        resultLauncher = registry.register(
            "PermissionsRequestPromoActivityLauncher",
            owner,
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            handleResult(result)
        }
    }

    /** Обрабатывает результат из экрана предоставления разрешений. */
    private fun handleResult(result: ActivityResult) {
        val resultValue = result.resultCode
        // A result code that matches no state's value, such as a cancelled result, returns early
        // and leaves the callback uncalled.
        val permissionState = AutouploadPermissionState.entries.find { state ->
            resultValue == state.value
        } ?: return

        when (permissionState) {
            AutouploadPermissionState.ALL_PERMISSION_GRANTED -> {
                onResultCallback?.onResult(true)
            }
            AutouploadPermissionState.PERMISSION_NOT_GRANTED -> {
                onResultCallback?.onResult(false)
            }
            AutouploadPermissionState.MINIMUM_PERMISSION_GRANTED -> {
                // Колбэк не вызывается
            }
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        onResultCallback = null
        resultLauncher = null
        ownerRef?.clear()
        ownerRef = null
        owner.lifecycle.removeObserver(this)
    }
}
