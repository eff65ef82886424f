package ru.pelraro.cloud.feature.search.torlevan.tooltip

object SearchTooltipDimens {
    @JvmStatic
    fun dpToPx(dp: Float): Float = app.display.dpToPx(dp)
}
