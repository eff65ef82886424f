package com.vk.superapp.utils

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import androidx.appcompat.view.ContextThemeWrapper
import com.vk.superapp.bridges.SuperappBridges
import com.vk.superapp.ext.isMaterialTheme
import app.resids.ResourceIds
import app.resids.SakThemeRes

/**
 * True only when the theme resolves the flag attribute and its data is non-zero; an unresolved
 * attribute counts as unset.
 */
private fun hasThemeFlag(theme: Resources.Theme): Boolean {
    val out = TypedValue()
    return theme.resolveAttribute(ResourceIds.themeFlagAttr, out, true) && out.data != 0
}

/**
 * Оборачивает контекст темой Sak, если тема не Material либо сервисная тема включена, а флаг темы не выставлен;
 * при ошибке используется тема по умолчанию.
 */
fun Context.wrapWithSakTheme(): Context {
    // The early returns inside runCatching leave the whole function with the unwrapped context;
    // any exception from the bridges falls back to the default Sak theme.
    val sakTheme = runCatching {
        if (theme.isMaterialTheme()) {
            if (!SuperappBridges.superappInternalUi.isServiceThemeEnabled) return this
            if (hasThemeFlag(theme)) return this
        }
        SuperappBridges.superappInternalUi.getSakTheme(SuperappBridges.superappUi)
    }.getOrDefault(SakThemeRes.defaultTheme)

    return ContextThemeWrapper(this, sakTheme)
}
