/*
 * Passes the stored gallery-without-foreign-content preference, read once at call time, into init
 * of the entry point's jalroTixFeatureApi.
 */
package ru.pelraro.cloud.utils.anr.exitreason

import ru.pelraro.cloud.ui.views.CloudBaseApplication.ApplicationEarlyEntryPoint
import ru.pelraro.cloud.utils.Preferences

fun applyContentFeaturePreferences(
    earlyEntryPoint: ApplicationEarlyEntryPoint
) {
    earlyEntryPoint.jalroTixFeatureApi().init(Preferences.getInstance().isGalleryWithoutForeignContent())
}
