/*
 * Deep link for the dialogs subscheme with route "duplicates". It closes open dialogs and opens
 * the duplicates feature when that feature reports itself available, tagging the launch with where
 * it came from.
 */
package ru.pelraro.cloud.ui.outerlink.deeplink

import android.content.Context
import android.net.Uri
import ru.pelraro.cloud.R
import ru.pelraro.cloud.ui.views.MainActivity
import team.vk.cloud.duplicates.api.DuplicatesFeatureApi

/**
 * Открывает экран дубликатов, если фича доступна.
 */
class DuplicatesDeepLink(
    context: Context,
    private val duplicatesFeatureApi: DuplicatesFeatureApi
) : ParamsDeepLink(
    context.getString(R.string.scheme),
    context.getString(R.string.subscheme_dialogs),
    PARAMS
) {

    override fun openInMainActivity(
        uri: Uri,
        activity: MainActivity,
        fromPush: Boolean
    ): Boolean {
        // Dialogs are closed and true is returned even when the feature is unavailable, so the
        // link is consumed with no screen opened.
        activity.closeDialogs()
        if (duplicatesFeatureApi.isAvailable()) {
            // fromPush picks the source label: "push" when set, otherwise "deeplink".
            val source = if (fromPush) "push" else "deeplink"
            duplicatesFeatureApi.open(activity, source)
        }
        return true
    }

    companion object {
        private val PARAMS = mapOf("route" to "duplicates")
    }
}
