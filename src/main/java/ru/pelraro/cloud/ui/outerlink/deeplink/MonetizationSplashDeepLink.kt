/*
 * Handles the monetization_splash route by reading promo_id from the link and launching
 * MonetizationEvsaNixActivity with it from the activity's lifecycle coroutine scope.
 */
package ru.pelraro.cloud.ui.outerlink.deeplink

import android.content.Context
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import ru.pelraro.cloud.universalpromo.ui.MonetizationEvsaNixActivity

/**
 * DeepLink для открытия Monetization EvsaNix сплэшей.
 *
 * Маршрут: monetization_splash?promo_id={PROMO_ID}
 */
class MonetizationSplashDeepLink(context: Context) : ParamsDeepLink(
    context.getString(2132085107),
    context.getString(2132083091),
    routeParams
) {
    companion object {
        private val routeParams = mapOf("route" to "monetization_splash")
    }

    override fun open(uri: Uri, activity: AppCompatActivity, fromPush: Boolean): Boolean {
        // The coroutine is bound to the activity's lifecycleScope, so it is cancelled together
        // with that lifecycle.
        activity.lifecycleScope.launch {
            // Извлекаем promo_id из URI
            val promoId = uri.getQueryParameter("promo_id")

            // A link without promo_id opens nothing, yet open still returns true, so the link
            // counts as handled.
            if (promoId != null) {
                // Открываем promo screen через MonetizationEvsaNixActivity
                MonetizationEvsaNixActivity.launch(activity, promoId)
            }
        }
        return true
    }
}
