package analytics

/**
 * Analytics of the white VK ID bind promo screen (WhiteBindPromoViewModel): the close event and
 * every result by its simple class name.
 */
interface WhiteBindPromoAnalytics {
    fun onClose()
    fun onResult(result: String)
}
