/*
 * Switches the device torch through the legacy Camera API and reports the outcome as Rx results.
 * The camera permission is requested on the given activity before any switch. Both enabling entry
 * points can end in enableFlashlightFlow: after a grant it runs setTorch on the shared scheduler
 * and reports SUCCESS, and otherwise it reports NO_PERMISSIONS. The torch state lives only in the
 * held camera object, which stays open while lit and is released with its texture when switched
 * off.
 */
package com.vk.superapp.browser.internal.utils

import android.app.Activity
import android.content.pm.PackageManager
import android.graphics.SurfaceTexture
import android.hardware.Camera
import com.vk.superapp.SuperappContextProvider
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single as r_2
import io.reactivex.rxjava3.core.SingleEmitter as s_2
import io.reactivex.rxjava3.core.SingleSource as v_2
import io.reactivex.rxjava3.schedulers.Schedulers
import app.util.AppLogger
import app.permissions2.PermissionChecker
import app.permission.PermissionStrings

@Suppress("DEPRECATION")
internal object FlashlightUtils {

    /**
     * A non-null value means a camera is held open for the torch. Null means none is held, and
     * isFlashOn then reads false.
     */
    private var camera: Camera? = null
    private var surfaceTexture: SurfaceTexture? = null
    /**
     * setFlashlightCompletable subscribes on this scheduler, so camera opening and parameter
     * changes run on a background thread, not the caller's.
     */
    private val scheduler = Schedulers.newThread()

    fun hasFlash(): Boolean {
        return SuperappContextProvider.appContext().packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)
    }

    private fun setTorch(value: Boolean) {
        if (value) {
            // When the held camera already reports torch mode, nothing is done, so repeated enable
            // calls leave the torch as it is.
            if (camera?.parameters?.flashMode != Camera.Parameters.FLASH_MODE_TORCH) {
                openCamera()

                // openCamera logs and swallows its errors, so a failed open shows up here as a
                // null camera. The exception thrown here then reaches the subscriber instead of
                // SUCCESS.
                val cameraObject = camera ?: throw Exception()
                val parameters = cameraObject.parameters
                parameters.flashMode = Camera.Parameters.FLASH_MODE_TORCH
                cameraObject.parameters = parameters
            }
        } else {
            // Switching off with no camera held still opens one, so the flash mode can be set to
            // off before it is released.
            if (camera == null) {
                openCamera()
            }

            val cameraObject = camera ?: throw Exception()
            val parameters = cameraObject.parameters
            parameters.flashMode = Camera.Parameters.FLASH_MODE_OFF
            cameraObject.parameters = parameters
            // Releasing the camera and texture and nulling both fields ends the torch state, and
            // the next enable opens a fresh camera.
            camera?.stopPreview()
            camera?.release()
            camera = null
            surfaceTexture?.release()
            surfaceTexture = null
        }
    }

    private val isFlashOn: Boolean
        get() = camera?.parameters?.flashMode == Camera.Parameters.FLASH_MODE_TORCH

    fun checkFlashStatus(): r_2<Boolean> {
        return r_2.x { isFlashOn }.K(scheduler)
    }

    /**
     * Asks for permission and, after a grant, turns the torch on whatever its current state.
     */
    fun forceEnableFlashlight(activity: Activity): r_2<EnableFlashlightResult> {
        return enableFlashlightFlow(activity, true)
    }

    fun enableFlashlight(
        activity: Activity,
        force: Boolean
    ): r_2<EnableFlashlightResult> {
        // If the torch is off and force is false, SUCCESS comes back without touching the camera;
        // otherwise the flow runs with force, which switches the torch on if true and off if false.
        return checkFlashStatus().t { flashLightStatus ->
            flashlightOnFlow(force, activity, flashLightStatus)
        }
    }

    /**
     *  Enable flashlight function. The camera permission is requested first, the torch is switched only if it is granted.
     *  @param activity current activity
     *  @param force enable flashlight after request permission, otherwise it is turned off
     */
    private fun enableFlashlightFlow(
        activity: Activity,
        force: Boolean
    ): r_2<EnableFlashlightResult> {
        return checkPermissionSingle(activity)
            .t { enableAfterPermission(force, it) }
    }

    private fun enableAfterPermission(
        force: Boolean,
        isGranted: Boolean
    ): v_2<EnableFlashlightResult> {
        return if (isGranted) {
            // force goes straight to setTorch, so a grant with force false turns the torch off but
            // still reports SUCCESS.
            setFlashlightCompletable(force).andThen(r_2.just(EnableFlashlightResult.SUCCESS))
        } else {
            r_2.just(EnableFlashlightResult.NO_PERMISSIONS)
        }
    }

    private fun checkPermissionSingle(activity: Activity): r_2<Boolean> =
        r_2.create<Boolean> { emitter ->
            requestCameraPermission(activity, emitter)
        }.K(AndroidSchedulers.mainThread())

    private fun requestCameraPermission(
        activity: Activity,
        emitter: s_2<Boolean>
    ) {
        // When the subscriber is already disposed, no dialog is shown and nothing is emitted.
        if (!emitter.isDisposed()) {
            // A finishing or destroyed activity is not asked. False is emitted instead, so the
            // flow reports NO_PERMISSIONS.
            if (!activity.isFinishing && !activity.isDestroyed) {
                PermissionChecker.requestPermissions(
                    fragmentActivity = activity,
                    permission = PermissionChecker.cameraPermissions(),
                    title = PermissionStrings.flashlight_permission_text,
                    text = PermissionStrings.flashlight_permission_text,
                    onPermissionGranted = { onPermissionGranted(emitter) },
                    onPermissionDenied = { onPermissionDenied(emitter, it) }
                )
            } else {
                emitter.onSuccess(false)
            }
        }
    }

    private fun onPermissionGranted(emitter: s_2<Boolean>) {
        emitter.onSuccess(true)
    }

    private fun onPermissionDenied(
        emitter: s_2<Boolean>,
        permissions: List<String>
    ) {
        // The list of denied permissions is ignored, so any denial gives false.
        emitter.onSuccess(false)
    }

    private fun setFlashlightCompletable(force: Boolean): Completable {
        return Completable.fromAction { setTorch(force) }.subscribeOn(scheduler)
    }

    private fun flashlightOnFlow(
        force: Boolean,
        activity: Activity,
        flashLightStatus: Boolean
    ): v_2<EnableFlashlightResult> =
        if (!flashLightStatus && !force) {
            r_2.just(EnableFlashlightResult.SUCCESS)
        } else {
            enableFlashlightFlow(activity, force)
        }

    enum class EnableFlashlightResult { SUCCESS, NO_PERMISSIONS }

    private fun openCamera() {
        try {
            // Camera.open() returns the first back-facing camera, or null if there is none. The
            // preview is pointed at a SurfaceTexture rather than a visible view.
            camera = Camera.open()
            surfaceTexture = SurfaceTexture(0)
            camera?.setPreviewTexture(surfaceTexture)
            camera?.startPreview()
        } catch (e: Throwable) {
            // Failures are only logged, never rethrown. setTorch's null check catches the case
            // where opening the camera failed.
            AppLogger.logWarning("error: $e")
        }
    }
}
