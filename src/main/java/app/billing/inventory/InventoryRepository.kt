package app.billing.inventory

import model.AgToken

/**
 * Suspending source of an AgToken by fetch or refresh; either may yield null.
 */
interface InventoryRepository {
    
    suspend fun fetchInventory(): AgToken?
    
    suspend fun refreshInventory(): AgToken?
}
