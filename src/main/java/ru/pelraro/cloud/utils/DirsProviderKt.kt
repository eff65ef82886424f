/*
 * Looks up the DirsProvider through a ServiceLocator entry point. It always uses the application
 * context of whatever context is passed.
 */
@file:JvmName("DirsProviderKt")

package ru.pelraro.cloud.utils

import android.content.Context
import app.hilt.entry.ServiceLocator

fun getDirsProvider(context: Context): DirsProvider {
    val appContext = context.applicationContext
    val entryPoint = ServiceLocator.get(
        appContext, DirsProviderEntryPoint::class.java
    )
    return entryPoint.dirsProvider()
}
