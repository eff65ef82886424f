/*
 * Context extensions that build an intent opening this app's system settings page, convert dp to
 * pixels with the display metrics, and read the Android ID.
 */
package ru.pelraro.cloud.library.extensions.context

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.util.TypedValue

inline val Context.openAppSettingsIntent: Intent
    get() = Intent().apply {
        action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        // The package scheme with this app's package name tells the settings screen which app's
        // details to show.
        data = Uri.fromParts("package", packageName, null)
    }

/**
 * The result is truncated by toInt, so 10 dp at density 2.75 gives 27.5 and returns 27.
 */
fun Context.dpToPx(dp: Int): Int = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), resources.displayMetrics
).toInt()

/**
 * When the secure setting lookup returns null, an empty string is returned instead.
 */
@SuppressLint("HardwareIds")
fun Context.deviceId(): String = Settings.Secure.getString(
    contentResolver, Settings.Secure.ANDROID_ID
) ?: ""
