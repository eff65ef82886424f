package com.vk.superapp.utils

import android.view.LayoutInflater
import com.vk.superapp.ext.isMaterialTheme

/** Возвращает LayoutInflater с темой Sak, если тема контекста не Material; иначе возвращает исходный. */
fun LayoutInflater.withThemeContext(): LayoutInflater =
    if (context.theme.isMaterialTheme()) this else cloneInContext(context.wrapWithSakTheme())
