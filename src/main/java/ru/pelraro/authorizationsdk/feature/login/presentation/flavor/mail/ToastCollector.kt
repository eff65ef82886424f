/*
 * Shows each string emitted by a flow as a short Android toast, using the context given at
 * construction.
 */
package ru.pelraro.authorizationsdk.feature.login.presentation.flavor.mail

import android.content.Context
import android.widget.Toast
import kotlinx.coroutines.flow.FlowCollector

internal class ToastCollector(private val context: Context) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        showToast(value)
    }

    private fun showToast(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
