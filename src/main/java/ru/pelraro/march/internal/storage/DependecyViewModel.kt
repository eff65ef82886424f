/*
 * ViewModel holding a private DependencyContainer that lives as long as the ViewModel.
 */
package ru.pelraro.march.internal.storage

import androidx.lifecycle.ViewModel
import di.DependencyContainer

internal class DependecyViewModel : ViewModel() {
    private val dependencies = DependencyContainer()
}
