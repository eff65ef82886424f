/*
 * Answers device and configuration questions from a Context: locale, telephony, orientation,
 * display rotation, foldability and tablet size class. Foldability is detected from system
 * features once, saved in default shared preferences, and cached in a volatile field for the
 * process. Later isFoldable calls read memory first, then the preference, and detect hardware only
 * if neither holds a value. isTablet depends on isFoldable when asked to consider folding.
 */
package ru.pelraro.android_utils

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.preference.PreferenceManager
import android.view.Surface
import android.view.WindowManager
import java.util.Locale

object SystemUtils {
    private const val PREF_KEY_FOLDABLE = "pref_key_foldable"
    private const val LOCALE_RU = "ru"

    @Volatile
    private var isFoldableDevice: Boolean? = null

    private fun getFoldablePref(context: Context): Boolean {

        val prefs = PreferenceManager.getDefaultSharedPreferences(context)

        // A stored preference wins over detection, so a value saved once keeps being used even if
        // detection would now give a different answer.
        isFoldableDevice = if (prefs.contains(PREF_KEY_FOLDABLE)) {
            prefs.getBoolean(PREF_KEY_FOLDABLE, false)
        } else {
            // Detect from device features and put to preference
            val isFoldableByDevice = isFoldableByDevice(context)
            prefs.edit().putBoolean(PREF_KEY_FOLDABLE, isFoldableByDevice).apply()
            isFoldableByDevice
        }
        return isFoldableDevice ?: false
    }

    @JvmStatic
    fun getLocale(context: Context): Locale =
        context.resources.configuration.locales[0]

    @JvmStatic
    fun hasTelephonyFeature(context: Context): Boolean =
        context.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)

    @JvmStatic
    fun isFoldable(context: Context): Boolean {
        // Concurrent first calls may each run getFoldablePref, and each of them writes the field.
        return isFoldableDevice ?: getFoldablePref(context)
    }

    private fun isFoldableByDevice(context: Context): Boolean {
        // Requires Android R or later; before R the result is false without checking any features.
        return SdkUtils.hasR() &&
                (context.packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_HINGE_ANGLE) || isFoldableHonor(
                    context
                ))
    }

    private fun isFoldableHonor(context: Context) =
        Build.MANUFACTURER.lowercase() == "honor" && context.packageManager.hasSystemFeature(
            "com.hihonor.hardware.sensor.posture"
        )

    @JvmStatic
    fun isPortrait(context: Context): Boolean =
        context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT

    @JvmStatic
    fun isRotated(context: Context): Boolean {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val rotation = wm.defaultDisplay.rotation
        return rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270
    }

    @JvmStatic
    fun isRuLocale(context: Context): Boolean =
        getLocale(context).language == LOCALE_RU

    /**
     * In case there is foldable device. By default uses the configuration qualifiers
     *
     * @param isConsiderFolding - by default - false, if true, checks the foldable device
     */
    @JvmStatic
    fun isTablet(context: Context, isConsiderFolding: Boolean = false): Boolean {
        // Foldables report not-tablet here regardless of the resource value. For example, a device
        // whose resources say tablet still returns false once it is detected as foldable.
        if (isConsiderFolding && isFoldable(context)) {
            return false
        }
        return context.resources.getBoolean(R.bool.is_tablet)
    }
}
