/*
 * Runs the fragment's update-billing-info use case as a suspending call.
 */
package ru.pelraro.cloud.ui.sidebar

class BillingInfoUpdateLambda(private val fragment: SidebarDebugFragment) {
    suspend fun run() {
        with(fragment) {
            updateBillingInfoUseCase()
        }
    }
}
