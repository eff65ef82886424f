package ru.pelraro.cloud.utils.vibrator

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import androidx.core.content.getSystemService
import javax.inject.Inject

/**
 * Implementation of SystemVibrator that runs one short vibration on the device vibrator, if any.
 */
class SystemVibratorImpl @Inject constructor(private val context: Context) : SystemVibrator {

    @Suppress("DEPRECATION")
    override fun vibrate() {
        val vibrator = context.getSystemService<Vibrator>() ?: return
        if (!vibrator.hasVibrator()) return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(DURATION_MS, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            vibrator.vibrate(DURATION_MS)
        }
    }

    private companion object {
        const val DURATION_MS = 300L
    }
}
