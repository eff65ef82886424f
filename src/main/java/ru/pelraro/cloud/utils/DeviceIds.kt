/*
 * Keeps a per-install random 32-character identifier in private shared preferences, and checks
 * whether the device's manufacturer or brand contains a fixed name.
 */
package ru.pelraro.cloud.utils

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import ru.pelraro.utils.RandomStringGenerator
import java.util.Locale

object DeviceIds {

    fun getOrCreateUdid(context: Context): String {
        return try {
            val prefName = "udid_prefs"
            val udidKey = "udid_pref"
            val sharedPrefs: SharedPreferences =
                context.getSharedPreferences(prefName, Context.MODE_PRIVATE)
            var udid = sharedPrefs.getString(udidKey, null)
            // On the first call the id is generated and saved; apply() writes in the background,
            // so the value is returned before it reaches disk.
            if (udid == null) {
                udid = RandomStringGenerator.generate(32)
                sharedPrefs.edit().apply {
                    putString(udidKey, udid)
                    apply()
                }
            }
            udid!!
        } catch (t: Throwable) {
            RandomStringGenerator.generate(32) ?: ""
        }
    }

    fun isHuawei(): Boolean {
        val nameEm = Build.MANUFACTURER.lowercase(Locale.getDefault())
        val nameBr = Build.BRAND.lowercase(Locale.getDefault())
        return nameEm.contains("huawei") || nameBr.contains("huawei")
    }
}
