// Stand-in for the RuStore SDK (ru.rustore.sdk, served only by RuStore's own repository; the parts under
// src/main/java/ru/rustore are the project's own code).
// Package checks: whether the RuStore app is installed.
package ru.rustore.sdk.core.util

import android.content.Context

object PackageUtils {
    fun isRuStoreInstalled(context: Context): Boolean = e_2.a.a(context)
}
