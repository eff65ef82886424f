/*
 * Outcome of opening a store: a named priority store, the generic market link, or a browser.
 */
package rateus

sealed interface RateUsResult {
    data class PriorityResult(val store: String) : RateUsResult

    object BrowserResult : RateUsResult
    object MarketResult : RateUsResult
}
