/*
 * Forwards fetch and refresh straight to the repository, so a null result reaches callers
 * unchanged.
 */
package app.billing.inventory

import model.AgToken

class InventoryUseCase(private val repository: InventoryRepository) {
    
    suspend fun fetchInventory(): AgToken? {
        return repository.fetchInventory()
    }
    
    suspend fun refreshInventory(): AgToken? {
        return repository.refreshInventory()
    }
}
