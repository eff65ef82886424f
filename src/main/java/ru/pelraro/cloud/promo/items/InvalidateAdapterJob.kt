/*
 * Refreshes the manager's adapter, either by only signalling a data change or by clearing every
 * item.
 */
package ru.pelraro.cloud.promo.items

class InvalidateAdapterJob(
    private val notifyOnly: Boolean,
    private val manager: InfoBlocksManager
) {
    fun run() {
        if (notifyOnly) {
            manager.adapter.notifyDataSetChanged()
        } else {
            manager.adapter.clearAll()
        }
    }
}
