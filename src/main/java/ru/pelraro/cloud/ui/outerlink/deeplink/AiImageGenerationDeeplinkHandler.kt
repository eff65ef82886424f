/*
 * Opens AI image generation through its navigator for actions links with
 * route=ai_image_generation; it overrides only openInMainActivity, so its work is done against a
 * MainActivity.
 */
package ru.pelraro.cloud.ui.outerlink.deeplink

import android.content.Context
import android.net.Uri
import ru.pelraro.cloud.R
import ru.pelraro.cloud.ui.views.MainActivity
import team.vk.cloud.ai.image.generation.api.presentation.AiImageGenerationNavigator

class AiImageGenerationDeeplinkHandler(
    context: Context,
    private val aiImageGenerationNavigator: AiImageGenerationNavigator,
) : ParamsDeepLink(
    context.getString(R.string.app_host),
    context.getString(R.string.deeplink_actions),
    ROUTE_PARAMS,
) {
    override fun openInMainActivity(uri: Uri, activity: MainActivity, fromPush: Boolean): Boolean {
        aiImageGenerationNavigator.open(activity)
        return true
    }

    companion object {
        private val ROUTE_PARAMS = mapOf("route" to "ai_image_generation")
    }
}
