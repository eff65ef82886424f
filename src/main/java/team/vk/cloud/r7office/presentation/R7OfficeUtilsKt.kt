package team.vk.cloud.r7office.presentation

import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatDelegate
import team.vk.cloud.r7office.domain.feature.R7OfficeModel

/**
 * API 33 and above use the type-checked getParcelable overload. Throws if the bundle or its
 * "MODEL" entry is missing.
 */
fun Bundle?.getModelFromBundle(): R7OfficeModel {
    return requireNotNull(if (Build.VERSION.SDK_INT >= 33) this?.getParcelable("MODEL", R7OfficeModel::class.java) else this?.getParcelable<R7OfficeModel>("MODEL"))
}

fun getThemeName(): String = if (isDarkTheme()) "dark" else "light"

/**
 * Uses the app night mode; when it follows the system, masks the system night bits so only the night-mode value is compared.
 */
private fun isDarkTheme() = when (AppCompatDelegate.getDefaultNightMode()) {
    AppCompatDelegate.MODE_NIGHT_YES -> true
    AppCompatDelegate.MODE_NIGHT_NO -> false
    else -> (Resources.getSystem().configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
}
