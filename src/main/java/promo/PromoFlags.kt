/*
 * Keeps one process-wide flag that markShown turns on; nothing in this object turns it off.
 */
package promo

object PromoFlags {
    private var shown = false

    fun markShown() {
        shown = true
    }
}
