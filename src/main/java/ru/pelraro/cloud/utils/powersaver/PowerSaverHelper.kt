/*
 * Static helpers for Android battery optimization: checking whether this package is on the system
 * ignore list, checking whether it holds REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, and building the
 * request dialog intent or the settings list intent. Both intent builders return null when the
 * permission is missing.
 */
package ru.pelraro.cloud.utils.powersaver

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.PowerManager
import android.provider.Settings
import androidx.core.content.ContextCompat

object PowerSaverHelper {

    /**
     * ERROR_GETTING_STATE counts as not whitelisted here.
     */
    fun isWhiteListed(context: Context) = getWhiteListState(context) == WhiteListedInBatteryOptimizations.WHITE_LISTED

    /**
     * Проверяет, есть ли разрешение на добавление в список игнорирования оптимизации батареи для приложения.
     */
    fun hasIgnoreBatteryPermission(context: Context): Boolean {
        val result = ContextCompat.checkSelfPermission(
            context,
            android.Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
        )
        // Only an explicit denial counts as missing; any other result from checkSelfPermission is
        // taken as granted.
        return result != PackageManager.PERMISSION_DENIED
    }

    /**
     * @return WHITE_LISTED - приложение в списке игнорирования оптимизации батареи,
     *   NOT_WHITE_LISTED - не в списке, ERROR_GETTING_STATE - PowerManager недоступен
     */
    fun getWhiteListState(context: Context): WhiteListedInBatteryOptimizations {
        val packageName: String = context.packageName
        // When the power service is unavailable, the state is reported as an error rather than
        // throwing.
        val pm: PowerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager?
            ?: return WhiteListedInBatteryOptimizations.ERROR_GETTING_STATE

        if (pm.isIgnoringBatteryOptimizations(packageName)) {
            return WhiteListedInBatteryOptimizations.WHITE_LISTED
        }
        return WhiteListedInBatteryOptimizations.NOT_WHITE_LISTED
    }

    /**
     * Создает стандартный запрос игнорирования Doze и Battery оптимизации.
     */
    fun createRequestIgnoreIntent(context: Context): Intent? {
        if (!hasIgnoreBatteryPermission(context)) return null

        val packageName: String = context.packageName
        // The package: URI limits the system dialog to this app alone.
        return Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
            .setData(Uri.parse("package:$packageName"))
    }

    /**
     * Создает интент открытия системных настроек оптимизации батареи.
     */
    fun createIgnoreBatteryIntent(context: Context): Intent? {
        if (!hasIgnoreBatteryPermission(context)) return null
        // Opens the full system list with no data, so the user must find the app there.
        return Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)
    }

    enum class WhiteListedInBatteryOptimizations {
        WHITE_LISTED,
        NOT_WHITE_LISTED,
        ERROR_GETTING_STATE,
        UNKNOWN_TOO_OLD_ANDROID_API_FOR_CHECKING,
        IRRELEVANT_OLD_ANDROID_API,
    }

    /**
     * value is the string placed after app_ in the Firebase user property.
     */
    enum class PowerSaveState(val value: String) {
        ON("on"),
        OFF("off"),
        ERROR("error"),
        UNSUPPORTED("unsupported"),
    }
}
