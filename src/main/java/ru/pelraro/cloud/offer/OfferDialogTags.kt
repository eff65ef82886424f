package ru.pelraro.cloud.offer

/** Fragment tags of the offer dialogs; the tariff dialog also reports this tag in its result. */
object OfferDialogTags {
    fun tariffDialogTag(): String = "OfferTariffDialog"
}
