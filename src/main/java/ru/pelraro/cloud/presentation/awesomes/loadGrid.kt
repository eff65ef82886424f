/*
 * Registers a change listener for the model's data with the interactor, then pushes the
 * interactor's current selection and attribute flag to the grid callback.
 */
package ru.pelraro.cloud.presentation.awesomes

fun loadGrid(model: AwesomesViewModel) {
    model.interactor.subscribe(model.awesomesData, AwesomesViewModelChangeListener(model))
    val result = model.interactor.currentState()
    model.gridCallback.onGridChanged(result.selection, result.item.hasAttrsFlag())
}
