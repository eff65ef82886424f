/*
 * Starts VkFestActivity or EvsaNixEventOnboardingActivity with the url query value, for the route
 * parameters that EvsaNixEventOnboardingActivity supplies. A preference read on each call picks
 * the activity, and the link is always reported handled.
 */
package ru.pelraro.cloud.ui.outerlink.deeplink

import android.content.Context
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import ru.pelraro.cloud.R
import ru.pelraro.cloud.onboarding.evsanix.EvsaNixEventOnboardingActivity
import ru.pelraro.cloud.ui.splash.vkfest.VkFestActivity
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider

class WebPageDeeplinkHandler(
    context: Context,
    private val preferencesProvider: Provider<Preferences>
) : ParamsDeepLink(
    context.getString(R.string.app_host),
    context.getString(R.string.deeplink_actions),
    EvsaNixEventOnboardingActivity.getRouteParams()
) {
    override fun open(uri: Uri, activity: AppCompatActivity, fromPush: Boolean): Boolean {
        // A missing url query becomes an empty string, so the started activity always gets a
        // non-null value.
        val url = uri.getQueryParameter("url").orEmpty()
        val preferences = preferencesProvider()
        when {
            preferences.isVkFestEnabled() -> VkFestActivity.start(activity, url)
            else -> EvsaNixEventOnboardingActivity.start(activity, url)
        }
        return true
    }

    companion object
}
