/*
 * Runs purchase validation from the debug menu with active checks for both billing helpers.
 */
package ru.pelraro.cloud.ui.sidebar

import ru.pelraro.cloud.billing.tasks.BillingValidatePurchasesTask

class BillingValidationLambda(private val fragment: SidebarDebugFragment) {
    suspend fun run() {
        // The wrapped checks ask each helper whether it is active only when the task calls them.
        BillingValidatePurchasesTask.execute(
            "debug_menu",
            GoogleBillingActiveCheck(fragment.googleBillingHelper),
            HuaweiBillingActiveCheck(fragment.huaweiBillingHelper)
        )
    }
}
