package ru.pelraro.cloud.synolio

import android.content.Context
import ru.pelraro.cloud.ui.views.CloudApplication

/**
 * False when the application is not a CloudApplication, when synolio or its completed value is
 * null, or when the check throws.
 */
fun Context.hasFeatureForMountPoint(mountPoint: String): Boolean = runCatching {
    (applicationContext as? CloudApplication)?.synolio?.getCompleted()?.hasFeatureForMountPoint(mountPoint)
        ?: false
}.getOrDefault(false)
