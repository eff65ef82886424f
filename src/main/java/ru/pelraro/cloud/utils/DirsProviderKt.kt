package ru.pelraro.cloud.utils

import android.content.Context
import app.hilt.entry.b_2

fun getDirsProvider(context: Context): DirsProvider {
    val appContext = context.applicationContext
    // Hilt entry point looked up on the application context so callers can pass any context.
    val entryPoint = b_2.a(
        appContext, DirsProviderEntryPoint::class.java
    )
    return entryPoint.dirsProvider()
}
