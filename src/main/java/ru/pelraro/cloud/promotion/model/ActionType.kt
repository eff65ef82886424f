/*
 * Lists the possible outcomes of a promo action, each tied to a drawable resource. getIcon
 * resolves that drawable for the given context, and the dialog uses the value to choose its
 * content.
 */
package ru.pelraro.cloud.promotion.model

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import ru.pelraro.cloud.R

enum class ActionType(private val imageId: Int) {
    SUCCESS(R.drawable.ic_empty_notification),
    ERROR(R.drawable.ic_promo_offer_error),
    NETWORK_ERROR(R.drawable.ic_promo_activation_in_progress),
    OFFER_FAIL(R.drawable.ic_promo_offer_fail),
    PURCHASE(R.drawable.ic_tariff_upgrade_error);

    fun getIcon(context: Context): Drawable? {
        return ContextCompat.getDrawable(context, imageId)
    }
}
