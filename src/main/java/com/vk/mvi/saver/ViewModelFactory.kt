/*
 * Factory that always builds through creator, whatever class is requested, then checks that the
 * result fits the requested class.
 */
package com.vk.mvi.saver

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

@Suppress("UNCHECKED_CAST")
public class ViewModelFactory<VM : ViewModel>(
    private val creator: () -> VM,
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val viewModel = creator()
        // A mismatch throws IllegalArgumentException.
        require(modelClass.isAssignableFrom(viewModel::class.java)) {
            "Unknown ViewModel class ${viewModel::class.simpleName} need ${modelClass.canonicalName}"
        }

        return viewModel as T
    }
}
