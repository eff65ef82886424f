package ru.pelraro.cloud.analytics

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat

/**
 * Класс для определения обновилось ли приложение с момента предыдущего запуска
 */
class AppUpdateDetector(private val context: Context) {
    /**
     * This has a side effect: the current version is saved on every call. A second call in the
     * same launch therefore returns false.
     */
    fun isAppUpdated(): Boolean {
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        val currentVersionCode = PackageInfoCompat.getLongVersionCode(info)
        val sharedPref = context.getSharedPreferences("app_update_detector", Context.MODE_PRIVATE)
        val lastVersionCode = sharedPref.getLong("last_launch_version_code", UNDEFINED_VERSION_CODE)
        with(sharedPref.edit()) {
            putLong("last_launch_version_code", currentVersionCode)
            apply()
        }
        // On the first run after a fresh install the two timestamps are equal, so the result is
        // false. A pre-existing install that is updated into this code gets different timestamps,
        // so the result is true.
        return if (lastVersionCode == UNDEFINED_VERSION_CODE) {
            // Сохранённой версии нет: сравниваем время установки и последнего обновления
            info.lastUpdateTime != info.firstInstallTime
        } else {
            lastVersionCode != currentVersionCode
        }
    }

    private companion object {
        /**
         * Значение используемое для пометки отсутствия записи версии в shared preferences
         */
        const val UNDEFINED_VERSION_CODE = -1L
    }
}
