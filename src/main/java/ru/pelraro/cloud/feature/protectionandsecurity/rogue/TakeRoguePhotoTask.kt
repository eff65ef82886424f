package ru.pelraro.cloud.feature.protectionandsecurity.rogue

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.ImageFormat
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.media.ImageReader
import android.os.Handler
import android.os.HandlerThread
import androidx.core.content.ContextCompat
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import ru.pelraro.cloud.service.network.tasks.NetworkTask
import ru.pelraro.cloud.utils.UserAgentProvider

/**
 * Takes one picture with the front camera after a failed unlock and keeps it in the app's files
 * under rogue/, named after the source of the failure (pin_code, fingerprint) and the time.
 * Without the camera permission or a front camera nothing is taken and the task is not
 * succeeded.
 */
class TakeRoguePhotoTask(
    context: Context,
    private val source: String,
    userAgentProvider: UserAgentProvider
) : NetworkTask(context, userAgentProvider) {

    override fun execute() {
        succeeded = false
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return
        }
        val manager = context.getSystemService(Context.CAMERA_SERVICE) as? CameraManager ?: return
        val cameraId = manager.cameraIdList.firstOrNull {
            manager.getCameraCharacteristics(it).get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_FRONT
        } ?: return
        val thread = HandlerThread("TakeRoguePhotoTask").apply { start() }
        try {
            val target = File(File(context.filesDir, "rogue"), "${source}_${System.currentTimeMillis()}.jpg")
            succeeded = capture(manager, cameraId, Handler(thread.looper), target)
        } catch (e: Exception) {
            exception = e
            logError(e)
        } finally {
            thread.quitSafely()
        }
    }

    @SuppressLint("MissingPermission")
    private fun capture(manager: CameraManager, cameraId: String, handler: Handler, target: File): Boolean {
        val sizes = manager.getCameraCharacteristics(cameraId)
            .get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
            ?.getOutputSizes(ImageFormat.JPEG)
        val size = sizes?.minByOrNull { it.width * it.height } ?: return false
        val reader = ImageReader.newInstance(size.width, size.height, ImageFormat.JPEG, 1)
        val done = CountDownLatch(1)
        var saved = false
        var device: CameraDevice? = null
        reader.setOnImageAvailableListener({ r ->
            r.acquireLatestImage()?.use { image ->
                val buffer = image.planes[0].buffer
                val bytes = ByteArray(buffer.remaining()).also { buffer.get(it) }
                target.parentFile?.mkdirs()
                target.writeBytes(bytes)
                saved = true
            }
            done.countDown()
        }, handler)
        manager.openCamera(cameraId, object : CameraDevice.StateCallback() {
            override fun onOpened(camera: CameraDevice) {
                device = camera
                camera.createCaptureSession(listOf(reader.surface), object : CameraCaptureSession.StateCallback() {
                    override fun onConfigured(session: CameraCaptureSession) {
                        val request = camera.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE).apply {
                            addTarget(reader.surface)
                        }.build()
                        session.capture(request, null, handler)
                    }

                    override fun onConfigureFailed(session: CameraCaptureSession) {
                        done.countDown()
                    }
                }, handler)
            }

            override fun onDisconnected(camera: CameraDevice) {
                camera.close()
                done.countDown()
            }

            override fun onError(camera: CameraDevice, error: Int) {
                camera.close()
                done.countDown()
            }
        }, handler)
        done.await(10, TimeUnit.SECONDS)
        device?.close()
        reader.close()
        return saved
    }
}
