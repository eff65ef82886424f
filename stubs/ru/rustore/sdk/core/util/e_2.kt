// Stand-in for the RuStore SDK (ru.rustore.sdk, served only by RuStore's own repository; the parts under
// src/main/java/ru/rustore are the project's own code).
// Store check: e_2.a.a(context) tells whether the RuStore app is installed.
package ru.rustore.sdk.core.util

import android.content.Context
import android.content.pm.PackageManager

class e_2 private constructor() {
    fun a(context: Context): Boolean = try {
        context.packageManager.getPackageInfo(STORE_PACKAGE, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    companion object {
        private const val STORE_PACKAGE = "ru.vk.store"

        @JvmField
        val a = e_2()
    }
}
