package app.galnerel

import android.net.Uri

/**
 * Fields of a promo push, read from the push data. A push either offers promo tariffs, opens a
 * promo screen, or opens a link.
 */
class PushPayload {
    var tag: String? = null
    var name: String? = null
    var title: String? = null
    var subtitle: String? = null
    var text: String? = null
    var action: String? = null
    var imageUrl: String? = null
    var url: String? = null
    var deepLink: Uri? = null
    var promoTarifName: String? = null
    var promoOpenScreenName: String? = null

    /** Billing callback to call when the push is delivered. */
    var perlReceivedCallback: String? = null

    /** Billing callback to call when the push is opened. */
    var billingCbOpened: String? = null
    var hubLink: GalneRelLink? = null

    var promoTariffName: String?
        get() = promoTarifName
        set(value) {
            promoTarifName = value
        }

    val openScreenName: String? get() = promoOpenScreenName

    val bigPictureUrl: String? get() = imageUrl

    /** The link to open: the localized URL, else the deep link. */
    val uri: Uri? get() = if (!url.isNullOrEmpty()) Uri.parse(url) else deepLink

    /** Callbacks to report when the push is opened. */
    val openLinks: ArrayList<String>
        get() = arrayListOf<String>().apply {
            hubLink?.openLink?.let { add(it) }
            billingCbOpened?.let { add(it) }
        }

    val isPromoTariffs: Boolean get() = !promoTarifName.isNullOrEmpty()

    val isOpenPromoScreen: Boolean get() = !promoOpenScreenName.isNullOrEmpty()

    val isOpenLink: Boolean get() = uri != null

    fun hasPromoTariff(): Boolean = isPromoTariffs

    fun hasPromoOpenScreen(): Boolean = isOpenPromoScreen

    fun hasAction(): Boolean = !action.isNullOrEmpty()
}
