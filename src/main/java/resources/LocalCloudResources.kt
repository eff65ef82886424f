package resources

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import app.ui.resources.CloudResources

/**
 * Light resources outside a theme that provides its own.
 */
val LocalCloudResources: ProvidableCompositionLocal<CloudResources> =
    compositionLocalOf { CloudResources.lightResources() }
