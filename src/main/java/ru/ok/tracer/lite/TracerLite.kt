package ru.ok.tracer.lite

import android.content.Context
import tracer.io.TracerIoExecutorHolder

/**
 * The tracer of a library hosted in the app, with its own io executor.
 */
class TracerLite(context: Context, val libraryPackageName: String) {
    val context: Context = context.applicationContext ?: context

    internal val executorHolder = TracerIoExecutorHolder(null, libraryPackageName)
}
