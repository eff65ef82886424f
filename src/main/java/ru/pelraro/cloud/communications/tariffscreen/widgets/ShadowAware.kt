package ru.pelraro.cloud.communications.tariffscreen.widgets

/**
 * A card that can show or hide its drop shadow; the cover-flow layout manager switches it for the
 * cards it lays out, and TariffView toggles its shadow view.
 */
interface ShadowAware {
    fun setShadowState(active: Boolean)
}
