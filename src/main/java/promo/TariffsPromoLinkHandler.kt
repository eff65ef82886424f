/*
 * Handles a parameterized deep link built from the promo path and parameter strings in resources,
 * choosing among three outcomes from the tariffs manager's state.
 */
package promo

import android.content.Context
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import app.deeplink.ParameterizedDeepLink
import ru.pelraro.cloud.R
import ru.pelraro.cloud.service.notifications.NotificationHelper
import ru.pelraro.cloud.ui.views.billing.basepromoscreen.PromoTariffsManager
import team.vk.cloud.core.arch.provider.Provider

class TariffsPromoLinkHandler(
    context: Context,
    private val tariffsManagerProvider: Provider<PromoTariffsManager>
) : ParameterizedDeepLink(
    context.getString(R.string.deep_link_promo_path),
    context.getString(R.string.deep_link_variable_promo_parameter),
    AddToUserAlbumEffect.createParameters(),
) {

    /**
     * The manager is fetched on each call. If any promo can be shown, ActivityScrollCallback
     * opens; otherwise, while isAllAvailable is false, showPromo runs with source "push" or
     * "deep_link" per fromPush, and when it is true PromoEndDialog shows with the current
     * notification setting. Every path returns true.
     */
    override fun open(uri: Uri, activity: AppCompatActivity, fromPush: Boolean): Boolean {
        val manager = tariffsManagerProvider.get()
        if (manager.canShowAnyPromo()) {
            ActivityScrollCallback().show(activity.supportFragmentManager, ActivityScrollCallback::class.java.name)
        } else {
            if (!manager.isAllAvailable()) {
                manager.showPromo(activity, if (fromPush) "push" else "deep_link", false)
            } else {
                PromoEndDialog.show(
                    activity.supportFragmentManager,
                    NotificationHelper.areNotificationsEnabled(activity)
                )
            }
        }
        return true
    }
}
