/*
 * Receives errors from the transfer view model's error flow and opens the transfer error dialog on
 * the owning fragment.
 */
package ru.pelraro.cloud.auth_problems.ui.transferaccount

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.auth_problems.model.TransferAccountResponse

class TransferAccountErrorCollector(private val fragment: TransferAccountFragment) :
    FlowCollector<TransferAccountResponse.TransferAccountError> {
    override suspend fun emit(value: TransferAccountResponse.TransferAccountError) {
        showError(value)
    }

    private suspend fun showError(value: TransferAccountResponse.TransferAccountError) {
        // An empty description is dropped silently, so no dialog appears.
        if (value.errorDescription.isNotEmpty()) {
            TransferAccountErrorDialog.show(fragment = fragment)
        }
    }
}
