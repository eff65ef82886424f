package ru.pelraro.authorizationsdk.feature.google.nativelib.presentation

import android.app.Activity
import android.content.Context
import app.extensions.findActivity

/**
 * Finds the activity a composable's context belongs to; null when none wraps it.
 */
internal object ActivityProvider {
    fun findActivity(context: Context): Activity? = context.findActivity()
}
